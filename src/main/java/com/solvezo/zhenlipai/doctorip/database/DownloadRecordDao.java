package com.solvezo.zhenlipai.doctorip.database;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Records are addressed by the userId, taskId and videoId triple, the same fields
 * DownloadRecord.equals compares.
 */
public interface DownloadRecordDao {
    /**
     * 更新全列数据
     * @param record 要更新的新数据
     * @return 影响的行数
     **/
    int update(DownloadRecord... record);

    /**
     * Returns one Long per inserted record.
     */
    Long[] insertAll(DownloadRecord... users);

    int updateAll(DownloadRecord... users);

    /**
     * @return 影响的行数
     **/
    int updateState(String userId, String taskId, String videoId, int state);

    /**
     * @return 影响的行数
     **/
    int updateStateWithMessage(String userId, String taskId, String videoId, int state, String statusMsg);

    /**
     * @return 影响的行数
     **/
    int updateProgress(String userId, String taskId, String videoId, long lastProgress, long progressSize);

    /**
     * @return 影响的行数
     **/
    int updateProgressSpeed(String userId, String taskId, String videoId, long lastProgress, long progressSize, long speed);

    /**
     * @return 影响的行数
     **/
    int setDownloadFinished(String userId, String taskId, String videoId, String targetPath);


    int delete(DownloadRecord... record);

    /**
     * Removes every record of the given user, whatever its state.
     */
    int clearUserRecords(String userId);

    /**
     * 查询用户视频下载任务
     * @param userId 用户Id
     * @param taskId 远端任务Id
     * @param videoId 远端视频Id
     * @return 符合条件的记录
     **/
    DownloadRecord queryRecord(String userId, String taskId, String videoId);

    /**
     * 查询用户待完成的下载任务
     * @param userId 用户Id
     * @param taskId 远端任务Id
     * @param videoId 远端视频Id
     * @return 符合条件的记录
     **/
    LiveData<DownloadRecord> queryUserLastUnfinishedTask(String userId, String taskId, String videoId);

    /**
     * Same lookup as queryUserLastUnfinishedTask, but it returns the record directly instead of
     * wrapping it in LiveData.
     */
    DownloadRecord queryUserLastUnfinishedTaskSync(String userId, String taskId, String videoId);

    //已有记录（未完成或已完成）
    DownloadRecord queryExistsRecord(String userId, String taskId, String videoId);


    //未完成
    LiveData<List<DownloadRecord>> getUnfinishedDownloadRecords(String userId);

    //已完成
    LiveData<List<DownloadRecord>> getFinishedDownloadRecords(String userId);

    //所有
    LiveData<List<DownloadRecord>> getAllDownloadRecords(String userId);

}
