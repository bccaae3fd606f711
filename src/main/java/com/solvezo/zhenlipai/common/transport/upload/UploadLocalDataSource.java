package com.solvezo.zhenlipai.common.transport.upload;

import androidx.lifecycle.LiveData;

import com.solvezo.zhenlipai.common.transport.TransportTaskDatabase;
import com.solvezo.zhenlipai.common.transport.download.DownloadTask;

import java.util.List;

import javax.inject.Inject;

/**
 * Local data source for transport tasks.
 */
public class UploadLocalDataSource {
    /**
     * Every method calls the DAO synchronously on the caller's thread. Only the LiveData queries
     * run later, when observed.
     */
    private final TransportTaskDatabase mTaskDatabase;

    @Inject
    public UploadLocalDataSource(TransportTaskDatabase database) {
        mTaskDatabase = database;
    }

    /**
     * Query local transport task with feature and user.
     *
     * @param feature name of feature that groups tasks
     * @param userId the data owner
     * @return The upload tasks.
     */
    public LiveData<List<UploadTask>> queryUploads(String feature, String userId) {
        return mTaskDatabase.getUploadDao().queryWith(feature, userId);
    }

    /**
     * Add the upload task.
     *
     * @param task The added task
     */
    public long addUploadTask(UploadTask task) {
        // Returns the row id. An id of 0 gets a fresh id, and an existing id has its whole row
        // replaced.
        return mTaskDatabase.getUploadDao().insert(task);
    }

    /**
     * Update the transfer progress.
     *
     * @param taskId The upload task id
     * @param totalLength the file total length
     * @param currentProgress the current progress
     */
    public void updateUploadProgress(long taskId, long totalLength, long currentProgress) {
        // An update to an unknown taskId changes nothing and reports no error.
        mTaskDatabase.getUploadDao().updateProgress(taskId, totalLength, currentProgress);
    }

    /**
     * Update :
     *   1. The upload task state.
     *   2. The transfer progress.
     *
     * @param taskId The upload task id
     * @param taskState the task new state
     * @param totalLength the file total length
     * @param currentProgress the current progress
     */
    public void updateUploadProgress(long taskId, int taskState, long totalLength, long currentProgress) {
        mTaskDatabase.getUploadDao().updateStateProgress(taskId, taskState, totalLength, currentProgress);
    }

    public void updateUploadState(long taskId, int taskState) {
        mTaskDatabase.getUploadDao().updateState(taskId, taskState);
    }

    /**
     * Also sets state_msg to a fixed text and stamps last_time. A null url stores NULL.
     */
    public void updateUploadSuccessWithUrl(long taskId, String url) {
        // state 5 marks a successful upload
        mTaskDatabase.getUploadDao().updateStateSuccess(taskId, 5, url);
    }

    public void updateUploadStateMessage(long taskId, int taskState, String message) {
        mTaskDatabase.getUploadDao().updateStateMessage(taskId, taskState, message);
    }

    public LiveData<List<DownloadTask>> queryDownloads(String feature, String userId) {
        // Reads the downloads through the download DAO, using the same feature and user filters.
        return mTaskDatabase.getDownloadDao().queryWith(feature, userId);
    }
}
