/*
 * Binds VideoListItem rows into one layout chosen by the caller, setting the data binding variable
 * video on each row, with no separate view types.
 */
package com.solvezo.zhenlipai.doctorip.adapters;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.database.VideoListItem;

import java.util.List;

public class VideoItemAdapter extends BaseRecyclerViewAdapter<VideoListItem> {

    private int mLayoutId;

    public VideoItemAdapter(List<VideoListItem> items, int commonViewLayoutId) {
        super(items);
        this.mLayoutId = commonViewLayoutId;
    }

    /**
     * Ids come from the item's own hashCode, so whether a row keeps its id across updates depends
     * on how VideoListItem defines hashCode.
     */
    @Override
    public long getItemId(int position) {
        return mItems.get(position).hashCode();
    }

    @Override
    protected void setBindViewHolder(BaseRecyclerViewHolder holder, VideoListItem videoListItem) {
        // Reuses an existing binding or creates one; with a non-binding layout both calls give
        // null and nothing is set.
        ViewDataBinding dataBinding = DataBindingUtil.getBinding(holder.itemView);
        if (dataBinding == null) {
            dataBinding = DataBindingUtil.bind(holder.itemView);
        }

        if (dataBinding != null) {
            dataBinding.setVariable(BR.video, videoListItem);
        }
    }

    @Override
    protected int getViewLayout(int viewType) {
        return mLayoutId;
    }

}
