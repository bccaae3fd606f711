/*
 * Shows the download sub-records of a task, each with cover, title, size, progress and speed, and
 * restarts a record's download through VideoDownloadService when its state icon is tapped. The
 * adapter owns its list: resetItems copies new records into it but does not notify, so callers
 * must refresh the view themselves. A bind whose payload is the same record instance as the stored
 * item refreshes only the progress and state views and leaves the cover and title alone; any other
 * bind runs in full. Status 2 counts as finished: progress, speed and icon are hidden and only the
 * total size is shown.
 */
package com.solvezo.zhenlipai.doctorip.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.database.DownloadRecord;
import com.solvezo.zhenlipai.service.VideoDownloadService;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadSubVideoAdapter extends BaseRecyclerViewAdapter<DownloadRecord> {

    public DownloadSubVideoAdapter() {
        // Starts with its own mutable list so resetItems can clear and refill it in place.
        super(new ArrayList<>());
    }

    public void resetItems(List<DownloadRecord> newItems) {
        // A null list is ignored and keeps the current items, while an empty list clears them.
        if (newItems != null) {
            mItems.clear();
            mItems.addAll(newItems);
        }
    }

    @Override
    protected int getViewLayout(int viewType) {
        return R.layout.docip_download_task_item_sub_record_item;
    }

    @Override
    protected void onViewHolderCreated(BaseRecyclerViewHolder holder, int viewType) {
        super.onViewHolderCreated(holder, viewType);

        // 继续下载监听
        View v = holder.getView(R.id.docip_download_task_item_sub_record_state_icon);
        if (v != null) {
            v.setOnClickListener(v1 -> {
                int pos = holder.getAdapterPosition();
                // Clicks from a row whose position is -1 or past the end of the list are ignored.
                if (mItems != null && mItems.size() > 0 && pos >= 0 && pos < mItems.size()) {
                    DownloadRecord record = mItems.get(pos);

                    Context ctx = v1.getContext();
                    String videoId = record.getRemoteVideoId();
                    String taskId = record.getRemoteTaskId();
                    String vUri = record.getVideoUri();
                    // The task id is stored as a string; if it is null or not a valid long, the
                    // parse throws, the restart is skipped and only a stack trace is printed.
                    try {
                        VideoDownloadService.startDownload(ctx, videoId, Long.parseLong(taskId), vUri);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, List<Object> payloads) {
        // Only the first payload is examined, and it is cast to DownloadRecord. The comparison is
        // by reference, so an equal but different record object still triggers a full rebind, and
        // with no payloads newRecord is null, so any non-null stored record is fully rebound.
        DownloadRecord newRecord = payloads.isEmpty() ? null : (DownloadRecord) payloads.get(0);
        if (mItems.get(position) != newRecord) {
            onBindViewHolder(holder, position);
        } else {
            onlyUpdateState(holder, newRecord);
        }
    }

    /**
     * Repeats the status-dependent part of setBindViewHolder without touching the cover or title,
     * so frequent progress updates do not reload the cover image; any change to how state is shown
     * must be made in both places.
     */
    private void onlyUpdateState(BaseRecyclerViewHolder holder, DownloadRecord bean) {
        ProgressBar pbLoading = (ProgressBar) holder.getView(R.id.docip_download_task_item_sub_record_progress);
        View tvSpeed = holder.getView(R.id.docip_download_task_item_sub_record_speed);
        View stateIcon = holder.getView(R.id.docip_download_task_item_sub_record_state_icon);
        long totalSize = bean.getFileSize();

        // Status 2 is shown as a finished row; every other status is drawn as a download in
        // progress.
        if (bean.getStatus() == 2) {
            if (pbLoading != null) {
                pbLoading.setVisibility(View.INVISIBLE);
            }
            if (tvSpeed != null) {
                tvSpeed.setVisibility(View.INVISIBLE);
            }
            if (totalSize > 0) {
                holder.setText(R.id.docip_download_task_item_sub_record_file_size, ConverterUtils.convertBytesToLargestUnit(totalSize));
            } else {
                holder.setText(R.id.docip_download_task_item_sub_record_file_size, "");
            }
            if (stateIcon != null) {
                stateIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            if (stateIcon != null) {
                stateIcon.setVisibility(View.VISIBLE);
            }
            if (pbLoading != null) {
                pbLoading.setVisibility(View.VISIBLE);
            }
            if (tvSpeed != null) {
                tvSpeed.setVisibility(View.VISIBLE);
            }

            long currentSize = bean.getProgressSize();
            if (totalSize > 0) {
                pbLoading.setIndeterminate(false);
                // Example: 30 of 120 bytes gives 30 * 100 / 120 = 25. Multiplying before dividing
                // keeps whole-percent precision in integer arithmetic.
                int progress = (int) ((currentSize * 100) / totalSize);
                pbLoading.setMax(100);
                pbLoading.setProgress(progress);
                holder.setText(R.id.docip_download_task_item_sub_record_file_size,
                        String.format("%s/%s", ConverterUtils.convertBytesToLargestUnit(currentSize), ConverterUtils.convertBytesToLargestUnit(totalSize)));
            } else {
                // When the total size is unknown, the bar spins without end and the size label is
                // empty.
                pbLoading.setIndeterminate(true);
                holder.setText(R.id.docip_download_task_item_sub_record_file_size, "");
            }

            long highSpeedBytes = bean.getSpeed();
            // The speed value is formatted like a byte count, with "/s" appended.
            String speedText = ConverterUtils.convertBytesToLargestUnit(highSpeedBytes) + "/s";
            holder.setText(R.id.docip_download_task_item_sub_record_speed, speedText);
        }
    }


    @Override
    protected void setBindViewHolder(BaseRecyclerViewHolder holder, DownloadRecord bean) {
        View coverView = holder.getView(R.id.docip_download_task_item_sub_record_cover);
        if (coverView instanceof ImageView) {
            ImageView cover = (ImageView) coverView;
            String coverUri = bean.getCover();
            // An empty or null cover URI shows the default cover resource directly; otherwise
            // GlideUtils loads the URI and is passed that same default resource.
            if (!TextUtils.isEmpty(coverUri)) {
                GlideUtils.showImage(cover, coverUri, R.mipmap.video_manager_default_video_cover);
            } else {
                cover.setImageResource(R.mipmap.video_manager_default_video_cover);
            }
        }

        holder.setText(R.id.docip_download_task_item_sub_record_title, bean.getTitle());
        ProgressBar pbLoading = (ProgressBar) holder.getView(R.id.docip_download_task_item_sub_record_progress);
        View tvSpeed = holder.getView(R.id.docip_download_task_item_sub_record_speed);
        View stateIcon = holder.getView(R.id.docip_download_task_item_sub_record_state_icon);
        long totalSize = bean.getFileSize();

        // From here on the logic matches onlyUpdateState, so a full bind and a payload bind leave
        // the state views looking the same.
        if (bean.getStatus() == 2) {
            if (pbLoading != null) {
                pbLoading.setVisibility(View.INVISIBLE);
            }
            if (tvSpeed != null) {
                tvSpeed.setVisibility(View.INVISIBLE);
            }
            if (totalSize > 0) {
                holder.setText(R.id.docip_download_task_item_sub_record_file_size, ConverterUtils.convertBytesToLargestUnit(totalSize));
            } else {
                holder.setText(R.id.docip_download_task_item_sub_record_file_size, "");
            }
            if (stateIcon != null) {
                stateIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            if (stateIcon != null) {
                stateIcon.setVisibility(View.VISIBLE);
            }
            if (pbLoading != null) {
                pbLoading.setVisibility(View.VISIBLE);
            }
            if (tvSpeed != null) {
                tvSpeed.setVisibility(View.VISIBLE);
            }

            long currentSize = bean.getProgressSize();
            if (totalSize > 0) {
                pbLoading.setIndeterminate(false);
                int progress = (int) ((currentSize * 100) / totalSize);
                pbLoading.setMax(100);
                pbLoading.setProgress(progress);
                holder.setText(R.id.docip_download_task_item_sub_record_file_size,
                        String.format("%s/%s", ConverterUtils.convertBytesToLargestUnit(currentSize), ConverterUtils.convertBytesToLargestUnit(totalSize)));
            } else {
                pbLoading.setIndeterminate(true);
                holder.setText(R.id.docip_download_task_item_sub_record_file_size, "");
            }

            long highSpeedBytes = bean.getSpeed();
            String speedText = ConverterUtils.convertBytesToLargestUnit(highSpeedBytes) + "/s";
            holder.setText(R.id.docip_download_task_item_sub_record_speed, speedText);
        }
    }
}
