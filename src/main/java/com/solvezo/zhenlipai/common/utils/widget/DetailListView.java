package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list that takes the full height of its rows, for use below a web view inside a scrolling parent.
 */
public class DetailListView extends MyListView {

    public DetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
