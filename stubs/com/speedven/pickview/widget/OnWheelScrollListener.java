// Stand-in for the speedven pickview wheel widget: only what this app calls.
package com.speedven.pickview.widget;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
