package com.solvezo.zhenlipai.activity.home.myEarnings.widget;

/**
 * Notified with the index of the item tapped on a WheelView.
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     *
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
