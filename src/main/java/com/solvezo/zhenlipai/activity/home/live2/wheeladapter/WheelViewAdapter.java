/*
 * Defines the data source for a wheel built from views: item views by index, a placeholder view,
 * the item count, and observer registration so listeners learn when the data changes.
 */
package com.solvezo.zhenlipai.activity.home.live2.wheeladapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    /**
     * 获取指定下标数据
     */
	View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取总的数据数量
     */
	int getItemsCount();

    /**
     * 占位item
     */
	View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册观察者模式回调
     */
	void registerDataSetObserver(DataSetObserver observer);

    /**
     * 反注册
     */
	void unregisterDataSetObserver(DataSetObserver observer);
}
