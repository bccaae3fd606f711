/*
 * Fetches script categories for a company through ScriptRepository and publishes them as LiveData,
 * with a processing flag raised for the request's duration. The current login user's id is
 * captured once at construction, and guests map to "0".
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.bean.ScriptCategory;
import com.solvezo.zhenlipai.doctorip.repositories.ScriptRepository;

import java.util.List;

import javax.inject.Inject;

public class ScriptCategoryViewModel extends ViewModel {

    private final MutableLiveData<List<ScriptCategory>> mCategories = new MutableLiveData<>();

    private final MutableLiveData<Boolean> mProcessing = new MutableLiveData<>();

    private final ScriptRepository mRepository;

    private final String mUserId;

    @Inject
    public ScriptCategoryViewModel(ScriptRepository repository,
                                   LoginUserRepository loginUserRepository) {
        mRepository = repository;
        LoginUser loginUser = loginUserRepository.getLoginUser();
        // getLoginUser() must return non-null here. A guest session is given the user id "0"
        // instead of its own id.
        mUserId = loginUser.isGuess() ? "0" : loginUser.getUserId();
    }

    public void loadCategories(String companyId) {
        // Each call starts a new request. On network or status errors only the flag is cleared, so
        // observers keep any categories posted earlier.
        mProcessing.postValue(true);
        this.mRepository.fetchScriptCategories(companyId, new VideoNetworkCallback<List<ScriptCategory>>() {
            @Override
            public void onNetworkError(int httpCode, String errorMsg, String errorData) {
                mProcessing.postValue(false);
            }

            @Override
            public void onStatusError(int code, String message) {
                mProcessing.postValue(false);
            }

            @Override
            public void onServiceSuccess(List<ScriptCategory> result) {
                // The list is posted before processing is cleared, so an observer reacting to
                // false already has the new categories queued.
                mCategories.postValue(result);
                mProcessing.postValue(false);
            }
        });

    }

    public LiveData<List<ScriptCategory>> getCategories() {
        return mCategories;
    }

    public LiveData<Boolean> getProcessing() {
        return mProcessing;
    }
}
