/*
 * Builds each row in code as a centred TextView with 12 dp padding and 16 sp text. The row at
 * selectPosition is blue and all others are dark grey. Row 0 starts as the selection.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One row per choice in the single-choice popup; the chosen row (changeSelect) is drawn in blue.
 */
public class SingleItemAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> list;
    private int selectPosition = 0;

    public SingleItemAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void changeSelect(int position) {
        // The same position skips notifyDataSetChanged, so choosing the current row again does no
        // work.
        if (position != selectPosition) {
            selectPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        // Padding, size and layout are set once per built view, while text and colour are set on
        // every bind.
        if (convertView instanceof TextView) {
            tv = (TextView) convertView;
        } else {
            tv = new TextView(context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            tv.setPadding(padding, padding, padding, padding);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        tv.setText(list.get(position));
        // Colour is set on every bind, so a recycled row that was chosen turns grey again.
        tv.setTextColor(position == selectPosition ? Color.parseColor("#2280ff") : Color.parseColor("#333333"));
        return tv;
    }
}
