/*
 * Displays a titleless notice built from dialog_sign_remind whose only button, sure, dismisses it.
 * Closing it sends nothing through the stored Handler.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

public class SignRemindDialog extends Dialog {
    private Context context;
    private Handler handler;
    private TextView tv_content,tv1;
    private LinearLayout ll_sure;

    public SignRemindDialog(Context context, Handler handler) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, because Android refuses feature requests once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sign_remind);
        // An outside tap does not close it, though the back key still does.
        this.setCanceledOnTouchOutside(false);
        initWidget();
    }

    private void initWidget() {
        tv1 = (TextView) findViewById(R.id.tv1);

        ll_sure = (LinearLayout) findViewById(R.id.ll_sure);
        // Sure closes the notice and reports nothing to the caller.
        ll_sure.setOnClickListener(view -> {
            dismiss();
        });
    }
}
