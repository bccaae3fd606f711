package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A grid that takes the full height of its items, for use inside a scrolling parent.
 */
public class ExpandGridView extends MyGridView {

    public ExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
