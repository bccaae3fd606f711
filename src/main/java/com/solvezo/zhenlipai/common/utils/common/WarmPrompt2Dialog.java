/*
 * Shows a full-screen, title-less notice with two tappable agreement titles in its text, which
 * back press and outside touches cannot close. The agree control is the only way out: it sends
 * message 5 to the caller's Handler and then closes the dialog.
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
import com.tencent.smtt.sdk.WebView;

/**
 * 温馨提示弹窗(带有协议点击)
 */

public class WarmPrompt2Dialog extends Dialog{
    private Context context;
    private WebView webview;
    private Handler handler;
    private LinearLayout ll_agree;
    private TextView tv_content;
    private String ysUrl="https://portal.example/Evisit/popup";

    public WarmPrompt2Dialog(Context context, Handler handler) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        this.handler=handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_warm_prompt2);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initWidge();
    }

    private void initWidge() {
        tv_content = findViewById(R.id.tv_content);
        // Span offsets are UTF-16 indexes into this text: 7 to 15 covers the first bracketed title
        // with its brackets and 16 to 24 the second, so changing the wording means recomputing
        // both ranges.
        SpannableString ss=new SpannableString("请您阅读完整版《平台服务协议》及《平台隐私政策》了解详细信息。");
        NolineClickSpan serviceClick=new NolineClickSpan("https://portal.example/info/aboutus");
        ss.setSpan(serviceClick,7,15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The color spans use the same ranges as the click spans, so each title is both blue and
        // tappable.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2280ff")),7,15,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        NolineClickSpan privacyClick=new NolineClickSpan("https://portal.example/info/conceal");
        ss.setSpan(privacyClick,16,24,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2280ff")),16,24,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_content.setText(ss);
        // Without LinkMovementMethod the click spans would not receive taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

        ll_agree = findViewById(R.id.ll_agree);
        // The caller's Handler must be non-null, since what 5 is the only signal that the user
        // agreed.
        ll_agree.setOnClickListener((v)->{
            handler.sendEmptyMessage(5);
            dismiss();
        });
    }
}
