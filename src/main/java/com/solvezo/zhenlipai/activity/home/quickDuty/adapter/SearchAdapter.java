/*
 * Binds each KeyWord to a search history row, showing only its title.
 */
package com.solvezo.zhenlipai.activity.home.quickDuty.adapter;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.quickDuty.entites.KeyWord;

import java.util.List;

public class SearchAdapter extends MyBaseAdapter<KeyWord> {

    public SearchAdapter(int mLayoutRes, List<KeyWord> mData) {
        super(mLayoutRes, mData);
    }

    @Override
    public void bindView(ViewHolder holder, KeyWord item) {
        holder.setText(R.id.search_item_tv_history, item.getSymptomTitle());
    }
}
