/*
 * Room row for one keyword searched by one user. The table is keyed on the pair of user id and
 * keyword, so each user holds a keyword at most once. Each row also carries a use count and the
 * time of last use.
 */
package com.solvezo.literature.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A keyword the user searched, per user, with how often and when it was last used.
 */
@Entity(tableName = "search_history", primaryKeys = {"user_id", "keyword"})
public class SearchHistory {
    @NonNull
    @ColumnInfo(name = "user_id")
    private String userId;

    @NonNull
    @ColumnInfo(name = "keyword")
    private String keyword;

    // A new object counts one use. Inserting it with REPLACE over an existing key resets the
    // stored count to this value.
    @ColumnInfo(name = "usage_count")
    private int usageCount = 1;

    // Milliseconds since the epoch, taken when the object is built. loadAll sorts on this value,
    // newest first.
    @ColumnInfo(name = "last_used")
    private long lastUsed = System.currentTimeMillis();

    public SearchHistory(@NonNull String userId, @NonNull String keyword) {
        this.userId = userId;
        this.keyword = keyword;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

    @NonNull
    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(@NonNull String keyword) {
        this.keyword = keyword;
    }

    public int getUsageCount() {
        return usageCount;
    }

    public void setUsageCount(int usageCount) {
        this.usageCount = usageCount;
    }

    public long getLastUsed() {
        return lastUsed;
    }

    public void setLastUsed(long lastUsed) {
        this.lastUsed = lastUsed;
    }
}
