/*
 * Loads two kinds of data for a materials screen: the user's list of contract items, and a
 * supplement-sign spec chosen by two strings. Both loaders follow the same pattern. With no
 * network they post a network ErrorInfo and stop; otherwise they post loading true, call the
 * service, and in every callback post loading false before posting the result or an ErrorInfo. The
 * user id is fixed at construction from the login repository, with "0" used for guest users. Both
 * loaders share mLoading and mErrorInfo.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.doctorip.signature3.MultiMaterialSubmitRequest;
import com.solvezo.zhenlipai.doctorip.signature3.SupplementSignResp;

import java.util.List;

import javax.inject.Inject;

public class MaterialListViewModel extends ViewModel {
    private final MutableLiveData<List<MultiContractItem>> mMultiMaterialResp = new MutableLiveData<>();
    private final MutableLiveData<SupplementSignResp> mSupplementSignResp = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>();
    private final SavedStateHandle mStateHandle;
    private final LoginUserRepository mUserRepository;
    private final NetworkChecker mNetworkChecker;
    private final VideoService mApiService;
    /**
     * Read only once, in the constructor, so a later change of login user does not show up here;
     * getMaterialList needs it to parse as a long.
     */
    private final String mUserId;

    @Inject
    public MaterialListViewModel(SavedStateHandle stateHandle,
                                 LoginUserRepository loginUserRepository,
                                 NetworkChecker networkChecker,
                                 VideoService apiService) {
        this.mStateHandle = stateHandle;
        this.mUserRepository = loginUserRepository;
        this.mNetworkChecker = networkChecker;
        this.mApiService = apiService;
        LoginUser loginUser = loginUserRepository.getLoginUser();
        // A guest user gets "0" instead of the repository's user id.
        if (!loginUser.isGuess()) {
            mUserId = loginUser.getUserId();
        } else {
            mUserId = "0";
        }
    }

    public void getMaterialList() {
        // With no network only the error is posted; mLoading is not touched and keeps its previous
        // value.
        if (!mNetworkChecker.hasActiveNetwork()) {
            mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
            return;
        }
        mLoading.postValue(true);
        MultiMaterialSubmitRequest request = new MultiMaterialSubmitRequest();

        // mUserId is parsed on every call. The guest value "0" becomes 0, and a non-numeric id
        // would throw NumberFormatException before any request is sent.
        request.setUserId(Long.parseLong(mUserId));

        mApiService.getMaterialList(request)
                .enqueue(new CommonCallback<List<MultiContractItem>>(new VideoNetworkCallback<List<MultiContractItem>>() {
                    @Override
                    public void onNetworkError(int httpCode, String message, String errorBody) {

                        // Every callback clears mLoading, so the loading state ends on any
                        // outcome: network error, status error or success.
                        mLoading.postValue(false);
                        mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));

                    }

                    @Override
                    public void onStatusError(int status, String errMsg) {
                        mLoading.postValue(false);
                        // errMsg is passed on unchanged; no default text is put in its place when
                        // it is null.
                        mErrorInfo.postValue(new ErrorInfo("refresh", "api", errMsg));

                    }

                    @Override
                    public void onServiceSuccess(List<MultiContractItem> resp) {
                        mLoading.postValue(false);
                        // The list is posted exactly as received, including an empty list or null.
                        mMultiMaterialResp.postValue(resp);
                    }
                }));
    }

    /**
     * type and sign_type go straight to getSupplementSignSpec. Errors carry the same "refresh" tag
     * as getMaterialList, so the tag alone does not say which loader failed.
     */
    public void getSupplementSign(String type, String sign_type) {
        if (!mNetworkChecker.hasActiveNetwork()) {
            mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
            return;
        }
        mLoading.postValue(true);
        mApiService.getSupplementSignSpec(type, sign_type)
                .enqueue(new CommonCallback<SupplementSignResp>(new VideoNetworkCallback<SupplementSignResp>() {
                    @Override
                    public void onNetworkError(int httpCode, String message, String errorBody) {

                        mLoading.postValue(false);
                        mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
                    }

                    @Override
                    public void onStatusError(int status, String errMsg) {
                        mLoading.postValue(false);
                        mErrorInfo.postValue(new ErrorInfo("refresh", "api", errMsg));

                    }

                    @Override
                    public void onServiceSuccess(SupplementSignResp resp) {
                        mLoading.postValue(false);
                        // The spec is posted as received, after loading has been cleared.
                        mSupplementSignResp.postValue(resp);
                    }
                }));
    }

    /**
     * The getters hand out the MutableLiveData typed as LiveData, so observers cannot post through
     * them without a cast.
     */
    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Boolean> getLoading() {
        return mLoading;
    }

    public LiveData<List<MultiContractItem>> getMultiMaterialResp() {
        return mMultiMaterialResp;
    }

    public LiveData<SupplementSignResp> getSupplementSignResp() {
        return mSupplementSignResp;
    }
}
