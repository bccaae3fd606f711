/*
 * Holds the guide data for the guide video screen. loadInfo marks loading as true, then fetches
 * the guide through GuideConn on a new thread and posts the result to the guide LiveData that the
 * activity observes.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.GuideBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.GuideConn;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;

@HiltViewModel
public class CaseBookOperateGuideViewModel extends ViewModel {

    private final MutableLiveData<GuideBean> mGuideBean = new MutableLiveData<>();
    /**
     * Starts as false and is set to true by loadInfo.
     */
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>(false);

    @Inject
    public CaseBookOperateGuideViewModel(SavedStateHandle savedStateHandle) {

    }

    public void loadInfo(int userId, String token) {

        mLoading.postValue(true);

        // Each call starts a separate thread. postValue is used because the fetch runs off the
        // main thread.
        new Thread(() -> {
            GuideBean operateGuide = GuideConn.getOperateGuide(userId, token);
            mGuideBean.postValue(operateGuide);
        }).start();
    }

    public LiveData<GuideBean> getGuideBean() {
        return mGuideBean;
    }

    public LiveData<Boolean> getLoading() {
        return mLoading;
    }
}
