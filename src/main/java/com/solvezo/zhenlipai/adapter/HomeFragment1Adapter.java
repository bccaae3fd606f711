/*
 * Binds each Excellent entry's image, headline and publish time into the row layout passed to the
 * constructor; rows have no click handling.
 */
package com.solvezo.zhenlipai.adapter;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Excellent;

import java.util.List;

public class HomeFragment1Adapter extends MyBaseAdapter<Excellent> {

    public HomeFragment1Adapter(int mLayoutRes, List<Excellent> mData) {
        super(mLayoutRes, mData);
    }

    @Override
    public void bindView(ViewHolder holder, Excellent obj) {
        holder.setImageUrl(R.id.img, obj.getChartlet());
        holder.setText(R.id.tv, obj.getHeadLine());
        holder.setText(R.id.tv2, obj.getPublishTime());
    }
}
