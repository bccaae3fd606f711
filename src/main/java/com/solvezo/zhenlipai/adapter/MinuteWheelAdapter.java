package com.solvezo.zhenlipai.adapter;

import com.bigkoo.pickerview.adapter.WheelAdapter;

/**
 * Wheel adapter whose items are multiples of 5
 */
public class MinuteWheelAdapter implements WheelAdapter {

    /**
     * 默认最大值
     */
    public static final int DEFAULT_MAX_VALUE = 9;

    /**
     * 默认最小值
     */
    private static final int DEFAULT_MIN_VALUE = 0;

    // 最小值
    private int minValue;
    // 最大值
    private int maxValue;

    /**
     * Default constructor
     */
    public MinuteWheelAdapter() {
        this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    /**
     * Constructor
     *
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public MinuteWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /**
     * Items are index * 5 with minValue not added. Any index outside 0..count-1 yields 0.
     */
    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return index * 5;
        }
        return 0;
    }

    @Override
    public int getItemsCount() {
        // One item per step of 5, maximum included. With the defaults, (9 - 0) / 5 + 1 = 2, so 0
        // and 5 are offered.
        return (maxValue - minValue) / 5 + 1;
    }

    @Override
    public int indexOf(Object o) {
        // Returns the value minus minValue, divided by 5. A null or non-Integer argument fails
        // the cast and returns -1.
        try {
            return ((int) o - minValue) / 5;
        } catch (Exception e) {
            return -1;
        }
    }
}
