/*
 * Holds the latest RenewTip as LiveData for observers sharing this ViewModel. updateRenewTip
 * posts, so it may be called from any thread.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.doctorip.bean.RenewTip;

public class RenewTipViewModel extends ViewModel {

    private final MutableLiveData<RenewTip> mRenewTip = new MutableLiveData<>();

    public void updateRenewTip(RenewTip tip) {
        mRenewTip.postValue(tip);
    }

    public LiveData<RenewTip> getRenewTip() {
        return mRenewTip;
    }

}
