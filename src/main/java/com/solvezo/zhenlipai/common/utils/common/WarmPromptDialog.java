/*
 * Shows a full-screen, title-less prompt whose body is a web page loaded into a WebView, and which
 * back press and outside touches cannot close. Tapping the agree control sends message 5 to the
 * caller's Handler and dismisses the dialog.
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
 * 温馨提示弹窗
 */

public class WarmPromptDialog extends Dialog{
    private Context context;
    private WebView webview;
    private Handler handler;
    private LinearLayout ll_agree;
    private TextView tv_content;
    private String ysUrl="https://portal.example/Evisit/popup";

    public WarmPromptDialog(Context context, Handler handler) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        this.handler=handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_warm_prompt);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initWidge();
    }

    private void initWidge() {
        webview = findViewById(R.id.webview);
        // The page is loaded each time the dialog is created, and the agree control works whether
        // or not loading has finished.
        webview.loadUrl(ysUrl);
        ll_agree = findViewById(R.id.ll_agree);
        ll_agree.setOnClickListener((v)->{
            handler.sendEmptyMessage(5);
            dismiss();
        });
    }
}
