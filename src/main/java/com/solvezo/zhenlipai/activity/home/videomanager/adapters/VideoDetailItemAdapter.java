/*
 * Binds each VideoItem into a row showing its cover, its title, and a playing marker that swaps
 * places with a play button according to the item's isPlaying flag. The base adapter calls
 * setBindViewHolder once per row.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.adapters;

import android.view.View;
import android.widget.ImageView;

import com.solvezo.library.recyclerview.BaseRecyclerViewAdapter;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.VideoItem;

import java.util.List;

public class VideoDetailItemAdapter extends BaseRecyclerViewAdapter<VideoItem> {
    public VideoDetailItemAdapter(List<VideoItem> items) {
        super(R.layout.video_detail_item_video, items);
    }

    @Override
    public void setBindViewHolder(BaseViewHolder holder, VideoItem bean) {
        ImageView coverView = holder.getView(R.id.video_detail_item_video_cover);
        // The cover is reset to a fixed drawable first, so a recycled row does not keep the
        // previous item's cover before showImage runs.
        coverView.setImageResource(R.drawable.default_zz_list);
        GlideUtils.showImage(coverView, bean.getCover(), R.mipmap.video_manager_default_video_cover);
        // Both branches set both views because a recycled holder keeps whatever visibility its
        // last item left. INVISIBLE keeps the layout space.
        if (bean.isPlaying()) {
            holder.getView(R.id.video_detail_item_video_playing).setVisibility(View.VISIBLE);
            holder.getView(R.id.video_detail_item_video_play_btn).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.video_detail_item_video_playing).setVisibility(View.INVISIBLE);
            holder.getView(R.id.video_detail_item_video_play_btn).setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.video_detail_item_video_title, bean.getTitle());
    }
}
