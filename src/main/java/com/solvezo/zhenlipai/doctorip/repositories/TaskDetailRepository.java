/*
 * Fetches a video task's detail and runs its download check through VideoManagerRemoteDataSource,
 * posting each outcome to LiveData holders the caller supplies. Errors from either request are
 * posted to uiNotifier as "NETWORK_ERROR" or "STATUS_ERROR". A successful detail is posted to
 * videoDetailLiveData after its finished URL is normalized.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;

public class TaskDetailRepository {
    private final Application mApplication;
    private final String mUserId;
    public TaskDetailRepository(Application application, String userId){
        mApplication = application;
        mUserId = userId;
    }

    public void refreshVideoDetail(String taskId, MutableLiveData<VideoDetail> videoDetailLiveData, MutableLiveData<String> uiNotifier) {
        if (taskId == null) return;
        try {
            // A task id that is not a decimal long throws NumberFormatException, which is caught
            // below, so the call then does nothing.
            long id = Long.parseLong(taskId);
            VideoManagerRemoteDataSource.queryVideoDetailV2(mApplication, id, new VideoNetworkCallback<VideoDetail>() {
                @Override
                public void onNetworkError(int statusCode, String message, String errorResponseString) {
                    if (uiNotifier != null) uiNotifier.postValue("NETWORK_ERROR");
                }

                @Override
                public void onStatusError(int errorCode, String errorMessage) {
                    if (uiNotifier != null) uiNotifier.postValue("STATUS_ERROR");
                }

                @Override
                public void onServiceSuccess(VideoDetail videoDetail) {
                    // A null result or holder drops the result; both callbacks post rather than
                    // set, so they may run off the main thread.
                    if (videoDetail == null || videoDetailLiveData == null) return;
                    String url = videoDetail.getFinishedUrl();
                    if (!TextUtils.isEmpty(url)) {
                        int pos = url.lastIndexOf("://");
                        if (pos > 5) {
                            char c = url.charAt(pos -1);
                            String urlLast = url.substring(pos);
                            if (c == 's') { //cover 'https'
                                url = "https" + urlLast;
                            } else { //cover 'http'
                                url = "http" + urlLast;
                            }
                        }
                    }

                    videoDetail.setFinishedUrl(url);
                    videoDetailLiveData.postValue(videoDetail);
                }
            });
        } catch (NumberFormatException e) {
        }
    }

    public void videoDownloadCheck(String taskId,
                                   MutableLiveData<Boolean> hasCheck,
                                   MutableLiveData<String> uiNotifier) {
        // A null task id is ignored; hasCheck is posted to without a null check, so callers must
        // pass a holder.
        if (taskId == null) return;
        VideoManagerRemoteDataSource.videoDownloadCheck(mApplication,taskId,
                new VideoNetworkCallback<Object>() {

            @Override
            public void onNetworkError(int statusCode, String message, String errorResponseString) {
                if (uiNotifier != null) uiNotifier.postValue("NETWORK_ERROR");
            }

            @Override
            public void onStatusError(int errorCode, String errorMessage) {
                if (uiNotifier != null) uiNotifier.postValue("STATUS_ERROR");
            }

            @Override
            public void onServiceSuccess(Object obj) {
                // Success only ever posts true; failures go to uiNotifier and leave hasCheck
                // unchanged.
                hasCheck.postValue(true);
            }
        });
    }
}
