/*
 * Binds each Disease to a row with its title and summary. The summary is shown blank when it is
 * stored as the text "null" or as an empty string.
 */
package com.solvezo.zhenlipai.activity.home.quickDuty.adapter;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.quickDuty.entites.Disease;

import java.util.List;

public class DiseaseAdapter extends MyBaseAdapter<Disease> {

    public DiseaseAdapter(int mLayoutRes, List<Disease> mData) {
        super(mLayoutRes, mData);
    }

    @Override
    public void bindView(ViewHolder holder, Disease item) {
        holder.setText(R.id.duty_disease_tv_title, item.getSymptomTitle());
        // The checks call equals on the literals, so a null reference passes both and is handed to
        // setText as it is.
        if (!"null".equals(item.getSymptomSummay()) && !"".equals(item.getSymptomSummay())) {
            holder.setText(R.id.duty_disease_tv_content, item.getSymptomSummay());
        } else {
            holder.setText(R.id.duty_disease_tv_content, "");
        }
    }
}
