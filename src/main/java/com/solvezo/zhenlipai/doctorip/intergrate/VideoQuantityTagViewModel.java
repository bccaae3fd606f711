/*
 * Runs four remote requests through the injected VideoService and publishes their outcomes as
 * LiveData for observers. Each request method follows the same order: check connectivity, and if
 * offline post loading false plus an ErrorInfo and return without calling the service; otherwise
 * post loading true and enqueue a call whose CommonCallback wrapper routes to a success,
 * network-error or status-error branch. Every branch posts loading false and then a result or
 * error. The loading, error-message and ErrorInfo streams are shared by all requests, so
 * overlapping requests overwrite each other and the last post wins. postValue is used throughout
 * so the callbacks can post from any thread.
 */
package com.solvezo.zhenlipai.doctorip.intergrate;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.advertisement.CompanyProjectResp;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectInfo;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectMenu;
import com.solvezo.zhenlipai.doctorip.advertisement.YzhInfo;
import com.solvezo.zhenlipai.doctorip.bean.SurplusData;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.network.req.CloudProtocolRequest;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

@HiltViewModel
public class VideoQuantityTagViewModel extends ViewModel {

    /**
     * Posted on every failure and on every offline early return; the first argument is "refresh"
     * or "checkUpdate" and the second "network" or "api", depending on which method and which
     * callback branch produced it.
     */
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();

    /**
     * Shared by all four requests, so the first request to finish sets it to false even while
     * another is still in flight.
     */
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>();

    /**
     * Receives the raw callback message, which may be null, before any fallback text is
     * substituted. errorStatus below is written only by getQuantity and checkProjectMenu.
     */
    private final MutableLiveData<String> errorMsg = new MutableLiveData<>();
    private final MutableLiveData<Integer> errorStatus = new MutableLiveData<>();

    /**
     * getQuantity posts the server data here on success, and both getQuantity and checkProjectMenu
     * post SurplusData(false) here on any failure.
     */
    private final MutableLiveData<SurplusData> mSurplusData = new MutableLiveData<>();

    /**
     * Carries back the exact ProjectMenu instance the caller passed to checkProjectMenu, and only
     * when the remainder query succeeds.
     */
    private final MutableLiveData<ProjectMenu> mProjectMenuPassCheck = new MutableLiveData<>();

    private final MutableLiveData<Boolean> hasSigned = new MutableLiveData<>();

    private final MutableLiveData<CompanyProjectResp<ProjectInfo>> mProjectResp = new MutableLiveData<>();

    private final MutableLiveData<YzhInfo> yzhInfoResp = new MutableLiveData<>();

    private final SavedStateHandle mStateHandle;
    private final NetworkChecker mNetworkChecker;
    private final VideoService mApiService;

    @Inject
    public VideoQuantityTagViewModel(SavedStateHandle stateHandle, NetworkChecker networkChecker, VideoService apiService) {
        mStateHandle = stateHandle;
        mNetworkChecker = networkChecker;
        mApiService = apiService;
    }


    /**
     * Queries the remainder for this user and company and posts it to mSurplusData. For example,
     * with no network the service is never called, loading goes false, and a "refresh"/"network"
     * ErrorInfo is posted.
     */
    public void getQuantity(int userid, int company_id) {
        if (!mNetworkChecker.hasActiveNetwork()) {
            mLoading.postValue(false);
            mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
            return;
        }
        mLoading.postValue(true);
        mApiService.queryRemainderGood(userid, company_id).enqueue(new CommonCallback<>(new VideoNetworkCallback<SurplusData>() {
            @Override
            public void onServiceSuccess(SurplusData item) {

                mLoading.postValue(false);
                // A null body on success becomes an empty SurplusData, so observers of surplus
                // data never receive null from this branch. canUpload is then forced to true
                // whatever the server returned.
                SurplusData data = item != null ? item : new SurplusData();
                data.setCanUpload(true);
                mSurplusData.postValue(data);

            }

            @Override
            public void onNetworkError(int errorCode, String message, String url) {
                errorMsg.postValue(message);
                errorStatus.postValue(errorCode);
                // Failure still posts a SurplusData, so observers of surplus data get a value on
                // both outcomes.
                mSurplusData.postValue(new SurplusData(false));
                mLoading.postValue(false);
                mErrorInfo.postValue(new ErrorInfo("checkUpdate", "network", "网络状况不佳，请稍后再试"));
            }

            @Override
            public void onStatusError(int statusCode, String message) {
                errorMsg.postValue(message);
                errorStatus.postValue(statusCode);
                mSurplusData.postValue(new SurplusData(false));
                mLoading.postValue(false);
                // The fallback text is applied only to the ErrorInfo; errorMsg above has already
                // received the possibly null original.
                message = message != null ? message : "网络状况不佳，请稍后再试";
                mErrorInfo.postValue(new ErrorInfo("checkUpdate", "api", message));
            }
        }));
    }


