/*
 * Lists the media items already picked, each with a thumbnail, a duration or size label, and a
 * delete control. The adapter keeps the caller's list by reference and keeps a delete listener.
 * Each SelectedViewHolder receives that listener when it is created and reports a delete tap by
 * passing the bound item to OnDeleteClickListener.onDelete. Nothing here removes the item; the
 * listener has to change the list and notify the adapter.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.adapters;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.LocalMediaItem;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.util.List;

public class VideoPickerSelectedAdapter extends RecyclerView.Adapter<VideoPickerSelectedAdapter.SelectedViewHolder> implements View.OnClickListener {
    /**
     * The list is held by reference, not copied, so the caller's edits show up after a notify
     * call. A null list is allowed and counts as empty.
     */
    private List<LocalMediaItem> mItems;
    private OnDeleteClickListener mOnDeleteClickListener;

    public VideoPickerSelectedAdapter(List<LocalMediaItem> items) {
        mItems = items;
    }

    @NonNull
    @Override
    public SelectedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_picker_selected_item, parent, false);
        // The listener is handed to the holder now and stored there. So setOnDeleteClickListener
        // must be called before rows are created, because holders made earlier keep the old
        // listener, which may be null.
        return new SelectedViewHolder(itemView, mOnDeleteClickListener);
    }

    @Override
    public void onBindViewHolder(@SuppressLint("RecyclerView") @NonNull SelectedViewHolder selectedViewHolder, int position) {
        selectedViewHolder.onBind(mItems.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public void onClick(View v) {

    }

    public void setOnDeleteClickListener(OnDeleteClickListener l) {
        mOnDeleteClickListener = l;
    }

    public static class SelectedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView mCover;
        private TextView mInfoView;
        private View mDeleteView;
        private OnDeleteClickListener mOnDeleteClickListener;

        public SelectedViewHolder(View itemView, OnDeleteClickListener l) {
            super(itemView);
            mOnDeleteClickListener = l;
            mCover = itemView.findViewById(R.id.video_picker_selected_item_cover);
            mInfoView = itemView.findViewById(R.id.video_picker_selected_item_info);
            mDeleteView = itemView.findViewById(R.id.video_picker_selected_item_delete);
        }

        public void onBind(LocalMediaItem bean, int position) {
            loadThumb(bean);
            // Uses the same rule as the picker grid: duration for video and audio, byte size for
            // images, and the label is hidden when the value is not positive.
            if ("video".equals(bean.mediaType) || "audio".equals(bean.mediaType)) {
                if (bean.duration > 0) {
                    String timeString = ConverterUtils.convertMsToTime(bean.duration);
                    mInfoView.setText(timeString);
                    mInfoView.setVisibility(View.VISIBLE);
                } else {
                    mInfoView.setVisibility(View.INVISIBLE);
                }
            } else if ("image".equals(bean.mediaType)) {
                if (bean.sizeOfBytes > 0) {
                    String sizeText = ConverterUtils.convertBytesToLargestUnit(bean.sizeOfBytes);
                    mInfoView.setText(sizeText);
                    mInfoView.setVisibility(View.VISIBLE);
                } else {
                    mInfoView.setVisibility(View.INVISIBLE);
                }
            }

            // The item is stored as the delete view's tag on every bind. That way onClick reports
            // the item this row shows now, not the one it held when the holder was created.
            mDeleteView.setTag(bean);
            mDeleteView.setOnClickListener(this);
        }


        private void loadThumb(LocalMediaItem bean) {
            // A known thumbnail error and a null reloadThumb result both fall back to the default
            // cover.
            if (bean.thumbError) {
                mCover.setImageResource(R.mipmap.video_manager_default_video_cover);
            } else {
                Bitmap bitmap = bean.reloadThumb(mCover.getContext());
                if (bitmap != null) {
                    mCover.setImageBitmap(bitmap);
                } else {
                    mCover.setImageResource(R.mipmap.video_manager_default_video_cover);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // The id check, the tag type check and the null-listener check each make the tap do
            // nothing when they fail.
            if (v.getId() == R.id.video_picker_selected_item_delete) {
                Object tag = v.getTag();
                if (tag instanceof LocalMediaItem) {
                    if (this.mOnDeleteClickListener != null) {
                        mOnDeleteClickListener.onDelete((LocalMediaItem) tag);
                    }
                }
            }
        }
    }

    /**
     * Callback that receives the item whose delete control was tapped.
     */
    public interface OnDeleteClickListener {
        void onDelete(LocalMediaItem rec);
    }

}
