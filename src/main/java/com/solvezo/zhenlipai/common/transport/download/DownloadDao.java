/*
 * Declares the operations on stored download tasks: one insert, several updates addressed by task
 * id, and one LiveData query filtered by feature and user.
 */
package com.solvezo.zhenlipai.common.transport.download;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface DownloadDao {

    long insert(DownloadTask record);

    void updateProgress(long taskId, long totalLength, long currentProgress);

    void updateStateProgress(long taskId, int taskState, long totalLength, long currentProgress);

    void updateState(long taskId, int taskState);

    void updateState(long taskId, int taskState, String stateName);

    void updateContentType(long taskId, String contentType);

    /**
     * The implementation reruns this query whenever the downloads table changes while the LiveData
     * is observed.
     */
    public LiveData<List<DownloadTask>> queryWith(String fn, String userId);

}
