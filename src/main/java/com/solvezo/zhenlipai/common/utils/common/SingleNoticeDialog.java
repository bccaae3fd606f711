/*
 * Shows a notice dialog in the app's dialog style from a fixed layout. It ignores taps outside the
 * window and closes only when its ll_ view is tapped.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

public class SingleNoticeDialog extends Dialog {
    private Context context;
    private Handler handler;
    private LinearLayout ll_;
    private TextView tv1;
    private TextView tv_content;


    public SingleNoticeDialog(Context context) {
        super(context, R.style.MyDialogStyle);

        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before setContentView, so this order must stay.
        requestWindowFeature(1);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_single_notice);
        initWidget();
    }

    private void initWidget() {

        // Views are looked up only after setContentView, because findViewById returns null before
        // that.
        this.tv_content = ((TextView)findViewById(R.id.tv_content));
        this.tv1 = ((TextView)findViewById(R.id.tv1));


        this.ll_ = ((LinearLayout)findViewById(R.id.ll_));

        this.ll_.setOnClickListener(v -> dismiss());

    }
}
