/*
 * Implements DownloadDao on a Room database that holds a downloads table. Writes go through an
 * insertion adapter or one of five shared update statements. Each write acquires its statement,
 * binds it, runs it in its own transaction and releases it, and the transaction commits only after
 * the statement succeeds. Reads build a LiveData whose callable reruns the SELECT and maps each
 * cursor row back into a DownloadTask whenever the downloads table is invalidated. The
 * column-to-property mapping appears twice, in the insert binding and in the cursor read, so a new
 * column must be added to both and to the SQL.
 */
package com.solvezo.zhenlipai.common.transport.download;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDao_Impl implements DownloadDao {
  // Every statement, transaction and LiveData in this class runs against this database, and the
  // shared statements and the insertion adapter are all tied to it.
  private final RoomDatabase __db;

  // Binds a DownloadTask to the 16 placeholders of the INSERT OR REPLACE statement, so placeholder
  // numbers must follow the column list in createQuery.
  private final EntityInsertionAdapter<DownloadTask> __insertionAdapterOfDownloadTask;

  // Each shared statement compiles its UPDATE once and hands out the same compiled statement on
  // acquire, so callers rebind every placeholder before each run.
  private final SharedSQLiteStatement __preparedStmtOfUpdateProgress;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStateProgress;

  private final SharedSQLiteStatement __preparedStmtOfUpdateState;

  // Backs the three-argument updateState, which also writes state_name; the two-argument overload
  // uses the statement above.
  private final SharedSQLiteStatement __preparedStmtOfUpdateState_1;

  private final SharedSQLiteStatement __preparedStmtOfUpdateContentType;

  public DownloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadTask = new EntityInsertionAdapter<DownloadTask>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a task whose id was never set is not inserted
        // under key 0. Because of OR REPLACE, a row that conflicts with the new one, such as one
        // with the same nonzero id, is deleted and the new row takes its place with all 16 columns
        // rewritten.
        return "INSERT OR REPLACE INTO `downloads` (`download_url`,`dest_uri`,`id`,`feature`,`uid`,`state`,`state_name`,`state_msg`,`remote_id`,`last_time`,`create_time`,`title`,`total_len`,`current_p`,`worker_id`,`content_type`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadTask value) {
        // bindString does not accept null, so each nullable text property is checked first and
        // bound as NULL when absent; the same pattern repeats for every string column below.
        if (value.getDownloadUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDownloadUrl());
        }
        if (value.getDestUri() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDestUri());
        }
        // Bound as a plain number; the nullif in the SQL decides whether an id of 0 is stored as
        // NULL.
        stmt.bindLong(3, value.getId());
        if (value.getFeature() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFeature());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserId());
        }
        // Primitive getters cannot return null, so they are bound directly without a check.
        stmt.bindLong(6, value.getTaskState());
        stmt.bindLong(7, value.getTaskStateName());
        stmt.bindLong(8, value.getTaskStateMessage());
        stmt.bindLong(9, value.getRemoteId());
        stmt.bindLong(10, value.getLastTime());
        if (value.getCreateTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreateTime());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTitle());
        }
        stmt.bindLong(13, value.getTotalLength());
        stmt.bindLong(14, value.getCurrentProgress());
        if (value.getWorkerId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getWorkerId());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getContentType());
        }
      }
    };
    this.__preparedStmtOfUpdateProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE downloads SET total_len = ?, current_p = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStateProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE downloads SET state = ?, total_len = ?, current_p = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE downloads SET state = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateState_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE downloads SET state = ?, state_name = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateContentType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE downloads SET content_type = ? WHERE id = ?";
        return _query;
      }
    };
  }

  // Runs the insert in a transaction and returns the row id from insertAndReturnId. If the insert
  // throws, setTransactionSuccessful is skipped and endTransaction rolls the insert back.
  @Override
  public long insert(final DownloadTask record) {
    // Fails fast when called inside a suspending transaction; every method here makes this check
    // before touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDownloadTask.insertAndReturnId(record);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Writes both byte counts for one task, binding total_len, current_p and then id in SQL order.
  // The affected-row count from executeUpdateDelete is discarded, so an id with no row changes
  // nothing and raises no error.
  @Override
  public void updateProgress(final long taskId, final long totalLength, final long currentProgress) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProgress.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, totalLength);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, currentProgress);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, taskId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally hands the shared statement back for the next call even when the
      // update throws.
      __preparedStmtOfUpdateProgress.release(_stmt);
    }
  }

  // Sets state and both byte counts in a single UPDATE, so the three values change together.
  // Binding order is state, total_len, current_p, id, and the int state is bound as a long.
  @Override
  public void updateStateProgress(final long taskId, final int taskState, final long totalLength,
      final long currentProgress) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStateProgress.acquire();
    int _argIndex = 1;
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

  // Changes only the state column and leaves state_name and the progress counts as they were.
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

  // Sets state and state_name together; a null stateName is bound as NULL.
  @Override
  public void updateState(final long taskId, final int taskState, final String stateName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateState_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, taskState);
    _argIndex = 2;
    if (stateName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, stateName);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, taskId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateState_1.release(_stmt);
    }
  }

  // Stores the content type for one task, and a null contentType sets the column to NULL.
  @Override
  public void updateContentType(final long taskId, final String contentType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateContentType.acquire();
    int _argIndex = 1;
    if (contentType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, contentType);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, taskId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateContentType.release(_stmt);
    }
  }

  // Binds the filter once here, and the callable reuses that bound query on every rerun, so the
  // arguments are fixed for the life of this LiveData. A null fn or userId is bound as NULL, and
  // since "= NULL" matches no row in SQL, such a call always yields an empty list.
  @Override
  public LiveData<List<DownloadTask>> queryWith(final String fn, final String userId) {
    // Rows sort by state ascending, then by create_time descending within one state. For states 2,
    // 0, 0, the two state-0 rows come first with the later create_time leading, followed by the
    // state-2 row.
    final String _sql = "SELECT * FROM downloads WHERE feature = ? AND uid = ? ORDER BY state, create_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fn);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The false flag means the callable is not wrapped in a transaction. The invalidation tracker
    // reruns it whenever the downloads table changes while the LiveData has active observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"downloads"}, false, new Callable<List<DownloadTask>>() {
      @Override
      public List<DownloadTask> call() throws Exception {
        // Each run opens a new cursor on the same bound query and closes it in finally, so a
        // mapping error cannot leave the cursor open.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run rather than once per row. A missing
          // column throws before any row is read.
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
          final int _cursorIndexOfDestUri = CursorUtil.getColumnIndexOrThrow(_cursor, "dest_uri");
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
          // Presized to the row count; an empty result gives an empty list, not null.
          final List<DownloadTask> _result = new ArrayList<DownloadTask>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DownloadTask _item;
            _item = new DownloadTask();
            final String _tmpDownloadUrl;
            // Nullable text columns are tested with isNull, so a NULL column leaves the matching
            // property null.
            if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
              _tmpDownloadUrl = null;
            } else {
              _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            }
            _item.setDownloadUrl(_tmpDownloadUrl);
            final String _tmpDestUri;
            if (_cursor.isNull(_cursorIndexOfDestUri)) {
              _tmpDestUri = null;
            } else {
              _tmpDestUri = _cursor.getString(_cursorIndexOfDestUri);
            }
            _item.setDestUri(_tmpDestUri);
            final long _tmpId;
            // Numeric columns are read directly without a null check.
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
          _cursor.close();
        }
      }

      // The bound query is returned to Room's pool only when this callable is finalized, because
      // every rerun of the LiveData reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list because every property maps to a plain text or integer column and needs
  // no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
