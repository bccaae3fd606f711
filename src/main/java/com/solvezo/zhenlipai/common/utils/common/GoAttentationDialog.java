/*
 * Dialog that shows a prompt and a confirm button that sends the empty message 98 to the caller's
 * Handler. The type passed at construction changes the second button. With type 0 it reads 取消 and
 * only dismisses. With any other value it reads 继续采集 and sends 97 before dismissing, so the caller
 * can carry on with its current flow. Both buttons dismiss the dialog after acting.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

public class GoAttentationDialog extends Dialog {


    private String title;
    private Context context;
    private Handler handler;
    private LayoutInflater inflater;
    private ViewGroup view;
    private TextView tv_content;
    private LinearLayout ll_cancel;
    private LinearLayout ll_to_attestation;
    private int type;
    private TextView tv_cancel;

    public GoAttentationDialog(Context context, String notice, int type, Handler handler) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.title = notice;
        this.type = type;
        this.handler = handler;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 removes the title bar. It must be requested before setContentView.
        this.requestWindowFeature(1);
        this.setContentView(R.layout.dialog_go_attestation);
        this.setCanceledOnTouchOutside(false);
        initWidget();
    }

    /**
     * 初始化界面控件
     */
    private void initWidget() {
        tv_content = findViewById(R.id.tv_content);
        tv_content.setText(title);

        tv_cancel = findViewById(R.id.tv_cancel);
        // Any non-zero type, negative values included, takes the second label.
        if (type == 0) {
            tv_cancel.setText("取消");
        } else {
            tv_cancel.setText("继续采集");

        }

        ll_to_attestation = findViewById(R.id.ll_to_attestation);
        ll_to_attestation.setOnClickListener(view -> {
            handler.sendEmptyMessage(98);
            dismiss();

        });

        ll_cancel = findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(view -> {
            // This repeats the same type check as the label, so the text on the button and what it
            // does stay in step.
            if (type == 0) {
                dismiss();
            } else {
                handler.sendEmptyMessage(97);
                dismiss();
            }
        });
    }

}
