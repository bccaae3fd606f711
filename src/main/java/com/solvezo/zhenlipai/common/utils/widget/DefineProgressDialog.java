/*
 * Builds a titleless dialog in code: a vertical box with a rounded, translucent dark background, a
 * 40 dp spinner and a hidden message line. The window's own background is made transparent so that
 * only the box shows. setMessage fills in the text and shows the line only when there is text.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small modal "please wait" box: a spinner with an optional message under it.
 */
public class DefineProgressDialog extends Dialog {

    private final TextView mMessageView;

    public DefineProgressDialog(Context context) {
        super(context);
        // This must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = dp(context, 20);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth(dp(context, 120));
        GradientDrawable bg = new GradientDrawable();
        // ARGB colour: the alpha byte makes the black box partly see-through.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(context, 8));
        box.setBackground(bg);

        ProgressBar bar = new ProgressBar(context);
        box.addView(bar, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));

        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.WHITE);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessageView.setGravity(Gravity.CENTER);
        // Hidden until setMessage gets non-empty text, so a spinner-only dialog has no blank gap
        // under the spinner.
        mMessageView.setVisibility(TextView.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(context, 10);
        box.addView(mMessageView, lp);

        setContentView(box);
        Window window = getWindow();
        if (window != null) {
            // Without this, the default dialog frame would show around the rounded box.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Touches outside do not close the dialog; the back key still can, because setCancelable
        // is left at its default.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        mMessageView.setText(message);
        // Null or empty text hides the line again, so the box shrinks back to just the spinner.
        mMessageView.setVisibility(TextUtils.isEmpty(message) ? TextView.GONE : TextView.VISIBLE);
    }

    private static int dp(Context context, int value) {
        // The cast truncates toward zero: 20 dp at density 1.5 is 30 pixels, and at density 2.625
        // it is 52.5, which becomes 52.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
