/*
 * Asks the user to confirm a payment and reports the answer to the caller's handler. Type 1 means
 * cash and any other value means points. The title shows the amount in yuan or in points, and
 * confirming sends empty message 23 for cash or 24 for points, then dismisses. Cancelling only
 * dismisses and sends nothing.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

public class ConfirmPaymentDialog extends Dialog {
    private String amount;// 支付金额
    private int type;// 0:积分 1:现金
    private TextView tv_title;
    private LinearLayout ll_cancel, ll_confirm;
    private Context context;
    private Handler handler;

    public ConfirmPaymentDialog(Context context, Handler handler, String amount, int type) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.handler = handler;
        this.amount = amount;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView. Outside touches are ignored, so
        // the choice is made through the buttons.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm_payment);
        setCanceledOnTouchOutside(false);
        initWidget();
    }

    private void initWidget() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The amount is inserted as given; for example, amount "10" with type 1 reads 确认支付10元?.
        if (type == 1) {
            tv_title.setText("确认支付" + amount + "元?");
        } else {
            tv_title.setText("确认支付" + amount + "积分?");
        }
        ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(v -> ConfirmPaymentDialog.this.dismiss());
        ll_confirm = (LinearLayout) findViewById(R.id.ll_confirm);
        ll_confirm.setOnClickListener(v -> {
            //0:积分 1:现金
            if (type == 1) {
                handler.sendEmptyMessage(23);
                ConfirmPaymentDialog.this.dismiss();
            } else {
                handler.sendEmptyMessage(24);
                ConfirmPaymentDialog.this.dismiss();
            }

        });
    }
}
