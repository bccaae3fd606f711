/*
 * Shows selected local videos as a grid of thumbnails, with a trailing "+" cell while fewer than
 * the maximum are selected. getItemCount and getItemViewType share the rule that the add cell sits
 * at index mItems.size() only when that size is below mMaxItemShow. Once the maximum is reached,
 * only the first mMaxItemShow items appear. Holders report thumbnail, delete and add taps to the
 * OnVideoOperationListener they were given at creation.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.adapters;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.LocalMediaItem;

import java.util.List;

public class VideoAddSelectGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_ADD_BUTTON = 1;
    /**
     * Upper bound on visible thumbnails. A negative value passed to the constructor becomes 3,
     * while 0 is kept and leaves the grid empty.
     */
    private int mMaxItemShow = 3;
    private List<LocalMediaItem> mItems;
    private OnVideoOperationListener mOnVideoOperationListener;

    public VideoAddSelectGridAdapter(List<LocalMediaItem> items, int maxItemShow) {
        mItems = items;
        mMaxItemShow = maxItemShow < 0 ? 3 : maxItemShow;
    }

    /**
     * The listener is captured when a holder is created, so setOnVideoOperationListener must be
     * called before the grid first lays out; holders already created keep whatever listener was
     * set then. getItemViewType produces only the two handled types.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_ITEM) {
            View itemView = inflater.inflate(R.layout.video_manager_add_video_item, parent, false);
            holder = new MediaItemHolder(itemView, mOnVideoOperationListener);
        } else if (viewType == VIEW_TYPE_ADD_BUTTON) {
            View itemView = inflater.inflate(R.layout.video_manager_add_video_plus_button, parent, false);
            holder = new AddButtonHolder(itemView, mOnVideoOperationListener);
        }
        return holder;
    }

    /**
     * Only media holders are bound, since the add cell has no data. An error while reading the
     * item is printed, and the holder keeps its previous content.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MediaItemHolder) {
            try {
                LocalMediaItem mediaItem = mItems.get(position);
                ((MediaItemHolder) viewHolder).onBind(mediaItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Example with mMaxItemShow 3: two items put the add cell at position 2, while three or more
     * items give media cells only.
     */
    @Override
    public int getItemViewType(int position) {
        int totalItemCount = mItems.size();
        if (totalItemCount < mMaxItemShow && position == totalItemCount) {
            return VIEW_TYPE_ADD_BUTTON;
        }
        return VIEW_TYPE_ITEM;
    }

    /**
     * A null list throws IllegalStateException. Example with a maximum of 3: two items return 3,
     * two thumbnails plus the add cell; five items return 3, and the last two are never shown.
     */
    @Override
    public int getItemCount() {
        if (mItems == null) {
            throw new IllegalStateException("items can't null");
        }
        int itemCount = mItems.size();
        if (itemCount < mMaxItemShow) {
            // 视频数量小于需要展示的最大数量时需要显示“+”按钮
            return itemCount + 1;
        }
        // 视频数量大于等于需要显示的最大数量时，只显示指定数量的视频
        return mMaxItemShow;
    }

    public void setOnVideoOperationListener(OnVideoOperationListener onVideoOperationListener) {
        mOnVideoOperationListener = onVideoOperationListener;
    }

    public static class MediaItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView mThumbView;
        private View mDeleteView;
        private OnVideoOperationListener mListener;
        private LocalMediaItem mCurrentItem;

        public MediaItemHolder(View itemView, OnVideoOperationListener listener) {
            super(itemView);
            mListener = listener;
            mThumbView = itemView.findViewById(R.id.video_manager_add_video_thumb);
            if (mThumbView != null) {
                mThumbView.setOnClickListener(this);
            }
            mDeleteView = itemView.findViewById(R.id.video_manager_add_video_delete);
            if (mDeleteView != null) {
                mDeleteView.setOnClickListener(this);
            }
        }

        /**
         * The thumbnail is regenerated by reloadThumb on every bind using the view's context, and
         * a null result shows the default video cover. mCurrentItem is kept for the click
         * handlers.
         */
        public void onBind(LocalMediaItem mediaItem) {
            mCurrentItem = mediaItem;
            if (mThumbView != null) {
                Bitmap thumb = mediaItem.reloadThumb(mThumbView.getContext());
                if (thumb != null) {
                    mThumbView.setImageBitmap(thumb);
                } else {
                    mThumbView.setImageResource(R.mipmap.video_manager_default_video_cover);
                }
            }
        }

        /**
         * A delete is reported only once an item has been bound, while a thumbnail tap is reported
         * even before any bind and then passes null.
         */
        @Override
        public void onClick(View v) {
            if (v == mDeleteView) {
                if (mListener != null && mCurrentItem != null) {
                    mListener.onMediaItemRemove(mCurrentItem);
                }
            } else if (v == mThumbView) {
                if (mListener != null) {
                    mListener.onMediaItemClick(mCurrentItem);
                }
            }
        }
    }

    /**
     * The whole cell is clickable, and a tap is only reported; adding a video is left to the
     * listener.
     */
    public static class AddButtonHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnVideoOperationListener mListener;

        public AddButtonHolder(View itemView, OnVideoOperationListener listener) {
            super(itemView);
            mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onAddButtonClick();
            }
        }
    }

    public interface OnVideoOperationListener {
        void onAddButtonClick();

        void onMediaItemRemove(LocalMediaItem mediaItem);

        void onMediaItemClick(LocalMediaItem mediaItem);
    }

}
