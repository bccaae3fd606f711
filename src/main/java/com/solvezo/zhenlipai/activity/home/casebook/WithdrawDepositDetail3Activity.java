/*
 * Shows the outcome of one withdrawal request for a case. On creation it binds the views, reads
 * the case and activity ids from the launching intent, and then fetches the withdrawal detail on a
 * background thread. When the fetch returns a result it posts message 1, and processHandlerMessage
 * fills the screen from the bean's way value. Every exit path finishes with RESULT_OK and a
 * "caseid" extra: the back button, the back key, the bottom action, and a successful return from
 * the bank-card screen. The bottom action's label also acts as state, because its text decides
 * whether a click opens the bank-card screen or just returns.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.util.CsConn;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.WithdrawalStateBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.utils.WeakHandler;

/**
 * 功能描述：提现详情
 */

public class WithdrawDepositDetail3Activity extends BaseActivity {

    LinearLayout llBack;
    RelativeLayout relTitle;
    ImageView imgStatus;
    TextView tvDetName;
    TextView tvDetDes;
    /**
     * Receives the message that the fetch thread in initData sends, so the views are updated away
     * from that thread.
     */
    Handler handler = new WeakHandler(this);
    private WithdrawalStateBean withdrawalStateBean;
    /**
     * Starts as "" but is replaced by the intent extra in initInstance; getStringExtra gives null
     * when the extra is missing.
     */
    private String caseid = "";
    private String activityid = "";
    TextView tvOffer;
    TextView tvStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_withdrawdeposit_detail2);
        // The order matters: views must exist before a fetch result can be shown, and caseid must
        // be read in initInstance before initData uses it.
        initViews();
        initInstance();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();

        // Both ids come from the caller's intent; activityid is later parsed as an int when the
        // bank-card screen is opened.
        caseid = getIntent().getStringExtra("caseid");
        activityid = getIntent().getStringExtra("activityid");
    }

    @Override
    protected void initData() {
        super.initData();
        // The network call runs off the main thread and stores its result in the field that
        // processHandlerMessage reads. A null result sends no message, so the screen keeps its
        // layout defaults.
        new Thread(() -> {
            withdrawalStateBean = CsConn.getTixianDetail(userId, token, caseid);
            if (withdrawalStateBean != null)
                handler.sendEmptyMessage(1);
        }).start();
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            Intent intent = new Intent();
            intent.putExtra("caseid", caseid);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (id == R.id.tv_offer) {
            // The action is chosen by the label text set in processHandlerMessage, so the literal
            // here must match the one set for way 3.
            if (tvOffer.getText().toString().trim().equals("更换银行卡")) {
                Intent intent1 = new Intent(this, BindBankCard7Activity.class);
                intent1.putExtra("caseid", caseid);
                // Integer.parseInt throws NumberFormatException if activityid is null or not
                // numeric.
                intent1.putExtra("activityid", Integer.parseInt(activityid));
                // Request code 1 is the one onActivityResult matches to pass the result on.
                startActivityForResult(intent1, 1);
            } else {
                Intent intent2 = new Intent();
                intent2.putExtra("caseid", caseid);
                setResult(Activity.RESULT_OK, intent2);
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes only the back key; other keys get the default handling.
        switch (keyCode) {
            // The back key behaves like the ll_back button, returning the current caseid to the
            // caller.
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent();
                intent.putExtra("caseid", caseid);
                setResult(Activity.RESULT_OK, intent);
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void processHandlerMessage(Message handlerMsg) {
        switch (handlerMsg.what) {
            case 1:

                // Way 1 shows the in-progress icon, and ways 2 and 3 show the fail icon. Only way
                // 3 relabels the action as the bank-card change. Any other value leaves the views
                // unchanged.
                switch (withdrawalStateBean.getWay()) {
                    case 1:
                        tvDetName.setText(withdrawalStateBean.getStatus());
                        imgStatus.setBackgroundResource(R.drawable.icon_tx_ing);
                        // An empty reason falls back to a fixed message; otherwise the server's
                        // reason is shown as is.
                        if (withdrawalStateBean.getReason().equals("")) {
                            tvDetDes.setText("您的提现申请正在处理中，请您耐心等待");
                        } else {
                            tvDetDes.setText(withdrawalStateBean.getReason());
                        }
                        tvOffer.setText("返回我的病例");

                        break;
                    case 2:
                        tvDetName.setText(withdrawalStateBean.getStatus());
                        imgStatus.setBackgroundResource(R.drawable.icon_tx_fail);
                        if (withdrawalStateBean.getReason().equals("")) {
                            tvDetDes.setText("您的提现请求未通过，小库正在竭力为您核查原因，请您耐心等待，如有消息，小库将在第一时间通知您");
                        } else {
                            tvDetDes.setText(withdrawalStateBean.getReason());
                        }
                        tvOffer.setText("返回我的病例");

                        break;
                    case 3:
                        // Unlike ways 1 and 2, way 3 has no fallback text, so an empty reason
                        // leaves the description blank.
                        tvDetName.setText(withdrawalStateBean.getStatus());
                        imgStatus.setBackgroundResource(R.drawable.icon_tx_fail);
                        tvDetDes.setText(withdrawalStateBean.getReason());
                        tvOffer.setText("更换银行卡");
                        break;
                }

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 1 is handled. It forwards the caseid returned by the
        // bank-card screen, not this screen's own, and then closes.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:
                        String caseId = data.getStringExtra("caseid");
                        Intent intent = new Intent();
                        intent.putExtra("caseid", caseId);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        break;
                }
                break;
        }
    }

    /**
     * The click listeners are attached only when the view exists in the inflated layout.
     */
    private void initViews() {
        relTitle = findViewById(R.id.rel_title);
        tvOffer = findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        tvStatus = findViewById(R.id.tv_status);
        tvDetDes = findViewById(R.id.tv_det_des);
        llBack = findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        imgStatus = findViewById(R.id.img_status);
        tvDetName = findViewById(R.id.tv_det_name);

    }

}
