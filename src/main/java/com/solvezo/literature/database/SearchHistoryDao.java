package com.solvezo.literature.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SearchHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SearchHistory history);

    /**
     * Counts one more use of an existing keyword; returns the number of rows changed (0 when the
     * keyword is new).
     */
    @Query("UPDATE search_history SET usage_count = usage_count + 1, last_used = :lastUsed WHERE user_id = :userId AND keyword = :keyword")
    int updateUsageCount(String userId, String keyword, long lastUsed);

    /**
     * The user's most recently used keywords, newest first.
     */
    @Query("SELECT * FROM search_history WHERE user_id = :userId ORDER BY last_used DESC LIMIT :limit")
    LiveData<List<SearchHistory>> loadAll(String userId, int limit);

    @Query("DELETE FROM search_history WHERE user_id = :userId")
    int clearHistories(String userId);
}
