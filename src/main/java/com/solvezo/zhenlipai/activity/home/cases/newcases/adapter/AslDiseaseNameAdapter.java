/*
 * Shows each disease name as a tag view inflated from tag_textview, one per string. A null list
 * counts as empty, so no item is shown.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

import java.util.List;

/**
 * The disease names of a case, shown as tags.
 */
public class AslDiseaseNameAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> list;

    public AslDiseaseNameAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        if (convertView instanceof TextView) {
            tv = (TextView) convertView;
        } else {
            // The cast requires the root of tag_textview to be a TextView; a recycled TextView is
            // reused instead of inflating.
            tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tag_textview, parent, false);
        }
        tv.setText(list.get(position));
        return tv;
    }
}
