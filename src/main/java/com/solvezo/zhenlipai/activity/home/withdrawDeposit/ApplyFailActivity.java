/*
 * Displays the message extra from the launching intent followed by a fixed suffix, with four
 * characters of that suffix styled as a blue, tappable link. Tapping the link opens a one-item
 * dialog that routes to the chat feature. onCreate inflates the layout, binds views, builds the
 * text in initInstance and then styles it in initWidget. That order matters because initWidget
 * reads describeStr. Pressing back, tapping the back container or tapping the offer view all set
 * RESULT_OK and finish.
 */
package com.solvezo.zhenlipai.activity.home.withdrawDeposit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class ApplyFailActivity extends BaseActivity {


    RelativeLayout relTitle;
    TextView tvDetName;
    TextView tvOffer;
    TextView tvDetDes;
    LinearLayout llBack;
    TextView tvStatus;

    private String describeStr="";
    private String message="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set first, because bindViews looks up views in it and initWidget
        // dereferences tvDetDes directly.
        setContentView(R.layout.layout_tx_apply_fail);
        bindViews();
        // initInstance has to precede initWidget because it builds describeStr; with the order
        // swapped describeStr would still be empty and the negative span offsets would be
        // rejected.
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // getStringExtra yields null when the extra is absent, and the concatenation then produces
        // the literal text null before the suffix, so describeStr always ends in the fixed
        // eight-character suffix.
        message=getIntent().getStringExtra("message");
        describeStr=message+","+"请联系客服反馈";
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        SpannableStringBuilder spannableStr=new SpannableStringBuilder(describeStr);
        // AbsoluteSizeSpan with a single argument measures in pixels, so the size 40 applies to
        // the whole text regardless of screen density.
        spannableStr.setSpan(new AbsoluteSizeSpan(40),0,describeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Worked example: message abc gives an 11-character describeStr, so the link and color
        // spans below cover offsets 5 to 9, the four characters ahead of the last two; because the
        // offsets count from the end, any message length works.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {//点击事件

                showCustomerServiceDialog();
                // Tapping leaves a selection highlight on the TextView; making it transparent
                // keeps the link from flashing a background color.
                avoidHintColor(widget);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super drops both the default underline and the
                // default link color, so the link's look comes only from the ForegroundColorSpan
                // set below.
                ds.setUnderlineText(false);
            }
        };
        // the last characters before "反馈" form the clickable customer-service link
        spannableStr.setSpan(clickableSpan2, describeStr.length()-6,describeStr.length()-2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpanRed = new ForegroundColorSpan(Color.parseColor("#2280ff"));
        spannableStr.setSpan(foregroundColorSpanRed, describeStr.length()-6,describeStr.length()-2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not dispatch touches to a ClickableSpan, so
        // the link would render but ignore taps.
        tvDetDes.setMovementMethod(LinkMovementMethod.getInstance());
        tvDetDes.setText(spannableStr);
    }

    /**
     * The back container and the offer view end the screen the same way, reporting RESULT_OK to
     * the caller before finishing; other ids do nothing.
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
        // Only back is consumed, closing the screen. Other keys reach default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a titled list dialog with one entry; choosing index 0, that entry, packs the chat
     * extras into an Intent only to hand its Bundle to FeatureRouter for the /chat/main route.
     */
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
                        FeatureRouter.getInstance().startFeatureComponent(ApplyFailActivity.this, "/chat/main", intent.getExtras());

                    }
                }).create();
        customerTypeDialog.setTitle("选择客服");
        customerTypeDialog.show();
    }

    /**
     * Only TextViews carry a highlight color; any other view passed in is left unchanged.
     */
    private void avoidHintColor(View view){
        if (view instanceof TextView){
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * Click listeners are attached only when the view was found, so a layout without ll_back or
     * tv_offer still loads; the other lookups are stored even if null.
     */
    private void bindViews() {
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        tvDetName = (TextView) findViewById(R.id.tv_det_name);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        tvDetDes = (TextView) findViewById(R.id.tv_det_des);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        tvStatus = (TextView) findViewById(R.id.tv_status);
    }
}
