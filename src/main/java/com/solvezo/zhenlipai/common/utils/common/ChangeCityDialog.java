/*
 * Asks whether to switch to a detected city, building both texts from the city the caller passes
 * in. The answer goes to the caller's Handler as an empty message: 10 for the switch area and 11
 * for cancel. After either, the dialog dismisses itself. Outside touches are ignored, so a back
 * press, which sends nothing, is the only other way to close it.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

public class ChangeCityDialog extends Dialog {
    private Handler handler;
    private Context context;
    private String city;

    private TextView tv_content;
    private TextView tv_city;
    private LinearLayout ll_sure;
    private LinearLayout ll_cancel;

    public ChangeCityDialog(Context context, String city, Handler handler) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.city = city;
        this.handler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_city_tips);
        setCanceledOnTouchOutside(false);
        initWidget();
    }

    private void initWidget() {
        tv_content = (TextView) findViewById(R.id.tv_content);
        // The city is inserted verbatim; a null city shows up as the text "null".
        tv_content.setText("定位到您在"+city+"，是否切换？");
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_city.setText("切换到"+city);
        ll_sure = (LinearLayout) findViewById(R.id.ll_sure);
        ll_sure.setOnClickListener(view -> {
            handler.sendEmptyMessage(10);
            dismiss();
        });
        ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(view -> {
            handler.sendEmptyMessage(11);
            dismiss();
        });
    }
}
