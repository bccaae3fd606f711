package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list that takes the full height of its rows, for use inside a scrolling parent (the
 * measuring is ExpandFullListView's, so a layout may hold it where either type is cast).
 */
public class CustomListView extends MyListView {

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
