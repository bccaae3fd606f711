/*
 * Holds the latest signature check result for observers. setSignCheckResult ignores null, so
 * observers keep the last non-null result, and because it uses postValue it can be called from any
 * thread.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;

public class SignatureCheckViewModel extends AndroidViewModel {
    private final MutableLiveData<SignCheckResult> mSignCheckResultLiveData = new MutableLiveData<>();

    public SignatureCheckViewModel(@NonNull Application application) {
        super(application);
    }

    public void setSignCheckResult(SignCheckResult result) {
        if (result != null) {
            mSignCheckResultLiveData.postValue(result);
        }
    }

    public LiveData<SignCheckResult> getSignCheckResultLiveData() {
        return mSignCheckResultLiveData;
    }
}
