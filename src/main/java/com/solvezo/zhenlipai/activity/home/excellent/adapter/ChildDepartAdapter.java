/*
 * Builds one single-line, centred TextView per sub-department from the list given at construction,
 * and hands the tapped Depart to the OnSelectDepartListener. The adapter keeps that list by
 * reference, so getCount and getView always read its current contents, and whoever changes the
 * list must call notifyDataSetChanged.
 */
package com.solvezo.zhenlipai.activity.home.excellent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.home.excellent.bean.Depart;
import com.solvezo.zhenlipai.activity.home.excellent.listener.OnSelectDepartListener;

import java.util.List;

/**
 * Sub-department cells under a department; tapping one selects it through the listener, like a
 * tap on the department itself.
 */
public class ChildDepartAdapter extends BaseAdapter {

    private final Context context;
    private final List<Depart> departs;
    private final OnSelectDepartListener listener;

    public ChildDepartAdapter(Context context, List<Depart> departs, OnSelectDepartListener listener) {
        this.context = context;
        this.departs = departs;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives an empty view instead of an exception.
        return departs == null ? 0 : departs.size();
    }

    @Override
    public Object getItem(int position) {
        return departs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView tv;
        // Only a recycled TextView is reused; null or any other view gets a new one, so the
        // styling below runs once per created view.
        if (convertView instanceof TextView) {
            tv = (TextView) convertView;
        } else {
            tv = new TextView(context);
            // 8 dip becomes pixels for the current screen density; at density 2.0 this is 16 px.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
            tv.setPadding(padding, padding, padding, padding);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        final Depart depart = departs.get(position);
        tv.setText(depart.getName());
        // The listener is set again on every bind because a recycled view may now show another
        // position. The lambda captures this row's Depart, and with a null listener a tap does
        // nothing.
        tv.setOnClickListener(v -> {
            if (listener != null) {
                listener.select(depart);
            }
        });
        return tv;
    }
}
