/*
 * Holds one user's upload records for one feature. The constructor requires both keys in the saved
 * state, reads them and starts the query through the local data source at once, relaying its
 * results through a mediator that the UI observes. New tasks go in through the same data source,
 * and the live query then delivers them if their feature and user match.
 */
package com.solvezo.zhenlipai.common.transport.upload;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class UploadTaskViewModel extends ViewModel {
    public static final String ARG_USER_ID = "userId";
    public static final String ARG_FEATURE = "featureName";

    private final String mFeatureName;
    private final String mUserId;
    private final SavedStateHandle mSavedStateHandle;
    private final UploadLocalDataSource mLocalDataSource;
    private final MediatorLiveData<List<UploadTask>> mUploadRecords;

    @Inject
    public UploadTaskViewModel(SavedStateHandle savedStateHandle, UploadLocalDataSource localDataSource) {
        // A missing key fails construction with IllegalArgumentException, so userId and
        // featureName must both be present.
        if (!savedStateHandle.contains(ARG_USER_ID)) {
            throw new IllegalArgumentException("Muse set " + ARG_USER_ID);
        }

        if (!savedStateHandle.contains(ARG_FEATURE)) {
            throw new IllegalArgumentException("Muse set " + ARG_FEATURE);
        }

        mUserId = savedStateHandle.get(ARG_USER_ID);
        mFeatureName = savedStateHandle.get(ARG_FEATURE);
        mSavedStateHandle = savedStateHandle;
        mLocalDataSource = localDataSource;
        mUploadRecords = fetchFeatureUploadsByUser();
    }

    private MediatorLiveData<List<UploadTask>> fetchFeatureUploadsByUser() {
        MediatorLiveData<List<UploadTask>> result = new MediatorLiveData<>();
        LiveData<List<UploadTask>> source = mLocalDataSource.queryUploads(mFeatureName, mUserId);
        Objects.requireNonNull(result);
        // postValue hands each list to the main thread; if several arrive before it runs, only the
        // latest is delivered.
        result.addSource(source, result::postValue);
        return result;
    }

    public void addUploadTask(UploadTask task) {
        // The insert runs on the caller's thread.
        mLocalDataSource.addUploadTask(task);
    }

    public LiveData<List<UploadTask>> getUploadRecords() {
        return mUploadRecords;
    }
}
