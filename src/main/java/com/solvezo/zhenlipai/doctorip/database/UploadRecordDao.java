/*
 * Declares storage operations for UploadRecord keyed by user id, or by the user/task/video triple
 * that UploadRecord.equals also uses. Three queries return LiveData lists (all for a user,
 * unfinished, or by upload state); the other calls return plain values.
 */
package com.solvezo.zhenlipai.doctorip.database;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface UploadRecordDao {

    LiveData<List<UploadRecord>>queryUploadRecordsByUser(String userId);

    LiveData<List<UploadRecord>> queryUploadRecordsByUserUnfinished(String userId);

    LiveData<List<UploadRecord>> queryUploadRecordsByUserStatus(String userId, int uploadState);

    void insertAll(UploadRecord... mRecords);

    void update(UploadRecord... mRecords);

    int deleteRecords(UploadRecord... mRecords);

    int clearUserRecords(String userId);

    int deleteRecord(String userId, String taskId, String videoId);

    UploadRecord queryRecord(String userId, String taskId, String videoId);

    /**
     * Overloads write the state with progressively fewer extra fields; only this one returns an
     * int.
     */
    int updateRecordState(String userId, String taskId, String videoId, int uploadState, String uploadStateMessage, String localUri, String remoteUri, String remoteId);


    void updateRecordState(String userId, String taskId, String videoId, int uploadState, String uploadStateMessage);

    void updateRecordState(String userId, String taskId, String videoId, int uploadState);

    /**
     * The two sizes correspond to mUploadSize and mFileSize, the pair getProgressPercent divides.
     */
    int updateRecordProgress(String userId, String taskId, String videoId, long uploadSize, long fileSize);

    int updateRecordProgressSpeed(String userId, String taskId, String videoId, long uploadSize, long fileSize, long uploadSpeed);

}
