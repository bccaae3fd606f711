/*
 * Contract a wheel widget uses to get its item count, the view for each index, a filler view for
 * empty slots, and observers to notify when the data changes.
 */
package com.solvezo.zhenlipai.activity.home.myEarnings.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * wheel更新数据显示的方法
 *
 */
public interface WheelViewAdapter {

    int getItemsCount();

    /**
     * convertView may be a recycled view to fill in, as with list adapters.
     */
    View getItem(int index, View convertView, ViewGroup parent);

    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
