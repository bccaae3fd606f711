/*
 * Gives the rest of the code one entry point to stored downloads. Each method takes the
 * DownloadDao from the injected database and forwards its arguments unchanged, so results, nulls
 * and missing rows behave as the DAO defines them.
 */
package com.solvezo.zhenlipai.common.transport.download;

import androidx.lifecycle.LiveData;

import com.solvezo.zhenlipai.common.transport.TransportTaskDatabase;

import java.util.List;

import javax.inject.Inject;

public class DownloadLocalDataSource {

    private final TransportTaskDatabase mTaskDatabase;

    @Inject
    public DownloadLocalDataSource(TransportTaskDatabase taskDatabase) {
        mTaskDatabase = taskDatabase;
    }

    public LiveData<List<DownloadTask>> queryDownloads(String fn, String userId) {
        return mTaskDatabase.getDownloadDao().queryWith(fn, userId);
    }

    /**
     * Returns the row id of the inserted or replaced row.
     */
    public long addDownloadTask(DownloadTask downloadRecord) {
        return mTaskDatabase.getDownloadDao().insert(downloadRecord);
    }

    /**
     * Changes the byte counts only; the overload below that takes a state also rewrites the state
     * in the same UPDATE.
     */
    public void updateDownloadProgress(long id, long totalLength, long current) {
        mTaskDatabase.getDownloadDao().updateProgress(id, totalLength, current);
    }

    public void updateDownloadContentType(long id, String contentType) {
        mTaskDatabase.getDownloadDao().updateContentType(id, contentType);
    }

    public void updateDownloadProgress(long id, int state, long totalLength, long current) {
        mTaskDatabase.getDownloadDao().updateStateProgress(id, state, totalLength, current);
    }

    public void updateDownloadState(long id, int state) {
        mTaskDatabase.getDownloadDao().updateState(id, state);
    }

    public void updateDownloadState(long id, int state, String stateName) {
        mTaskDatabase.getDownloadDao().updateState(id, state, stateName);
    }
}
