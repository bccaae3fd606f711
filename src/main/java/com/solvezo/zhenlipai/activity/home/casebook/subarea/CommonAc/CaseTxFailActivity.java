/*
 * Shows the failure text passed in the intent, followed by a fixed suffix in which the
 * customer-service phrase is a blue, tappable link. Tapping the link opens a one-item dialog that
 * routes to a chat screen for a fixed support account. The back bar and the offer button both
 * finish with RESULT_OK and return the incoming caseid. The hardware back key finishes with
 * RESULT_CANCELED. onCreate must bind views before initWidget runs, because initWidget writes into
 * tvDetDes and reads the describeStr that initInstance builds.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc;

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

public class CaseTxFailActivity extends BaseActivity {

    /**
     * Built in initInstance; initWidget's span offsets count back from its end, so they rely on
     * the eight-character suffix appended there.
     */
    private String describeStr = "";
    private String message = "";
    private String caseid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_case_apply_fail);
        _initViews_gen();
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Kept only so onViewClicked can hand it back in the result intent.
        caseid = getIntent().getStringExtra("caseid");
        message = getIntent().getStringExtra("message");
        describeStr = message + ",请联系客服反馈";
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SpannableStringBuilder style = new SpannableStringBuilder(describeStr);
        // The one-argument AbsoluteSizeSpan sets the whole text to 40 pixels, not scaled pixels.
        style.setSpan(new AbsoluteSizeSpan(40), 0, describeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The "联系客服" part of the text opens the customer service chooser
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the chooser, then clears the tap highlight so the link does not stay
                // shaded after the click.
                showServiceDialog();
                avoidHintColor(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//去掉下划线
            }
        }, describeStr.length() - 6, describeStr.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Uses the same range as the clickable span. With message "提交失败" (4 chars), describeStr is
        // 12 long, so both spans cover indices 6 to 10, the four characters 联系客服, and the trailing
        // 反馈 stays plain.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#2280ff")), describeStr.length() - 6, describeStr.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan would receive no taps.
        tvDetDes.setMovementMethod(LinkMovementMethod.getInstance());
        tvDetDes.setText(style);
    }


    public void onViewClicked(View view) {
        // The back bar and the offer button share one outcome: RESULT_OK with the caseid received
        // at start.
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
        // Unlike the back bar, the hardware back key reports RESULT_CANCELED and carries no
        // caseid.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        // Every other key goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }


    LinearLayout llBack;
    TextView tvStatus;
    RelativeLayout relTitle;
    TextView tvDetDes;
    TextView tvOffer;
    TextView tvDetName;

    private void _initViews_gen() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_back);
        llBack = layout;
        if (layout != null) {
            layout.setOnClickListener(this::onViewClicked);
        }
        tvStatus = (TextView) findViewById(R.id.tv_status);
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        tvDetDes = (TextView) findViewById(R.id.tv_det_des);
        TextView offer = (TextView) findViewById(R.id.tv_offer);
        tvOffer = offer;
        if (offer != null) {
            offer.setOnClickListener(this::onViewClicked);
        }
        tvDetName = (TextView) findViewById(R.id.tv_det_name);
    }

    private void showServiceDialog() {
        // The chooser has a single entry, so index 0 is the only choice that acts.
        String[] items = new String[]{"客服助理"};
        Dialog dialog = new AlertDialog.Builder(context)
                .setItems(items, (dialog1, which) -> {
                    if (which == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("imUserImage", "");
                        // The extras go on a throwaway Intent only to obtain a Bundle for
                        // FeatureRouter; the chat user id is a fixed literal.
                        intent.putExtra("imUserId", "28355");
                        intent.putExtra("imNickname", "客服助理");
                        FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", intent.getExtras());
                    }
                })
                .create();
        dialog.setTitle("选择客服");
        dialog.show();
    }

    private void avoidHintColor(View view) {
        // A transparent highlight hides the background that LinkMovementMethod paints over a
        // pressed span.
        if (view instanceof TextView)
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
    }
}
