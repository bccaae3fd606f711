/*
 * Loads the list of template categories from the video service once, when the ViewModel is built.
 * The list and any failure are exposed as separate LiveData streams. Request outcomes arrive
 * through a callback that posts the list on success. On an HTTP failure, an API status error, or
 * no active network, it posts an ErrorInfo tagged "cats" instead.
 */
package com.solvezo.zhenlipai.doctorip.editoptions.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.TemplateCategory;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import java.util.List;

import javax.inject.Inject;

public class TemplateCategoryViewModel extends ViewModel {
    private final SavedStateHandle mStateHandle;
    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;

    private final MutableLiveData<List<TemplateCategory>> mCategories;
    /**
     * Initialized at declaration, so it already exists when the constructor calls fetchCategories
     * and the offline branch posts to it.
     */
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();


    @Inject
    public TemplateCategoryViewModel(SavedStateHandle stateHandle, VideoService apiService, NetworkChecker networkChecker) {
        mStateHandle = stateHandle;
        mApiService = apiService;
        mNetworkChecker = networkChecker;
        for (String key : stateHandle.keys()) {
            Log.d("DEO", "TemplateCategoryViewModel StateHandle Key: " + key);
        }
        // The service and the network checker are assigned above before this call, because
        // fetchCategories uses both.
        mCategories = fetchCategories();

    }

    /**
     * Returns the LiveData that becomes mCategories. The success callback posts to that field, so
     * the list reaches the same object the getter hands out.
     */
    private MutableLiveData<List<TemplateCategory>> fetchCategories() {
        MutableLiveData<List<TemplateCategory>> liveData = new MutableLiveData<>();
        if (mNetworkChecker.hasActiveNetwork()) {
            // postValue in each branch delivers on the main thread, so these callbacks may run on
            // any thread.
            VideoNetworkCallback<List<TemplateCategory>> callback = new VideoNetworkCallback<List<TemplateCategory>>() {
                @Override
                public void onNetworkError(int httpCode, String msg, String errorBody) {
                    // The error is tagged "network", and the HTTP code is appended in parentheses
                    // to the user message.
                    mErrorInfo.postValue(new ErrorInfo("cats", "network", "网络状况不佳，请稍后再试(" + httpCode + ")"));
                }

                @Override
                public void onStatusError(int apiCode, String message) {
                    // Uses the server's message when present, otherwise the generic notice; the
                    // tag is "api".
                    mErrorInfo.postValue(new ErrorInfo("cats", "api", (message != null) ? message : "网络状况不佳，请稍后再试"));
                }

                @Override
                public void onServiceSuccess(List<TemplateCategory> data) {
                    mCategories.postValue(data);
                }
            };
            // An empty string is passed as the request argument.
            mApiService.getTemplateCategories("").enqueue(new CommonCallback<>(callback));
        } else {
            // No request is sent offline, so the categories LiveData never receives a value and
            // only the error is posted.
            mErrorInfo.postValue(new ErrorInfo("cats", "network", "网络状况不佳，请稍后再试"));
        }
        return liveData;
    }

    public LiveData<List<TemplateCategory>> getCategories() {
        return mCategories;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }
}
