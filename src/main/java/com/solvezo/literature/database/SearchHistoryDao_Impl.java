/*
 * Room's implementation of the search-history DAO, running every query against one RoomDatabase.
 * Each write binds the call's arguments into an insertion adapter or a shared statement, both
 * built once in the constructor. It then executes them inside its own transaction. loadAll instead
 * builds a pooled query and returns LiveData that reruns it whenever the search_history table is
 * invalidated. The three write methods first assert that no suspending transaction is active;
 * loadAll does not.
 */
package com.solvezo.literature.database;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchHistoryDao_Impl implements SearchHistoryDao {
  // Database used by every statement and query here; each write opens and ends its own transaction
  // on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchHistory> __insertionAdapterOfSearchHistory;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUsageCount;

  private final SharedSQLiteStatement __preparedStmtOfClearHistories;

  public SearchHistoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row with the same user_id and keyword is replaced wholesale. It
    // takes the entity's count and timestamp rather than adding to them.
    this.__insertionAdapterOfSearchHistory = new EntityInsertionAdapter<SearchHistory>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `search_history` (`user_id`,`keyword`,`usage_count`,`last_used`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final SearchHistory entity) {
        // A null id or keyword binds SQL NULL instead of throwing. Positions 1 to 4 follow the
        // column order in the query.
        if (entity.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserId());
        }
        if (entity.getKeyword() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getKeyword());
        }
        statement.bindLong(3, entity.getUsageCount());
        statement.bindLong(4, entity.getLastUsed());
      }
    };
    // Acquiring and releasing around each call lets the compiled UPDATE be reused, so every call
    // must bind all three arguments afresh.
    this.__preparedStmtOfUpdateUsageCount = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE search_history SET usage_count = usage_count + 1, last_used = ? WHERE user_id = ? AND keyword = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearHistories = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM search_history WHERE user_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SearchHistory history) {
    // Rejects the call while a suspending transaction is active, before any statement is touched.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
      // rolls the insert back.
      __insertionAdapterOfSearchHistory.insert(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateUsageCount(final String userId, final String keyword, final long lastUsed) {
    __db.assertNotSuspendingTransaction();
    // Bind order follows the placeholders: last_used is 1, user_id 2, keyword 3. For example,
    // ("u1", "ai", 1700) on a row whose usage_count is 3 sets it to 4 and returns 1. On an unknown
    // pair nothing changes and 0 is returned.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUsageCount.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, lastUsed);
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    if (keyword == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, keyword);
    }
    // The outer finally hands the statement back even when the update throws. The inner finally
    // ends the transaction, rolling back if success was not marked.
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateUsageCount.release(_stmt);
    }
  }

  @Override
  public int clearHistories(final String userId) {
    __db.assertNotSuspendingTransaction();
    // Returns how many rows this user had, 0 if none; rows of other users are untouched.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearHistories.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearHistories.release(_stmt);
    }
  }

  @Override
  public LiveData<List<SearchHistory>> loadAll(final String userId, final int limit) {
    final String _sql = "SELECT * FROM search_history WHERE user_id = ? ORDER BY last_used DESC LIMIT ?";
    // Pooled query with two argument slots, bound once here. It is released only in the callable's
    // finalize, because the LiveData may rerun it many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    // On each invalidation of search_history while observed, call() runs the query again and the
    // LiveData delivers the new list. The false flag runs the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"search_history"}, false, new Callable<List<SearchHistory>>() {
      @Override
      @Nullable
      public List<SearchHistory> call() throws Exception {
        // Each run opens a new cursor and closes it in finally, even if mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run; a missing column throws instead
          // of reading the wrong data.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
          final int _cursorIndexOfUsageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_count");
          final int _cursorIndexOfLastUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "last_used");
          // Each row becomes a new SearchHistory whose constructor defaults for count and time are
          // overwritten from the row. No rows give an empty list, not null.
          final List<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SearchHistory _item;
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpKeyword;
            if (_cursor.isNull(_cursorIndexOfKeyword)) {
              _tmpKeyword = null;
            } else {
              _tmpKeyword = _cursor.getString(_cursorIndexOfKeyword);
            }
            _item = new SearchHistory(_tmpUserId,_tmpKeyword);
            final int _tmpUsageCount;
            _tmpUsageCount = _cursor.getInt(_cursorIndexOfUsageCount);
            _item.setUsageCount(_tmpUsageCount);
            final long _tmpLastUsed;
            _tmpLastUsed = _cursor.getLong(_cursorIndexOfLastUsed);
            _item.setLastUsed(_tmpLastUsed);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releasing the pooled query here ties its lifetime to the callable, so it stays bound for
      // every rerun.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Empty because every column maps directly to a String, int or long.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
