package com.solvezo.zhenlipai.activity.home.myEarnings.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Wheel for picking one of a list of values; its listeners (OnWheelChangedListener,
 * OnWheelClickedListener, OnWheelScrollListener) and WheelAdapter sit beside it.
 */
public class WheelView extends View {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
