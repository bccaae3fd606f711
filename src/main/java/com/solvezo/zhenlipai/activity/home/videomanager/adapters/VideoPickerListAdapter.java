/*
 * Grid adapter for picking local media. Each LocalMediaItem becomes a cell with a thumbnail, a
 * selection badge showing its pick number, and an info label. Tapping the cell's full-view control
 * opens VideoFullPlayerActivity on the item's URI. setBindViewHolder hands the thumbnail to
 * loadThumb and the badge to bindSelectIndicator. Selection state lives on the items and is only
 * read here.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.home.videomanager.VideoFullPlayerActivity;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.LocalMediaItem;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.util.List;

public class VideoPickerListAdapter extends BaseRecyclerViewAdapter<LocalMediaItem> {
    private static final String TITLE_FLAG = "-ti:";

    public VideoPickerListAdapter(List<LocalMediaItem> items) {
        super(items);
    }

    @Override
    protected int getViewLayout(int viewType) {
        return R.layout.video_picker_media_item;
    }

    @Override
    protected void setBindViewHolder(BaseRecyclerViewHolder holder, final LocalMediaItem bean) {
        View fullView = holder.getView(R.id.video_picker_media_item_full);
        if (fullView != null) {
            // The listener is set again on every bind and captures the current bean, so a recycled
            // cell opens the item it now shows. A null context or URI makes the tap do nothing.
            fullView.setOnClickListener(v -> {
                Context context1 = fullView.getContext();
                Uri fileUri = bean.mediaUri;
                if (context1 != null && fileUri != null) {
                    VideoFullPlayerActivity.startPlayer(context1, fileUri);
                }
            });
        }

        //加载缩略图
        loadThumb(holder, bean);

        bindSelectIndicator(holder, bean);

        View durationView = holder.getView(R.id.video_picker_media_item_duration);
        // Video and audio show their duration, converted from milliseconds by ConverterUtils.
        // Images show their byte size in the largest fitting unit. A value that is not positive
        // hides the label but keeps its space.
        if ("video".equals(bean.mediaType) || "audio".equals(bean.mediaType)) {
            if (bean.duration > 0) {
                String timeString = ConverterUtils.convertMsToTime(bean.duration);
                ((TextView) durationView).setText(timeString);
                durationView.setVisibility(View.VISIBLE);
            } else {
                durationView.setVisibility(View.INVISIBLE);
            }
        } else if ("image".equals(bean.mediaType)) {
            if (bean.sizeOfBytes > 0) {
                String sizeText = ConverterUtils.convertBytesToLargestUnit(bean.sizeOfBytes);
                ((TextView) durationView).setText(sizeText);
                durationView.setVisibility(View.VISIBLE);
            } else {
                durationView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void bindSelectIndicator(BaseRecyclerViewHolder holder, LocalMediaItem bean) {
        TextView indicator = (TextView) holder.getView(R.id.video_picker_media_item_select_indicator_num);
        View selectIndicator = holder.getView(R.id.video_picker_media_item_select_indicator_layout);
        if (indicator != null) {
            // A selected item shows its selectNum, so the third pick displays "3". An unselected
            // item clears the text and hides the badge.
            if (bean.selected) {
                indicator.setText(String.valueOf(bean.selectNum));
                selectIndicator.setVisibility(View.VISIBLE);
            } else {
                selectIndicator.setVisibility(View.INVISIBLE);
                indicator.setText("");
            }
        }
    }


    private void loadThumb(BaseRecyclerViewHolder holder, LocalMediaItem bean) {
        ImageView thumbView = (ImageView) holder.getView(R.id.video_picker_media_item_thumb);
        // Items already flagged with thumbError skip reloadThumb and go straight to the default
        // cover. A null bitmap from reloadThumb gets the same default.
        if (bean.thumbError) {
            thumbView.setImageResource(R.mipmap.video_manager_default_video_cover);
        } else {
            Bitmap bitmap = bean.reloadThumb(thumbView.getContext());
            if (bitmap != null) {
                thumbView.setImageBitmap(bitmap);
            } else {
                thumbView.setImageResource(R.mipmap.video_manager_default_video_cover);
            }
        }
    }


}
