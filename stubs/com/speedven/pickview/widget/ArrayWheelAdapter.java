// Stand-in for the speedven pickview wheel widget: only what this app calls.
package com.speedven.pickview.widget;

/** The items of an array; length is the longest item's length. */
public class ArrayWheelAdapter<T> implements WheelAdapter {
    private final T[] items;
    private final int length;

    public ArrayWheelAdapter(T[] items, int length) {
        this.items = items;
        this.length = length;
    }

    @Override
    public String getItem(int index) {
        return index >= 0 && index < items.length ? String.valueOf(items[index]) : null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public int getMaximumLength() {
        return length;
    }
}
