package com.solvezo.zhenlipai.activity.home.quickDuty.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solvezo.zhenlipai.common.utils.widget.FlowLayout;

/**
 * The hot search words of the duty handbook, wrapped into as many lines as they need.
 */
public class HotSearchView extends FlowLayout {

    public HotSearchView(Context context) {
        super(context);
    }

    public HotSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
