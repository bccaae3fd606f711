/*
 * Implements the review message DAO on Room with one insert adapter, one update adapter and three
 * reusable delete statements, all built on one RoomDatabase in the constructor. Each write method
 * checks it is not inside a suspending transaction, binds its arguments with null mapped to SQL
 * NULL, and commits only if nothing threw. The read binds its query once and hands a Callable to
 * the invalidation tracker. The bound query goes back to Room's pool only when that Callable is
 * finalized.
 */
package com.solvezo.zhenlipai.doctorip.database;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO over the review_messages table, keyed by the message hash. Each write runs in its own
 * transaction; the read comes back as LiveData that requeries when the table changes.
 */
@SuppressWarnings("unchecked")
public final class ReviewMessageDao_Impl implements ReviewMessageDao {
  /**
   * Database that every adapter and statement is bound to; the transactions of all write methods
   * begin and end on it.
   */
  private final RoomDatabase __db;

  /**
   * Binds each ReviewMessage into placeholders 1 to 10 in the column order of the INSERT; used
   * only by insertAll.
   */
  private final EntityInsertionAdapter<ReviewMessage> __insertionAdapterOfReviewMessage;

  /**
   * Binds 11 placeholders: the ten columns of SET, then the hash again for WHERE, so a message
   * updates the stored row with its own hash.
   */
  private final EntityDeletionOrUpdateAdapter<ReviewMessage> __updateAdapterOfReviewMessage;

