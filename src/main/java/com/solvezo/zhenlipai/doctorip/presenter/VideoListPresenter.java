/*
 * Loads pages of a video list through a VideoListRepository and hands them to a weakly held
 * VideoListView. Each public method does nothing when context is null. Otherwise it puts the view
 * into its processing state, starts a repository query, and in the callback re-reads the weak
 * reference before touching the view. The two refresh methods send results to refreshVideoList and
 * tag failures FROM_VIDEO_LIST_REFRESH. loadMoreVideoList uses showMoreVideoList and
 * FROM_VIDEO_LIST_LOAD_MORE, so the view can tell a failed first page from a failed append.
 */
package com.solvezo.zhenlipai.doctorip.presenter;

import android.content.Context;

import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.network.VideoListResponse;
import com.solvezo.zhenlipai.doctorip.repositories.VideoListRepository;

import java.lang.ref.WeakReference;

public class VideoListPresenter {

    /**
     * Weak so a query still in flight does not keep the view alive after it is gone.
     */
    private final WeakReference<VideoListView> mViewRef;
    private final VideoListRepository mRepository;

    /**
     * String values for the type argument; this class forwards type to the repository unchanged
     * and never compares it.
     */
    public static final String VIDEO_LIST_TYPE_ORIGIN_LIST = "origin_list";
    public static final String VIDEO_LIST_TYPE_MODIFYING = "modifying";
    public static final String VIDEO_LIST_TYPE_NEED_ADD = "need_add";
    public static final String VIDEO_LIST_TYPE_EDITING = "editing";
    public static final String VIDEO_LIST_TYPE_FINISHED = "finished";


    public static final String FROM_VIDEO_LIST_REFRESH = "fvlR";
    public static final String FROM_VIDEO_LIST_LOAD_MORE = "fvlLM";

    public VideoListPresenter(VideoListView view,VideoListRepository repository) {
        this.mViewRef= new WeakReference<VideoListView>(view);
        this.mRepository = repository;
    }

    /**
     * context is only null-checked and is not passed to the repository.
     */
    public void refreshVideoList(Context context,String type,int companyId) {
        if (context !=   null) {
            final VideoListView view = mViewRef.get();
            if (view != null) {
                view.showProcessing(true);
            }
            // Passes the fixed value 1L where loadMoreVideoList passes its offset, and 10 in the
            // next argument, so a refresh always starts from the same position.
            mRepository.queryVideoListV2(type, 1L, 10,companyId, new VideoNetworkCallback<VideoListResponse>() {
                @Override
                public void onNetworkError(int status, String status_desc, String error) {
                    VideoListView videoListView = mViewRef.get();
                    if (videoListView != null) {
                        // Every failure here reports status -1: a network error replaces the
                        // server text with a fixed message, while a status error passes on the
                        // server's description.
                        videoListView.showErrorMessage(FROM_VIDEO_LIST_REFRESH, -1, "请检查网络情况");
                    }
                }


                @Override
                public void onStatusError(int status, String status_desc) {
                    VideoListView videoListView = mViewRef.get();
                    if (videoListView != null) {
                        videoListView.showErrorMessage(FROM_VIDEO_LIST_REFRESH, -1, status_desc);
                    }
                }


                @Override
                public void onServiceSuccess(VideoListResponse declareList) {
                    VideoListView videoListView = mViewRef.get();
                    if (videoListView != null) {
                        // The response goes to the view even if it is null.
                        videoListView.refreshVideoList(declareList);
                    }
                }
            });
        }
    }

    /**
     * Same as the three-argument refresh, but adds search_name and calls queryVideoListV2Search
     * instead.
     */
    public void refreshVideoList(Context context, String type, String search_name, int companyId) {
        if (context !=   null) {
            final VideoListView view = mViewRef.get();
            if (view != null) {
                view.showProcessing(true);
            }
            mRepository.queryVideoListV2Search(type, search_name, 1L, 10,companyId, new VideoNetworkCallback<VideoListResponse>() {
                @Override
                public void onNetworkError(int status, String status_desc, String error) {
                    VideoListView videoListView = mViewRef.get();
                    if (videoListView != null) {
                        videoListView.showErrorMessage(FROM_VIDEO_LIST_REFRESH, -1, "请检查网络情况");
                    }
                }

                @Override
                public void onStatusError(int status,String status_desc) {
                    VideoListView videoListView = mViewRef.get();
                    if (videoListView != null) {
                        videoListView.showErrorMessage(FROM_VIDEO_LIST_REFRESH, -1,status_desc);
                    }
                }

                @Override
                public void onServiceSuccess(VideoListResponse declareList) {
                    VideoListView videoListView = mViewRef.get();
                    if (videoListView != null) {
                        videoListView.refreshVideoList(declareList);
                    }
                }
            });
        }
    }
    /**
     * offset goes straight to the repository where the refresh methods pass 1L; the presenter
     * keeps no position, so the caller supplies which one to request next.
     */
    public void loadMoreVideoList(Context context,String type,int offset,int companyId) {
        if (context != null) {
            final VideoListView view = mViewRef.get();

            if (view != null) {
                view.showProcessing(true);
            }
            mRepository.queryVideoListV2(type, offset, 10,companyId, new VideoNetworkCallback<VideoListResponse>() {
                @Override
                public void onNetworkError(int status, String status_desc, String error) {
                    VideoListView videoListView = mViewRef.get();
                    if (videoListView != null) {
                        videoListView.showErrorMessage(FROM_VIDEO_LIST_LOAD_MORE, -1, "请检查网络情况");
                    }
                }

                @Override
                public void onStatusError(int status,String status_desc) {
                    VideoListView videoListView = mViewRef.get();
                    if (videoListView != null) {
                        videoListView.showErrorMessage(FROM_VIDEO_LIST_LOAD_MORE, -1,status_desc);
                    }
                }

                @Override
                public void onServiceSuccess(VideoListResponse declareList) {
                    VideoListView videoListView = mViewRef.get();
                    if (videoListView != null) {
                        // Appending rather than replacing is left to the view; this method only
                        // routes the response to showMoreVideoList.
                        videoListView.showMoreVideoList(declareList);
                    }
                }
            });
        }
    }

}
