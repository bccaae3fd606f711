/*
 * Reads and writes rows of the download_records table through a Room database, mapping each row to
 * a DownloadRecord and back across the same 17 columns. Whole-record writes go through entity
 * adapters that bind every column by position. The narrower updates and the per-user delete use
 * shared statements that bind only the keys and the changed values, and each write runs in its own
 * transaction and hands its statement back afterwards. Reads come in two forms. Synchronous
 * lookups return one record or null and close their cursor and query at once, while LiveData
 * lookups keep their query for as long as the callback lives and re-run it whenever
 * download_records changes. The narrow updates pick rows by user_id, task_id and video_id
 * together, whole-record writes pick them by _id, and lookups filter by user_id plus, for single
 * records, task_id with either video_id or video_uri.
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
 * Implements DownloadRecordDao on top of one RoomDatabase. Every write method begins and ends its
 * own transaction on that database. A caller that already holds a transaction therefore gets a
 * nested one, and its changes commit only when the outer transaction does.
 */
@SuppressWarnings("unchecked")
public final class DownloadRecordDao_Impl implements DownloadRecordDao {
  /**
   * The single database that every adapter and shared statement is bound to; all transactions,
   * query runs and invalidation tracking go through it.
   */
  private final RoomDatabase __db;

  /**
   * Binds a whole DownloadRecord into the 17-column INSERT; only insertAll uses it.
   */
  private final EntityInsertionAdapter<DownloadRecord> __insertionAdapterOfDownloadRecord;

  /**
   * Deletes by primary key; only the id of each DownloadRecord passed in is read.
   */
  private final EntityDeletionOrUpdateAdapter<DownloadRecord> __deletionAdapterOfDownloadRecord;

  /**
   * Whole-row update by id with OR FAIL conflict handling; backs updateAll.
   */
  private final EntityDeletionOrUpdateAdapter<DownloadRecord> __updateAllAdapterOfDownloadRecord;

  /**
   * The same whole-row update by id as the field above, but with OR ABORT conflict handling; backs
   * update.
   */
  private final EntityDeletionOrUpdateAdapter<DownloadRecord> __updateAdapterOfDownloadRecord;

