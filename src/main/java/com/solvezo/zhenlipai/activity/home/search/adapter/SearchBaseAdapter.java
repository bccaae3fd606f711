package com.solvezo.zhenlipai.activity.home.search.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the search result lists: the rows are searchList, whose element type each subclass
 * knows and shows in its getView.
 */
@SuppressWarnings("rawtypes")
public abstract class SearchBaseAdapter extends BaseAdapter {

    protected List searchList = new ArrayList();

    public void setList(List list) {
        this.searchList = list == null ? new ArrayList() : list;
    }

    @Override
    public int getCount() {
        return searchList == null ? 0 : searchList.size();
    }

    @Override
    public Object getItem(int position) {
        return searchList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
