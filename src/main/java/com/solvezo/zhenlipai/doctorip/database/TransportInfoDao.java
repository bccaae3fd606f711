package com.solvezo.zhenlipai.doctorip.database;

import androidx.lifecycle.LiveData;

/**
 * Counts of the user's running and paused transfers; the LiveData updates when either record
 * table changes.
 */
public interface TransportInfoDao {
    LiveData<TransportInfo> queryCount(String userId);
}
