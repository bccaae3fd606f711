/*
 * Fills rows of remote video records into a layout chosen by the caller by setting views directly:
 * cover image, title, date, status text, material count and a read/unread marker. Image views and
 * the marker views are looked up by id and skipped when absent, so a layout can leave some of them
 * out.
 */
package com.solvezo.zhenlipai.doctorip.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.RemoteVideoRecord;

import java.util.List;

public class VideoListAdapter extends BaseRecyclerViewAdapter<RemoteVideoRecord> {

    private int mLayoutId;

    public VideoListAdapter(List<RemoteVideoRecord> items, int commonViewLayoutId) {
        super(items);
        this.mLayoutId = commonViewLayoutId;
    }

    @Override
    protected void setBindViewHolder(BaseRecyclerViewHolder holder, RemoteVideoRecord remoteVideoRecord) {
        // A null or empty cover URL shows the default cover directly; otherwise GlideUtils loads
        // the URL, with the same default cover resource passed along.
        ImageView cover = (ImageView) holder.getView(R.id.docip_video_list_item_cover);
        if (cover != null) {
            String coverurl = remoteVideoRecord.getCover();
            if (!TextUtils.isEmpty(coverurl)) {
                GlideUtils.showImage(cover, coverurl, R.mipmap.video_manager_default_video_cover);
            } else {
                cover.setImageResource(R.mipmap.video_manager_default_video_cover);
            }
        }
        holder.setText(R.id.docip_video_list_item_title, remoteVideoRecord.getTitle());
        holder.setText(R.id.docip_video_list_item_time, remoteVideoRecord.getDate());
        holder.setText(R.id.docip_video_list_item_state, remoteVideoRecord.getStatusMessage());
        // The count is formatted into a fixed Chinese label using the default locale; for example
        // a count of 3 gives 共3个素材.
        holder.setText(R.id.docip_video_list_item_video_num,
                String.format("共%d个素材", remoteVideoRecord.getVideoNum()));
        View hot = holder.getView(R.id.docip_video_list_item_state_hot);
        // The state view is made visible first because holders are recycled, and an unread row may
        // have hidden it earlier.
        View stateView = holder.getView(R.id.docip_video_list_item_state);
        if (stateView != null) {
            stateView.setVisibility(View.VISIBLE);
        }
        if (hot != null) {
            // A read value of 1 hides the marker and keeps the status; any other value, such as 0,
            // shows the marker in place of the status text.
            if (remoteVideoRecord.getRead() == 1) {
                hot.setVisibility(View.INVISIBLE);
            } else {
                hot.setVisibility(View.VISIBLE);
                if (stateView != null) {
                    stateView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    protected int getViewLayout(int viewType) {
        return mLayoutId;
    }

}
