package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list that takes the full height of its rows, for use inside a scrolling parent (the
 * measuring is ExpandFullListView's, so a layout may hold it where either type is cast).
 */
public class MyListView extends ExpandFullListView {

    public MyListView(Context context) {
        this(context, null);
    }

    public MyListView(Context context, AttributeSet attrs) {
        // ListView's own default style, which ExpandFullListView's two-argument constructor leaves out.
        super(context, attrs, android.R.attr.listViewStyle);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
