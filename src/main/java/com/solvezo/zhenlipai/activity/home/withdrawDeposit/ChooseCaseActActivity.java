/*
 * Shows a list of activities fetched from the server and lets the user pick exactly one before
 * going on to BatchWithdrawalActivity. A background thread loads the list into actBeanList.
 * Message 1 then copies it into allList, the list the adapter was built with. Message 2 marks one
 * row, using the index in arg1, as the only checked row. It also records that row's id in acid and
 * enables the submit button. Submitting starts the withdrawal screen with acid and closes this
 * one.
 */
package com.solvezo.zhenlipai.activity.home.withdrawDeposit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.ActBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.ActListAdapter;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.Connection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class ChooseCaseActActivity extends BaseActivity {

    RelativeLayout llData;

    ExpandFullListView smartlistview;
    RelativeLayout relTitle;
    LinearLayout llBack;
    TextView tv;
    TextView tvOffer;
    private ActListAdapter actListAdapter;
    /**
     * The adapter is built on this list, so later updates change its contents and never replace
     * it.
     */
    private List<ActBean> allList = new ArrayList<>();
    private List<ActBean> actBeanList = new ArrayList<>();
    private boolean isCheck = false;
    /**
     * Id of the chosen row, parsed from its string id; -1 until a row is picked.
     */
    private int acid = -1;

    Handler handler = new WeakHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_choose_case_act_activity);
        _initViews_gen();
        initInstance();
        initData();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        actListAdapter = new ActListAdapter(context, allList, handler);
    }

    @Override
    protected void initData() {
        new Thread(() -> {
            // An empty list posts -1, which processHandlerMessage leaves to its default branch, so
            // the list simply stays empty.
            actBeanList = Connection.getActList(userId, token);
            if (actBeanList.size() > 0) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(-1);
            }
        }).start();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Runs after _initViews_gen, whose setOnClickListener made tvOffer clickable. This turns
        // it off again until a row is chosen.
        tvOffer.setClickable(false);
        smartlistview.setAdapter(actListAdapter);
    }


    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Copies on the UI side instead of adopting the list built by the worker thread,
                // because the adapter keeps a reference to allList.
                allList.clear();
                allList.addAll(actBeanList);
                actListAdapter.setList(allList);
                break;
            case 2:
                int index = msg.arg1;
                // Clears every flag first so that only the row at index stays checked; acid
                // follows the most recent pick.
                for (int i = 0; i < allList.size(); i++) {
                    allList.get(i).setCheck(false);
                }
                allList.get(index).setCheck(true);
                acid = Integer.parseInt(allList.get(index).getId());
                actListAdapter.notifyDataSetChanged();
                tvOffer.setBackgroundResource(R.drawable.bg_blind_blue_kuang);
                tvOffer.setClickable(true);
                isCheck = true;
                break;
            default:
                break;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_offer:
                // acid is always set here, because the button only becomes clickable after message
                // 2 records a selection.
                Intent intent = new Intent(context, BatchWithdrawalActivity.class);
                intent.putExtra("acid", acid);
                startActivity(intent);
                finish();
                break;

            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 0, 7 and 8 close this screen on an OK result; all others are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0:
            case 7:
            case 8:
                finish();
                break;
            default:
                break;
        }
    }

    private void _initViews_gen() {
        smartlistview = (ExpandFullListView) findViewById(R.id.smartlistview);
        llData = (RelativeLayout) findViewById(R.id.ll_data);
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (null != llBack) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (null != tvOffer) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        tv = (TextView) findViewById(R.id.tv);
    }

}
