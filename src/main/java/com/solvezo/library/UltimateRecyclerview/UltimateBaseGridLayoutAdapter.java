package com.solvezo.library.UltimateRecyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-layout adapter for an UltimateRecyclerView with a grid layout manager: every row inflates
 * mLayoutRes and subclasses fill it in bindView.
 */
public abstract class UltimateBaseGridLayoutAdapter<T> extends UltimateViewAdapter<UltimateRecyclerviewViewHolder> {
    protected Context context;
    protected List<T> mData;
    protected int mLayoutRes;
    protected int spanColumns = 1;

    public UltimateBaseGridLayoutAdapter(Context context, int mLayoutRes, List<T> mData) {
        this.context = context;
        this.mLayoutRes = mLayoutRes;
        this.mData = mData;
    }

    public abstract void bindView(UltimateViewHolder holder, T obj, int position);

    @Override
    public UltimateRecyclerviewViewHolder getAdViewHolder(View view) {
        return new UltimateViewHolder(context, view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(mLayoutRes, parent, false);
        return new UltimateViewHolder(context, view);
    }

    @Override
    public int getAdapterItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        if (holder instanceof UltimateViewHolder && position < getAdapterItemCount()) {
            bindView((UltimateViewHolder) holder, mData.get(position), position);
        }
    }

    @Override
    public long generateHeaderId(int position) {
        return -1;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new UltimateRecyclerviewViewHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
    }

    public List<T> getmData() {
        return mData;
    }

    /**
     * Shows the given list from now on.
     */
    public void setData(List<T> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Appends a page of items.
     */
    public void insert(List<T> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The number of grid columns; give the same count to the layout manager.
     */
    public void setSpanColumns(int spanColumns) {
        this.spanColumns = spanColumns;
    }
}
