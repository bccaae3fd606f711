/*
 * Shows the closing screen of case collection, built in code rather than from a layout: a centred
 * message chosen by the "caijichenggong" extra, and a full-width button that finishes the
 * activity. onCreate reads the extra first and builds the views second, because the message text
 * depends on success.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.init.BaseActivity;

/**
 * Closing page of the case-collection flow: with "caijichenggong" it tells the user the case was
 * collected; "完成" closes it.
 */
public class WebActivity extends BaseActivity {

    private boolean success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        initWidget();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // A missing extra reads as false, so the not-finished message is shown.
        success = getIntent().getBooleanExtra("caijichenggong", false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Centre gravity keeps the message and the button together in the middle of the screen
        // rather than at the top.
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);
        int padding = dp(30);
        root.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        message.setTextColor(Color.parseColor("#313131"));
        message.setText(success ? "病例采集成功" : "病例采集未完成");
        root.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView done = new TextView(this);
        done.setGravity(Gravity.CENTER);
        done.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        done.setTextColor(Color.WHITE);
        done.setBackgroundColor(Color.parseColor("#2280ff"));
        done.setPadding(0, dp(12), 0, dp(12));
        done.setText("完成");
        // Finishing only closes this screen; no result is set for the caller.
        done.setOnClickListener(v -> finish());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(40);
        root.addView(done, lp);
        setContentView(root);
    }

    /**
     * Converts density-independent pixels to whole pixels by truncation, e.g. dp(30) on a 1.5
     * density screen gives 45.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