  /**
   * The three delete statements are compiled once and shared; a caller must acquire one and
   * release it after use, which each delete method does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteContentMessages;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUserMessages;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFeatureMessages;

  public ReviewMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReviewMessage = new EntityInsertionAdapter<ReviewMessage>(__db) {
      @Override
      public String createQuery() {
        // A message with the hash of a stored one replaces it.
        return "INSERT OR REPLACE INTO `review_messages` (`hash_id`,`feature`,`uid`,`cid`,`source`,`title`,`content`,`status`,`ct`,`mat_json`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // Getters that return null are bound with bindNull instead of being passed to bindString,
      // which rejects null.
      @Override
      public void bind(SupportSQLiteStatement stmt, ReviewMessage value) {
        if (value.getHash() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHash());
        }
        if (value.getFeature() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFeature());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getContentId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContentId());
        }
        if (value.getSource() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSource());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContent());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStatus());
        }
        // The create time is bound with bindLong and has no null branch.
        stmt.bindLong(9, value.getCreateTime());
        if (value.getMaterialJson() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMaterialJson());
        }
      }
    };
    this.__updateAdapterOfReviewMessage = new EntityDeletionOrUpdateAdapter<ReviewMessage>(__db) {
      @Override
      public String createQuery() {
        // SET hash_id and WHERE hash_id get the same value, so the key never changes here; a null
        // hash makes WHERE hash_id = NULL match no row, so that message updates nothing.
        return "UPDATE OR ABORT `review_messages` SET `hash_id` = ?,`feature` = ?,`uid` = ?,`cid` = ?,`source` = ?,`title` = ?,`content` = ?,`status` = ?,`ct` = ?,`mat_json` = ? WHERE `hash_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReviewMessage value) {
        if (value.getHash() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHash());
        }
        if (value.getFeature() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFeature());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getContentId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContentId());
        }
        if (value.getSource() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSource());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContent());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStatus());
        }
        stmt.bindLong(9, value.getCreateTime());
        if (value.getMaterialJson() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMaterialJson());
        }
        if (value.getHash() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHash());
        }
      }
    };
    // Binding NULL to any of these parameters makes its = comparison never true, so the statement
    // deletes nothing; the same holds for the two delete statements below.
    this.__preparedStmtOfDeleteContentMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from review_messages where uid = ? and feature = ? and cid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUserMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from review_messages where uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFeatureMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from review_messages where feature = ?";
        return _query;
      }
    };
  }

  /**
   * The whole batch is one transaction: if an insert throws, setTransactionSuccessful is skipped
   * and endTransaction rolls back the rows already written in this call. A message whose hash is
   * already stored replaces that row.
   */
  @Override
  public void insertAll(final ReviewMessage... messages) {
    // Room's guard that this blocking call is not made from within a suspending transaction; every
    // method of this class that touches the database starts with it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfReviewMessage.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the count of rows changed as handleMultiple sums it per message; for example three
   * messages of which two have stored hashes give 2, and no messages give 0.
   */
  @Override
  public int updateAll(final ReviewMessage... messages) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfReviewMessage.handleMultiple(messages);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteContentMessages(final String userId, final String feature, final String contentId) {
    __db.assertNotSuspendingTransaction();
    // Acquire may hand back the one shared compiled statement, so the arguments are rebound on
    // each call before it runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContentMessages.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (feature == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, feature);
    }
    _argIndex = 3;
    if (contentId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, contentId);
    }
    // The statement is bound before the transaction opens, so only the execution runs inside it.
    __db.beginTransaction();
    try {
      // The number of rows the DELETE removed, 0 when none match.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction runs first and release second, and both run even when the delete throws, so
      // the shared statement is returned for the next caller.
      __db.endTransaction();
      __preparedStmtOfDeleteContentMessages.release(_stmt);
    }
  }

  @Override
  public int deleteUserMessages(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserMessages.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUserMessages.release(_stmt);
    }
  }

  @Override
  public int deleteFeatureMessages(final String feature) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFeatureMessages.acquire();
    int _argIndex = 1;
    if (feature == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, feature);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFeatureMessages.release(_stmt);
    }
  }

  /**
   * Messages of one user, feature and content, oldest first by ct; the LiveData re-emits the full
   * list after any change to review_messages, not only to matching rows.
   */
  @Override
  public LiveData<List<ReviewMessage>> getContentReviewMessages(final String userId, final String feature, final String contentId) {
    final String _sql = "select * from review_messages where uid = ? and feature = ? and cid = ? order by ct asc";
    // Takes a query object from Room's pool sized for three arguments; it stays bound with these
    // values for the life of the returned LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (feature == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, feature);
    }
    _argIndex = 3;
    if (contentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentId);
    }
    // false tells the tracker the query need not run in a transaction; the Callable runs on Room's
    // query executor while the LiveData is active and again after each invalidation of
    // review_messages.
    return __db.getInvalidationTracker().createLiveData(new String[]{"review_messages"}, false, new Callable<List<ReviewMessage>>() {
      @Override
      public List<ReviewMessage> call() throws Exception {
        // Each run opens a new cursor over the same bound query; false asks for no copy of the
        // cursor and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run, and a missing column throws
          // instead of reading the wrong index.
          final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash_id");
          final int _cursorIndexOfFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "feature");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ct");
          final int _cursorIndexOfMaterialJson = CursorUtil.getColumnIndexOrThrow(_cursor, "mat_json");
          // Sized from the cursor's row count; an empty result yields an empty list, not null.
          final List<ReviewMessage> _result = new ArrayList<ReviewMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReviewMessage _item;
            _item = new ReviewMessage();
            // Nullable text columns are checked with isNull so that a NULL becomes a null field.
            _item.setHash(_cursor.isNull(_cursorIndexOfHash) ? null : _cursor.getString(_cursorIndexOfHash));
            _item.setFeature(_cursor.isNull(_cursorIndexOfFeature) ? null : _cursor.getString(_cursorIndexOfFeature));
            _item.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
            _item.setContentId(_cursor.isNull(_cursorIndexOfContentId) ? null : _cursor.getString(_cursorIndexOfContentId));
            _item.setSource(_cursor.isNull(_cursorIndexOfSource) ? null : _cursor.getString(_cursorIndexOfSource));
            _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
            _item.setContent(_cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent));
            _item.setStatus(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus));
            // ct is read as a long with no null check, matching how it is bound.
            _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
            _item.setMaterialJson(_cursor.isNull(_cursorIndexOfMaterialJson) ? null : _cursor.getString(_cursorIndexOfMaterialJson));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if mapping a row throws.
          _cursor.close();
        }
      }

      // Returns the pooled query only when the Callable is garbage collected, because the LiveData
      // may rerun it any number of times before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * ReviewMessage needs no TypeConverter; each field maps straight to a column type.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
