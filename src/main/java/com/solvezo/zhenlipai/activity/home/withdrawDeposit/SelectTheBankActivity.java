/*
 * Shows a list of banks loaded on a worker thread and returns the chosen bank name to the calling
 * screen. onCreate binds the views, builds the progress dialog and adapter, wires the list and
 * side bar and shows the dialog, then starts the fetch. When the fetch gives a non-empty list,
 * message 1 hands it to the adapter, dismisses the dialog and builds the side-bar index letters. A
 * tapped row, or a name sent back by the search screen under request code 1, is returned as the
 * "bankname" extra with RESULT_OK, and the screen closes.
 */
package com.solvezo.zhenlipai.activity.home.withdrawDeposit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.BankBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.BankListAdapter;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.Connection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.PingYinUtil;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.SideBar2;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectTheBankActivity extends BaseActivity implements  View.OnTouchListener {
    TextView tvStatus;
    SideBar2 sideBar;
    SmartListView listView;
    TextView searchEt;
    RelativeLayout searchLayout;
    LinearLayout searchLayout_;
    RelativeLayout relTitle;
    LinearLayout llBack;
    ImageView deleteIv;
    TextView mDialogText;

    /**
     * Replaced wholesale by the fetch result in initData, so anything holding the old list object
     * does not see the loaded banks.
     */
    private List<BankBean> lists = new ArrayList<>();
    /**
     * The worker thread in initData posts message 1 through this handler once the bank list has
     * been loaded.
     */
    Handler handler = new WeakHandler(this);
    private BankListAdapter bankListAdapter;
    private DefineProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_bank_activity);
        bindViews();
        // initInstance must run before initWidget, because initWidget sets bankListAdapter on the
        // list and shows progress, and both are created here.
        initInstance();
        initWidget();
        initData();
    }



    @Override
    protected void initInstance() {
        super.initInstance();
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        // The adapter starts with the empty initial list. It sees the fetched banks only when
        // setMlist is called in processHandlerMessage.
        bankListAdapter = new BankListAdapter(context, lists);
    }

    @Override
    protected void initData() {
        super.initData();
        new Thread(() -> {
            // The clear runs on the old list, and the next line then swaps in the fetched one. If
            // the fetched list is empty, no message is sent and the dialog stays up, though back
            // can still dismiss it since it is cancelable.
            lists.clear();
            lists = Connection.getBankList(userId, token);
            if (lists.size() > 0) {
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        listView.setAdapter(bankListAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            // The position indexes lists, the same list handed to the adapter when loading
            // finished.
            intent.putExtra("bankname",lists.get(position).getBankname());
            setResult(RESULT_OK, intent);
            finish();
        });
        // Touches on the side bar go through onTouch first, which hides the soft keyboard.
        sideBar.setOnTouchListener(this);
        sideBar.setListView(listView);
        sideBar.setTextView(mDialogText);
        progress.setMessage("银行列表加载中...");
        progress.show();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.search_layout_:
                Intent intent=new Intent(this,BankResearchActivity.class);
                // The search screen gets the whole loaded list and runs under request code 1, so
                // onActivityResult can forward its pick.
                intent.putExtra("bankslist", (Serializable) lists);
                startActivityForResult(intent,1);
                break;
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        if (msg.what==1){
            bankListAdapter.setMlist(lists);
            if (progress!=null){
                progress.dismiss();
            }
            setSideBar();
        }
    }
    /**
     * Builds the side-bar letters from the first character of each bank name's converted,
     * upper-cased spelling. Duplicates of the whole converted string are skipped, and the order
     * follows first appearance in lists, not the alphabet.
     */
    private void setSideBar() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            String str = PingYinUtil.converterToFirstSpell(lists.get(i).getBankname()).toUpperCase();
            if (list.contains(str)) {
                continue;
            } else {
                list.add(str);
            }
        }
        char[] data = new char[list.size()];
        for (int i = 0; i < list.size(); i++) {
            data[i] = list.get(i).charAt(0);
        }
        sideBar.setData(data);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The keyboard is closed only on ACTION_DOWN and only when a focused view still
                // has a window token.
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    SoftInputManage.close(context, searchEt);
                }

                break;
        }
        // Returning false leaves the event unconsumed, so the side bar still handles the touch
        // itself.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1:
                // Relays the search screen's choice under the same "bankname" key, so the caller
                // gets one result shape from either path.
                String bankname = data.getStringExtra("bankname");
                Intent intent = new Intent();
                intent.putExtra("bankname",bankname);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void bindViews() {
        tvStatus = (TextView) findViewById(R.id.tv_status);
        sideBar = (SideBar2) findViewById(R.id.sideBar);
        listView = (SmartListView) findViewById(R.id.listView);
        searchEt = (TextView) findViewById(R.id.search_et);
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        deleteIv = (ImageView) findViewById(R.id.delete_iv);
        if (deleteIv != null) {
            deleteIv.setOnClickListener(this::onViewClicked);
        }
        searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        searchLayout_ = (LinearLayout) findViewById(R.id.search_layout_);
        if (searchLayout_ != null) {
            searchLayout_.setOnClickListener(this::onViewClicked);
        }
        mDialogText = (TextView) findViewById(R.id.mDialogText);
    }
}
