/*
 * Binds only each Disease's title into a single text row. MoreSystemActivity uses it for its
 * right-hand disease list.
 */
package com.solvezo.zhenlipai.activity.home.quickDuty.adapter;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.quickDuty.entites.Disease;

import java.util.List;

public class DiseaseAdapter2 extends MyBaseAdapter<Disease> {

    public DiseaseAdapter2(int mLayoutRes, List<Disease> mData) {
        super(mLayoutRes, mData);
    }

    @Override
    public void bindView(ViewHolder holder, Disease item) {
        holder.setText(R.id.lv_item_tv_content2, item.getSymptomTitle());
    }
}
