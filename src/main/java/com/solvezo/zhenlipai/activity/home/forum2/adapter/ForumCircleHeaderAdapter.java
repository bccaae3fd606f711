/*
 * Binds forum section entries to header items, showing each section's name and icon.
 */
package com.solvezo.zhenlipai.activity.home.forum2.adapter;

import com.solvezo.library.R;
import com.solvezo.library.recyclerview.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.common.entites.BBSSection;

import java.util.List;

public class ForumCircleHeaderAdapter extends BaseRecyclerViewAdapter<BBSSection> {


    public ForumCircleHeaderAdapter(int layoutResId, List<BBSSection> data) {
        super(layoutResId, data);
    }

    @Override
    public void setBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder helper, BBSSection item) {
        helper.setText(R.id.tv, item.getName());
        // The section named 活动 uses a bundled icon, and every other section loads its icon from
        // its pic URL.
        if (item.getName().equals("活动")) {
            helper.setImageResource(R.id.img, R.drawable.ic_circle_activity_icon);
        }else {
            helper.setImageUrl(R.id.img, item.getPic());
        }
    }

}
