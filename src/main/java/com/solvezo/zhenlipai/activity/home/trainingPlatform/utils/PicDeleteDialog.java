/*
 * Confirmation dialog that shows the given notice; confirming posts a message carrying code 99 and
 * the stored position to the caller's Handler, then closes, while cancelling only closes. The
 * constructor only stores inputs, and onCreate inflates the layout and wires the buttons.
 */
package com.solvezo.zhenlipai.activity.home.trainingPlatform.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.yiku_base.R;

public
class PicDeleteDialog
        extends Dialog {

    private final String notice;
    private final int    postion;
    private final Handler  handler;
    private final Context  context;
    private TextView     tv_content;
    private LinearLayout ll_sure;
    private LinearLayout ll_cancel;

    public
    PicDeleteDialog(Context context, String notice, int postion, Handler handler) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.notice = notice;
        this.postion = postion;
        this.handler = handler;
    }

    @Override
    protected
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pic_delete);
        // Outside taps are ignored, so the dialog closes only through one of its buttons.
        setCanceledOnTouchOutside(false);
        initWidget();
    }

    private
    void initWidget() {
        tv_content = findViewById(R.id.tv_content);
        tv_content.setText(notice);
        ll_sure = findViewById(R.id.ll_sure);
        ll_sure.setOnClickListener(view -> {
            Message message = new Message();
            // The receiving Handler tells this confirmation apart by what 99 and reads the
            // position from arg1.
            message.what = 99;
            message.arg1 = postion;
            handler.sendMessage(message);
            dismiss();
        });
        ll_cancel = findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(view -> dismiss());
    }
}
