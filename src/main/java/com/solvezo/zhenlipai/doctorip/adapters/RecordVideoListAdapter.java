/*
 * Lists chosen or recorded video clips, each showing a cover, a numbered title and a size or
 * upload-state line, with delete and cover click callbacks. A full bind loads the cover and the
 * info text. A payload bind with a UGCKitResult whose outputPath matches the item refreshes only
 * the info text, skipping the costly cover work. The cover comes from coverPath if set, a default
 * image for URI-style paths, or a frame read from a local video file.
 */
package com.solvezo.zhenlipai.doctorip.adapters;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.ugc.TXVideoInfoReader;

import java.util.List;

public class RecordVideoListAdapter extends BaseRecyclerViewAdapter<UGCKitResult> {

    private OnDeleteItemListener mOnDeleteItemListener;
    private OnVideoClickListener mOnVideoClickListener;

    public RecordVideoListAdapter(List<UGCKitResult> items) {
        super(items);
    }

    @Override
    protected int getViewLayout(int viewType) {
        return R.layout.docip_create_video_task_upload_item;
    }

    @Override
    protected void onViewHolderCreated(BaseRecyclerViewHolder holder, int viewType) {
        super.onViewHolderCreated(holder, viewType);
        View reselectBtn = holder.getView(R.id.docip_create_video_task_item_del);
        if (reselectBtn != null) {
            // Both click listeners pass the adapter position as read at click time, with no range
            // check, so listeners must handle -1 for a row being removed.
            reselectBtn.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (mOnDeleteItemListener != null) {
                    mOnDeleteItemListener.onItemDeleteClick(pos);
                }
            });
        }

        View coverView = holder.getView(R.id.docip_create_video_task_item_cover);
        if (coverView != null) {
            coverView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (mOnVideoClickListener != null) {
                    mOnVideoClickListener.onVideoClick(pos);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, List<Object> payloads) {
        UGCKitResult result = null;
        if (!payloads.isEmpty()) {
            // A non-empty payload list must hold UGCKitResult elements, or the cast throws.
            result = (UGCKitResult) payloads.get(0);
        }
        // The item at this position must have a non-null outputPath. Matching on outputPath
        // ensures the payload still describes this row before a partial refresh.
        if (result != null && mItems.get(position).outputPath.equals(result.outputPath)) {
            // 仅刷新视频信息
            showVideoInfo(holder, result);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    protected void setBindViewHolder(BaseRecyclerViewHolder holder, UGCKitResult bean) {
        ImageView coverView = (ImageView) holder.getView(R.id.docip_create_video_task_item_cover);
        if (coverView != null) {
            if (!TextUtils.isEmpty(bean.coverPath)) {
                GlideUtils.showImage(coverView, bean.coverPath);
            } else if (bean.outputPath.contains("://")) {
                coverView.setImageResource(R.mipmap.video_manager_default_video_cover);
            } else {
                // 无法判断扩展名时按视频处理
                boolean isVideo = true;
                // The extension is taken after the last dot of the last path segment. For
                // "clip.mp4" the dot is at index 4, giving "mp4". A name such as ".hidden" has its
                // dot at index 0, so it keeps the video default.
                try {
                    String path = Uri.parse(bean.outputPath).getLastPathSegment();
                    if (path != null) {
                        int extPos = path.lastIndexOf(".");
                        if (extPos > 0) {
                            String mime = ConverterUtils.convertFileExtToMime(path.substring(extPos + 1));
                            isVideo = mime.startsWith("video/");
                        }
                    }
                } catch (Exception e) {
                    isVideo = true;
                }

                try {
                    if (!isVideo) {
                        coverView.setImageResource(R.drawable.def_grid_zz_list);
                    } else {
                        TXVideoInfoReader videoInfoReader = TXVideoInfoReader.getInstance(UGCKit.getAppContext());
                        // Reads a frame at time 0 from the local file; a null frame or any
                        // exception leaves a generic cover.
                        Bitmap bitmap = videoInfoReader.getSampleImage(0L, bean.outputPath);
                        if (bitmap != null) {
                            coverView.setImageBitmap(bitmap);
                        } else {
                            coverView.setImageResource(R.drawable.def_grid_zz_list);
                        }
                    }
                } catch (Exception e) {
                    // 忽略封面加载失败
                }
            }
        }

        showVideoInfo(holder, bean);
    }

    private void showVideoInfo(BaseRecyclerViewHolder holder, UGCKitResult bean) {
        // The title numbers rows from one using the holder's current adapter position, so position
        // 0 shows "素材 1".
        String title = ("素材 " + (holder.getAdapterPosition() + 1));
        holder.setText(R.id.docip_create_video_task_item_title, title);

        // New clips show their size in the largest fitting unit, or a prompt to reselect or
        // re-record when the size is zero or less. Clips that are not new are shown as already
        // uploaded.
        if (bean.isNew) {
            long fileSize = bean.getFileSize();
            if (fileSize > 0) {
                String fileSizeStr = ConverterUtils.convertBytesToLargestUnit(fileSize);
                holder.setText(R.id.docip_create_video_task_item_file_size, fileSizeStr);
            } else {
                holder.setText(R.id.docip_create_video_task_item_file_size, "需重新选择或录制");
            }

        } else {
            holder.setText(R.id.docip_create_video_task_item_file_size, "已上传");
        }

    }

    public void setOnDeleteItemListener(OnDeleteItemListener onDeleteItemListener) {
        this.mOnDeleteItemListener = onDeleteItemListener;
    }

    public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener) {
        this.mOnVideoClickListener = onVideoClickListener;
    }

    public interface OnDeleteItemListener {
        void onItemDeleteClick(int pos);
    }

    public interface OnVideoClickListener {
        void onVideoClick(int pos);
    }
}