  /**
   * Fixed SQL reused across calls: sets the row for a user, task and video to state 2 and stores
   * its target path.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetDownloadFinished;

  /**
   * Sets only the state column for one user/task/video key.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateState;

  /**
   * Sets the state and status_message columns together for one user/task/video key.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStateWithMessage;

  /**
   * Writes size and progress figures and forces state to -1.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateProgress;

  /**
   * Like the progress statement, but also writes download_speed.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateProgressSpeed;

  /**
   * Deletes every row that belongs to one user_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearUserRecords;

  /**
   * Only wraps each SQL string in an adapter or shared statement; no SQL is compiled here. Each
   * statement is compiled from its createQuery text the first time it is acquired, and later calls
   * reuse it while it is free.
   */
  public DownloadRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // createQuery supplies the SQL once, and bind fills it from one record each time the statement
    // is executed.
    this.__insertionAdapterOfDownloadRecord = new EntityInsertionAdapter<DownloadRecord>(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is wrapped in nullif(?, 0). A record whose id is 0 is therefore
        // inserted with a NULL _id, which leaves the key for SQLite to assign, while any other id
        // is inserted as given. OR FAIL makes a constraint conflict throw instead of replacing the
        // existing row.
        return "INSERT OR FAIL INTO `download_records` (`_id`,`user_id`,`task_id`,`video_id`,`task_title`,`title`,`cover`,`mime`,`video_uri`,`target_path`,`file_size`,`last_progress`,`create_time`,`state`,`process_size`,`download_speed`,`status_message`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadRecord value) {
        // Positions 1 to 17 follow the column list in createQuery one for one. Adding or
        // reordering a column means changing both the list and these indices together.
        stmt.bindLong(1, value.getId());
        // Each nullable String field is bound as SQL NULL when it is null, because bindString on
        // the platform statement rejects a null value.
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getRemoteTaskId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRemoteTaskId());
        }
        if (value.getRemoteVideoId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRemoteVideoId());
        }
        if (value.getTaskTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTaskTitle());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        if (value.getCover() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCover());
        }
        if (value.getMime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMime());
        }
        if (value.getVideoUri() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVideoUri());
        }
        if (value.getTargetPath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTargetPath());
        }
        // file_size and last_progress are bound as longs with no null branch.
        stmt.bindLong(11, value.getFileSize());
        stmt.bindLong(12, value.getLastProgress());
        if (value.getCreateTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCreateTime());
        }
        // The DownloadRecord status property is stored in the state column, and progressSize and
        // speed below go to process_size and download_speed. The query methods read them back
        // under the same pairing.
        stmt.bindLong(14, value.getStatus());
        stmt.bindLong(15, value.getProgressSize());
        stmt.bindLong(16, value.getSpeed());
        if (value.getStatusMessage() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getStatusMessage());
        }
      }
    };
    // Rows are matched on _id alone; the other fields of the records passed in are ignored.
    this.__deletionAdapterOfDownloadRecord = new EntityDeletionOrUpdateAdapter<DownloadRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `download_records` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadRecord value) {
        // The only bound value is the key for the WHERE clause.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAllAdapterOfDownloadRecord = new EntityDeletionOrUpdateAdapter<DownloadRecord>(__db) {
      @Override
      public String createQuery() {
        // With OR FAIL, a constraint conflict stops the statement with an error rather than
        // replacing another row. The exception leaves updateAll before setTransactionSuccessful,
        // so the whole batch rolls back.
        return "UPDATE OR FAIL `download_records` SET `_id` = ?,`user_id` = ?,`task_id` = ?,`video_id` = ?,`task_title` = ?,`title` = ?,`cover` = ?,`mime` = ?,`video_uri` = ?,`target_path` = ?,`file_size` = ?,`last_progress` = ?,`create_time` = ?,`state` = ?,`process_size` = ?,`download_speed` = ?,`status_message` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadRecord value) {
        // Positions 1 to 17 are bound exactly as in the insert adapter. The id at position 1,
        // however, goes straight into SET without nullif, so an id of 0 is written as 0.
        stmt.bindLong(1, value.getId());
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getRemoteTaskId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRemoteTaskId());
        }
        if (value.getRemoteVideoId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRemoteVideoId());
        }
        if (value.getTaskTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTaskTitle());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        if (value.getCover() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCover());
        }
        if (value.getMime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMime());
        }
        if (value.getVideoUri() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVideoUri());
        }
        if (value.getTargetPath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTargetPath());
        }
        stmt.bindLong(11, value.getFileSize());
        stmt.bindLong(12, value.getLastProgress());
        if (value.getCreateTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCreateTime());
        }
        stmt.bindLong(14, value.getStatus());
        stmt.bindLong(15, value.getProgressSize());
        stmt.bindLong(16, value.getSpeed());
        if (value.getStatusMessage() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getStatusMessage());
        }
        // Position 18 feeds the WHERE clause. Because it carries the same id as position 1, the
        // SET never moves a row to a new key. A record whose id matches no row updates nothing and
        // adds 0 to the count.
        stmt.bindLong(18, value.getId());
      }
    };
    // The second whole-row updater. Its bind method is identical to the one above, so the conflict
    // clause in the SQL is the only thing that separates update from updateAll.
    this.__updateAdapterOfDownloadRecord = new EntityDeletionOrUpdateAdapter<DownloadRecord>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT differs from the OR FAIL form only in whether a failing statement keeps its own
        // partial work. Each execution here targets a single _id, and in either case the exception
        // rolls back the transaction that update opened.
        return "UPDATE OR ABORT `download_records` SET `_id` = ?,`user_id` = ?,`task_id` = ?,`video_id` = ?,`task_title` = ?,`title` = ?,`cover` = ?,`mime` = ?,`video_uri` = ?,`target_path` = ?,`file_size` = ?,`last_progress` = ?,`create_time` = ?,`state` = ?,`process_size` = ?,`download_speed` = ?,`status_message` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadRecord value) {
        stmt.bindLong(1, value.getId());
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getRemoteTaskId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRemoteTaskId());
        }
        if (value.getRemoteVideoId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRemoteVideoId());
        }
        if (value.getTaskTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTaskTitle());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        if (value.getCover() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCover());
        }
        if (value.getMime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMime());
        }
        if (value.getVideoUri() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVideoUri());
        }
        if (value.getTargetPath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTargetPath());
        }
        stmt.bindLong(11, value.getFileSize());
        stmt.bindLong(12, value.getLastProgress());
        if (value.getCreateTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCreateTime());
        }
        stmt.bindLong(14, value.getStatus());
        stmt.bindLong(15, value.getProgressSize());
        stmt.bindLong(16, value.getSpeed());
        if (value.getStatusMessage() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getStatusMessage());
        }
        // The WHERE key, again equal to the id bound in SET at position 1.
        stmt.bindLong(18, value.getId());
      }
    };
    // Each shared statement below holds fixed SQL; the calling method binds fresh arguments every
    // time it acquires one.
    this.__preparedStmtOfSetDownloadFinished = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // state is written as the literal 2, the value that getFinishedDownloadRecords selects and
        // the unfinished queries exclude. target_path is the only other column this statement
        // changes.
        final String _query = "update download_records set state = 2, target_path = ? where user_id = ? and task_id = ? and video_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders are state first and then the three key columns; updateState binds them
        // in that order.
        final String _query = "update download_records set state = ? where user_id = ? and task_id = ? and video_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStateWithMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // status_message is replaced together with state, so passing a null message clears the
        // column to NULL.
        final String _query = "update download_records set state = ?, status_message = ? where user_id = ? and task_id = ? and video_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders 2 and 3 both receive the same progress argument, so last_progress and
        // process_size always end up equal after this update. state is reset to -1 whatever it
        // held before, including 2.
        final String _query = "update download_records set file_size = ?, last_progress = ?, process_size = ?, state = -1 where user_id = ? and task_id = ? and video_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProgressSpeed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Four values come first (file_size, last_progress, process_size and download_speed),
        // followed by the three keys; state is again forced to -1.
        final String _query = "update download_records set file_size = ?, last_progress = ?, process_size = ?, state = -1, download_speed = ? where user_id = ? and task_id = ? and video_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearUserRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no other filter, so rows in every state are removed for the user.
        final String _query = "delete from download_records where user_id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts the records in argument order inside one transaction and returns the row id assigned
   * to each, boxed, in that same order. If any insert throws, the transaction ends without being
   * marked successful, so none of the batch stays inserted. An empty array inserts nothing and
   * returns an empty array.
   */
  @Override
  public Long[] insertAll(final DownloadRecord... records) {
    // Room check that throws IllegalStateException if a suspending transaction is in progress and
    // this thread is not part of it. It runs before any database work begins.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the shared insert statement once per record; each execution yields that record's row
      // id.
      final Long[] _result = __insertionAdapterOfDownloadRecord.insertAndReturnIdsArrayBox(records);
      // Marked successful only after every insert has returned. endTransaction in the finally
      // block then commits, or rolls back if an exception skipped this line.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each record by its _id in one transaction and returns how many rows were removed.
   * Records with no matching row add 0, so the result can be smaller than the number of arguments.
   */
  @Override
  public int delete(final DownloadRecord... records) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple executes the statement once per record and sums the affected-row counts.
      // Because _total starts at 0, an empty array returns 0.
      _total +=__deletionAdapterOfDownloadRecord.handleMultiple(records);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites every column of each record's row, matched by _id, in one transaction and returns the
   * total number of rows changed. It uses the OR FAIL statement.
   */
  @Override
  public int updateAll(final DownloadRecord... records) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAllAdapterOfDownloadRecord.handleMultiple(records);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Behaves like updateAll but goes through the OR ABORT statement; the returned count and the
   * rollback on failure work the same way.
   */
  @Override
  public int update(final DownloadRecord... records) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfDownloadRecord.handleMultiple(records);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets the row for userId, taskId and videoId to state 2, records targetPath and returns the
   * number of rows changed. A null key binds NULL, and because a column compared with = NULL never
   * matches in SQL, such a call changes nothing and returns 0.
   */
  @Override
  public int setDownloadFinished(final String userId, final String taskId, final String videoId,
      final String targetPath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetDownloadFinished.acquire();
    // Binding follows the placeholder order in the SQL rather than the parameter order. targetPath
    // comes first because the SET clause precedes the WHERE keys.
    int _argIndex = 1;
    if (targetPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, targetPath);
    }
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    if (taskId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, taskId);
    }
    _argIndex = 4;
    if (videoId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, videoId);
    }
    // The statement is bound before the transaction starts; only its execution runs inside the
    // transaction.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The shared statement is handed back after endTransaction, on both success and failure, so
      // the next call can reuse the compiled statement instead of compiling a new one.
      __preparedStmtOfSetDownloadFinished.release(_stmt);
    }
  }

  /**
   * Sets state for one user/task/video key and returns the number of rows changed. The result is 0
   * when no row matches or when any key is null.
   */
  @Override
  public int updateState(final String userId, final String taskId, final String videoId,
      final int state) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateState.acquire();
    int _argIndex = 1;
    // state is the first placeholder in the SQL, so it is bound at index 1 even though it is the
    // last parameter.
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    if (taskId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, taskId);
    }
    _argIndex = 4;
    if (videoId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, videoId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateState.release(_stmt);
    }
  }

  /**
   * Sets state and status_message together for one key triple and returns the number of rows
   * changed.
   */
  @Override
  public int updateStateWithMessage(final String userId, final String taskId, final String videoId,
      final int state, final String message) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStateWithMessage.acquire();
    int _argIndex = 1;
    // The indices follow the SQL: state at 1, message at 2, then user, task and video at 3 to 5.
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    if (message == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, message);
    }
    _argIndex = 3;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 4;
    if (taskId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, taskId);
    }
    _argIndex = 5;
    if (videoId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, videoId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStateWithMessage.release(_stmt);
    }
  }

  /**
   * Records download progress for one key triple and returns the number of rows changed. For
   * example, fileSize 20000 and progress 5000 leave file_size 20000, last_progress 5000,
   * process_size 5000 and state -1, while download_speed is left untouched.
   */
  @Override
  public int updateProgress(final String userId, final String taskId, final String videoId,
      final long fileSize, final long progress) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProgress.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, fileSize);
    _argIndex = 2;
    // progress is bound twice, at 2 for last_progress and at 3 for process_size; neither column
    // has an argument of its own.
    _stmt.bindLong(_argIndex, progress);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, progress);
    _argIndex = 4;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 5;
    if (taskId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, taskId);
    }
    _argIndex = 6;
    if (videoId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, videoId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateProgress.release(_stmt);
    }
  }

  /**
   * Works like updateProgress and also sets download_speed. For example, fileSize 20000, progress
   * 5000 and speed 800 put 20000 in file_size, 5000 in both last_progress and process_size, and
   * 800 in download_speed, with state set to -1.
   */
  @Override
  public int updateProgressSpeed(final String userId, final String taskId, final String videoId,
      final long fileSize, final long progress, final long speed) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProgressSpeed.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, fileSize);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, progress);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, progress);
    _argIndex = 4;
    // speed sits at index 4, which pushes the key bindings to 5, 6 and 7.
    _stmt.bindLong(_argIndex, speed);
    _argIndex = 5;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 6;
    if (taskId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, taskId);
    }
    _argIndex = 7;
    if (videoId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, videoId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateProgressSpeed.release(_stmt);
    }
  }

  /**
   * Deletes every record of one user in a single transaction and returns how many were removed; a
   * null userId matches no rows and returns 0.
   */
  @Override
  public int clearUserRecords(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUserRecords.acquire();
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
      __preparedStmtOfClearUserRecords.release(_stmt);
    }
  }

  /**
   * Returns LiveData over every record of the user, ordered by create_time descending. The query
   * is bound once here. The callback below re-runs it each time Room reports a change to
   * download_records while the LiveData is observed, and each run builds a fresh list.
   */
  @Override
  public LiveData<List<DownloadRecord>> getAllDownloadRecords(final String userId) {
    final String _sql = "select * from download_records where user_id = ? order by create_time desc";
    // Takes a query object from Room's shared pool, sized for one argument. It is not released at
    // the end of this method, because the LiveData keeps using it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Only download_records is watched, and false means the callback is not wrapped in a
    // transaction. A write through any of the methods above invalidates the table and triggers a
    // new emission.
    return __db.getInvalidationTracker().createLiveData(new String[]{"download_records"}, false, new Callable<List<DownloadRecord>>() {
      @Override
      public List<DownloadRecord> call() throws Exception {
        // The cursor is neither copied nor given a cancellation signal; it is read and closed
        // within this call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, so the order in which select * returns columns
          // does not matter. A missing column throws instead of letting the code read the wrong
          // one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfRemoteTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfRemoteVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
          final int _cursorIndexOfTaskTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "task_title");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfMime = CursorUtil.getColumnIndexOrThrow(_cursor, "mime");
          final int _cursorIndexOfVideoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "video_uri");
          final int _cursorIndexOfTargetPath = CursorUtil.getColumnIndexOrThrow(_cursor, "target_path");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfLastProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "last_progress");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfProgressSize = CursorUtil.getColumnIndexOrThrow(_cursor, "process_size");
          final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "download_speed");
          final int _cursorIndexOfStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "status_message");
          // Sized from the cursor's row count so the list does not have to grow while filling. An
          // empty result gives an empty list, never null.
          final List<DownloadRecord> _result = new ArrayList<DownloadRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadRecord _item;
            _item = new DownloadRecord();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            // Text columns go through isNull so that SQL NULL becomes Java null rather than being
            // read as a string.
            _item.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
            _item.setRemoteTaskId(_cursor.isNull(_cursorIndexOfRemoteTaskId) ? null : _cursor.getString(_cursorIndexOfRemoteTaskId));
            _item.setRemoteVideoId(_cursor.isNull(_cursorIndexOfRemoteVideoId) ? null : _cursor.getString(_cursorIndexOfRemoteVideoId));
            _item.setTaskTitle(_cursor.isNull(_cursorIndexOfTaskTitle) ? null : _cursor.getString(_cursorIndexOfTaskTitle));
            _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
            _item.setCover(_cursor.isNull(_cursorIndexOfCover) ? null : _cursor.getString(_cursorIndexOfCover));
            _item.setMime(_cursor.isNull(_cursorIndexOfMime) ? null : _cursor.getString(_cursorIndexOfMime));
            _item.setVideoUri(_cursor.isNull(_cursorIndexOfVideoUri) ? null : _cursor.getString(_cursorIndexOfVideoUri));
            _item.setTargetPath(_cursor.isNull(_cursorIndexOfTargetPath) ? null : _cursor.getString(_cursorIndexOfTargetPath));
            _item.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
            _item.setLastProgress(_cursor.getLong(_cursorIndexOfLastProgress));
            _item.setCreateTime(_cursor.isNull(_cursorIndexOfCreateTime) ? null : _cursor.getString(_cursorIndexOfCreateTime));
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _item.setProgressSize(_cursor.getLong(_cursorIndexOfProgressSize));
            _item.setSpeed(_cursor.getLong(_cursorIndexOfSpeed));
            _item.setStatusMessage(_cursor.isNull(_cursorIndexOfStatusMessage) ? null : _cursor.getString(_cursorIndexOfStatusMessage));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run, including when mapping throws. The query object
          // itself stays open for the next run.
          _cursor.close();
        }
      }

      // Returns the pooled query only when this callback is garbage collected, because the
      // LiveData may call call() again at any point before that.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * LiveData of up to 50 of the user's records whose state is not 2, re-queried on each change to
   * download_records.
   */
  @Override
  public LiveData<List<DownloadRecord>> getUnfinishedDownloadRecords(final String userId) {
    // The first two ORDER BY terms are 0/1 comparisons sorted descending, so rows with state -1
    // come first, then state 1, then all others. Ties fall back to task_id and then video_id, both
    // descending. For states 0, 1, -1 and 3 the order is -1, then 1, then 0 and 3 ranked by
    // task_id. LIMIT applies after the sort, and rows with a NULL state fail state != 2 and are
    // left out.
    final String _sql = "select * from download_records where user_id = ? and state != 2 order by state = -1 desc, state = 1 desc, task_id desc, video_id desc limit 50";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"download_records"}, false, new Callable<List<DownloadRecord>>() {
      @Override
      public List<DownloadRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfRemoteTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfRemoteVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
          final int _cursorIndexOfTaskTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "task_title");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfMime = CursorUtil.getColumnIndexOrThrow(_cursor, "mime");
          final int _cursorIndexOfVideoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "video_uri");
          final int _cursorIndexOfTargetPath = CursorUtil.getColumnIndexOrThrow(_cursor, "target_path");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfLastProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "last_progress");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfProgressSize = CursorUtil.getColumnIndexOrThrow(_cursor, "process_size");
          final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "download_speed");
          final int _cursorIndexOfStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "status_message");
          final List<DownloadRecord> _result = new ArrayList<DownloadRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadRecord _item;
            _item = new DownloadRecord();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
            _item.setRemoteTaskId(_cursor.isNull(_cursorIndexOfRemoteTaskId) ? null : _cursor.getString(_cursorIndexOfRemoteTaskId));
            _item.setRemoteVideoId(_cursor.isNull(_cursorIndexOfRemoteVideoId) ? null : _cursor.getString(_cursorIndexOfRemoteVideoId));
            _item.setTaskTitle(_cursor.isNull(_cursorIndexOfTaskTitle) ? null : _cursor.getString(_cursorIndexOfTaskTitle));
            _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
            _item.setCover(_cursor.isNull(_cursorIndexOfCover) ? null : _cursor.getString(_cursorIndexOfCover));
            _item.setMime(_cursor.isNull(_cursorIndexOfMime) ? null : _cursor.getString(_cursorIndexOfMime));
            _item.setVideoUri(_cursor.isNull(_cursorIndexOfVideoUri) ? null : _cursor.getString(_cursorIndexOfVideoUri));
            _item.setTargetPath(_cursor.isNull(_cursorIndexOfTargetPath) ? null : _cursor.getString(_cursorIndexOfTargetPath));
            _item.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
            _item.setLastProgress(_cursor.getLong(_cursorIndexOfLastProgress));
            _item.setCreateTime(_cursor.isNull(_cursorIndexOfCreateTime) ? null : _cursor.getString(_cursorIndexOfCreateTime));
            // state is read back as an int into status, the reverse of the bindLong used when
            // writing.
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _item.setProgressSize(_cursor.getLong(_cursorIndexOfProgressSize));
            _item.setSpeed(_cursor.getLong(_cursorIndexOfSpeed));
            _item.setStatusMessage(_cursor.isNull(_cursorIndexOfStatusMessage) ? null : _cursor.getString(_cursorIndexOfStatusMessage));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * LiveData of the user's records in state 2, ordered by create_time descending and re-queried on
   * each change to download_records.
   */
  @Override
  public LiveData<List<DownloadRecord>> getFinishedDownloadRecords(final String userId) {
    // state = 2 is the same literal that setDownloadFinished writes, so a row appears here as soon
    // as that method touches it.
    final String _sql = "select * from download_records where user_id = ? and state = 2 order by create_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"download_records"}, false, new Callable<List<DownloadRecord>>() {
      @Override
      public List<DownloadRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfRemoteTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfRemoteVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
          final int _cursorIndexOfTaskTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "task_title");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfMime = CursorUtil.getColumnIndexOrThrow(_cursor, "mime");
          final int _cursorIndexOfVideoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "video_uri");
          final int _cursorIndexOfTargetPath = CursorUtil.getColumnIndexOrThrow(_cursor, "target_path");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfLastProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "last_progress");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfProgressSize = CursorUtil.getColumnIndexOrThrow(_cursor, "process_size");
          final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "download_speed");
          final int _cursorIndexOfStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "status_message");
          final List<DownloadRecord> _result = new ArrayList<DownloadRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadRecord _item;
            _item = new DownloadRecord();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
            _item.setRemoteTaskId(_cursor.isNull(_cursorIndexOfRemoteTaskId) ? null : _cursor.getString(_cursorIndexOfRemoteTaskId));
            _item.setRemoteVideoId(_cursor.isNull(_cursorIndexOfRemoteVideoId) ? null : _cursor.getString(_cursorIndexOfRemoteVideoId));
            _item.setTaskTitle(_cursor.isNull(_cursorIndexOfTaskTitle) ? null : _cursor.getString(_cursorIndexOfTaskTitle));
            _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
            _item.setCover(_cursor.isNull(_cursorIndexOfCover) ? null : _cursor.getString(_cursorIndexOfCover));
            _item.setMime(_cursor.isNull(_cursorIndexOfMime) ? null : _cursor.getString(_cursorIndexOfMime));
            _item.setVideoUri(_cursor.isNull(_cursorIndexOfVideoUri) ? null : _cursor.getString(_cursorIndexOfVideoUri));
            _item.setTargetPath(_cursor.isNull(_cursorIndexOfTargetPath) ? null : _cursor.getString(_cursorIndexOfTargetPath));
            _item.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
            _item.setLastProgress(_cursor.getLong(_cursorIndexOfLastProgress));
            _item.setCreateTime(_cursor.isNull(_cursorIndexOfCreateTime) ? null : _cursor.getString(_cursorIndexOfCreateTime));
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _item.setProgressSize(_cursor.getLong(_cursorIndexOfProgressSize));
            _item.setSpeed(_cursor.getLong(_cursorIndexOfSpeed));
            _item.setStatusMessage(_cursor.isNull(_cursorIndexOfStatusMessage) ? null : _cursor.getString(_cursorIndexOfStatusMessage));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * LiveData of the newest record that is not in state 2 and matches the user, task id and video
   * URI. It emits null while no row matches and a new value after each change to download_records.
   */
  @Override
  public LiveData<DownloadRecord> queryUserLastUnfinishedTask(final String userId,
      final String remoteTaskId, final String videoUri) {
    // Matches on video_uri rather than video_id, unlike the update methods. ORDER BY _id DESC with
    // LIMIT 1 keeps only the row with the highest id when several match.
    final String _sql = "select * from download_records where user_id = ? and task_id = ? and video_uri = ? and state != 2 order by _id desc limit 1";
    // There are three placeholders, so the pooled query is acquired for three arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (remoteTaskId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remoteTaskId);
    }
    _argIndex = 3;
    if (videoUri == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, videoUri);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"download_records"}, false, new Callable<DownloadRecord>() {
      @Override
      public DownloadRecord call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfRemoteTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfRemoteVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
          final int _cursorIndexOfTaskTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "task_title");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfMime = CursorUtil.getColumnIndexOrThrow(_cursor, "mime");
          final int _cursorIndexOfVideoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "video_uri");
          final int _cursorIndexOfTargetPath = CursorUtil.getColumnIndexOrThrow(_cursor, "target_path");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfLastProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "last_progress");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfProgressSize = CursorUtil.getColumnIndexOrThrow(_cursor, "process_size");
          final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "download_speed");
          final int _cursorIndexOfStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "status_message");
          final DownloadRecord _result;
          // Only the first row is read; with LIMIT 1 there is at most one.
          if(_cursor.moveToFirst()) {
            _result = new DownloadRecord();
            _result.setId(_cursor.getLong(_cursorIndexOfId));
            _result.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
            _result.setRemoteTaskId(_cursor.isNull(_cursorIndexOfRemoteTaskId) ? null : _cursor.getString(_cursorIndexOfRemoteTaskId));
            _result.setRemoteVideoId(_cursor.isNull(_cursorIndexOfRemoteVideoId) ? null : _cursor.getString(_cursorIndexOfRemoteVideoId));
            _result.setTaskTitle(_cursor.isNull(_cursorIndexOfTaskTitle) ? null : _cursor.getString(_cursorIndexOfTaskTitle));
            _result.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
            _result.setCover(_cursor.isNull(_cursorIndexOfCover) ? null : _cursor.getString(_cursorIndexOfCover));
            _result.setMime(_cursor.isNull(_cursorIndexOfMime) ? null : _cursor.getString(_cursorIndexOfMime));
            _result.setVideoUri(_cursor.isNull(_cursorIndexOfVideoUri) ? null : _cursor.getString(_cursorIndexOfVideoUri));
            _result.setTargetPath(_cursor.isNull(_cursorIndexOfTargetPath) ? null : _cursor.getString(_cursorIndexOfTargetPath));
            _result.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
            _result.setLastProgress(_cursor.getLong(_cursorIndexOfLastProgress));
            _result.setCreateTime(_cursor.isNull(_cursorIndexOfCreateTime) ? null : _cursor.getString(_cursorIndexOfCreateTime));
            _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _result.setProgressSize(_cursor.getLong(_cursorIndexOfProgressSize));
            _result.setSpeed(_cursor.getLong(_cursorIndexOfSpeed));
            _result.setStatusMessage(_cursor.isNull(_cursorIndexOfStatusMessage) ? null : _cursor.getString(_cursorIndexOfStatusMessage));
          } else {
            // No match yields null rather than an empty record, and the LiveData passes that null
            // on to observers.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking form of queryUserLastUnfinishedTask: the same SQL and mapping, run once on the
   * calling thread, returning the record or null.
   */
  @Override
  public DownloadRecord queryUserLastUnfinishedTaskSync(final String userId,
      final String remoteTaskId, final String videoUri) {
    final String _sql = "select * from download_records where user_id = ? and task_id = ? and video_uri = ? and state != 2 order by _id desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (remoteTaskId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remoteTaskId);
    }
    _argIndex = 3;
    if (videoUri == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, videoUri);
    }
    // Here the guard runs after binding but before the query; binding touches only the pooled
    // query object, not the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfRemoteTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfRemoteVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfTaskTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "task_title");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfMime = CursorUtil.getColumnIndexOrThrow(_cursor, "mime");
      final int _cursorIndexOfVideoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "video_uri");
      final int _cursorIndexOfTargetPath = CursorUtil.getColumnIndexOrThrow(_cursor, "target_path");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfLastProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "last_progress");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfProgressSize = CursorUtil.getColumnIndexOrThrow(_cursor, "process_size");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "download_speed");
      final int _cursorIndexOfStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "status_message");
      final DownloadRecord _result;
      if(_cursor.moveToFirst()) {
        _result = new DownloadRecord();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
        _result.setRemoteTaskId(_cursor.isNull(_cursorIndexOfRemoteTaskId) ? null : _cursor.getString(_cursorIndexOfRemoteTaskId));
        _result.setRemoteVideoId(_cursor.isNull(_cursorIndexOfRemoteVideoId) ? null : _cursor.getString(_cursorIndexOfRemoteVideoId));
        _result.setTaskTitle(_cursor.isNull(_cursorIndexOfTaskTitle) ? null : _cursor.getString(_cursorIndexOfTaskTitle));
        _result.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
        _result.setCover(_cursor.isNull(_cursorIndexOfCover) ? null : _cursor.getString(_cursorIndexOfCover));
        _result.setMime(_cursor.isNull(_cursorIndexOfMime) ? null : _cursor.getString(_cursorIndexOfMime));
        _result.setVideoUri(_cursor.isNull(_cursorIndexOfVideoUri) ? null : _cursor.getString(_cursorIndexOfVideoUri));
        _result.setTargetPath(_cursor.isNull(_cursorIndexOfTargetPath) ? null : _cursor.getString(_cursorIndexOfTargetPath));
        _result.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
        _result.setLastProgress(_cursor.getLong(_cursorIndexOfLastProgress));
        _result.setCreateTime(_cursor.isNull(_cursorIndexOfCreateTime) ? null : _cursor.getString(_cursorIndexOfCreateTime));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.setProgressSize(_cursor.getLong(_cursorIndexOfProgressSize));
        _result.setSpeed(_cursor.getLong(_cursorIndexOfSpeed));
        _result.setStatusMessage(_cursor.isNull(_cursorIndexOfStatusMessage) ? null : _cursor.getString(_cursorIndexOfStatusMessage));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed first, and then the query goes back to the pool at once, since
      // nothing holds on to it after this method returns.
      _statement.release();
    }
  }

  /**
   * Looks up a record by user, task id and video id in any state and returns the first row, or
   * null.
   */
  @Override
  public DownloadRecord queryRecord(final String userId, final String taskId, final String videoId) {
    // There is no ORDER BY or LIMIT. When several rows share these three keys, the row that
    // moveToFirst reads depends on the order SQLite returns them in.
    final String _sql = "select * from download_records where user_id = ? and task_id = ? and video_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (taskId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskId);
    }
    _argIndex = 3;
    if (videoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, videoId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfRemoteTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfRemoteVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfTaskTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "task_title");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfMime = CursorUtil.getColumnIndexOrThrow(_cursor, "mime");
      final int _cursorIndexOfVideoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "video_uri");
      final int _cursorIndexOfTargetPath = CursorUtil.getColumnIndexOrThrow(_cursor, "target_path");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfLastProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "last_progress");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfProgressSize = CursorUtil.getColumnIndexOrThrow(_cursor, "process_size");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "download_speed");
      final int _cursorIndexOfStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "status_message");
      final DownloadRecord _result;
      if(_cursor.moveToFirst()) {
        _result = new DownloadRecord();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
        _result.setRemoteTaskId(_cursor.isNull(_cursorIndexOfRemoteTaskId) ? null : _cursor.getString(_cursorIndexOfRemoteTaskId));
        _result.setRemoteVideoId(_cursor.isNull(_cursorIndexOfRemoteVideoId) ? null : _cursor.getString(_cursorIndexOfRemoteVideoId));
        _result.setTaskTitle(_cursor.isNull(_cursorIndexOfTaskTitle) ? null : _cursor.getString(_cursorIndexOfTaskTitle));
        _result.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
        _result.setCover(_cursor.isNull(_cursorIndexOfCover) ? null : _cursor.getString(_cursorIndexOfCover));
        _result.setMime(_cursor.isNull(_cursorIndexOfMime) ? null : _cursor.getString(_cursorIndexOfMime));
        _result.setVideoUri(_cursor.isNull(_cursorIndexOfVideoUri) ? null : _cursor.getString(_cursorIndexOfVideoUri));
        _result.setTargetPath(_cursor.isNull(_cursorIndexOfTargetPath) ? null : _cursor.getString(_cursorIndexOfTargetPath));
        _result.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
        _result.setLastProgress(_cursor.getLong(_cursorIndexOfLastProgress));
        _result.setCreateTime(_cursor.isNull(_cursorIndexOfCreateTime) ? null : _cursor.getString(_cursorIndexOfCreateTime));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.setProgressSize(_cursor.getLong(_cursorIndexOfProgressSize));
        _result.setSpeed(_cursor.getLong(_cursorIndexOfSpeed));
        _result.setStatusMessage(_cursor.isNull(_cursorIndexOfStatusMessage) ? null : _cursor.getString(_cursorIndexOfStatusMessage));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks for a record of the user with this task id and video URI whose state is neither 3 nor 4,
   * and returns it or null. Unlike queryUserLastUnfinishedTaskSync, rows in state 2 count here.
   */
  @Override
  public DownloadRecord queryExistsRecord(final String userId, final String taskId,
      final String videoUri) {
    // There is no ORDER BY here either, so among several qualifying rows the one returned is not
    // fixed. Rows with a NULL state fail NOT IN and are skipped.
    final String _sql = "select * from download_records where user_id = ? and task_id = ? and video_uri = ? and state not in (3, 4)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (taskId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskId);
    }
    _argIndex = 3;
    if (videoUri == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, videoUri);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfRemoteTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfRemoteVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfTaskTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "task_title");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfMime = CursorUtil.getColumnIndexOrThrow(_cursor, "mime");
      final int _cursorIndexOfVideoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "video_uri");
      final int _cursorIndexOfTargetPath = CursorUtil.getColumnIndexOrThrow(_cursor, "target_path");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfLastProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "last_progress");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfProgressSize = CursorUtil.getColumnIndexOrThrow(_cursor, "process_size");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "download_speed");
      final int _cursorIndexOfStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "status_message");
      final DownloadRecord _result;
      if(_cursor.moveToFirst()) {
        _result = new DownloadRecord();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
        _result.setRemoteTaskId(_cursor.isNull(_cursorIndexOfRemoteTaskId) ? null : _cursor.getString(_cursorIndexOfRemoteTaskId));
        _result.setRemoteVideoId(_cursor.isNull(_cursorIndexOfRemoteVideoId) ? null : _cursor.getString(_cursorIndexOfRemoteVideoId));
        _result.setTaskTitle(_cursor.isNull(_cursorIndexOfTaskTitle) ? null : _cursor.getString(_cursorIndexOfTaskTitle));
        _result.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
        _result.setCover(_cursor.isNull(_cursorIndexOfCover) ? null : _cursor.getString(_cursorIndexOfCover));
        _result.setMime(_cursor.isNull(_cursorIndexOfMime) ? null : _cursor.getString(_cursorIndexOfMime));
        _result.setVideoUri(_cursor.isNull(_cursorIndexOfVideoUri) ? null : _cursor.getString(_cursorIndexOfVideoUri));
        _result.setTargetPath(_cursor.isNull(_cursorIndexOfTargetPath) ? null : _cursor.getString(_cursorIndexOfTargetPath));
        _result.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
        _result.setLastProgress(_cursor.getLong(_cursorIndexOfLastProgress));
        _result.setCreateTime(_cursor.isNull(_cursorIndexOfCreateTime) ? null : _cursor.getString(_cursorIndexOfCreateTime));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.setProgressSize(_cursor.getLong(_cursorIndexOfProgressSize));
        _result.setSpeed(_cursor.getLong(_cursorIndexOfSpeed));
        _result.setStatusMessage(_cursor.isNull(_cursorIndexOfStatusMessage) ? null : _cursor.getString(_cursorIndexOfStatusMessage));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list: every column is a String, long or int handled directly by the bind and
   * cursor calls above, so no type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