    /**
     * Issues the same remainder query as getQuantity but discards the returned data; success only
     * echoes projectMenu to mProjectMenuPassCheck. Failures post to mSurplusData exactly as
     * getQuantity does, so surplus-data observers also react to a failed menu check.
     */
    public void checkProjectMenu(int userId, int companyId, ProjectMenu projectMenu) {

        if (!mNetworkChecker.hasActiveNetwork()) {
            mLoading.postValue(false);
            mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
            return;
        }
        mLoading.postValue(true);
        mApiService.queryRemainderGood(userId, companyId).enqueue(new CommonCallback<>(new VideoNetworkCallback<SurplusData>() {
            @Override
            public void onServiceSuccess(SurplusData item) {
                mLoading.postValue(false);
                // The captured projectMenu parameter is passed through unchanged; the SurplusData
                // item is not read.
                mProjectMenuPassCheck.postValue(projectMenu);


            }

            @Override
            public void onNetworkError(int errorCode, String message, String url) {
                errorMsg.postValue(message);
                errorStatus.postValue(errorCode);
                mSurplusData.postValue(new SurplusData(false));
                mLoading.postValue(false);
                mErrorInfo.postValue(new ErrorInfo("checkUpdate", "network", "网络状况不佳，请稍后再试"));
            }

            @Override
            public void onStatusError(int statusCode, String message) {
                errorMsg.postValue(message);
                errorStatus.postValue(statusCode);
                mSurplusData.postValue(new SurplusData(false));
                mLoading.postValue(false);
                message = message != null ? message : "网络状况不佳，请稍后再试";
                mErrorInfo.postValue(new ErrorInfo("checkUpdate", "api", message));
            }
        }));
    }


    /**
     * Fetches the main project list for a user. Both failure branches tag the ErrorInfo "refresh"
     * and leave errorStatus and mSurplusData untouched.
     */
    public void getProjectList(int userid) {
        if (!mNetworkChecker.hasActiveNetwork()) {
            mLoading.postValue(false);
            mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
            return;
        }

        mLoading.postValue(true);

        mApiService.getMainProject(userid).enqueue(new CommonCallback<>(new VideoNetworkCallback<CompanyProjectResp<ProjectInfo>>() {
            @Override
            public void onServiceSuccess(CompanyProjectResp<ProjectInfo> item) {
                mLoading.postValue(false);
                // The response is posted as received, so observers must handle a null item.
                mProjectResp.postValue(item);
            }

            @Override
            public void onNetworkError(int errorCode, String message, String url) {
                errorMsg.postValue(message);
                mLoading.postValue(false);
                mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
            }

            @Override
            public void onStatusError(int statusCode, String message) {
                errorMsg.postValue(message);
                mLoading.postValue(false);
                message = message != null ? message : "网络状况不佳，请稍后再试";
                mErrorInfo.postValue(new ErrorInfo("refresh", "api", message));
            }
        }));
    }

    /**
     * Sends the request to enterTheProject and posts the returned YzhInfo to yzhInfoResp. Errors
     * are handled as in getProjectList, with the "refresh" tag and no errorStatus update.
     */
    public void getCloudUrl(CloudProtocolRequest request) {
        if (!mNetworkChecker.hasActiveNetwork()) {
            mLoading.postValue(false);
            mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
            return;
        }
        mLoading.postValue(true);
        mApiService.enterTheProject(request).enqueue(new CommonCallback<>(new VideoNetworkCallback<YzhInfo>() {
            @Override
            public void onServiceSuccess(YzhInfo result) {
                mLoading.postValue(false);
                yzhInfoResp.postValue(result);
            }

            @Override
            public void onNetworkError(int errorCode, String message, String url) {
                errorMsg.postValue(message);

                mLoading.postValue(false);
                mErrorInfo.postValue(new ErrorInfo("refresh", "network", "网络状况不佳，请稍后再试"));
            }

            @Override
            public void onStatusError(int statusCode, String message) {
                errorMsg.postValue(message);

                mLoading.postValue(false);
                message = message != null ? message : "网络状况不佳，请稍后再试";
                mErrorInfo.postValue(new ErrorInfo("refresh", "api", message));
            }
        }));
    }


    /**
     * The getters return the mutable fields typed as read-only LiveData, so only this class can
     * post values.
     */
    public LiveData<String> getErrorMsg() {
        return errorMsg;
    }

    public LiveData<Integer> getErrorStatus() {
        return errorStatus;
    }

    public LiveData<Boolean> getHasSigned() {
        return hasSigned;
    }

    public LiveData<Boolean> getLoading() {
        return mLoading;
    }

    public LiveData<ProjectMenu> getProjectMenuPassCheck() {
        return mProjectMenuPassCheck;
    }

    public LiveData<CompanyProjectResp<ProjectInfo>> getProjectResp() {
        return mProjectResp;
    }

    public LiveData<SurplusData> getSurplusData() {
        return mSurplusData;
    }

    public LiveData<YzhInfo> getYzhInfoResp() {
        return yzhInfoResp;
    }
}
