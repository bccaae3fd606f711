/*
 * Records a script in history through ScriptHistoryRepository and turns the repository callback
 * into LiveData. On success true is posted to the refresh flag. Network errors and status errors
 * post an ErrorInfo tagged "script-history" with the kind "network" or "api". The application
 * context is handed to the repository on every call.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.doctorip.repositories.ScriptHistoryRepository;

import javax.inject.Inject;

import dagger.hilt.android.qualifiers.ApplicationContext;

public class ScriptRecommendViewModel extends ViewModel {

    /**
     * Only ever posted true, once per successful history update, so observers react to the
     * emission rather than the value.
     */
    private final MutableLiveData<Boolean> mRecommendRefresh = new MutableLiveData<>();
    /**
     * Carries the latest failure from either error callback; a later success does not clear it.
     */
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();

    private final ScriptHistoryRepository mRepository;
    private final Context mContext;

    @Inject
    public ScriptRecommendViewModel(@NonNull SavedStateHandle handle,
                                    ScriptHistoryRepository repository,
                                    @ApplicationContext Context context){
        mContext = context;
        mRepository = repository;
    }

    /**
     * 更新话术到历史记录
     */
    public void updateScriptToHistory(String scriptId){

        // The call returns at once; its outcome arrives only through the callback below and the
        // two LiveData fields.
        mRepository.updateScriptToHistory(mContext, scriptId, new VideoNetworkCallback<Object>() {
            @Override
            public void onNetworkError(int httpCode, String httpMessage, String errorBody) {
                // The message shown is a fixed text with the HTTP code appended in brackets;
                // httpMessage and errorBody are not included.
                mErrorInfo.postValue(new ErrorInfo("script-history", "network", "网络状况不佳，请稍后再试(" + httpCode + ")"));
            }

            @Override
            public void onStatusError(int statusCode, String statusMessage) {
                // The server's status message is passed through unchanged as the error text.
                mErrorInfo.postValue(new ErrorInfo("script-history", "api", statusMessage));
            }

            @Override
            public void onServiceSuccess(Object data) {
                mRecommendRefresh.postValue(true);
            }
        });
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Boolean> getRecommendRefresh() {
        return mRecommendRefresh;
    }
}
