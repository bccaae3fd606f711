/*
 * Wraps the platform number picker so it scrolls through a list of strings: setData copies the
 * list and maps picker values 0..size-1 onto it as displayed labels, and a user scroll turns the
 * new value back into text for the select listener.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling picker of text values (on the platform's NumberPicker) that reports the newly
 * selected text.
 */
public class PickerView extends NumberPicker {

    public interface onSelectListener {
        void onSelect(String text);
    }

    private final List<String> mData = new ArrayList<>();
    private onSelectListener mSelectListener;

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Blocks focus to the picker's inner text field, so the value can only be scrolled, not
        // typed.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (mSelectListener != null) {
                mSelectListener.onSelect(getSelected());
            }
        });
    }

    public void setData(List<String> data, int selected) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // Drops the old labels before the range changes, so they are never read with a range
        // larger than their array.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, mData.size() - 1));
        if (!mData.isEmpty()) {
            setDisplayedValues(mData.toArray(new String[0]));
            // Clamps the start index into the list: with 5 items, 9 gives 4 and -2 gives 0.
            setValue(Math.max(0, Math.min(selected, mData.size() - 1)));
        }
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /** The selected text, or "" when there is no data. */
    public String getSelected() {
        int v = getValue();
        return v >= 0 && v < mData.size() ? mData.get(v) : "";
    }
}
