/*
 * Shows an application-failure screen built from the intent's message extra plus a suffix asking
 * the user to contact support. Part of that suffix is a tappable link that opens a
 * customer-service picker. onCreate finds the views first because initWidget writes to tvDetDes,
 * and reads the extras before initWidget because the text is built from them. The back bar and
 * offer button return RESULT_OK with the caseid.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.utils.FeatureRouter;

public class ApplyFail2Activity extends BaseActivity {
    LinearLayout llBack;
    TextView tvStatus;
    TextView tvDetName;
    TextView tvOffer;
    RelativeLayout relTitle;
    TextView tvDetDes;
    private String describeStr = "";
    private String message = "";
    private String caseid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cf_apply_fail);
        initViews();
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        caseid = getIntent().getStringExtra("caseid");
        message = getIntent().getStringExtra("message");
        // If the message extra is missing, message is null and Java string concatenation puts the
        // text "null" in front of the suffix.
        describeStr = message + ",请联系客服反馈";
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(describeStr);
        // Without the dip flag, AbsoluteSizeSpan(40) sets the whole text to 40 pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(40), 0, describeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The offsets count back from the end, so the link depends on the suffix staying exactly
        // as written. Example: with message "abc" the length is 11, and the span covers 5 to 9
        // (end exclusive), which is 联系客服.
        spannableString.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        openCustomerService();
                        // Clears the highlight after the tap so the link text does not keep a
                        // coloured selection background.
                        avoidHintColor(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Removes the default link underline; the link colour comes from the
                        // separate ForegroundColorSpan below.
                        ds.setUnderlineText(false);
                    }
                },
                describeStr.length() - 6,
                describeStr.length() - 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#2280ff")),
                describeStr.length() - 6,
                describeStr.length() - 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Without LinkMovementMethod, the ClickableSpan never receives taps.
        tvDetDes.setMovementMethod(LinkMovementMethod.getInstance());
        tvDetDes.setText(spannableString);
    }

    /**
     * Both ids finish with RESULT_OK and the caseid; clicks from any other view do nothing.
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
        // The hardware back key returns RESULT_CANCELED with no caseid, unlike ll_back. Other
        // keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 打开客服
     */
    private void openCustomerService() {
        // The list has one entry, so which == 0 is its only choice. That choice opens the chat
        // route with a fixed user id and nickname.
        String[] serviceItems = new String[]{"医库小助手"};
        Dialog disDialog = new AlertDialog.Builder(context).setItems(serviceItems, (dialog, which) -> {
            if (which == 0) {
                Intent intent = new Intent();
                intent.putExtra("imUserImage", "");
                intent.putExtra("imUserId", "28355");
                intent.putExtra("imNickname", "医库小助手");
                // The Intent is used only to collect the extras into a Bundle for FeatureRouter;
                // `this` inside the lambda is the activity.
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
        // Checks the type because onClick receives a plain View, which here is the TextView
        // hosting the span.
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    private void initViews() {
        tvStatus = findViewById(R.id.tv_status);
        tvDetName = findViewById(R.id.tv_det_name);
        tvOffer = findViewById(R.id.tv_offer);
        // The null checks let the screen open with a layout that lacks these views, without
        // throwing.
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        relTitle = findViewById(R.id.rel_title);
        tvDetDes = findViewById(R.id.tv_det_des);
        llBack = findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
    }
}
