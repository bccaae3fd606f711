/*
 * Shows a titleless confirm dialog tied to one list position. Tapping sure posts a Message to the
 * caller's Handler with what 22 and arg1 set to that position, then closes the dialog. Cancel only
 * closes it and posts nothing.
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

public class DeleteZdDialog extends Dialog {
    private Context context;
    private TextView tv_content;
    private LinearLayout ll_sure, ll_cancel;
    /**
     * Handed back unchanged as arg1, so a dialog built with postion 3 makes a sure tap send what
     * 22, arg1 3.
     */
    private int postion;
    private Handler handler;

    public DeleteZdDialog(Context context, int postion, Handler handler) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.postion = postion;
        this.handler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delete_zd);
        this.setCanceledOnTouchOutside(false);
        initWidget();
    }

    private void initWidget() {
        tv_content = (TextView) findViewById(R.id.tv_content);
        ll_sure = (LinearLayout) findViewById(R.id.ll_sure);
        ll_sure.setOnClickListener(view -> {
            Message message = new Message();
            message.what = 22;
            message.arg1 = postion;
            // The message is queued before dismiss, so the caller still gets the position even
            // though the dialog closes right after.
            handler.sendMessage(message);
            dismiss();
        });
        ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(view -> dismiss());
    }
}
