/*
 * Shows a fixed message that the withdrawal request is being processed. The back bar, the offer
 * button and the hardware back key all return RESULT_OK with the caseid from the intent. onCreate
 * finds the views before initWidget sets the text, and reads the extra before any exit can return
 * it.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung;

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

public class ApplySuccess2Activity extends BaseActivity {
    TextView tvDetDes;
    TextView tvStatus;
    LinearLayout llBack;
    TextView tvDetName;
    TextView tvOffer;
    RelativeLayout relTitle;
    private final String describeStr1 = "您的提现申请正在处理中，请您耐心等待";
    private String caseid = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tx_apply_success2);
        initViews();
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // If the extra is absent, caseid becomes null and that null is returned in the result.
        caseid = getIntent().getStringExtra("caseid");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Plain text only, with no spans or link, unlike the failure screen.
        tvDetDes.setText(describeStr1);
    }

    /**
     * Both ids return RESULT_OK with the caseid; clicks from other views are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
            case R.id.tv_offer:
                Intent intent = new Intent();
                intent.putExtra("caseid", caseid);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the failure screen, hardware back also returns RESULT_OK with the caseid. Other
        // keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("caseid", caseid);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 打开客服
     */
    private void openCustomerService() {
        // One entry, so which == 0 is the only choice; it opens the chat route with a fixed user
        // id and nickname.
        String[] disorderItems = new String[]{"医库小助手"};
        Dialog disDialog = new AlertDialog.Builder(context).setItems(disorderItems, (dialog, which) -> {
            if (which == 0) {
                Intent intent = new Intent();
                intent.putExtra("imUserImage", "");
                intent.putExtra("imUserId", "28355");
                intent.putExtra("imNickname", "医库小助手");
                // Inside the lambda, `this` is the activity, which FeatureRouter receives as the
                // starting context.
                FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", intent.getExtras());
            }
        }).create();

        disDialog.setTitle("选择客服");
        disDialog.show();
    }

    /**
     * 避免点击空白处item随机出现单词的黄色或蓝色背景
     */
    private void avoidHintColor(View view) {
        // Checks the type because the caller passes a plain View; only a TextView has a highlight
        // colour to clear.
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    private void initViews() {
        tvDetDes = findViewById(R.id.tv_det_des);
        tvStatus = findViewById(R.id.tv_status);
        llBack = findViewById(R.id.ll_back);
        // The null checks let the screen open with a layout that lacks these views, without
        // throwing.
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        tvDetName = findViewById(R.id.tv_det_name);
        tvOffer = findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        relTitle = findViewById(R.id.rel_title);
    }
}
