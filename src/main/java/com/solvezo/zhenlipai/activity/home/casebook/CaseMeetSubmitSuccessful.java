/*
 * Shows a fixed confirmation message after an application is submitted. A tappable range in the
 * message opens a customer-service chooser leading to a chat screen. Both the back bar and the
 * action button close the screen with RESULT_OK and an empty intent, so the caller sees the same
 * result either way.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.annotation.SuppressLint;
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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.utils.FeatureRouter;

/**
 * 提交申请成功
 *
 */
public class CaseMeetSubmitSuccessful extends BaseActivity {
    TextView tv;
    RelativeLayout relTitle;
    TextView tvOffer;
    LinearLayout llBack;
    TextView tvTitle;

    /**
     * The span offsets 39 to 43 used in initWidget are fixed positions in this string. Counting
     * from 0, they cover the four characters just before the closing full stop at index 43, so
     * changing the wording moves the link onto other characters.
     */
    private String defalut = "预计审核将在3个工作日内完成，可在个人中心-我的会议中查看审核结果，如有疑问请联系客服。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_meet_submit_successful);
        _initViews_gen();
        initWidget();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SpannableStringBuilder builder = new SpannableStringBuilder(defalut);
        // 40 is in pixels, since the int constructor is used.
        builder.setSpan(new AbsoluteSizeSpan(40), 0, defalut.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The end offset is exclusive, so characters 39 to 42 are clickable. Taps reach this span
        // only because a LinkMovementMethod is set on tv.
        builder.setSpan(new ClickableSpan() {//点击
            @Override
            public void onClick(View widget) {
                //去掉点击颜色
                avoidHintColor(widget);
                kf();

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//去掉下划线
            }
        }, 39, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#2280ff")), 39, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(builder);
    }

    //点击后去除固有点击中有某一个backgroundColor
    private void avoidHintColor(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    private void kf() {
        // Single-entry chooser. Index 0 opens the chat route with a fixed user id and nickname,
        // and the Intent is only a carrier for the extras Bundle.
        String[] choiceItems = {"医库小助手"};
        Dialog choiceDialog = new AlertDialog.Builder(context)
                .setItems(choiceItems, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            Intent intent = new Intent();
                            intent.putExtra("imUserImage", "");
                            intent.putExtra("imUserId", "28355");
                            intent.putExtra("imNickname", "医库小助手");
                            FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", intent.getExtras());
                            break;
                    }
                }).create();
        choiceDialog.setTitle("选择客服");
        choiceDialog.show();
    }

    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
            case R.id.tv_offer:
                finish_();
                break;
            default: break;

        }
    }


    /**
     * RESULT_OK with no extras is returned whether the user leaves by the back bar or by the
     * action button.
     */
    private void finish_() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    private void _initViews_gen() {
        tv = findViewById(R.id.tv);
        relTitle = findViewById(R.id.rel_title);
        tvOffer = findViewById(R.id.tv_offer);
        if (null != tvOffer) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        llBack = findViewById(R.id.ll_back);
        if (null != llBack) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        tvTitle = findViewById(R.id.tv_title);
    }
}
