package com.solvezo.zhenlipai.doctorip.database;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Scripts cached per user, addressed by user id, script type and script id.
 */
public interface ScriptRecordDao {
    /**
     * Inserts or replaces each record; returns one row id per record.
     */
    Long[] insertAll(ScriptRecord... records);

    /**
     * All scripts of one type for the user, newest first.
     */
    LiveData<List<ScriptRecord>> loadScriptsByType(String userId, String scriptType);

    /**
     * Scripts of one type and category for the user, newest first.
     */
    LiveData<List<ScriptRecord>> loadScriptsByTypeAndCategory(String userId, String scriptType, String categoryId);
}
