/*
 * A ListView that measures tall enough to show all of its rows at once, so it can sit inside a
 * scrolling parent rather than scroll by itself.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ExpandFullListView extends ListView {

    private Context mContext;

    public ExpandFullListView(Context context) {
        this(context, null);
    }

    public ExpandFullListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandFullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so shifting MAX_VALUE right by two
        // keeps the size in range; AT_MOST with this bound lets the list report its full content
        // height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
