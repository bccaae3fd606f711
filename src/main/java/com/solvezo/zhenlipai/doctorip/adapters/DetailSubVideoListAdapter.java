/*
 * Shows each video item in a fixed row layout through data binding: every bind attaches a binding
 * to the row view and sets the item as its item variable, so the layout's expressions fill the
 * row.
 */
package com.solvezo.zhenlipai.doctorip.adapters;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.VideoItem;

import java.util.List;

public class DetailSubVideoListAdapter extends BaseRecyclerViewAdapter<VideoItem> {

    public DetailSubVideoListAdapter(List<VideoItem> items) {
        super(items);
    }

    @Override
    protected int getViewLayout(int viewType) {
        return R.layout.docip_detail_sub_video_item;
    }

    @Override
    protected void setBindViewHolder(BaseRecyclerViewHolder holder, VideoItem bean) {
        ViewDataBinding bind = DataBindingUtil.bind(holder.itemView);
        // The null check skips setting the variable when no binding is returned for the row view.
        if (bind != null) {
            bind.setVariable(BR.item, bean);
        }
    }
}
