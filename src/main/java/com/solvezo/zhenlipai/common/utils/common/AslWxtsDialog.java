/*
 * Single-button notice dialog that renders caller content as HTML. Confirming sends an empty
 * message with what 2 to the caller's Handler and then closes the dialog. It has no cancel button,
 * and touching outside the dialog does not close it.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

public class AslWxtsDialog extends Dialog {

    private Context context;
    private Handler handler;
    private String content;
    private TextView tv_content, tv1;
    private LinearLayout ll_sure;

    public AslWxtsDialog(Context context, String content, Handler handler) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.content = content;
        this.handler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_asl_wxts);
        setCanceledOnTouchOutside(false);
        initWidget();
    }

    private void initWidget() {

        tv1 = (TextView) findViewById(R.id.tv1);
        tv_content = (TextView) findViewById(R.id.tv_content);
        // Html.fromHtml turns tags such as <b> in the content into styling, so they do not appear
        // as literal text.
        tv_content.setText(Html.fromHtml(content));
        ll_sure = (LinearLayout) findViewById(R.id.ll_sure);
        ll_sure.setOnClickListener(v -> {
            // Only the what code is sent; the message carries no position or other data.
            handler.sendEmptyMessage(2);
            dismiss();
        });

    }
}
