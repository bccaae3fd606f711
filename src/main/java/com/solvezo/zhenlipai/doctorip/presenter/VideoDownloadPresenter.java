/*
 * Obtains a download handle for a video, reusing a stored record when it can and otherwise asking
 * the server. requestDownload runs on a new thread and looks up a DownloadRecord for the user,
 * task and source. If that record has a remote id and a status other than 2 or 4, it builds a
 * DownloadRequestResult locally; most other cases go to downloadRequest. Both paths end in the
 * view's showDownloadResult, or in showErrorMessage tagged "DOWNLOAD" for server failures.
 */
package com.solvezo.zhenlipai.doctorip.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;
import com.solvezo.zhenlipai.doctorip.database.DownloadRecord;
import com.solvezo.zhenlipai.doctorip.database.DownloadRecordDao;
import com.solvezo.zhenlipai.doctorip.network.DownloadRequestResult;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;

import java.lang.ref.WeakReference;

public class VideoDownloadPresenter {
    /**
     * Weak so a pending request does not keep the view alive; every branch re-reads it and skips a
     * collected view.
     */
    private WeakReference<VideoDownloadView> mViewRef;
    public VideoDownloadPresenter(VideoDownloadView downloadView) {
        mViewRef = new WeakReference<>(downloadView);
    }

    public void requestDownload(final Context context,final String userId, final String videoTaskId,final  String videoSourceId, final String title) {
        // The database query runs off the calling thread, and a result built from a stored record
        // reaches the view from this worker thread. Any exception is swallowed, so the view hears
        // nothing.
        new Thread(()->{
            try {
                //优先使用数据库中已有的下载记录
                DownloadRecordDao downloadRecordDao = DoctorIpDatabase.getDoctorIpDatabase(context).downloadRecordDao();
                // If the DAO is null, neither a stored result nor a server request is produced.
                if (downloadRecordDao != null) {
                    DownloadRecord downloadRecord = downloadRecordDao.queryExistsRecord(userId,videoTaskId,videoSourceId);
                    if (downloadRecord != null) {
                        String downloadRemoteId = downloadRecord.getRemoteVideoId();
                        if (!TextUtils.isEmpty(downloadRemoteId)) {
                            // A view already collected at this point sends control on to
                            // downloadRequest rather than returning.
                            final VideoDownloadView videoDownloadView = mViewRef.get();
                            if (videoDownloadView != null) {
                                int originalStatus = downloadRecord.getStatus();
                                // 状态 2 和 4 需要重新请求下载
                                if (originalStatus != 2 && originalStatus != 4) {
                                    DownloadRequestResult downloadRequestResult = null;
                                    try {
                                        // Example: a task id of "123" gives record id 123, the
                                        // stored remote id as download id and the source id as
                                        // finish URL. A task id of "abc" throws here, leaves
                                        // downloadRequestResult null and falls through to a new
                                        // request.
                                        final DownloadRequestResult result = new DownloadRequestResult();
                                        result.setRecordId(Long.parseLong(videoTaskId));
                                        result.setDownloadId(downloadRemoteId);
                                        result.setFinishUrl(videoSourceId);
                                        result.setTitle(title);
                                        downloadRequestResult = result;
                                    } catch (NumberFormatException e) {
                                        // 任务id无效时重新请求下载
                                    }
                                    if (downloadRequestResult != null) {
                                        videoDownloadView.showDownloadResult(downloadRequestResult);
                                        // Returning here is what skips the server request below.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    // Reached when there is no record, an empty remote id, no view, status 2 or 4,
                    // or a non-numeric task id.
                    downloadRequest(context,userId,videoTaskId,videoSourceId,title);
                }
            } catch (Exception e) {
                // ignored
            }
        }).start();
    }


    /**
     * Asks the server for a download of the task's source; the result arrives on a
     * VideoNetworkCallback and is reported to the view, and nothing is written to the database
     * here.
     */
    private void downloadRequest(final Context context,final String userId, final String videoTaskId, final String sourceUrl, final String title) {
        VideoManagerRemoteDataSource.requestDownloadVideo(context,videoTaskId,sourceUrl,  new VideoNetworkCallback<DownloadRequestResult>() {

            @Override
            public void onNetworkError(int status, String status_desc, String error) {
                VideoDownloadView videoDownloadView = mViewRef.get();
                if (videoDownloadView != null) {
                    // Network failures carry a fixed status of -1 and the server's description,
                    // while status errors below pass the server's own status.
                    videoDownloadView.showErrorMessage("DOWNLOAD",-1,status_desc);
                }
            }
            @Override
            public void onStatusError(int status,String status_desc) {
                VideoDownloadView videoDownloadView = mViewRef.get();
                if (videoDownloadView != null) {
                    videoDownloadView.showErrorMessage("DOWNLOAD",status,status_desc);
                }
            }
            @Override
            public void onServiceSuccess(DownloadRequestResult requestResult) {
                // A null result is dropped without any callback to the view.
                if (requestResult != null) {
                    try {
                        VideoDownloadView videoDownloadView = mViewRef.get();
                        if (videoDownloadView != null) {
                            // A non-numeric task id leaves the record id as returned, and the
                            // result still reaches the view.
                            try {
                                requestResult.setRecordId(Long.parseLong(videoTaskId));
                            } catch (NumberFormatException e) {
                                // 任务id无效时保留返回的记录id
                            }
                            // The caller's source and title overwrite whatever the server
                            // returned, the same fields the stored-record path fills in.
                            requestResult.setFinishUrl(sourceUrl);
                            requestResult.setTitle(title);
                            videoDownloadView.showDownloadResult(requestResult);
                        }
                    } catch(Exception e) {
                        // ignored
                    }
                }
            }
        });
    }
}
