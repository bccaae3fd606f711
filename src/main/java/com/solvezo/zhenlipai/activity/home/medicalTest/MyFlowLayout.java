package com.solvezo.zhenlipai.activity.home.medicalTest;

import android.content.Context;
import android.util.AttributeSet;

import com.solvezo.zhenlipai.common.utils.widget.FlowLayout;

/**
 * Wraps its children (tags added with margin layout params) into as many lines as they need.
 */
public class MyFlowLayout extends FlowLayout {

    public MyFlowLayout(Context context) {
        super(context);
    }

    public MyFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
