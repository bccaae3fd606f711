/*
 * Shows a consent notice that neither the back key nor an outside touch can cancel. Its text holds
 * two tappable, colored document titles, and it reports the user's choice to the caller's Handler
 * as message code 5 for agree or 6 for refuse.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.utils.widget.NolineClickSpan;

/**
 * 首页需要用户同意的提示框
 */
public class HomeTipsDialog extends Dialog {

    private Context context;
    private Handler handler;

    private TextView tv_content;
    private LinearLayout ll_refuse;
    private LinearLayout ll_agree;

    /**
     * The handler must be non-null, since both buttons post to it without a check.
     */
    public HomeTipsDialog(Context context, Handler handler) {
        super(context, R.style.MyDialogStyle);
        this.context=context;
        this.handler=handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_home_tips);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);                //  不能返回取消
        initWidge();
    }

    private void initWidge() {
        tv_content=findViewById(R.id.tv_content);
        // Span offsets are character indices into this literal: 7 to 15 and 16 to 24 cover the two
        // bracketed titles, brackets included, so changing the text means recomputing them.
        SpannableString string=new SpannableString("请您阅读完整版《医库服务协议》及《医库隐私政策》了解详细信息。");
        string.setSpan(new NolineClickSpan("https://service.example/aboutus"), 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each title range carries both a NolineClickSpan and a color span over the same indices.
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#2280ff")), 7, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        string.setSpan(new NolineClickSpan("https://service.example/conceal"), 16, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#2280ff")), 16, 24, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_content.setText(string);
        // 使链接可点击
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

        ll_refuse=findViewById(R.id.ll_refuse);
        // Refuse only posts code 6; the dialog itself stays open.
        ll_refuse.setOnClickListener(view -> {
            handler.sendEmptyMessage(6);
        });
        ll_agree=findViewById(R.id.ll_agree);
        ll_agree.setOnClickListener(view -> {
            handler.sendEmptyMessage(5);
            dismiss();
        });
    }
}
