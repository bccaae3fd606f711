/*
 * Room queries for the uploads table: an insert that replaces a row with the same key, several
 * updates that each rewrite some state and progress columns of one task by id while restamping
 * last_time, and a live query listing one user's tasks for one feature.
 */
package com.solvezo.zhenlipai.common.transport.upload;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface UploadDao {

    /**
     * REPLACE makes an insert with an existing key overwrite that row instead of failing; the
     * returned long is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(UploadTask record);

    @Query("UPDATE uploads SET total_len = :totalLength, current_p = :currentProgress, last_time = current_timestamp WHERE id = :taskId")
    void updateProgress(long taskId, long totalLength, long currentProgress);

    @Query("UPDATE uploads SET state = :taskState, total_len = :totalLength, current_p = :currentProgress, last_time = current_timestamp WHERE id = :taskId")
    void updateStateProgress(long taskId, int taskState, long totalLength, long currentProgress);

    @Query("UPDATE uploads SET state = :taskState, last_time = current_timestamp WHERE id = :taskId")
    void updateState(long taskId, int taskState);

    @Query("UPDATE uploads SET state = :taskState, state_msg = :message, last_time = current_timestamp WHERE id = :taskId")
    void updateStateMessage(long taskId, int taskState, String message);

    @Query("UPDATE uploads SET state = :taskState, state_msg = '成功', success_url = :remoteUlr, last_time = current_timestamp WHERE id = :taskId")
    void updateStateSuccess(long taskId, int taskState, String remoteUlr);

    /**
     * Lowest state comes first, and within one state the newest create_time comes first;
     * placeholders bind feature, then uid.
     */
    @Query("SELECT * FROM uploads WHERE feature = ? AND uid = ? ORDER BY state, create_time DESC")
    LiveData<List<UploadTask>> queryWith(String feature, String uid);
}
