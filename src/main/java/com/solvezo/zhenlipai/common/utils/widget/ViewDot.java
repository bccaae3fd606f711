/*
 * Defines a small bar-shaped indicator. Each instance gives itself a fixed background and
 * LinearLayout parameters of 16 by 3 dp, so it can be added straight into a horizontal
 * LinearLayout row of indicators.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.solvezo.library.R;
import com.solvezo.zhenlipai.utils.ConverterUtils;

public class ViewDot extends View {

    public ViewDot(Context context) {
        this(context, null);
    }

    public ViewDot(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewDot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setBackgroundResource(R.drawable.dot_normal_binner_new);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ConverterUtils.dip2px(context, 16.0f), ConverterUtils.dip2px(context, 3.0f));
        // A margin of 1.5 dp on each side leaves 3 dp between neighbouring dots in a row.
        int right = ConverterUtils.dip2px(context, 1.5f);
        params.setMargins(right, 0, right, 0);
        setLayoutParams(params);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
