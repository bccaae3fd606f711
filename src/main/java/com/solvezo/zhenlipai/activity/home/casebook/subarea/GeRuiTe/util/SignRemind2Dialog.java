/*
 * Displays a titleless notice whose single sure button just dismisses it. It keeps the Handler it
 * is given, but closing sends the caller no message.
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

//签写区域提示信息
public class SignRemind2Dialog extends Dialog {
    private final Context context;
    private final Handler handler;
    private TextView tv_content, tv1;
    private LinearLayout ll_sure;

    public SignRemind2Dialog(Context context, Handler handler) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sign_remind2);
        // An outside tap does not close it, so the sure button or the back key is needed to close
        // it.
        this.setCanceledOnTouchOutside(false);
        initWidget();
    }

    private void initWidget() {
        // tv1 is looked up and kept, but no text is set on it here, so it shows whatever
        // dialog_sign_remind2 holds.
        tv1 = (TextView) findViewById(R.id.tv1);
        ll_sure = (LinearLayout) findViewById(R.id.ll_sure);
        ll_sure.setOnClickListener(view -> {
            dismiss();
        });
    }
}
