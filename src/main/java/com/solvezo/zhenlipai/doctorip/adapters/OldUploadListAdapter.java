/*
 * Lists upload records with a title, a cover image and a set of status views that show success,
 * failure, cancellation, not found or in progress. A full bind sets the status views, title and
 * cover. A payload bind refreshes only the status views, and only when the payload is an
 * UploadRecord with the same video id and task id as the item at that position. Status display
 * depends on whether the record's stored device model matches the current device. The cover comes
 * from the remote URI once the upload has succeeded, and otherwise from the local URI.
 */
package com.solvezo.zhenlipai.doctorip.adapters;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.LocalMediaItem;
import com.solvezo.zhenlipai.doctorip.database.UploadRecord;

import java.util.List;

public class OldUploadListAdapter extends BaseRecyclerViewAdapter<UploadRecord> {

    public OldUploadListAdapter(List<UploadRecord> list) {
        super(list);
    }

    @Override
    protected int getViewLayout(int viewType) {
        return R.layout.video_record_upload_item;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, List<Object> payloads) {
        boolean onlyBindStatus = false;
        // Starts as the list item; a matching payload replaces it below, so the status views
        // reflect the payload's state, not the possibly older list entry.
        UploadRecord bean = mItems.get(position);
        if (payloads != null && !payloads.isEmpty()) {
            Object first = !payloads.isEmpty() ? payloads.get(0) : null;
            if (first instanceof UploadRecord) {
                UploadRecord bindBean = (UploadRecord) first;
                // Both ids must match, so a payload meant for a row that has since moved or been
                // replaced leads to a full bind instead.
                if (bindBean.getVideoId().equals(bean.getVideoId())
                        && bindBean.getTaskId().equals(bean.getTaskId())) {
                    onlyBindStatus = true;
                    bean = bindBean;
                }
            }
        }

        if (onlyBindStatus) {
            // 仅刷新状态布局
            switchUploadStatus(holder, bean);
        } else {
            setBindViewHolder(holder, bean);
        }
    }

