/*
 * Fills each grid cell's lv1_gridview_image from one image URL string, using the cell layout given
 * to the constructor.
 */
package com.solvezo.zhenlipai.adapter;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;

import java.util.List;

public class HomeStudyLV1ImageAdapter extends MyBaseAdapter<String> {

    public HomeStudyLV1ImageAdapter(int mLayoutRes, List mData) {
        super(mLayoutRes, mData);
    }

    @Override
    public void bindView(ViewHolder holder, String obj) {
        holder.setImageUrl(R.id.lv1_gridview_image, obj);
    }

}
