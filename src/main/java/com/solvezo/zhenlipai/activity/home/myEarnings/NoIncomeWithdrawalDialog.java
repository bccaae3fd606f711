/*
 * Shows a centered dialog built from no_income_dialog that closes on its rel_sure button or on a
 * touch outside.
 */
package com.solvezo.zhenlipai.activity.home.myEarnings;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.solvezo.zhenlipai.R;

/**
 * 提现展示
 */
public class NoIncomeWithdrawalDialog extends Dialog {
    private Context context;
    private RelativeLayout rel_sure;
    private ViewGroup view;
    private LayoutInflater inflater;
    public NoIncomeWithdrawalDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(lp);
        inflater = getLayoutInflater();
        // Inflating with a null parent drops the root element's layout_* attributes.
        view = (ViewGroup)inflater.inflate(R.layout.no_income_dialog, null);
        setContentView(view);
        // The root takes focus so that it can receive key events.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        initWidget();
    }

    private void initWidget() {
        // This must run after setContentView, since findViewById searches the inflated content.
        rel_sure = (RelativeLayout)findViewById(R.id.rel_sure);
        rel_sure.setOnClickListener(v -> {
            dismiss();
        });
    }
}
