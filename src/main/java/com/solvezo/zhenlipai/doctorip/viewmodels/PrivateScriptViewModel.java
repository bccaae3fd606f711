/*
 * Deletes a private script through ScriptRepository and reports the outcome through two LiveData
 * streams for the UI: a refresh flag on success and an ErrorInfo on either failure path. Results
 * are set with postValue, so the repository callbacks may run on any thread.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.doctorip.repositories.ScriptRepository;

import javax.inject.Inject;

public class PrivateScriptViewModel extends ViewModel {
    /**
     * Both failure callbacks tag their errors with the same source "private-del" and kind
     * "network". A network failure puts the numeric code in the message, and a status failure puts
     * the server's message text there instead.
     */
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();

    private final MutableLiveData<Boolean> mRefreshList = new MutableLiveData<>();

    private final ScriptRepository mRepository;

    @Inject
    public PrivateScriptViewModel(ScriptRepository repository) {
        mRepository = repository;
    }

    public void deleteScript(String id) {
        mRepository.deletePrivateScript(id, new VideoNetworkCallback<Object>() {
            @Override
            public void onNetworkError(int code, String msg, String body) {
                mErrorInfo.postValue(new ErrorInfo("private-del", "network", "网络状况不佳，请稍后再试(" + code + ")"));
            }

            @Override
            public void onStatusError(int status, String msg) {
                mErrorInfo.postValue(new ErrorInfo("private-del", "network", "网络状况不佳，请稍后再试(" + msg + ")"));
            }

            @Override
            public void onServiceSuccess(Object data) {
                // This posts true on every successful delete, so observers re-query the list each
                // time rather than reading a changed value.
                mRefreshList.postValue(true);
            }
        });
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Boolean> getRefreshList() {
        return mRefreshList;
    }
}
