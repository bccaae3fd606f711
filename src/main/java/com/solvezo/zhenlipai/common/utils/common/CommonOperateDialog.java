/*
 * Confirmation dialog whose message and both button labels come from the caller. Confirming sends
 * message 99 with arg1 set to postion, so the handler learns which position the dialog was opened
 * for. Cancelling only dismisses and sends nothing. The style, layout and view ids come from the
 * yiku_base module's R, not from the app's.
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

import com.solvezo.yiku_base.R;

/**
 * Description：自定义弹出对话框
 */
public class CommonOperateDialog extends Dialog {

    private Context context;
    private String notice;
    private String cancel;
    private String affirm;
    private int postion;
    private TextView tv_content;
    private LinearLayout ll_cancel;
    private LinearLayout ll_sure;
    private TextView tv1;
    private TextView tv2;
    private Handler handler;

    public CommonOperateDialog(Context context, String notice,String cancel,String affirm,int postion, Handler handler) {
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

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside touches are ignored, and a back press behaves like cancel, sending no message.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_common_operate);
        initWidget();
    }

    private void initWidget() {
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText(notice);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv1.setText(cancel);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv2.setText(affirm);
        ll_sure = (LinearLayout) findViewById(R.id.ll_sure);
        ll_sure.setOnClickListener(view -> {
            Message msg = new Message();
            msg.what = 99;
            // postion is only carried through to the handler; the dialog itself never uses it.
            msg.arg1 = postion;
            handler.sendMessage(msg);
            dismiss();
        });
        ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(view -> dismiss());
    }

}
