package com.solvezo.zhenlipai.activity.home.live2.widget;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() method is called whenever current wheel positions is changed:
 * <li> New Wheel position is set
 * <li> Wheel view is scrolled
 */
public interface OnWheelChangedListener {
    /**
     * oldValue and newValue are the wheel's item positions before and after the change.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
