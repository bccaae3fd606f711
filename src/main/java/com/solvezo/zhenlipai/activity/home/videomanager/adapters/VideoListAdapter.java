/*
 * Binds each RemoteVideoRecord into a video-list row showing title, cover, date and a status
 * label. The label comes from the record's numeric status: codes 1 and 7 hide it, 2 shows a string
 * resource, 9 shows a fixed literal, and any other code shows the record's own status message.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.adapters;

import android.view.View;
import android.widget.ImageView;

import com.solvezo.library.recyclerview.BaseRecyclerViewAdapter;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.RemoteVideoRecord;

import java.util.List;

public class VideoListAdapter extends BaseRecyclerViewAdapter<RemoteVideoRecord> {

    public VideoListAdapter(List<RemoteVideoRecord> list) {
        super(R.layout.video_manager_video_list_item, list);
    }

    @Override
    public void setBindViewHolder(BaseViewHolder holder, RemoteVideoRecord rec) {
        holder.setText(R.id.video_manager_video_list_item_title, rec.getTitle());
        ImageView coverView = holder.getView(R.id.video_manager_video_list_item_cover);
        coverView.setImageResource(R.drawable.default_zz_list);
        GlideUtils.showImage(coverView, rec.getCover(), R.mipmap.video_manager_default_video_cover);
        holder.setText(R.id.video_manager_video_list_item_date_text, rec.getDate());

        // The label is made visible on every bind, before the switch, because codes 1 and 7 hide
        // it. Without this step, a row bound to status 7 and then recycled for status 2 would keep
        // an invisible label.
        holder.getView(R.id.video_manager_video_list_item_status_text).setVisibility(View.VISIBLE);
        switch (rec.getStatus()) {
            case 1:
            case 7:
                holder.getView(R.id.video_manager_video_list_item_status_text).setVisibility(View.INVISIBLE);
                break;

            case 2:
                holder.setText(R.id.video_manager_video_list_item_status_text, context.getString(R.string.docip_main_editing_title));
                break;

            case 9:
                holder.setText(R.id.video_manager_video_list_item_status_text, "上传中");
                break;

            default:
                holder.setText(R.id.video_manager_video_list_item_status_text, rec.getStatusMessage());
        }

    }

}
