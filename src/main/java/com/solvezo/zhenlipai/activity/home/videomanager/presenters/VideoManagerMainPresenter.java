/*
 * Pairs a weakly held VideoManagerMainView with the VideoManagerMainModel supplied by the caller,
 * so the view can be collected independently of the presenter.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import java.lang.ref.WeakReference;

public class VideoManagerMainPresenter {


    private WeakReference<VideoManagerMainView> mViewRef;

    private VideoManagerMainModel mModel;

    public VideoManagerMainPresenter(VideoManagerMainView view , VideoManagerMainModel model){
        mViewRef = new WeakReference<>(view);
        mModel = model;
    }
}
