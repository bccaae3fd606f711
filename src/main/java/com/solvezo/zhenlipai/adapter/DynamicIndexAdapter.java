/*
 * Always reports zero items, and getItem and getView return null, so a list view backed by it
 * displays no rows and never requests a row view.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class DynamicIndexAdapter extends BaseAdapter {

    private Context context;
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int postion) {
        return null;
    }

    @Override
    public long getItemId(int postion) {
        return 0;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup viewGroup) {
        return null;
    }
}