    @Override
    protected void setBindViewHolder(BaseRecyclerViewHolder holder, UploadRecord bean) {
        // Status views are set before the title and cover, so a failure while loading the cover
        // cannot leave stale status views.
        switchUploadStatus(holder, bean);
        holder.setText(R.id.video_record_upload_item_title, bean.getTitle());

        View coverView = holder.getView(R.id.video_record_upload_item_cover);
        if (coverView != null && (coverView instanceof ImageView)) {
            String localUri = null;
            String remoteUri = null;
            ImageView coverImageView = (ImageView) coverView;
            // The default cover is set first so a recycled row never shows the previous record's
            // image while the new one loads or if loading fails.
            coverImageView.setImageResource(R.drawable.default_zz_list);

            localUri = bean.getLocalUri();
            remoteUri = bean.getRemoteUri();

            // 2: upload succeeded
            if (bean.getStatus() == 2 && !TextUtils.isEmpty(remoteUri)) {
                GlideUtils.showImage(coverImageView, remoteUri, R.mipmap.video_manager_default_video_cover);
            } else if (localUri != null) {
                try {
                    Uri rootUri = Uri.parse(localUri);
                    if (rootUri != null) {
                        // A content URI is read through a thumbnail query; when that returns null
                        // the default cover stays. Any other scheme, such as a file path, is
                        // handed to Glide.
                        if ("content".equals(rootUri.getScheme())) {
                            Bitmap bitmap = LocalMediaItem.queryVideoThumb(coverImageView.getContext(), rootUri);
                            if (bitmap != null) {
                                coverImageView.setImageBitmap(bitmap);
                            }
                        } else {
                            GlideUtils.showImage(coverImageView, localUri, R.mipmap.video_manager_default_video_cover);
                        }
                    }
                } catch (Exception e) {
                    if (BuildConfig.VMLOG_ENABLED) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * First resets to a baseline: every status view hidden, the continue button visible and
     * enabled with its standard text, and the cancel button visible but disabled if the record is
     * already canceled. The branches below then reveal only what the status calls for.
     */
    private void switchUploadStatus(BaseRecyclerViewHolder holder, final UploadRecord bean) {
        int status = bean.getStatus();

        View failLayout = holder.getView(R.id.video_record_upload_item_status_fail_layout);
        TextView continueBtn = (TextView) holder.getView(R.id.video_record_upload_item_continue_btn);
        View cancelBtn = holder.getView(R.id.video_record_upload_item_cancel_btn);
        View processingLayout = holder.getView(R.id.video_record_upload_item_status_processing_layout);
        View successView = holder.getView(R.id.video_record_upload_item_status_success);
        View notFoundView = holder.getView(R.id.video_record_upload_item_status_not_found);
        View canceledView = holder.getView(R.id.video_record_upload_item_status_canceled);

        if (failLayout != null) {
            failLayout.setVisibility(View.INVISIBLE);
        }

        if (processingLayout != null) {
            processingLayout.setVisibility(View.INVISIBLE);
        }

        if (successView != null) {
            successView.setVisibility(View.INVISIBLE);
        }

        if (notFoundView != null) {
            notFoundView.setVisibility(View.INVISIBLE);
        }

        if (canceledView != null) {
            canceledView.setVisibility(View.INVISIBLE);
        }


        if (continueBtn != null) {
            continueBtn.setText(R.string.video_manager_video_list_continue_text);
            continueBtn.setVisibility(View.VISIBLE);
            continueBtn.setEnabled(true);
        }

        if (cancelBtn != null) {
            cancelBtn.setVisibility(View.VISIBLE);
            if (bean.isCanceled()) {
                cancelBtn.setEnabled(false);
            } else {
                cancelBtn.setEnabled(true);
            }
        }

        // Status values: 2 success, 3 failed, 4 canceled
        String deviceModel = bean.getDeviceModel();
        // The current model has each '@' replaced by "__" before comparison, so a device model
        // "A@B" matches a stored "A__B". A mismatch means the record came from another device.
        if (!Build.MODEL.replaceAll("@", "__").equals(deviceModel)) {
            if (failLayout != null) {
                failLayout.setVisibility(View.INVISIBLE);
            }

            if (processingLayout != null) {
                processingLayout.setVisibility(View.INVISIBLE);
            }

            if (successView != null) {
                successView.setVisibility(View.INVISIBLE);
            }

            // On another device, status 2 shows success, 3 shows the fail layout, 4 shows
            // canceled, and 3 or 4 also hide both buttons. Any other status shows the not-found
            // view.
            if (status == 2) {
                if (successView != null) {
                    successView.setVisibility(View.VISIBLE);
                }
            } else if (status == 3) {
                if (failLayout != null) {
                    failLayout.setVisibility(View.VISIBLE);
                }

                if (continueBtn != null) {
                    continueBtn.setVisibility(View.INVISIBLE);
                }

                if (cancelBtn != null) {
                    cancelBtn.setVisibility(View.INVISIBLE);
                }
            } else if (status == 4) {
                if (failLayout != null) {
                    failLayout.setVisibility(View.INVISIBLE);
                }

                if (continueBtn != null) {
                    continueBtn.setVisibility(View.INVISIBLE);
                }

                if (cancelBtn != null) {
                    cancelBtn.setVisibility(View.INVISIBLE);
                }

                if (canceledView != null) {
                    canceledView.setVisibility(View.VISIBLE);
                }
            } else if (notFoundView != null) {
                notFoundView.setVisibility(View.VISIBLE);
            }
        } else {
            // Same device status
            if (status == 2) {
                if (failLayout != null) {
                    failLayout.setVisibility(View.INVISIBLE);
                }

                if (processingLayout != null) {
                    processingLayout.setVisibility(View.INVISIBLE);
                }

                if (successView != null) {
                    successView.setVisibility(View.VISIBLE);
                }
                if (notFoundView != null) {
                    notFoundView.setVisibility(View.INVISIBLE);
                }
            } else if (status == 4) {
                if (canceledView != null) {
                    canceledView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
