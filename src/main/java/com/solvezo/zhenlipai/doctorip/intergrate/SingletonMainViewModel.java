/*
 * Loads the home screen data for one organization and publishes the result through three LiveData
 * streams: the data, an ErrorInfo, and a refreshing flag that each outcome here sets back to
 * false. refreshData checks connectivity and the service before it enqueues the home_data request,
 * and all results pass through one VideoNetworkCallback.
 */
package com.solvezo.zhenlipai.doctorip.intergrate;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.bean.DocipHomeBean;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import javax.inject.Inject;

public class SingletonMainViewModel extends ViewModel {

    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;

    private final MutableLiveData<Boolean> mHomeRefreshing = new MutableLiveData<>();
    private final MutableLiveData<DocipHomeBean> mHomeData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();


    @Inject
    public SingletonMainViewModel(VideoService apiService, NetworkChecker networkChecker) {
        this.mApiService = apiService;
        this.mNetworkChecker = networkChecker;
    }

    /**
     * Local failures reuse onNetworkError so the UI sees one error path: with no network, code -3
     * yields the generic message with "(-3)" appended, and the text passed in is not shown.
     */
    public void refreshData(int organizationId) {
        VideoNetworkCallback<DocipHomeBean> homeCb = new VideoNetworkCallback<DocipHomeBean>() {
            @Override
            public void onNetworkError(int code, String msg, String originalError) {
                // postValue rather than setValue, so these callbacks may run on a background
                // thread; observers receive the values later on the main thread.
                mHomeRefreshing.postValue(false);
                mErrorInfo.postValue(new ErrorInfo("home", "network", "网络状况不佳(" + code + ")，请稍后重试"));
            }

            @Override
            public void onStatusError(int status, String msg) {
                mHomeRefreshing.postValue(false);
                // A null server message falls back to the generic retry text.
                String uiMsg = (msg == null) ? "网络状况不佳，请稍后再试" : msg;
                mErrorInfo.postValue(new ErrorInfo("home", "api", uiMsg));
            }

            @Override
            public void onServiceSuccess(DocipHomeBean data) {
                mHomeRefreshing.postValue(false);
                mHomeData.postValue(data);
            }
        };

        if (!mNetworkChecker.hasActiveNetwork()) {
            homeCb.onNetworkError(-3, "请检查网络", "");
            return;
        }
        if (mApiService != null) {
            mApiService.home_data(organizationId).enqueue(new CommonCallback<>(homeCb));
        } else {
            homeCb.onNetworkError(-2, "网络接口初始化失败", null);
        }
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<DocipHomeBean> getHomeData() {
        return mHomeData;
    }

    public LiveData<Boolean> getHomeRefreshing() {
        return mHomeRefreshing;
    }
}
