/*
 * Shows a fixed message in a dialog built from the dialog_rnotice layout with a custom style; the
 * text given to the constructor is written into tv_content when the dialog is created, and tapping
 * ll_sure closes it.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

public class RnoticeDialog extends Dialog {
    private final Context context;
    private TextView tv1;
    private TextView tv_content;
    private LinearLayout ll_sure;
    private final String msg;

    public RnoticeDialog(Context context, String msg) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android rejects window
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rnotice);
        // Taps outside do not close the dialog; the back key still can, because setCancelable is
        // left at its default.
        setCanceledOnTouchOutside(false);
        initWidget();
    }

    private void initWidget() {
        tv1 = (TextView) findViewById(R.id.tv1);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText(msg);
        ll_sure = (LinearLayout) findViewById(R.id.ll_sure);
        ll_sure.setOnClickListener(v -> dismiss());
    }
}
