/*
 * Confirmation dialog that shows the given text. Confirming sends what=95 with arg1 set to the
 * stored position to the caller's Handler and then dismisses. Cancelling only dismisses. The
 * layout and flow match the other general dialogs, and only the message code differs, so a shared
 * handler can route by what.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.library.R;

public class GeneralTipsDialog extends Dialog {


    private String notice;
    private Context context;
    private Handler handler;
    private int postion;

    private TextView tv_content;
    private LinearLayout ll_sure;
    private LinearLayout ll_cancel;

    public GeneralTipsDialog(Context context, String notice, int postion, Handler handler) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.notice = notice;
        this.postion = postion;
        this.handler = handler;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar. The call must come before setContentView.
        this.requestWindowFeature(1);
        this.setContentView(R.layout.dialog_general_tips);
        // Only the two buttons can close the dialog, because outside taps are ignored.
        this.setCanceledOnTouchOutside(false);
        initWidget();
    }

    private void initWidget() {
        tv_content = findViewById(R.id.tv_content);
        tv_content.setText(notice);

        ll_sure = findViewById(R.id.ll_sure);
        ll_sure.setOnClickListener(view -> {
            Message msg = new Message();
            msg.what = 95;
            msg.arg1 = postion;
            handler.sendMessage(msg);
            dismiss();
        });
        ll_cancel = findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(view -> dismiss());
    }

}
