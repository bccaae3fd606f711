/*
 * Supplies a wheel's items as strings by index, with the item count and the maximum length.
 */
package com.solvezo.zhenlipai.activity.home.live2.widget;

public interface WheelAdapter {

    /**
     * 获取指定下标的数据
     */
	String getItem(int index);

    /**
     * 获取总的数据数量
     */
	int getItemsCount();

    /**
     * 获取内容的最大长度
     */
	int getMaximumLength();
}
