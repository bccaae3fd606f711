/*
 * A RecyclerView whose height is measured against an almost unbounded limit, so it reports the
 * full height of its content when nested in another scrolling container.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class FullSizeRecyclerView extends RecyclerView {
    public FullSizeRecyclerView(Context context) {
        super(context);
    }

    public FullSizeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullSizeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size within the bits that MeasureSpec reserves for size, and the
        // width spec passes through unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
