// Stand-in for the speedven pickview wheel widget: only what this app calls.
package com.speedven.pickview.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
