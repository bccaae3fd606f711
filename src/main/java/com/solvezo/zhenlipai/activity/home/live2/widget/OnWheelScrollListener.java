package com.solvezo.zhenlipai.activity.home.live2.widget;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when the wheel picker's scrolling is started
 * <p>The onScrollingFinished() method is called when the wheel picker's scrolling is finished
 */
public interface OnWheelScrollListener {
    /**
     * 当滑动开始触发
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 当滚动结束后触发
     * @param wheel wheel view
     */
    void onScrollingFinished(WheelView wheel);
}
