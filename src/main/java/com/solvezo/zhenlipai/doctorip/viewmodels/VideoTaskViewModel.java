/*
 * Holds submission state for a video task and exposes it read-only as LiveData: a processing flag
 * that starts at false and an error slot that starts empty. The saved-state handle and the
 * repository arrive through the @Inject constructor.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.doctorip.repositories.VideoTaskRepository;

import javax.inject.Inject;

public class VideoTaskViewModel extends ViewModel {
    /**
     * It starts at false so observers get a defined value before any submission.
     */
    private final MutableLiveData<Boolean> mProcessing = new MutableLiveData<>(false);
    private final MutableLiveData<ErrorInfo> mSubmitError = new MutableLiveData<>();
    private final SavedStateHandle mStateHandle;
    private final VideoTaskRepository mRepository;

    @Inject
    public VideoTaskViewModel(SavedStateHandle stateHandle, VideoTaskRepository repository) {
        mStateHandle = stateHandle;
        mRepository = repository;
    }

    public LiveData<Boolean> getProcessing() {
        return mProcessing;
    }

    public LiveData<ErrorInfo> getSubmitError() {
        return mSubmitError;
    }

    public void submitVideoTask(String userId, String[] covers){
    }
}
