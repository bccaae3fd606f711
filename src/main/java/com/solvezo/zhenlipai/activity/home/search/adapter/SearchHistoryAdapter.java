/*
 * Shows each saved search history entry by writing its keyword into tv_searchname. The row layout
 * id is passed in and handed to MyBaseAdapter.
 */
package com.solvezo.zhenlipai.activity.home.search.adapter;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.SearchHistoryBean;

import java.util.List;

public class SearchHistoryAdapter extends MyBaseAdapter<SearchHistoryBean> {


    public SearchHistoryAdapter(int layout, List<SearchHistoryBean> data) {
        super(layout, data);
    }

    @Override
    public void bindView(ViewHolder holder, SearchHistoryBean data) {
        holder.setText(R.id.tv_searchname, data.getKeyword());
    }
}
