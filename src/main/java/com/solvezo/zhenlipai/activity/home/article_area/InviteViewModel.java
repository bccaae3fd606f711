/*
 * Holds the injected saved-state handle, network checker and video service, plus LiveData holders
 * for an error, a loading flag, a list of advertisements, enlist info and a read count.
 * Construction only stores the three dependencies and starts no request.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementResp;
import com.solvezo.zhenlipai.doctorip.advertisement.DoctorEnlistInfo;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import java.util.List;

import javax.inject.Inject;

public class InviteViewModel extends ViewModel {

    private final SavedStateHandle mStateHandle;
    private final NetworkChecker mNetworkChecker;
    private final VideoService mApiService;
    /**
     * Each holder is created without an initial value, so getValue() returns null until something
     * posts or sets one.
     */
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<ErrorInfo>();
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<Boolean>();
    private final MutableLiveData<List<AdvertisementResp>> mAdsResp = new MutableLiveData<List<AdvertisementResp>>();
    private final MutableLiveData<DoctorEnlistInfo> mEnrollInfo = new MutableLiveData<DoctorEnlistInfo>();
    private final MutableLiveData<Integer> readNumber = new MutableLiveData<>();
    @Inject
    public InviteViewModel(SavedStateHandle handle, NetworkChecker networkChecker, VideoService apiService){
        // Every dependency is kept in a final field, so it is fixed for the life of the view
        // model.
        mStateHandle = handle;
        mNetworkChecker = networkChecker;
        mApiService = apiService;
    }
}
