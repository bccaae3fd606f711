/*
 * Two-choice dialog whose notice and both button labels come from the caller. Each button sends
 * the caller's Handler a message carrying the stored position in arg1, then closes the dialog: the
 * confirm area sends what 98 and the cancel area sends what 99. Unlike a plain cancel, both
 * choices reach the handler, so the receiver must tell them apart by the what value.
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

public class AkdisRepeatDialog extends Dialog {

    private Context context;
    private Handler handler;
    private String notice,cancel,affirm;
    private TextView tv_content,tv1,tv2;
    private int postion;
    private LinearLayout ll_sure, ll_cancel;

    public AkdisRepeatDialog(Context context, String notice, String cancel, String affirm, int postion, Handler handler) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.notice = notice;
        this.cancel = cancel;
        this.affirm = affirm;
        this.postion = postion;
        this.handler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must still precede setContentView; where setCanceledOnTouchOutside
        // sits among these calls does not matter.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_akd_is_repeat);
        initWidget();
    }

    private void initWidget() {
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText(notice);
        // tv1 holds the cancel label and tv2 holds the affirm label, so the constructor argument
        // order decides which text each button shows.
        tv1 = (TextView) findViewById(R.id.tv1);
        tv1.setText(cancel);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv2.setText(affirm);
        ll_sure = (LinearLayout) findViewById(R.id.ll_sure);
        ll_sure.setOnClickListener(v -> {
            Message message = new Message();
            message.what = 98;
            message.arg1 = postion;
            handler.sendMessage(message);
            dismiss();
        });
        ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
        // The cancel area also reports back with the position rather than closing silently.
        ll_cancel.setOnClickListener(v -> {
            Message message = new Message();
            message.what = 99;
            message.arg1 = postion;
            handler.sendMessage(message);
            dismiss();
        });
    }
}
