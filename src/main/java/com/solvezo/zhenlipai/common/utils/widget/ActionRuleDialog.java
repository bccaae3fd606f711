package com.solvezo.zhenlipai.common.utils.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog that shows a view the caller inflated, optionally at a given window size.
 */
public class ActionRuleDialog extends Dialog {

    private final int mWidth;
    private final int mHeight;

    public ActionRuleDialog(Context context, View layout, int style) {
        this(context, 0, 0, layout, style);
    }

    /**
     * @param width  window width in px (0 keeps the theme's)
     * @param height upper bound for the window height in px; the window wraps its content
     */
    public ActionRuleDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        mWidth = width;
        mHeight = height;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null && (mWidth > 0 || mHeight > 0)) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (mWidth > 0) {
                lp.width = mWidth;
            }
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            if (mHeight > 0) {
                View decor = window.getDecorView();
                int widthSpec = mWidth > 0
                        ? View.MeasureSpec.makeMeasureSpec(mWidth, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(
                                getContext().getResources().getDisplayMetrics().widthPixels,
                                View.MeasureSpec.AT_MOST);
                decor.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                if (decor.getMeasuredHeight() > mHeight) {
                    lp.height = mHeight;
                }
            }
            window.setAttributes(lp);
        }
    }
}
