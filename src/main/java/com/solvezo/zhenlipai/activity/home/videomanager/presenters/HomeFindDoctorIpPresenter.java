/*
 * Binds a HomeFindDoctorIpView, held only weakly so it can be garbage collected, to the
 * VideoManagerMainModel passed in.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import java.lang.ref.WeakReference;

public class HomeFindDoctorIpPresenter {

    private WeakReference<HomeFindDoctorIpView> mViewRef;

    private VideoManagerMainModel mMainModel;

    public HomeFindDoctorIpPresenter(HomeFindDoctorIpView view,VideoManagerMainModel mainModel){
        mViewRef = new WeakReference<>(view);

        mMainModel = mainModel;

    }

}
