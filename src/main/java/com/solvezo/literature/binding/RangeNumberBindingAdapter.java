/*
 * Lets layouts set a NumberPicker's minimum and maximum through minValue and maxValue binding
 * attributes, each passed straight to the picker.
 */
package com.solvezo.literature.binding;

import android.widget.NumberPicker;

import androidx.databinding.BindingAdapter;

public class RangeNumberBindingAdapter {

    @BindingAdapter("minValue")
    public static void setMinValue(NumberPicker view, int minValue) {
        view.setMinValue(minValue);
    }

    @BindingAdapter("maxValue")
    public static void setMaxValue(NumberPicker view, int maxValue) {
        view.setMaxValue(maxValue);
    }
}
