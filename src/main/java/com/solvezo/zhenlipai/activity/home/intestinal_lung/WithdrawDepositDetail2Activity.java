/*
 * Shows the withdrawal state of one case, taken from the caseid, activityid and stageNumber
 * extras. initData fetches the detail on a worker thread, stores it in withdrawalStateBean and
 * posts message 1. processHandlerMessage then fills the status image, title, description and
 * button text according to the way code. Back, ll_back and the offer button (unless it reads
 * 更换银行卡) finish with RESULT_OK and a "caseid" extra. A successful reply from the bank-card screen
 * also finishes with RESULT_OK, carrying the caseid it returns. Callers such as SearchPatActivity
 * use that caseid to refresh the matching row.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung;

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
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.Conn;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.WithdrawalStateBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.utils.WeakHandler;

public class WithdrawDepositDetail2Activity extends BaseActivity {

    LinearLayout llBack;
    RelativeLayout relTitle;
    ImageView imgStatus;
    TextView tvOffer;
    TextView tvStatus;
    TextView tvDetName;
    TextView tvDetDes;
    private WithdrawalStateBean withdrawalStateBean;
    private String caseid="";
    private String activityid="";
    /**
     * Read with getIntExtra and a default of -1, so a missing extra sends "-1" to the server.
     */
    private int stageNumber;

    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_withdrawdeposit_detail2);
        // Views are bound first; initInstance must run before initData, because the fetch uses
        // caseid and stageNumber.
        bindViews();
        initInstance();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        caseid = getIntent().getStringExtra("caseid");
        activityid = getIntent().getStringExtra("activityid");
        stageNumber = getIntent().getIntExtra("stageNumber", -1);
    }

    @Override
    protected void initData() {
        super.initData();
        Thread th = new Thread(() -> {
            // The stage is sent as a string; for example, a stage of 2 is sent as "2".
            WithdrawalStateBean stateBean = Conn.getTixianDetail(userId, token, caseid,stageNumber + "");
            withdrawalStateBean = stateBean;
            // A null result posts nothing, so the views keep their layout defaults.
            if (withdrawalStateBean != null) {
                handler.sendEmptyMessage(1);
            }
        });
        th.start();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back: {
                Intent in = new Intent();
                in.putExtra("caseid", caseid);
                WithdrawDepositDetail2Activity.this.setResult(RESULT_OK, in);
                finish();
                break;
            }
            case R.id.tv_offer:
                // The button's text decides its action; message 1 sets 更换银行卡 only for way 3. Every
                // other text finishes with the caseid.
                if (tvOffer.getText().toString().trim().equals("更换银行卡")) {
                    Intent in = new Intent(WithdrawDepositDetail2Activity.this, BindBankCard2Activity.class);
                    in.putExtra("caseid", caseid);
                    // activityid arrives as a String extra and is parsed here; it must be a
                    // decimal number, or parseInt throws.
                    in.putExtra("activityid", Integer.parseInt(activityid));
                    in.putExtra("stageNumber", stageNumber + "");
                    // Request code 1: when the card screen returns RESULT_OK, onActivityResult
                    // passes its caseid back to this screen's caller.
                    startActivityForResult(in, 1);
                } else {
                    Intent in = new Intent();
                    in.putExtra("caseid", caseid);
                    WithdrawDepositDetail2Activity.this.setResult(RESULT_OK, in);
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is consumed, and it finishes with the same result as ll_back. Other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent in = new Intent();
            in.putExtra("caseid", caseid);
            WithdrawDepositDetail2Activity.this.setResult(RESULT_OK, in);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1: {// 提现详情数据
                // Way codes other than 1, 2 and 3 leave every view unchanged.
                switch (withdrawalStateBean.getWay()) {
                    case 1://提现中
                        tvDetName.setText(withdrawalStateBean.getStatus());
                        imgStatus.setBackgroundResource(R.drawable.icon_tx_ing);
                        // An empty reason falls back to a fixed message for ways 1 and 2; way 3
                        // always shows the reason as given.
                        if (withdrawalStateBean.getReason().equals("")) {
                            tvDetDes.setText("您的提现申请正在处理中，请您耐心等待");
                        } else {
                            tvDetDes.setText(withdrawalStateBean.getReason());
                        }
                        tvOffer.setText("返回我的病例");
                        break;
                    case 2:// 提现失败
                        tvDetName.setText(withdrawalStateBean.getStatus());
                        imgStatus.setBackgroundResource(R.drawable.icon_tx_fail);
                        if (withdrawalStateBean.getReason().equals("")) {
                            tvDetDes.setText("您的提现请求未通过，小库正在竭力为您核查原因，请您耐心等待，如有消息，小库将在第一时间通知您");
                        } else {
                            tvDetDes.setText(withdrawalStateBean.getReason());
                        }
                        tvOffer.setText("返回我的病例");
                        break;
                    case 3://提现失败，银行卡更换
                        tvDetName.setText(withdrawalStateBean.getStatus());
                        imgStatus.setBackgroundResource(R.drawable.icon_tx_fail);
                        tvDetDes.setText(withdrawalStateBean.getReason());
                        tvOffer.setText("更换银行卡");
                        break;
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK: {
                switch (requestCode) {
                    case 1: {
                        // Returns the caseid that the card screen sent back, not this screen's own
                        // field; data is read without a null check.
                        String cid = data.getStringExtra("caseid");
                        Intent in = new Intent();
                        in.putExtra("caseid", cid);
                        WithdrawDepositDetail2Activity.this.setResult(RESULT_OK, in);
                        finish();
                        break;
                    }
                }
                break;
            }
        }
    }

    private void bindViews() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        // The null checks let a layout without these views skip the listener instead of throwing.
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        imgStatus = (ImageView) findViewById(R.id.img_status);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvDetName = (TextView) findViewById(R.id.tv_det_name);
        tvDetDes = (TextView) findViewById(R.id.tv_det_des);
    }
}
