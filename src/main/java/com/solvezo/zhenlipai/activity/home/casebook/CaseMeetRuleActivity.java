/*
 * Loads the meeting rules on a background thread and fills the screen once message 1 comes back
 * through the handler. The third section is hidden when its title is empty. The closing text tv5
 * is drawn at a fixed size and carries a tappable range that opens a one-item customer-service
 * chooser leading to a chat screen.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.solvezo.zhenlipai.activity.home.casebook.bean.MeetRule;
import com.solvezo.zhenlipai.activity.home.casebook.util.CsConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

/**
 * 会议规则
 *
 */
public class CaseMeetRuleActivity extends BaseActivity {
    TextView tvTitle1;
    TextView tv01;
    TextView tvTitle2;
    TextView tv02;
    TextView tvTitle3;
    TextView tv04;
    TextView tv05;
    RelativeLayout relTitle;
    TextView tvOffer;
    LinearLayout llBack;
    TextView tvTitle;
    LinearLayout llThird;
    TextView tv03;

    /**
     * Written by the request thread and read on the main thread while message 1 is processed. If
     * the request returns null, no message is sent and the views keep their layout text.
     */
    private MeetRule meetRule;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_meet_rule_activity);
        _initViews_gen();
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        new Thread(() -> {
            meetRule = CsConn.CsMeetRule(userId, token);
            if (meetRule != null) {
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * Created at construction, before onCreate runs, so it exists by the time initData's thread
     * posts to it.
     */
    Handler handler = new WeakHandler(this);

    @Override
    public void processHandlerMessage(Message msg) {
        if (msg.what == 1) {
            tv01.setText(meetRule.getTv1());
            tv02.setText(meetRule.getTv2());
            tv03.setText(meetRule.getTv3());
            tvTitle1.setText(meetRule.getTitle1());
            tvTitle2.setText(meetRule.getTitle2());
            // An empty third title hides the llThird block, so tvTitle3 and tv04 are filled only
            // when that block is shown.
            if (meetRule.getTitle3().equals("")) {
                llThird.setVisibility(View.GONE);
            } else {
                llThird.setVisibility(View.VISIBLE);
                tvTitle3.setText(meetRule.getTitle3());
                tv04.setText(meetRule.getTv4());
            }

            SpannableStringBuilder builder = new SpannableStringBuilder(meetRule.getTv5());
            // AbsoluteSizeSpan with a plain int size is measured in pixels, so the whole text is
            // 40 px at any screen density.
            builder.setSpan(new AbsoluteSizeSpan(40), 0, meetRule.getTv5().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The link is the fixed range 41 to 45, four characters of server-supplied text. When
            // tv5 is shorter than 45 characters no link is set. If the wording changes, the link
            // lands on other characters.
            if (meetRule.getTv5().length() >= 45) {
                // The ClickableSpan receives taps only because the LinkMovementMethod is set on
                // tv05 below.
                builder.setSpan(new ClickableSpan() {//点击
                    @Override
                    public void onClick(View widget) {
                        kf();
                        //去掉点击颜色
                        avoidHintColor(widget);
                    }

                    // super is not called, so neither the default underline nor the default link
                    // colour is applied. The blue comes from the ForegroundColorSpan over the same
                    // range.
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);//去掉下划线
                    }
                }, 41, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#2280ff")), 41, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            tv05.setMovementMethod(LinkMovementMethod.getInstance());
            tv05.setText(builder);
        }
    }

    private void kf() {
        // One-item chooser. Picking index 0 opens the chat route with a fixed user id, a fixed
        // nickname and an empty image. The Intent only serves to build the extras Bundle, and
        // inside the lambda this still refers to the activity.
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

    //点击后去除固有点击中有某一个backgroundColor
    private void avoidHintColor(View view) {
        // Clearing the highlight colour keeps the tapped link range from showing a selection
        // background. Views that are not TextViews are left alone.
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    private void _initViews_gen() {
        tvTitle1 = this.findViewById(R.id.tv_title1);
        tv01 = this.findViewById(R.id.tv_01);
        tvTitle2 = this.findViewById(R.id.tv_title2);
        tv02 = this.findViewById(R.id.tv_02);
        tvTitle3 = this.findViewById(R.id.tv_title3);
        tv04 = this.findViewById(R.id.tv_04);
        tv05 = this.findViewById(R.id.tv_05);
        relTitle = this.findViewById(R.id.rel_title);
        tvOffer = this.findViewById(R.id.tv_offer);
        llBack = this.findViewById(R.id.ll_back);
        // The back bar finishes directly without setting a result.
        llBack.setOnClickListener(view -> finish());
        tvTitle = this.findViewById(R.id.tv_title);
        llThird = this.findViewById(R.id.ll_third);
        tv03 = this.findViewById(R.id.tv_03);
    }
}
