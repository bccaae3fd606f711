package com.solvezo.library.UltimateRecyclerview;

import android.content.Context;

import java.util.List;

/**
 * Single-layout adapter for an UltimateRecyclerView with a grid layout manager: every row inflates
 * mLayoutRes and subclasses fill it in bindView.
 */
public abstract class UltimateBaseGridLayoutAdapter<T> extends UltimateBaseLinearLayoutAdapter<T> {
    protected int spanColumns = 1;

    public UltimateBaseGridLayoutAdapter(Context context, int mLayoutRes, List<T> mData) {
        super(context, mLayoutRes, mData);
    }

    /**
     * The number of grid columns; give the same count to the layout manager.
     */
    public void setSpanColumns(int spanColumns) {
        this.spanColumns = spanColumns;
    }
}
