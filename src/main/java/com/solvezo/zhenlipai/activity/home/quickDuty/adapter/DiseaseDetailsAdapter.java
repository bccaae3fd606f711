/*
 * Binds each Assessment to a list row with its title and its content. replaceAll takes a regex,
 * but "&nbsp;" has no special characters, so it matches the text literally.
 */
package com.solvezo.zhenlipai.activity.home.quickDuty.adapter;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.quickDuty.entites.Assessment;

import java.util.List;

public class DiseaseDetailsAdapter extends MyBaseAdapter<Assessment> {

    public DiseaseDetailsAdapter(int mLayoutRes, List<Assessment> mData) {
        super(mLayoutRes, mData);
    }

    @Override
    public void bindView(ViewHolder holder, Assessment item) {
        holder.setText(R.id.disease_item_tv_title, item.getSymptomTitle());
        // Strips literal "&nbsp;" entities from the content. A null content would throw here.
        holder.setText(R.id.disease_item_tv_content, item.getSymptomCotent().replaceAll("&nbsp;", ""));
    }
}
