/*
 * Shows the device's videos from the media store in a four-column grid, newest first, and lets the
 * user pick up to MAX_SELECT of them in tap order. One background thread first runs the media
 * store query, then loads thumbnails one at a time as grid cells ask for them. Results come back
 * through a main-thread handler that refreshes the adapter. mThumbCache holds loaded bitmaps and
 * mRequested the ids already asked for, so a scrolling grid does not queue a video twice. Tapping
 * the bottom text writes each chosen video's cover to the cache folder and passes a copy of the
 * selection to the listener.
 */
package com.tencent.qcloud.xiaoshipin.videochoose;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.ugckit.component.TitleBarLayout;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地视频选择：列出相册中的视频，最多选 {@link #MAX_SELECT} 个，点“下一步”把所选视频交给
 * {@link OnPickerListener}。缩略图在后台加载，可暂停与恢复。
 */
public class TripleRecordVideoPicker extends LinearLayout {
    /**
     * toggle refuses a fourth choice with a toast.
     */
    public static final int MAX_SELECT = 3;

    private final TitleBarLayout mTitleBar;
    private final VideoAdapter mAdapter = new VideoAdapter();
    /**
     * The selection in tap order; a video's index here plus one is the number on its cell.
     */
    private final ArrayList<TCVideoFileInfo> mSelected = new ArrayList<>();
    /**
     * Ids whose thumbnail is loaded or queued. It is synchronized because the worker removes ids
     * while the main thread adds them.
     */
    private final Set<Long> mRequested = Collections.synchronizedSet(new HashSet<>());
    /**
     * The default size of each entry is 1, so this keeps 60 bitmaps whatever their pixel size.
     */
    private final LruCache<Long, Bitmap> mThumbCache = new LruCache<Long, Bitmap>(60) {
        @Override
        protected void entryRemoved(boolean evicted, Long key, Bitmap oldValue, Bitmap newValue) {
            // Only evictions clear the id; a put that replaces an entry leaves it marked as
            // requested.
            if (evicted) {
                // Loaded again when shown again.
                mRequested.remove(key);
            }
        }
    };
    /**
     * With a single thread, the list query queued in the constructor runs before any thumbnail
     * load.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mPauseRequest;
    private OnPickerListener mOnPickerListener;

    public interface OnPickerListener {
        void onPickedList(ArrayList<TCVideoFileInfo> list);
    }

    public TripleRecordVideoPicker(Context context) {
        this(context, null);
    }

    public TripleRecordVideoPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TripleRecordVideoPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.BLACK);

        mTitleBar = new TitleBarLayout(context);
        mTitleBar.setTitle("选择视频");
        addView(mTitleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        GridView gridView = new GridView(context);
        gridView.setNumColumns(4);
        // A spacing of 2 dp is used both across and down.
        int spacing = dp(2);
        gridView.setHorizontalSpacing(spacing);
        gridView.setVerticalSpacing(spacing);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> toggle(mAdapter.getItem(position)));
        // Height 0 with weight 1 lets the grid take all the height the title bar and the bottom
        // text leave.
        addView(gridView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView nextView = new TextView(context);
        nextView.setText("下一步");
        nextView.setTextColor(Color.WHITE);
        nextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        nextView.setGravity(Gravity.CENTER);
        nextView.setPadding(dp(16), dp(12), dp(16), dp(12));
        nextView.setOnClickListener(v -> pickFinished());
        addView(nextView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The query starts as soon as the view is built; the grid stays empty until its result is
        // posted back.
        loadVideoList();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    /**
     * Called with the picked videos when the bottom text is tapped.
     */
    public void setOnPickerListener(OnPickerListener listener) {
        mOnPickerListener = listener;
    }

    /**
     * 暂停加载缩略图
     */
    public void pauseRequestBitmap() {
        // Loads already waiting in the queue check this flag and give up their id instead of
        // loading.
        mPauseRequest = true;
    }

    /**
     * 恢复加载缩略图
     */
    public void resumeRequestBitmap() {
        // Redrawing makes every visible cell that still lacks a thumbnail call requestThumb again.
        mPauseRequest = false;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once shut down, requestThumb queues nothing more, and tasks still queued are dropped.
        mExecutor.shutdownNow();
    }

    private void loadVideoList() {
        // The worker gets the application context, so the task holds no reference to the view's
        // activity.
        final Context context = getContext().getApplicationContext();
        mExecutor.execute(() -> {
            final List<TCVideoFileInfo> list = queryVideos(context);
            // The adapter's list is only replaced on the main thread, where the grid reads it.
            mMainHandler.post(() -> mAdapter.setData(list));
        });
    }

    private static List<TCVideoFileInfo> queryVideos(Context context) {
        List<TCVideoFileInfo> list = new ArrayList<>();
        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION
        };
        // The column indexes read below follow the projection order: 0 id, 1 path, 2 name, 3
        // duration. try-with-resources closes the cursor on every path.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC")) {
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                TCVideoFileInfo info = new TCVideoFileInfo();
                info.setFileId(id);
                info.setFilePath(cursor.getString(1));
                info.setFileName(cursor.getString(2));
                info.setDuration(cursor.getLong(3));
                info.setFileUri(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id).toString());
                list.add(info);
            }
        } catch (RuntimeException e) {
            // No access to the media store: the list stays empty.
        }
        return list;
    }

    private void toggle(TCVideoFileInfo info) {
        // Removing a choice is always allowed. Adding one is refused once three are chosen.
        if (info.isSelected()) {
            info.setSelected(false);
            mSelected.remove(info);
        } else {
            if (mSelected.size() >= MAX_SELECT) {
                ToastUtil.toastShortMessage("最多选择" + MAX_SELECT + "个视频");
                return;
            }
            info.setSelected(true);
            mSelected.add(info);
        }
        // A full redraw renumbers the badges: with A, B, C chosen, removing A turns B into 1 and C
        // into 2.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The chosen videos, in the order chosen, each with its cover written to the cache folder.
     */
    private void pickFinished() {
        // With nothing chosen, the listener is not called.
        if (mSelected.isEmpty()) {
            ToastUtil.toastShortMessage("请选择视频");
            return;
        }
        File dir = new File(getContext().getCacheDir(), "video_thumbs");
        for (TCVideoFileInfo info : mSelected) {
            // Runs on the main thread, as a click handler. A cover missing from the cache is
            // loaded here, before the listener is called.
            Bitmap thumb = mThumbCache.get(info.getFileId());
            if (thumb == null) {
                thumb = loadThumb(getContext().getApplicationContext(), info);
            }
            // With no cover or no folder, the thumb path stays unset, but the video is still
            // passed on.
            if (thumb != null && (dir.exists() || dir.mkdirs())) {
                // Files are named by media id, so picking the same video again overwrites its
                // cover.
                File file = new File(dir, info.getFileId() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
                    info.setThumbPath(file.getAbsolutePath());
                } catch (IOException ignored) {
                }
            }
        }
        if (mOnPickerListener != null) {
            // The listener gets a copy, so later taps do not change the list it holds.
            mOnPickerListener.onPickedList(new ArrayList<>(mSelected));
        }
    }

    private static Bitmap loadThumb(Context context, TCVideoFileInfo info) {
        Bitmap bitmap = null;
        try {
            // The media store's own thumbnail comes first. Decoding a frame from the file path is
            // the fallback when that gives null or throws.
            bitmap = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), info.getFileId(),
                    MediaStore.Video.Thumbnails.MINI_KIND, null);
        } catch (RuntimeException ignored) {
        }
        if (bitmap == null && info.getFilePath() != null) {
            bitmap = ThumbnailUtils.createVideoThumbnail(info.getFilePath(), MediaStore.Video.Thumbnails.MINI_KIND);
        }
        return bitmap;
    }

    private void requestThumb(final TCVideoFileInfo info) {
        // Set.add returns false for an id already present, so each video is queued at most once
        // until its id is removed again.
        if (mPauseRequest || mExecutor.isShutdown() || !mRequested.add(info.getFileId())) {
            return;
        }
        final Context context = getContext().getApplicationContext();
        mExecutor.execute(() -> {
            // Checked again because the pause may have come while this task waited in the queue.
            if (mPauseRequest) {
                // Asked again when the list is shown after resumeRequestBitmap.
                mRequested.remove(info.getFileId());
                return;
            }
            Bitmap bitmap = loadThumb(context, info);
            // A video with no thumbnail keeps its id in mRequested, so it is not asked for again.
            if (bitmap != null) {
                mThumbCache.put(info.getFileId(), bitmap);
                mMainHandler.post(mAdapter::notifyDataSetChanged);
            }
        });
    }

    private class VideoAdapter extends BaseAdapter {
        private final List<TCVideoFileInfo> mData = new ArrayList<>();

        void setData(List<TCVideoFileInfo> data) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public TCVideoFileInfo getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mData.get(position).getFileId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            if (convertView == null) {
                FrameLayout item = new FrameLayout(parent.getContext());
                // A cell is as tall as a quarter of the grid's width, e.g. 1080 px gives 270 px.
                // Before the grid is measured, 80 dp is used.
                int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : dp(80);
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                holder = new ItemHolder();
                holder.thumb = new ImageView(parent.getContext());
                holder.thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.thumb.setBackgroundColor(Color.DKGRAY);
                item.addView(holder.thumb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                holder.duration = new TextView(parent.getContext());
                holder.duration.setTextColor(Color.WHITE);
                holder.duration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                item.addView(holder.duration, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
                holder.order = new TextView(parent.getContext());
                holder.order.setTextColor(Color.WHITE);
                holder.order.setBackgroundColor(0xFF2196F3);
                holder.order.setGravity(Gravity.CENTER);
                holder.order.setMinWidth(dp(20));
                item.addView(holder.order, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                item.setTag(holder);
                convertView = item;
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            TCVideoFileInfo info = getItem(position);
            Bitmap thumb = mThumbCache.get(info.getFileId());
            // Setting null as well clears the image a recycled cell showed for another video.
            holder.thumb.setImageBitmap(thumb);
            if (thumb == null) {
                requestThumb(info);
            }
            // For example, 125000 ms is 125 s and shows 02:05; past 99 minutes the minute field
            // grows to three digits.
            long seconds = info.getDuration() / 1000;
            holder.duration.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
            int order = mSelected.indexOf(info);
            // indexOf gives -1 for an unchosen video, which hides the badge.
            holder.order.setVisibility(order >= 0 ? View.VISIBLE : View.GONE);
            holder.order.setText(String.valueOf(order + 1));
            return convertView;
        }
    }

    private static class ItemHolder {
        ImageView thumb;
        TextView duration;
        TextView order;
    }
}
