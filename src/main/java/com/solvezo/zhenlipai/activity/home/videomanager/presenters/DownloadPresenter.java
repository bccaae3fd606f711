/*
 * Asks the remote data source to prepare a download for one record and routes the outcome to a
 * weakly held view. On success the result is stamped with the record id and finished URL from the
 * request, then passed to startDownload with the realDownload flag unchanged. Network and status
 * failures go to the matching error methods. If the view has been collected, every outcome is
 * dropped.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import android.content.Context;

import com.solvezo.zhenlipai.activity.home.videomanager.model.RecordListModel;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.network.DownloadRequestResult;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;

import java.lang.ref.WeakReference;

public class DownloadPresenter {


    private WeakReference<DownloadView> mViewRef;

    private RecordListModel mModel;

    public DownloadPresenter(DownloadView view , RecordListModel model){
        mViewRef = new WeakReference<>(view);
        mModel = model;
    }

    public void requestDownload(Context context,final long recordID, final String finishedUrl ,
                                final boolean realDownload){

        // The record id is sent as its decimal string, e.g. 42 becomes "42".
        VideoManagerRemoteDataSource.requestDownloadVideo(context, String.valueOf(recordID), finishedUrl,
                new VideoNetworkCallback<DownloadRequestResult>() {
            @Override
            public void onNetworkError(int httpCode, String msg, String errorBody) {
                DownloadView view = mViewRef.get();
                if (view != null) {
                    view.showNetworkError(httpCode, msg, errorBody);
                }
            }

            @Override
            public void onStatusError(int status, String errorMsg) {
                DownloadView view = mViewRef.get();
                if (view != null) {
                    view.showStatusError(status, errorMsg);
                }
            }

            @Override
            public void onServiceSuccess(DownloadRequestResult response) {
                DownloadView view = mViewRef.get();
                if (view != null) {

                    // Both values come from the captured request arguments, not from the server
                    // reply, so the view always sees the id and URL it asked with.
                    response.setRecordId(recordID);
                    response.setFinishUrl(finishedUrl);

                    view.startDownload(response, realDownload);
                }
            }
        });
    }


}
