/*
 * Shows a result screen whose description is a fixed string set once in initWidget, with nothing
 * read from the launching intent. onCreate inflates the layout, binds views and then fills the
 * text. Pressing back, tapping the back container or tapping the offer view all set RESULT_OK and
 * finish, so the caller gets the same result on every exit path.
 */
package com.solvezo.zhenlipai.activity.home.withdrawDeposit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.utils.FeatureRouter;

public class ApplySuccessActivity extends BaseActivity {


    RelativeLayout relTitle;
    TextView tvDetName;
    TextView tvOffer;
    TextView tvDetDes;
    LinearLayout llBack;
    TextView tvStatus;

    /**
     * Fixed text written into tvDetDes; unlike the failure screen, nothing here depends on intent
     * extras.
     */
    private String describeStr1="您的提现申请正在处理中，请您耐心等待";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_tx_apply_success);
        // bindViews must run after setContentView and before initWidget, which dereferences
        // tvDetDes directly.
        bindViews();
        initWidget();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        tvDetDes.setText(describeStr1);
    }

    /**
     * Both handled ids return RESULT_OK and close the screen; a click from any other view routed
     * here does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_offer:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(RESULT_OK);
                finish();
                return true;
        }
        // Only back is consumed, finishing the screen. Other keys reach default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void showCustomerServiceDialog() {
        String[] customerItems = {"医库小助手"};
        Dialog customerTypeDialog = new AlertDialog.Builder(context)
                .setItems(customerItems, (dialog, which) -> {
                    if (which == 0) {
                        Intent intent = new Intent();
                        //传参数添加（非必须）
                        intent.putExtra("imUserImage", "");
                        intent.putExtra("imUserId", "28355");
                        intent.putExtra("imNickname", "医库小助手");
                        FeatureRouter.getInstance().startFeatureComponent(ApplySuccessActivity.this, "/chat/main", intent.getExtras());

                    }
                }).create();
        customerTypeDialog.setTitle("选择客服");
        customerTypeDialog.show();
    }

    private void avoidHintColor(View view){
        if (view instanceof TextView){
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * Listeners are set only on views that were found, so a layout missing ll_back or tv_offer
     * still loads; other lookups may be stored as null.
     */
    private void bindViews() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        tvDetName = (TextView) findViewById(R.id.tv_det_name);
        tvDetDes = (TextView) findViewById(R.id.tv_det_des);
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
    }
}
