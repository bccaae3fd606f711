/*
 * Fetches one video's detail for a task id and reports the outcome to a weakly held view.
 * loadVideoDetail first puts the view into its processing state, then hands a callback to
 * VideoManagerRemoteDataSource. Each callback branch re-reads the weak reference, so a view that
 * has been collected is skipped without error. Failures arrive through showErrorMessage tagged
 * FROM_VIDEO_DETAIL, with -1 for network errors and -2 for status errors.
 */
package com.solvezo.zhenlipai.doctorip.presenter;

import android.content.Context;

import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;

import java.lang.ref.WeakReference;

public class VideoDetailPresenter {
    private final WeakReference<VideoDetailView> mViewRef;
    /**
     * Tag passed to showErrorMessage so the view can tell errors from this request apart from
     * others.
     */
    public static final String FROM_VIDEO_DETAIL = "fVd";
    public VideoDetailPresenter(VideoDetailView videoDetailView) {
        mViewRef = new WeakReference<>(videoDetailView);
    }

    public void loadVideoDetail(Context context,long taskId) {
        final VideoDetailView view  = mViewRef.get();
        if (view != null) {
            view.showProcessing(true);
        }
        VideoManagerRemoteDataSource.queryVideoDetailV2(context,taskId,  new VideoNetworkCallback<VideoDetail>() {
            @Override
            public void onNetworkError(int status, String status_desc, String error) {
                VideoDetailView videoDetailView = mViewRef.get();
                if (videoDetailView != null) {
                    videoDetailView.showErrorMessage(FROM_VIDEO_DETAIL,-1,"请检查您的网络状态");
                }
            }
            @Override
            public void onStatusError(int status,String status_desc) {
                VideoDetailView videoDetailView = mViewRef.get();
                if (videoDetailView != null) {
                    videoDetailView.showErrorMessage(FROM_VIDEO_DETAIL,-2,status_desc);
                }
            }
            @Override
            public void onServiceSuccess(VideoDetail declareList) {
                // A null detail is dropped, so the view gets neither a result nor an error.
                if (declareList != null) {
                    VideoDetailView videoDetailView = mViewRef.get();
                    if (videoDetailView != null) {
                        videoDetailView.showVideoDetail(declareList);
                    }
                }
            }
        });
    }
}
