/*
 * Displays medical test categories from a search, one MediCheckClassify per row, showing only its
 * type name. Each row's single TextView is cached in a ViewHolder set as the view tag, so recycled
 * rows skip findViewById.
 */
package com.solvezo.zhenlipai.activity.home.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.MediCheckClassify;

import java.util.List;

public class SearchMeditestAdapter extends SearchBaseAdapter {

    private Context mContext;

    /**
     * The list is untyped, and every element must be a MediCheckClassify because getView casts
     * each one.
     */
    public SearchMeditestAdapter(Context context, List test) {
        this.mContext = context;
        this.searchList = test;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder vHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.search_meditest_item, null);
            vHolder = new ViewHolder();
            vHolder.tx1 = (TextView) view.findViewById(R.id.tx1);
            view.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) view.getTag();
        }
        MediCheckClassify meditest = (MediCheckClassify) searchList.get(position);
        vHolder.tx1.setText(meditest.getTypeName());
        return view;
    }

    private static class ViewHolder {
        TextView tx1;
    }
}
