/*
 * Dialog that shows a prompt. Confirming sends the empty message 98 to the caller's Handler and
 * dismisses, and cancelling only dismisses. It has no type switch and no position argument, so the
 * handler learns only that confirm was pressed, not which item it came from.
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

import com.solvezo.library.R;

public class GotoAttentation extends Dialog {


    private final String title;
    private  final Context context;
    private  final Handler handler;
    private LayoutInflater inflater;
    private ViewGroup view;
    private TextView tv_content;
    private LinearLayout ll_cancel;
    private LinearLayout ll_to_attestation;

    public  GotoAttentation(Context context, String notice,  Handler handler) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.title = notice;
        this.handler = handler;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar. The call must come before setContentView.
        this.requestWindowFeature(1);
        this.setContentView(R.layout.dialog_goto_attestation);
        this.setCanceledOnTouchOutside(false);
        initWidget();
    }

    /**
     * 初始化界面控件
     */
    private void initWidget() {
        tv_content = findViewById(R.id.tv_content);
        tv_content.setText(title);


        ll_to_attestation = findViewById(R.id.ll_to_attestation);
        ll_to_attestation.setOnClickListener(view -> {
            // The message is sent before the dialog dismisses itself.
            handler.sendEmptyMessage(98);
            dismiss();
        });

        ll_cancel = findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(view -> dismiss());
    }
}
