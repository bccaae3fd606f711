/*
 * Always measures against an at-most height of Integer.MAX_VALUE shifted right twice, a very large
 * bound. The list therefore sizes itself to the full height of its rows rather than to the scroll
 * view's height.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * An expandable list for use inside a scroll view.
 */
public class ExpandableListViewSv extends ExpandableListView {

    public ExpandableListViewSv(Context context) {
        super(context);
    }

    public ExpandableListViewSv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
