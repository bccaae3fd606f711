/*
 * Fills a list row for each forum section: the name goes into tv1, the getPostandback value goes
 * into tv2 in parentheses (for example 12 becomes "(12)"), and the picture URL goes into img.
 */
package com.solvezo.zhenlipai.adapter;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.BBSSection;

import java.util.List;

public class ForumEssays_1_HeaderAdapter extends MyBaseAdapter<BBSSection> {
    public ForumEssays_1_HeaderAdapter(int mLayoutRes, List<BBSSection> mData) {
        super(mLayoutRes, mData);
    }

    @Override
    public void bindView(ViewHolder holder, BBSSection obj) {
        holder.setText(R.id.tv1, obj.getName());
        holder.setText(R.id.tv2, "(" + obj.getPostandback() + ")");
        holder.setImageUrl(R.id.img , obj.getPic());
    }
}
