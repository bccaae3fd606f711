// Stand-in for the speedven pickview wheel widget: only what this app calls.
package com.speedven.pickview.widget;

public interface WheelAdapter {
    int getItemsCount();

    String getItem(int index);

    /** Length of the longest item, in characters. */
    int getMaximumLength();
}
