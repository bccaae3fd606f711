/*
 * Feeds a wheel one centered TextView for each whole number from minValue to maxValue, where index
 * 0 stands for minValue. getItemText gives the number alone, formatted when a format is set.
 * getItem adds the label after it. setLabel tells every registered observer, so the wheel can
 * redraw.
 */
package com.solvezo.zhenlipai.activity.home.live2.wheeladapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel items for the whole numbers minValue..maxValue, optionally written with a format such as
 * "%02d". The label (e.g. " 年") is shown after each number but is not part of getItemText.
 */
public class NumericWheelAdapter implements WheelViewAdapter {

    private final Context context;
    private final int minValue;
    private final int maxValue;
    private final String format;
    /**
     * Never null: setLabel turns null into "".
     */
    private String label = "";
    private final List<DataSetObserver> observers = new ArrayList<>();

    public NumericWheelAdapter(Context context) {
        // Defaults to 0..9, which is ten items.
        this(context, 0, 9);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        // Loops over a copy, so an observer may unregister itself in onChanged without breaking
        // the loop.
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }

    /**
     * The number at index (0 is minValue) in the adapter's format, without the label; null when
     * the index is out of range.
     */
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // For example, minValue 2000 and index 5 give 2005, and the format "%02d" with
            // minValue 0 and index 7 gives "07".
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView tv = textView(convertView);
        CharSequence text = getItemText(index);
        // An index out of range shows empty text instead of "null" followed by the label.
        tv.setText(text == null ? "" : text + label);
        return tv;
    }

    @Override
    public int getItemsCount() {
        // Both ends count: minValue 1 and maxValue 12 give 12 items. When maxValue is below
        // minValue the count is zero or negative, and getItemText returns null for every index.
        return maxValue - minValue + 1;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView tv = textView(convertView);
        tv.setText("");
        return tv;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The same observer added twice is called twice; remove takes away one entry.
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    private TextView textView(View convertView) {
        // A reused TextView keeps the style it was made with, and callers set only its text.
        if (convertView instanceof TextView) {
            return (TextView) convertView;
        }
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setTextColor(Color.parseColor("#333333"));
        // An 8dp padding above and below, in pixels for this display.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        tv.setPadding(0, padding, 0, padding);
        tv.setLines(1);
        return tv;
    }
}
