package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A {@link SlideListView} that takes the full height of its rows, for use inside a scroll view.
 */
public class ScrollSlideListView extends SlideListView {

    public ScrollSlideListView(Context context) {
        super(context);
    }

    public ScrollSlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
