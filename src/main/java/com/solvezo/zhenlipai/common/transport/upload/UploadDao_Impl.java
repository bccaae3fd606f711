/*
 * Implements UploadDao on a RoomDatabase by binding values into prepared SQLite statements. Each
 * write method acquires its own shared statement, binds values by position, runs it inside a
 * database transaction and releases the statement afterwards, so each update keeps one compiled
 * statement for reuse. The insert adapter maps the UploadTask getters onto the 18 columns of an
 * INSERT OR REPLACE. The read method returns LiveData that re-runs its SELECT whenever the uploads
 * table changes and copies each cursor row into a fresh UploadTask through its setters.
 */
package com.solvezo.zhenlipai.common.transport.upload;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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

@SuppressWarnings("unchecked")
public final class UploadDao_Impl implements UploadDao {
  /**
   * Every statement below is compiled against this database, which also supplies transactions and
   * table invalidation.
   */
  private final RoomDatabase __db;

  /**
   * Binds an UploadTask into the insert's placeholders in the column order written in createQuery;
   * the bind indexes must follow that order exactly or values land in the wrong columns.
   */
  private final EntityInsertionAdapter<UploadTask> __insertionAdapterOfUploadTask;

  /**
   * Each shared statement holds one compiled update that acquire hands out and release returns; a
   * caller that finds it in use gets a separate statement, so two threads never bind into the same
   * one.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateProgress;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStateProgress;

  private final SharedSQLiteStatement __preparedStmtOfUpdateState;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStateMessage;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStateSuccess;

  public UploadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUploadTask = new EntityInsertionAdapter<UploadTask>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so a task whose id is still 0 is inserted
        // with a NULL id rather than the value 0.
        return "INSERT OR REPLACE INTO `uploads` (`source_uri`,`success_url`,`upload_method`,`upload_args`,`id`,`feature`,`uid`,`state`,`state_name`,`state_msg`,`remote_id`,`last_time`,`create_time`,`title`,`total_len`,`current_p`,`worker_id`,`content_type`) VALUES (?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadTask value) {
        // Nullable strings take bindNull because bindString rejects null; each index is the
        // column's position in the column list.
        if (value.getSourceUri() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSourceUri());
        }
        if (value.getSuccessUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSuccessUrl());
        }
        if (value.getUploadMethod() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUploadMethod());
        }
        if (value.getUploadArgs() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUploadArgs());
        }
        stmt.bindLong(5, value.getId());
        if (value.getFeature() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFeature());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserId());
        }
        // State, state name, state message, remote id and last time are bound as numbers here, so
        // on insert these five columns get integer values.
        stmt.bindLong(8, value.getTaskState());
        stmt.bindLong(9, value.getTaskStateName());
        stmt.bindLong(10, value.getTaskStateMessage());
        stmt.bindLong(11, value.getRemoteId());
        stmt.bindLong(12, value.getLastTime());
        if (value.getCreateTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCreateTime());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTitle());
        }
        stmt.bindLong(15, value.getTotalLength());
        stmt.bindLong(16, value.getCurrentProgress());
        if (value.getWorkerId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getWorkerId());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getContentType());
        }
      }
    };
    // Changes only length and progress; the state column keeps its value.
    this.__preparedStmtOfUpdateProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // current_timestamp is evaluated by SQLite when the update runs, so last_time gets the
        // database's current UTC date and time, not a value from Java.
        final String _query = "UPDATE uploads SET total_len = ?, current_p = ?, last_time = current_timestamp WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStateProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE uploads SET state = ?, total_len = ?, current_p = ?, last_time = current_timestamp WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE uploads SET state = ?, last_time = current_timestamp WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStateMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE uploads SET state = ?, state_msg = ?, last_time = current_timestamp WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStateSuccess = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The message is a fixed literal in the SQL, so callers supply only the state and the URL.
        final String _query = "UPDATE uploads SET state = ?, state_msg = '成功', success_url = ?, last_time = current_timestamp WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final UploadTask record) {
    // Room's check that this blocking call is not made from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the row written. The transaction commits only if
      // setTransactionSuccessful is reached; an exception skips it and endTransaction rolls back.
      long _result = __insertionAdapterOfUploadTask.insertAndReturnId(record);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateProgress(final long taskId, final long totalLength, final long currentProgress) {
    __db.assertNotSuspendingTransaction();
    // Placeholders bind total_len, current_p, then the id in WHERE; for example updateProgress(7,
    // 1000, 250) sets total_len 1000 and current_p 250 on the row whose id is 7.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProgress.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, totalLength);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, currentProgress);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, taskId);
    // Only the execute runs inside the transaction; an id that matches no row changes nothing and
    // raises no error.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release sits in finally after endTransaction, so the statement is returned for reuse even
      // when the update throws.
      __preparedStmtOfUpdateProgress.release(_stmt);
    }
  }

  @Override
  public void updateStateProgress(final long taskId, final int taskState, final long totalLength,
      final long currentProgress) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStateProgress.acquire();
    int _argIndex = 1;
    // Order is state, total_len, current_p, then id, matching the four placeholders.
    _stmt.bindLong(_argIndex, taskState);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, totalLength);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, currentProgress);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, taskId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStateProgress.release(_stmt);
    }
  }

  @Override
  public void updateState(final long taskId, final int taskState) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateState.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, taskState);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, taskId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateState.release(_stmt);
    }
  }

  @Override
  public void updateStateMessage(final long taskId, final int taskState, final String message) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStateMessage.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, taskState);
    _argIndex = 2;
    // A null message is stored as SQL NULL in state_msg.
    if (message == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, message);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, taskId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStateMessage.release(_stmt);
    }
  }

  @Override
  public void updateStateSuccess(final long taskId, final int taskState, final String remoteUlr) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStateSuccess.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, taskState);
    _argIndex = 2;
    // A null URL writes NULL into success_url while the state and message are still updated.
    if (remoteUlr == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, remoteUlr);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, taskId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStateSuccess.release(_stmt);
    }
  }

  @Override
  public LiveData<List<UploadTask>> queryWith(final String feature, final String uid) {
    final String _sql = "SELECT * FROM uploads WHERE feature = ? AND uid = ? ORDER BY state, create_time DESC";
    // Reserves a pooled query with two argument slots, filled with feature and uid below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null feature or uid binds NULL, and since a comparison with NULL is never true in SQL,
    // that query returns an empty list.
    if (feature == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, feature);
    }
    _argIndex = 2;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // While observed, the LiveData runs the Callable, and runs it again whenever Room's
    // invalidation tracker reports a write to uploads, so each insert or update above pushes a
    // fresh list to observers; false means the query is not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"uploads"}, false, new Callable<List<UploadTask>>() {
      @Override
      public List<UploadTask> call() throws Exception {
        // Every re-run executes the same bound statement, with no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter; a
          // missing column throws IllegalArgumentException.
          final int _cursorIndexOfSourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "source_uri");
          final int _cursorIndexOfSuccessUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "success_url");
          final int _cursorIndexOfUploadMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_method");
          final int _cursorIndexOfUploadArgs = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_args");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "feature");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfTaskState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfTaskStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "state_name");
          final int _cursorIndexOfTaskStateMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "state_msg");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_time");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTotalLength = CursorUtil.getColumnIndexOrThrow(_cursor, "total_len");
          final int _cursorIndexOfCurrentProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "current_p");
          final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "worker_id");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
          // Sized from the row count; no matching rows give an empty, non-null list.
          final List<UploadTask> _result = new ArrayList<UploadTask>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UploadTask _item;
            _item = new UploadTask();
            final String _tmpSourceUri;
            // String columns test isNull first so a SQL NULL becomes a Java null.
            if (_cursor.isNull(_cursorIndexOfSourceUri)) {
              _tmpSourceUri = null;
            } else {
              _tmpSourceUri = _cursor.getString(_cursorIndexOfSourceUri);
            }
            _item.setSourceUri(_tmpSourceUri);
            final String _tmpSuccessUrl;
            if (_cursor.isNull(_cursorIndexOfSuccessUrl)) {
              _tmpSuccessUrl = null;
            } else {
              _tmpSuccessUrl = _cursor.getString(_cursorIndexOfSuccessUrl);
            }
            _item.setSuccessUrl(_tmpSuccessUrl);
            final String _tmpUploadMethod;
            if (_cursor.isNull(_cursorIndexOfUploadMethod)) {
              _tmpUploadMethod = null;
            } else {
              _tmpUploadMethod = _cursor.getString(_cursorIndexOfUploadMethod);
            }
            _item.setUploadMethod(_tmpUploadMethod);
            final String _tmpUploadArgs;
            if (_cursor.isNull(_cursorIndexOfUploadArgs)) {
              _tmpUploadArgs = null;
            } else {
              _tmpUploadArgs = _cursor.getString(_cursorIndexOfUploadArgs);
            }
            _item.setUploadArgs(_tmpUploadArgs);
            final long _tmpId;
            // Numeric columns are read directly without a null test.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpFeature;
            if (_cursor.isNull(_cursorIndexOfFeature)) {
              _tmpFeature = null;
            } else {
              _tmpFeature = _cursor.getString(_cursorIndexOfFeature);
            }
            _item.setFeature(_tmpFeature);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
            final int _tmpTaskState;
            _tmpTaskState = _cursor.getInt(_cursorIndexOfTaskState);
            _item.setTaskState(_tmpTaskState);
            final int _tmpTaskStateName;
            _tmpTaskStateName = _cursor.getInt(_cursorIndexOfTaskStateName);
            _item.setTaskStateName(_tmpTaskStateName);
            final int _tmpTaskStateMessage;
            _tmpTaskStateMessage = _cursor.getInt(_cursorIndexOfTaskStateMessage);
            _item.setTaskStateMessage(_tmpTaskStateMessage);
            final long _tmpRemoteId;
            _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
            _item.setRemoteId(_tmpRemoteId);
            final long _tmpLastTime;
            _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
            _item.setLastTime(_tmpLastTime);
            final String _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            }
            _item.setCreateTime(_tmpCreateTime);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final long _tmpTotalLength;
            _tmpTotalLength = _cursor.getLong(_cursorIndexOfTotalLength);
            _item.setTotalLength(_tmpTotalLength);
            final long _tmpCurrentProgress;
            _tmpCurrentProgress = _cursor.getLong(_cursorIndexOfCurrentProgress);
            _item.setCurrentProgress(_tmpCurrentProgress);
            final String _tmpWorkerId;
            if (_cursor.isNull(_cursorIndexOfWorkerId)) {
              _tmpWorkerId = null;
            } else {
              _tmpWorkerId = _cursor.getString(_cursorIndexOfWorkerId);
            }
            _item.setWorkerId(_tmpWorkerId);
            final String _tmpContentType;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
              _tmpContentType = null;
            } else {
              _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            }
            _item.setContentType(_tmpContentType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on each run, even when reading a column throws.
          _cursor.close();
        }
      }

      // The pooled query is released only when this Callable is garbage collected, because every
      // re-run during the LiveData's life reuses the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Empty because every column maps to a String, int or long, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
