/*
 * Holds the list of downloads for one feature and one user, both read once from the
 * SavedStateHandle when the view model is built. The constructor rejects a handle that lacks
 * either key. It then starts a query through the local data source and wraps the resulting
 * LiveData in a MediatorLiveData that the UI observes.
 */
package com.solvezo.zhenlipai.common.transport.download;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.List;

import javax.inject.Inject;

public class DownloadTaskViewModel extends ViewModel {

    /**
     * The SavedStateHandle must contain both keys, or construction throws
     * IllegalArgumentException.
     */
    public static final String ARG_FEATURE = "featureName";
    public static final String ARG_USER_ID = "userId";

    private final SavedStateHandle mSavedStateHandle;
    private final DownloadLocalDataSource mLocalDataSource;
    private final MediatorLiveData<List<DownloadTask>> mDownloadRecords;
    private final String mFeatureName;
    private final String mUserId;

    @Inject
    public DownloadTaskViewModel(SavedStateHandle savedStateHandle, DownloadLocalDataSource localDataSource) {
        // contains only checks that the key is present, so a key mapped to null passes, and the
        // null id then makes the query return no rows.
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
        // Must run last, because the query reads mLocalDataSource, mFeatureName and mUserId, which
        // would still be null if this line moved up.
        mDownloadRecords = fetchFeatureDownloadsByUser();
    }

    private MediatorLiveData<List<DownloadTask>> fetchFeatureDownloadsByUser() {
        MediatorLiveData<List<DownloadTask>> liveData = new MediatorLiveData<>();
        LiveData<List<DownloadTask>> localLiveData = mLocalDataSource.queryDownloads(mFeatureName, mUserId);
        // postValue hands each result to the main thread, so results posted before it runs
        // collapse into the last one. The source query is active only while the mediator has
        // observers.
        liveData.addSource(localLiveData, liveData::postValue);
        return liveData;
    }

    public LiveData<List<DownloadTask>> getDownloadRecords() {
        return mDownloadRecords;
    }
}
