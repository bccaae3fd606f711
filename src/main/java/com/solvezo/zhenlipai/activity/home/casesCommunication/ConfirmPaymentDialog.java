/*
 * Asks the user to confirm a payment. The title joins amount with one of two fixed texts chosen by
 * type. Cancel only dismisses; confirm sends an empty message to the caller's handler and then
 * dismisses. Type 1 sends message 23 and any other type sends 24, so the handler's owner tells the
 * two apart by what. Touches outside the dialog do not close it.
 */
package com.solvezo.zhenlipai.activity.home.casesCommunication;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;

/**
 * 确认支付弹窗
 */

public class ConfirmPaymentDialog extends Dialog {

    private TextView tv_title;
    private Context context;
    private Handler handler;
    private String amount;
    private int type = -1;
    private LinearLayout ll_cancel,ll_confirm;
    public ConfirmPaymentDialog(Context context,Handler handler,String amount,int type) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.handler = handler;
        this.amount = amount;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; calling it after content is
        // added throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm_payment);
        this.setCanceledOnTouchOutside(false);
        initWidget();
    }
    private void initWidget(){
        tv_title = (TextView)findViewById(R.id.tv_title);
        // amount is inserted as given, with no formatting. Type 1 picks the first text, and every
        // other value, including the default -1, picks the second.
        if(type == 1){// 现金支付
            tv_title.setText("\u786e\u8ba4\u652f\u4ed8"+amount+"\u5143?");
        }else{// 积分支付
            tv_title.setText("\u786e\u8ba4\u652f\u4ed8"+amount+"\u79ef\u5206?");
        }

        ll_cancel = (LinearLayout)findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        ll_confirm = (LinearLayout)findViewById(R.id.ll_confirm);
        ll_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The message is sent before dismiss, and only the handler passed to the
                // constructor receives it. Cancel sends nothing.
                if(type == 1){
                    handler.sendEmptyMessage(23);
                    dismiss();
                }else{
                    handler.sendEmptyMessage(24);
                    dismiss();
                }
            }
        });
    }

}
