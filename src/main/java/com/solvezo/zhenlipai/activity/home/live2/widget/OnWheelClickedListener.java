package com.solvezo.zhenlipai.activity.home.live2.widget;

 // wheel clicked listener interface
 // <p>The onItemClicked() method is called whenever a wheel item is clicked
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
