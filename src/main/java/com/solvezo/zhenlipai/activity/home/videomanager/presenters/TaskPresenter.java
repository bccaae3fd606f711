/*
 * Handles two task actions for a weakly held view: cancelling a task through the remote data
 * source, and opening a downloaded video on a background thread. Cancellation shows progress
 * first, then reports the outcome through updateTaskShow. Each view call is skipped when the view
 * is gone or shouldProcessResponseCallback returns false. Opening looks the record up in the local
 * database. If the download is finished and its file is present, it is offered through a share
 * chooser; otherwise the finished-video detail screen starts for the id.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.FinishVideoDetailActivity;
import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;
import com.solvezo.zhenlipai.doctorip.database.DownloadRecord;
import com.solvezo.zhenlipai.doctorip.database.DownloadRecordDao;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;

import java.io.File;
import java.lang.ref.WeakReference;

public class TaskPresenter {

    /**
     * Codes for the int taskType that cancelTask forwards to the data source and echoes back
     * through updateTaskShow.
     */
    public static final int TASK_TYPE_UPLOAD   = 1;
    public static final int TASK_TYPE_DOWNLOAD = 2;

    private final WeakReference<TaskView> mViewRef;

    public TaskPresenter(TaskView view) {
        mViewRef = new WeakReference<>(view);
    }

    public void cancelTask(Context context, final int taskType, final long businessId) {

        // Progress is turned on here, and none of the three callbacks below turns it off; they
        // only call updateTaskShow.
        final WeakReference<TaskView> viewRef = mViewRef;
        if (viewRef != null) {
            TaskView view = viewRef.get();
            if (view != null && view.shouldProcessResponseCallback()) {
                view.showRequestProcessing(true);
            }
        }

        VideoManagerRemoteDataSource.cancelTask(context, taskType, businessId, new VideoNetworkCallback<Object>() {
            @Override
            public void onNetworkError(int httpCode, String msg, String errorBody) {
                // Network and status failures report identically, with success false and the
                // original type and id, so the view cannot tell them apart.
                WeakReference<TaskView> viewRef = mViewRef;
                if (viewRef != null) {
                    TaskView view = viewRef.get();
                    if (view != null && view.shouldProcessResponseCallback()) {
                        view.updateTaskShow(taskType,businessId,false);
                    }
                }
            }

            @Override
            public void onStatusError(int status, String errorMsg) {
                WeakReference<TaskView> viewRef = mViewRef;
                if (viewRef != null) {
                    TaskView view = viewRef.get();
                    if (view != null && view.shouldProcessResponseCallback()) {
                        view.updateTaskShow(taskType,businessId,false);
                    }
                }
            }

            @Override
            public void onServiceSuccess(Object response) {
                WeakReference<TaskView> viewRef = mViewRef;
                if (viewRef != null) {
                    TaskView view = viewRef.get();
                    if (view != null && view.shouldProcessResponseCallback()) {
                        // Only this path reports true, and the response body itself is not used.
                        view.updateTaskShow(taskType,businessId,true);
                    }
                }
            }
        });
    }

    /**
     * 打开已下载的录像。这是一个长耗时操作，因此开个线程
     */
    public void openDownloadRecord(final Context context, final String userId, final String doctorIpId, final String taskId) {
        // Any null argument returns silently, with no thread started and no view feedback.
        if (context == null || userId == null || doctorIpId == null || taskId == null) {
            return;
        }
        // The database lookup, file check and startActivity all run on this worker thread. Any
        // exception inside it is caught and ignored, so a failure shows nothing.
        new Thread(() -> {
            try {
                DownloadRecord target = null;
                DoctorIpDatabase doctorIpDatabase = DoctorIpDatabase.getDoctorIpDatabase(context);
                // A null database or DAO leaves target null, which falls through to the detail
                // screen.
                if (doctorIpDatabase != null) {
                    DownloadRecordDao downloadRecordDao = doctorIpDatabase.downloadRecordDao();
                    if (downloadRecordDao != null) {
                        target = downloadRecordDao.queryRecord(userId, doctorIpId, taskId);
                    }
                }
                File file = null;
                // status 2: download finished
                if (target != null && target.getStatus() == 2) {
                    String targetPath = target.getTargetPath();
                    if (targetPath != null) {
                        file = new File(targetPath);
                    }
                }
                // A record with status 2 whose file has since been deleted also goes to the detail
                // screen, as do a missing record and any other status.
                if (file != null && file.exists()) {
                    String mimetype = target.getMime();
                    // Records without a stored MIME type are shared as video/mp4.
                    if (mimetype == null) {
                        mimetype = "video/mp4";
                    }
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    try {
                        // The content URI uses the package name plus ".fileprovider" as authority,
                        // and read permission is granted to whichever app receives it.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
                        shareIntent.setType(mimetype);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (Exception e) {
                        // If FileProvider throws, e.g. for a path outside its configured roots, a
                        // plain file URI is used instead, without the read grant.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        shareIntent.setType(mimetype);
                    }
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent chooserIntent = Intent.createChooser(shareIntent, "分享");
                    context.startActivity(chooserIntent);
                } else {
                    FinishVideoDetailActivity.startFinishVideoDetailActivity(context,doctorIpId);
                }
            } catch (Exception e) {
            }
        }).start();
    }

}
