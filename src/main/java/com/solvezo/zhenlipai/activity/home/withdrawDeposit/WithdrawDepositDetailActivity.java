/*
 * Shows the state of one withdrawal, identified by the "caseid" intent extra. The detail is
 * fetched on a worker thread, and a non-null result is posted as message 1, which fills the title,
 * icon and description according to getWay. For way 3 a button opens BindBankCardActivity with the
 * same caseid under request code 1. A RESULT_OK from that screen closes this one too.
 */
package com.solvezo.zhenlipai.activity.home.withdrawDeposit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.WithdrawalStateBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.util.Connection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.utils.WeakHandler;

public class WithdrawDepositDetailActivity extends BaseActivity {

    LinearLayout llBack;
    TextView tvStatus;
    RelativeLayout relTitle;
    ImageView imgStatus;
    TextView tvDetName;
    TextView tvDetDes;
    TextView tvOffer;
    private WithdrawalStateBean withdrawalStateBean;
    Handler handler = new WeakHandler(this);
    /**
     * The "" default is overwritten in initInstance, becoming null if the intent has no "caseid"
     * extra.
     */
    private String caseid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_withdrawdeposit_detail);
        bindViews();
        initInstance();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Must run before initData, whose worker thread sends this caseid to the detail fetch.
        caseid = getIntent().getStringExtra("caseid");
    }

    @Override
    protected void initData() {
        super.initData();
        new Thread(() -> {
            withdrawalStateBean = Connection.getTxDetail(userId, token, caseid);
            // A null result sends no message, so the views keep whatever the layout gives them.
            if (withdrawalStateBean != null) {
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_offer:
                Intent intent = new Intent(this,BindBankCardActivity.class);
                intent.putExtra("caseid",caseid);
                startActivityForResult(intent,1);
                break;
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        if (msg.what == 1) {
            // Way 1 is in progress, way 2 failed with the offer button hidden, and way 3 failed
            // with the offer button shown for changing the bank card. Any other value leaves every
            // view unchanged.
            switch (withdrawalStateBean.getWay()){
                case 1:
                    tvDetName.setText(withdrawalStateBean.getStatus());
                    imgStatus.setBackgroundResource(R.drawable.icon_tx_ing);
                    // An empty reason falls back to a fixed waiting message, and any other reason
                    // is shown as it is.
                    if (withdrawalStateBean.getReason().equals("")){
                        tvDetDes.setText("您的提现申请正在处理中，请您耐心等待");
                    }else{
                        tvDetDes.setText(withdrawalStateBean.getReason());
                    }

                    break;
                case 2:
                    tvDetName.setText(withdrawalStateBean.getStatus());
                    imgStatus.setBackgroundResource(R.drawable.icon_tx_fail);
                    if (withdrawalStateBean.getReason().equals("")){
                        tvDetDes.setText("您的提现请求未通过，小库正在竭力为您核查原因，请您耐心等待，如有消息，小库将在第一时间通知您");
                        // Both branches hide tvOffer, so for way 2 only the description text
                        // depends on the reason.
                        tvOffer.setVisibility(View.GONE);
                    }else {
                        tvDetDes.setText(withdrawalStateBean.getReason());
                        tvOffer.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    tvDetName.setText(withdrawalStateBean.getStatus());
                    imgStatus.setBackgroundResource(R.drawable.icon_tx_fail);
                    tvDetDes.setText(withdrawalStateBean.getReason());
                    // Way 3 is the only case that shows tvOffer and relabels it. Its starting
                    // visibility comes from the layout.
                    tvOffer.setVisibility(View.VISIBLE);
                    tvOffer.setText("更换银行卡");
                    break;
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1:
                // Closes only on RESULT_OK from the bank card screen. A cancel leaves this screen
                // open.
                finish();
                break;
        }
    }

    private void bindViews() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        imgStatus = (ImageView) findViewById(R.id.img_status);
        tvDetDes = (TextView) findViewById(R.id.tv_det_des);
        tvDetName = (TextView) findViewById(R.id.tv_det_name);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
    }
}
