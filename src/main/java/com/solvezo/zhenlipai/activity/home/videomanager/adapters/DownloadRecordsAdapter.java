/*
 * Lists OperationRecord download entries with a title, a cover and a status area that switches
 * between processing, success and failure. A full bind draws everything. A partial bind whose
 * first payload is an OperationRecord with the same id and parentId as the row only redraws the
 * status from that payload. Cancel marks the record canceled and posts a VideoDownloadCancelEvent
 * with both ids as longs on the default EventBus. Continue restarts the download through
 * VideoDownloadService, using the temp path, or getQiniuPath() when the temp path is empty.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.OperationRecord;
import com.solvezo.zhenlipai.events.VideoDownloadCancelEvent;
import com.solvezo.zhenlipai.service.VideoDownloadService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownloadRecordsAdapter extends BaseRecyclerViewAdapter<OperationRecord> {

    public DownloadRecordsAdapter(List<OperationRecord> items) {
        super(items);
    }

    @Override
    protected int getViewLayout(int position) {
        return R.layout.video_record_download_item;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, List<Object> payloads) {
        OperationRecord record = mItems.get(position);
        boolean hasPayload = false;
        if (payloads!=null&&!payloads.isEmpty()) {
            // Only the first payload is examined; any further payloads are ignored.
            Object payload = payloads.get(0);
            if (payload instanceof OperationRecord) {
                OperationRecord payloadRecord = (OperationRecord) payload;
                // Example: a payload with id "7" and parentId "3" on the row holding those ids
                // triggers a status-only redraw; any mismatch falls back to a full bind.
                if (payloadRecord.getId().equals(record.getId()) && payloadRecord.getParentId().equals(record.getParentId())) {
                    hasPayload = true;
                    // The payload record is used only for drawing; the entry in mItems is not
                    // replaced.
                    record = payloadRecord;
                }
            }
        }

        if (hasPayload) {
            switchDownloadStatus(holder, record);
        }else {
            setBindViewHolder(holder, record);
        }
    }

    @Override
    protected void setBindViewHolder(BaseRecyclerViewHolder holder, OperationRecord bean) {
        switchDownloadStatus(holder, bean);
        holder.setText(R.id.video_record_download_item_title, bean.getTitle());

        View cover = holder.getView(R.id.video_record_download_item_cover);
        if (cover != null && cover instanceof ImageView) {
            ImageView coverImage = (ImageView) cover;
            // Resets to the default first, so a recycled row does not keep the previous cover when
            // this record has no cover path.
            coverImage.setImageResource(R.drawable.default_zz_list);
            String coverPath = bean.getQiniuPath();
            if (!TextUtils.isEmpty(coverPath)) {
                // The cover comes from getQiniuPath(), with a different fallback image than the
                // initial placeholder.
                GlideUtils.showImage(coverImage, coverPath, R.mipmap.video_manager_default_video_cover);
            }
        }
    }

    /**
     * 依据下载的实时状态切换视图展示
     *
     * @param holder 这条列表项的{@link BaseRecyclerViewHolder}
     * @param bean   这条列表项的数据
     */
    private void switchDownloadStatus(final BaseRecyclerViewHolder holder, final OperationRecord bean) {
        int status = bean.getStatus();
        View fail = holder.getView(R.id.video_record_download_item_status_fail_layout);
        View failText = holder.getView(R.id.video_record_download_item_status_fail_text);
        View processing = holder.getView(R.id.video_record_download_item_status_processing_layout);
        View success = holder.getView(R.id.video_record_download_item_status_success);
        View continueButton = holder.getView(R.id.video_record_download_item_continue);
        View cancelButton = holder.getView(R.id.video_record_download_item_cancel);
        //reset
        if (fail != null) fail.setVisibility(View.INVISIBLE);
        if (failText != null) failText.setVisibility(View.INVISIBLE);
        if (continueButton != null) {
            continueButton.setVisibility(View.INVISIBLE);
            continueButton.setEnabled(true);
        }
        if (processing != null) processing.setVisibility(View.INVISIBLE);
        if (success != null) success.setVisibility(View.INVISIBLE);
        if (cancelButton != null) {
            cancelButton.setVisibility(View.VISIBLE);
            // The cancel button stays visible in every status but is disabled once the record is
            // marked canceled.
            if (bean.isCanceled()) {
                cancelButton.setEnabled(false);
            } else {
                cancelButton.setEnabled(true);
            }
            // The listener is recreated on each bind to capture the current record; if either id
            // does not parse as a long, nothing is changed or posted.
            cancelButton.setOnClickListener(v -> {
                String parentId = bean.getParentId();
                String id = bean.getId();
                if (parentId != null && id != null) {
                    try {
                        long parent = Long.parseLong(parentId);
                        long id_l = Long.parseLong(id);
                        // The record is marked canceled and the button disabled before posting, so
                        // later taps and rebinds cannot post again.
                        bean.setCanceled(true);
                        v.setEnabled(false);
                        EventBus.getDefault().post(new VideoDownloadCancelEvent(parent, id_l));
                    } catch (NumberFormatException e) {
                        // silent
                    }
                }
            });
        }

        // Status 2 shows success, 3 shows failure with its text and continue, -1 shows progress,
        // and any other value shows the failure layout without the text but with continue.
        switch (status) {
            case 2:
                if (success != null) success.setVisibility(View.VISIBLE);
                break;
            case 3:
                if (fail != null) {
                    fail.setVisibility(View.VISIBLE);
                    failText.setVisibility(View.VISIBLE);
                    if (continueButton != null) {
                        continueButton.setVisibility(View.VISIBLE);
                        continueButton.setOnClickListener(v -> {
                            // Disabled on tap to prevent repeated starts; the next status bind
                            // re-enables it.
                            continueButton.setEnabled(false);
                            try {
                                String tempPath = bean.getTempPath();
                                String url = TextUtils.isEmpty(tempPath) ? bean.getQiniuPath() : tempPath;
                                VideoDownloadService.startDownload(v.getContext(), bean.getId(), Long.parseLong(bean.getParentId()), url);
                            } catch (NumberFormatException e) {
                                if (BuildConfig.VMLOG_ENABLED) e.printStackTrace();
                            }
                        });
                    }
                }
                break;
            case -1:
                if (processing != null) processing.setVisibility(View.VISIBLE);
                //进度为1时视为下载完成
                double process = bean.getProgress();
                // The progress is a fraction and the cast truncates: 0.999 stays in processing,
                // while 1.0 switches to success.
                if ((int) process == 1) {
                    if (processing != null) processing.setVisibility(View.INVISIBLE);
                    if (success != null) success.setVisibility(View.VISIBLE);
                } else {
                    // A progress of zero leaves the bar and percent text as they were.
                    if (process > 0 && processing != null) {
                        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.video_record_download_item_processing_bar);
                        if (progressBar != null) {
                            //换算成百分比
                            int curProgress = (int) (process * 10000) / 100;
                            progressBar.setProgress(curProgress);
                            holder.setText(R.id.video_record_download_item_processing_percent, curProgress + "%");
                        }
                    }
                }
                break;
            default:
                if (fail != null) fail.setVisibility(View.VISIBLE);
                if (continueButton != null) {
                    continueButton.setVisibility(View.VISIBLE);
                    // Unlike the status 3 branch, this continue button is not disabled when
                    // tapped.
                    continueButton.setOnClickListener(v -> {
                        try {
                            String tempPath = bean.getTempPath();
                            String url = TextUtils.isEmpty(tempPath) ? bean.getQiniuPath() : tempPath;
                            VideoDownloadService.startDownload(v.getContext(), bean.getId(), Long.parseLong(bean.getParentId()), url);
                        } catch (NumberFormatException e) {
                            if (BuildConfig.VMLOG_ENABLED) e.printStackTrace();
                        }
                    });
                }
                break;
        }
    }
}
