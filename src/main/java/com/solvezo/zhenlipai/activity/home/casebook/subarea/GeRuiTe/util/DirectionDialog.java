/*
 * Shows a titleless two-button dialog whose answer reaches the caller only through its Handler.
 * Sure posts what 88 and cancel posts what 87, and either tap then dismisses the dialog.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

public class DirectionDialog extends Dialog {
    private final Context context;
    private final Handler handler;
    private TextView tv_content;
    private LinearLayout ll_sure, ll_cancel;

    public DirectionDialog(Context context, Handler handler) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_direction);
        // Touches outside the dialog no longer close it, but the back key still can, and a
        // back-key close sends neither code.
        this.setCanceledOnTouchOutside(false);
        initWidget();
    }

    private void initWidget() {
        tv_content = (TextView) findViewById(R.id.tv_content);

        ll_sure = (LinearLayout) findViewById(R.id.ll_sure);
        ll_sure.setOnClickListener(view -> {
            Message message = new Message();
            message.what = 88;
            // The Handler delivers this on its looper's thread, so the caller's handling can run
            // after the dismiss below has already happened.
            handler.sendMessage(message);
            dismiss();
        });
        ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(view -> {
            Message message = new Message();
            // The cancel button reports back with its own code instead of closing silently, so the
            // caller can tell a refusal from a confirmation.
            message.what = 87;
            handler.sendMessage(message);
            dismiss();
        });
    }
}
