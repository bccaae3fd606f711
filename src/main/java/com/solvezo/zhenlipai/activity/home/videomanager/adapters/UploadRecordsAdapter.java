/*
 * Shows upload records with a title, a cover and a status area. The status area's views are
 * toggled by the record's numeric status, its progress, whether its source file still exists and
 * whether it was made on this device model. onBindViewHolder sends a matching OperationRecord
 * payload to switchUploadStatus alone; everything else goes to setBindViewHolder, which calls the
 * same method and then refreshes title and cover. The continue and cancel buttons write back into
 * the bound record, refresh or disable views, and hand the record to DoctorIpUploadService to
 * start or cancel its upload.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.LocalMediaItem;
import com.solvezo.zhenlipai.doctorip.bean.OperationRecord;
import com.solvezo.zhenlipai.service.DoctorIpUploadService;

import java.io.File;
import java.util.List;

public class UploadRecordsAdapter extends BaseRecyclerViewAdapter<OperationRecord> {

    public UploadRecordsAdapter(List<OperationRecord> itemList) {
        super(itemList);
    }

    @Override
    protected int getViewLayout(int viewType) {
        return R.layout.video_record_upload_item;
    }

    /**
     * Only the first payload is inspected. If its id and parent id both equal the current
     * record's, it replaces the list item for this bind and only the status area is redrawn,
     * leaving title and cover as they are; listeners wired in that pass capture the payload
     * object, not the list entry. Any other payload, or none, triggers a full bind.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, List<Object> payloads) {
        OperationRecord currentRecord = mItems.get(position);

        //局部刷新
        boolean partialRefresh = false;
        if(payloads != null && !payloads.isEmpty()){
            Object o = payloads.get(0);
            if(o instanceof OperationRecord) {
                OperationRecord changedRecord = (OperationRecord) o;
                if(changedRecord.getId().equals(currentRecord.getId()) && changedRecord.getParentId().equals(currentRecord.getParentId())){
                    partialRefresh = true;
                    currentRecord = changedRecord;
                }
            }
        }
        if(partialRefresh){
            switchUploadStatus(holder, currentRecord);
        }else{
            setBindViewHolder(holder, currentRecord);
        }
    }

    /**
     * Status views are set first, then title and cover. The cover is reset to the default drawable
     * before any load, so a recycled row never briefly shows another record's image.
     */
    @Override
    protected void setBindViewHolder(BaseRecyclerViewHolder holder, OperationRecord bean) {
        switchUploadStatus(holder,bean);
        holder.setText(R.id.video_record_upload_item_title, bean.getTitle());
        View view = holder.getView(R.id.video_record_upload_item_cover);
        if(view != null && view instanceof ImageView){
            ImageView imgView = (ImageView) view;
            imgView.setImageResource(R.drawable.default_zz_list);
            String tempPath = bean.getTempPath();
            String qiniuPath = bean.getQiniuPath();
            // Status 2 with a non-empty getQiniuPath value loads the cover from that path;
            // otherwise the local temp path is used, and a null temp path keeps the default.
            if(bean.getStatus() == 2 && !TextUtils.isEmpty(qiniuPath)){
                GlideUtils.showImage(imgView,qiniuPath,R.mipmap.video_manager_default_video_cover);
            }else if(tempPath != null){
                try {
                    Uri uri = Uri.parse(tempPath);
                    if (uri != null) {
                        // A content URI is turned into a bitmap by LocalMediaItem.queryVideoThumb
                        // within this call, and a null bitmap keeps the default drawable; other
                        // paths go to Glide with the default video cover as fallback.
                        if ("content".equals(uri.getScheme())) {
                            Bitmap bitmap = LocalMediaItem.queryVideoThumb(imgView.getContext(), uri);
                            if (bitmap != null) {
                                imgView.setImageBitmap(bitmap);
                            }
                        } else {
                            GlideUtils.showImage(imgView,tempPath,R.mipmap.video_manager_default_video_cover);
                        }
                    }
                } catch (Exception e) {
                    // A failure while parsing or loading keeps the default cover; the stack trace
                    // is printed only when VMLOG_ENABLED is on.
                    if(BuildConfig.VMLOG_ENABLED) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Recomputes the whole status area from the record on every call, because holders are reused
     * and earlier binds leave views visible. It first hides every status view and restores the
     * continue button to its default text, visible and enabled. It then takes one of two branches,
     * depending on whether the record's device model matches this device, to show the views that
     * fit the record's status.
     */
    private void switchUploadStatus(BaseRecyclerViewHolder holder, final OperationRecord bean){
        int status = bean.getStatus();
        View statusFailLayout = holder.getView(R.id.video_record_upload_item_status_fail_layout);
        TextView continueBtn = (TextView) holder.getView(R.id.video_record_upload_item_continue_btn);
        View cancelBtn = holder.getView(R.id.video_record_upload_item_cancel_btn);
        View statusProcessingLayout = holder.getView(R.id.video_record_upload_item_status_processing_layout);
        View statusSuccessView = holder.getView(R.id.video_record_upload_item_status_success);
        View statusNotFoundView = holder.getView(R.id.video_record_upload_item_status_not_found);
        View statusCanceledView = holder.getView(R.id.video_record_upload_item_status_canceled);

        if (statusFailLayout != null) {
            statusFailLayout.setVisibility(View.INVISIBLE);
        }
        if (statusProcessingLayout != null) {
            statusProcessingLayout.setVisibility(View.INVISIBLE);
        }
        if (statusSuccessView != null) {
            statusSuccessView.setVisibility(View.INVISIBLE);
        }
        if(statusNotFoundView != null){
            statusNotFoundView.setVisibility(View.INVISIBLE);
        }
        if(statusCanceledView != null){
            statusCanceledView.setVisibility(View.INVISIBLE);
        }
        if (continueBtn != null) {
            continueBtn.setText(R.string.video_manager_video_list_continue_text);
            continueBtn.setVisibility(View.VISIBLE);
            continueBtn.setEnabled(true);
        }
        // The cancel button stays disabled for any record already marked canceled, so a rebind
        // after a cancel tap does not re-enable it.
        if(cancelBtn != null){
            if(bean.isCanceled()){
                cancelBtn.setEnabled(false);
            }else{
                cancelBtn.setEnabled(true);
            }
        }

        // Build.MODEL is compared after replacing each "@" with "__", so a model "A@B" matches a
        // stored "A__B", and a null deviceModel never matches. When the models differ, only a
        // status view is shown: status 2 shows success, 4 shows canceled with both buttons hidden,
        // and 3 or any other status shows not-found. No button listeners are wired in this branch.
        String deviceModel = bean.getDeviceModel();
        if (!Build.MODEL.replaceAll("@", "__").equals(deviceModel)) {
            if (statusFailLayout != null) {
                statusFailLayout.setVisibility(View.INVISIBLE);
            }
            if (statusProcessingLayout != null) {
                statusProcessingLayout.setVisibility(View.INVISIBLE);
            }
            if (statusSuccessView != null) {
                statusSuccessView.setVisibility(View.INVISIBLE);
            }
            if (status == 2) {
                if (statusSuccessView != null) {
                    statusSuccessView.setVisibility(View.VISIBLE);
                }
            }else if(status == 3){
                if (statusNotFoundView != null) {
                    statusNotFoundView.setVisibility(View.VISIBLE);
                }
            }else if(status == 4){
                if (statusFailLayout != null) {
                    statusFailLayout.setVisibility(View.INVISIBLE);
                }
                if (continueBtn != null) {
                    continueBtn.setVisibility(View.INVISIBLE);
                }
                if (cancelBtn != null) {
                    cancelBtn.setVisibility(View.INVISIBLE);
                }
                if(statusCanceledView != null){
                    statusCanceledView.setVisibility(View.VISIBLE);
                }
            }else if(statusNotFoundView != null){
                statusNotFoundView.setVisibility(View.VISIBLE);
            }
        } else {
            // Same device, status 2: only the success view is shown.
            if (status == 2) {
                if (statusFailLayout != null) {
                    statusFailLayout.setVisibility(View.INVISIBLE);
                }
                if (statusProcessingLayout != null) {
                    statusProcessingLayout.setVisibility(View.INVISIBLE);
                }
                if (statusSuccessView != null) {
                    statusSuccessView.setVisibility(View.VISIBLE);
                }
                if(statusNotFoundView != null){
                    statusNotFoundView.setVisibility(View.INVISIBLE);
                }
            } else if (status == 5) {
                // Status 5 shows the fail layout with the continue button relabelled to the
                // starting text and its click listener removed, and the cancel button hidden, so
                // taps do nothing while the row waits. The buttons are changed only when the fail
                // layout exists. A continue tap moves the record into this state.
                if (statusFailLayout != null) {
                    statusFailLayout.setVisibility(View.VISIBLE);
                    if (continueBtn != null) {
                        continueBtn.setVisibility(View.VISIBLE);
                        continueBtn.setText(R.string.video_manager_video_list_continue_starting);
                        continueBtn.setOnClickListener(null);
                    }
                    if (cancelBtn != null) {
                        cancelBtn.setVisibility(View.INVISIBLE);
                    }
                }
                if (statusProcessingLayout != null) {
                    statusProcessingLayout.setVisibility(View.INVISIBLE);
                }
                if (statusSuccessView != null) {
                    statusSuccessView.setVisibility(View.INVISIBLE);
                }
                if(statusNotFoundView != null){
                    statusNotFoundView.setVisibility(View.INVISIBLE);
                }
            } else if (status == 3) {
                // The do/while(false) runs its body once, and break leaves it when the source file
                // is gone. For status 3 the fail layout is shown whenever it exists, and the
                // buttons appear only if the file is still available.
                do {
                    if (statusFailLayout != null) {
                        final Context context = statusFailLayout.getContext();
                        statusFailLayout.setVisibility(View.VISIBLE);

                        // an empty path counts as available
                        boolean dataAvailable = true;
                        String tempPath = bean.getTempPath();
                        if (!TextUtils.isEmpty(tempPath)) {
                            // Paths starting with "content" are resolved to a File through
                            // LocalMediaItem.queryVideoFile, and a null result counts as missing;
                            // any other path is checked as a plain file.
                            if (tempPath.startsWith("content")) {
                                Uri uri = Uri.parse(tempPath);
                                File file = LocalMediaItem.queryVideoFile(context, uri);
                                dataAvailable = file != null && file.exists();
                            } else {
                                File file = new File(tempPath);
                                dataAvailable = file.exists();
                            }
                        }
                        if (dataAvailable) {
                            if (continueBtn != null) {
                                continueBtn.setVisibility(View.VISIBLE);
                                // Sets status 5 and refreshes the whole list before starting the
                                // upload, so the row switches to the starting state at once. A
                                // failure in notifyDataSetChanged is ignored and the upload still
                                // starts; a failure in the service call is only logged when
                                // VMLOG_ENABLED.
                                continueBtn.setOnClickListener(v -> {
                                    try {
                                        bean.setStatus(5);
                                        try {
                                            notifyDataSetChanged();
                                        } catch (Exception e) {

                                        }
                                        DoctorIpUploadService.startUploadWithMedia(v.getContext(), bean);
                                    } catch (Exception e) {
                                        if (BuildConfig.VMLOG_ENABLED) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                            if(cancelBtn != null) {
                                cancelBtn.setVisibility(View.VISIBLE);
                                // Marks the record canceled and disables the button before asking
                                // the service to cancel, so later taps are not delivered and later
                                // binds keep the button disabled through the isCanceled check at
                                // the top.
                                cancelBtn.setOnClickListener(v -> {
                                    bean.setCanceled(true);
                                    v.setEnabled(false);
                                     DoctorIpUploadService.cancelUploadWithMedia(v.getContext(),bean);
                                });
                            }
                        } else {
                            if (continueBtn != null) {
                                continueBtn.setVisibility(View.INVISIBLE);
                            }
                            if(cancelBtn != null){
                                cancelBtn.setVisibility(View.INVISIBLE);
                            }
                            break;
                        }
                    }
                } while (false);
                if (statusProcessingLayout != null) {
                    statusProcessingLayout.setVisibility(View.INVISIBLE);
                }
                if (statusSuccessView != null) {
                    statusSuccessView.setVisibility(View.INVISIBLE);
                }
                if(statusNotFoundView != null){
                    statusNotFoundView.setVisibility(View.INVISIBLE);
                }
            } else if(status == 4){
                // Same device, status 4: the canceled view is shown.
                if(statusCanceledView != null){
                    statusCanceledView.setVisibility(View.VISIBLE);
                }
            }else {
                // Any other status shows the progress area when getProgress is above zero; at zero
                // or below it falls back to a file-availability check like the one for status 3.
                double progress = bean.getProgress();
                if (statusFailLayout != null) {
                    statusFailLayout.setVisibility(View.INVISIBLE);
                }
                if (statusSuccessView != null) {
                    statusSuccessView.setVisibility(View.INVISIBLE);
                }
                if(statusNotFoundView != null){
                    statusNotFoundView.setVisibility(View.INVISIBLE);
                }
                if (progress > 0) {
                    if (statusProcessingLayout != null) {
                        statusProcessingLayout.setVisibility(View.VISIBLE);
                        ProgressBar processingBar = (ProgressBar) holder.getView(R.id.video_record_upload_item_processing_bar);
                        if (processingBar != null) {
                            // Progress is read as a fraction of 1: the cast applies to progress *
                            // 10000 before the integer division, so 0.4567 becomes 4567 and then
                            // 45. The percentage is truncated, not rounded.
                            int currentProgress = (int) (progress * 10000) / 100;
                            processingBar.setProgress(currentProgress);
                            holder.setText(R.id.video_record_upload_item_processing_percent, currentProgress + "%");
                        }
                    }
                } else {
                    if (statusProcessingLayout != null) {
                        statusProcessingLayout.setVisibility(View.INVISIBLE);
                    }
                    // Unlike status 3, the fail layout here is shown only when the file is
                    // available; when it is missing, both buttons are hidden and the not-found
                    // view is shown instead.
                    do {
                        if (statusFailLayout != null) {
                            final Context context = statusFailLayout.getContext();
                            // an empty path counts as available
                            boolean dataAvailable = true;
                            String tempPath = bean.getTempPath();
                            if (!TextUtils.isEmpty(tempPath)) {
                                if (tempPath.startsWith("content")) {
                                    Uri uri = Uri.parse(tempPath);
                                    File file = LocalMediaItem.queryVideoFile(context, uri);
                                    dataAvailable = file != null && file.exists();
                                } else {
                                    File file = new File(tempPath);
                                    dataAvailable = file.exists();
                                }
                            }
                            if (dataAvailable) {
                                statusFailLayout.setVisibility(View.VISIBLE);
                                if (continueBtn != null) {
                                    continueBtn.setVisibility(View.VISIBLE);
                                    // Same continue flow as for status 3: mark status 5, refresh
                                    // the list, then start the upload service.
                                    continueBtn.setOnClickListener(v -> {
                                        try {
                                            bean.setStatus(5);
                                            try {
                                                notifyDataSetChanged();
                                            } catch (Exception e) {

                                            }
                                            DoctorIpUploadService.startUploadWithMedia(v.getContext(), bean);
                                        } catch (Exception e) {
                                            if (BuildConfig.VMLOG_ENABLED) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                                if(cancelBtn != null) {
                                    cancelBtn.setVisibility(View.VISIBLE);
                                    cancelBtn.setOnClickListener(v -> {
                                        bean.setCanceled(true);
                                        v.setEnabled(false);
                                        DoctorIpUploadService.cancelUploadWithMedia(v.getContext(),bean);
                                    });
                                }
                            } else {
                                if (continueBtn != null) {
                                    continueBtn.setVisibility(View.INVISIBLE);
                                }
                                if(cancelBtn != null){
                                    cancelBtn.setVisibility(View.INVISIBLE);
                                }
                                if(statusNotFoundView != null){
                                    statusNotFoundView.setVisibility(View.VISIBLE);
                                }
                                break;
                            }
                        }
                    } while (false);
                }
            }
        }
    }
}
