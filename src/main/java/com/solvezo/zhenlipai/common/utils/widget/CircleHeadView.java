package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image view that shows its picture cut to a circle (head portraits).
 */
public class CircleHeadView extends CircleImageView {

    public CircleHeadView(Context context) {
        super(context);
    }

    public CircleHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
