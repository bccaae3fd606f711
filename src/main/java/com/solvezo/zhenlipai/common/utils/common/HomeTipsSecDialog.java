/*
 * Variant of the consent notice that loads its text as a web page into the SDK WebView, and posts
 * the same codes to the caller's Handler, 5 on agree and 6 on refuse.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.tencent.smtt.sdk.WebView;

/**
 * 首页需要用户同意的提示框
 */
public class HomeTipsSecDialog extends Dialog {

    private Context context;
    private Handler handler;

    private TextView tv_content;
    private LinearLayout ll_refuse;
    private LinearLayout ll_agree;

    private WebView webview;
    /**
     * Fixed page, loaded once in initWidge when the dialog is created.
     */
    private String ysUrl="https://service.example/popup";

    public HomeTipsSecDialog(Context context, Handler handler) {
        super(context, R.style.MyDialogStyle);
        this.context=context;
        this.handler=handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_home_tips_sec);
        // Unlike HomeTipsDialog, cancelable is left at the Dialog default, so the back key can
        // close this one without posting any message.
        this.setCanceledOnTouchOutside(false);
        initWidge();
    }

    private void initWidge() {

        webview=findViewById(R.id.webview);
        webview.loadUrl(ysUrl);

        ll_refuse=findViewById(R.id.ll_refuse);
        // Refuse posts code 6 without dismissing; only agree closes the dialog.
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
