/*
 * Keeps its own copy of the item strings and shows them as the displayed values of a NumberPicker
 * whose range starts at 0, so the picker's value is the item index. The value-change listener set
 * in init maps each change back to an index and string for the caller's listener.
 */
package com.solvezo.zhenlipai.common.utils.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling wheel of text items (on the platform's NumberPicker) that reports each newly
 * selected index and item.
 */
public class WheelView extends NumberPicker {

    public interface OnItemSelectedListener {
        void onItemSelected(int selectedIndex, String item);
    }

    private final List<String> mItems = new ArrayList<>();
    private OnItemSelectedListener mListener;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Blocking descendant focus stops the picker's inner text field from taking focus and
        // opening the keyboard.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (mListener != null && newVal < mItems.size()) {
                mListener.onItemSelected(newVal, mItems.get(newVal));
            }
        });
    }

    public void setItems(List<String> items, int selectedIndex) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        // The old displayed values are cleared first so they never have to fit the new range while
        // the minimum and maximum change.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, mItems.size() - 1));
        if (!mItems.isEmpty()) {
            setDisplayedValues(mItems.toArray(new String[0]));
            // selectedIndex is clamped into range: with three items, 7 selects 2 and -1 selects 0.
            setValue(Math.max(0, Math.min(selectedIndex, mItems.size() - 1)));
        }
        setWrapSelectorWheel(false);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }
}
