/*
 * Shows a caller-supplied message with two buttons. Each button posts a distinct message code to
 * the caller's Handler and then dismisses: 114 for the confirm button and 113 for the cancel
 * button. Outside touches do not close the dialog, but cancelable is left at the default, so the
 * back key can close it without posting either code.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

/**
 * 针对信息不一致采取的提示框
 */
public class Inconsistent2Dialog extends Dialog
{

    private Context context;
    private Handler handler;
    private String message;

    private TextView tv_content;
    private LinearLayout ll_sure;
    private LinearLayout ll_cancel;

    /**
     * The handler must be non-null, since both buttons post to it without a check.
     */
    public Inconsistent2Dialog(Context context, Handler handler, String message) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.handler = handler;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_inconsistent2);
        this.setCanceledOnTouchOutside(false);
        initWidget();
    }

    private void initWidget() {
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText(message);
        ll_sure = (LinearLayout) findViewById(R.id.ll_sure);
        ll_sure.setOnClickListener(view -> {
            // This local Message shadows the message field; the field still holds the text being
            // shown.
            Message message = new Message();
            message.what = 114;
            handler.sendMessage(message);
            dismiss();
        });
        ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(view -> {
            Message message = new Message();
            // Cancel posts 113, distinct from confirm's 114, so the handler can tell the two
            // choices apart.
            message.what = 113;
            handler.sendMessage(message);
            dismiss();
        });
    }
}
