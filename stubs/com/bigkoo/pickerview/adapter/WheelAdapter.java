// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): only what this app calls.
package com.bigkoo.pickerview.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
