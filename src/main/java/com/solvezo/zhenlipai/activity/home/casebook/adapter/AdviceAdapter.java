/*
 * Feeds a ListView one plain TextView per advice entry, built in code. The list field is never
 * null: the constructor keeps its empty default for a null argument and setList swaps in an empty
 * list, so getCount and getView need no null checks. setList replaces the list and refreshes the
 * view at once.
 */
package com.solvezo.zhenlipai.activity.home.casebook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.common.entites.AdviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The experts' diagnostic opinions on a case, one paragraph each.
 */
public class AdviceAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Holds the caller's list itself, not a copy.
     */
    private List<AdviceBean> list = new ArrayList<>();

    public AdviceAdapter(Context context, List<AdviceBean> list) {
        this.context = context;
        if (list != null) {
            this.list = list;
        }
    }

    public void setList(List<AdviceBean> list) {
        this.list = list == null ? new ArrayList<AdviceBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        // A recycled TextView already carries its padding and text style, so only its text is
        // reset below.
        if (convertView instanceof TextView) {
            tv = (TextView) convertView;
        } else {
            tv = new TextView(context);
            int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
            int v = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
            tv.setPadding(h, v, h, v);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setLineSpacing(0, 1.2f);
            // ListView children need AbsListView.LayoutParams; full width, with a height that fits
            // the wrapped text.
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        String content = list.get(position).getContent();
        // A null content shows as an empty row instead of the text "null".
        tv.setText(content == null ? "" : content);
        return tv;
    }
}
