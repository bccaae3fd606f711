/*
 * Turns each UploadRecordDao call into bound SQL over upload_records. The constructor builds three
 * entity adapters and seven reusable statements once. Write methods bind their arguments by
 * placeholder position, execute between beginTransaction and endTransaction, and the
 * statement-backed ones hand their compiled statement back in the finally. The three list queries
 * bind their arguments once and return LiveData whose callable reruns the same query after each
 * change. queryRecord reads one row on the caller's thread and releases its query at once.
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
 * Room DAO over the upload_records table, keyed by user (uid), task and video id. Each write runs in its
 * own transaction; the list reads come back as LiveData that requeries when the table changes.
 * upload_state 2 is finished, -1 uploading, -2 paused (see UploadRecord).
 */
@SuppressWarnings("unchecked")
public final class UploadRecordDao_Impl implements UploadRecordDao {
  /**
   * This is the database that every adapter, shared statement and query below runs against, and
   * the begin/commit/end transaction calls in each write method go straight to it.
   */
  private final RoomDatabase __db;

  /**
   * Inserts whole records for insertAll, replacing any row that conflicts on a key.
   */
  private final EntityInsertionAdapter<UploadRecord> __insertionAdapterOfUploadRecord;

  /**
   * Rewrites every column of a stored record, found by its uid, task_id and video_id; update()
   * uses it.
   */
  private final EntityDeletionOrUpdateAdapter<UploadRecord> __updateAdapterOfUploadRecord;

  /**
   * Deletes records by the same three key columns; deleteRecords() uses it.
   */
  private final EntityDeletionOrUpdateAdapter<UploadRecord> __deletionAdapterOfUploadRecord;

  /**
   * A SharedSQLiteStatement compiles its SQL once and lends it out through acquire and release.
   * While it is still lent out, another acquire gets a separately compiled statement, so each
   * method here releases what it acquired in its finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearUserRecords;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRecord;

  /**
   * Backs the eight-argument updateRecordState, which rewrites state, message, local_uri,
   * remote_uri and remote_id together.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateRecordState;

  /**
   * _1 sets state plus message and _2 sets state alone, for the two narrower updateRecordState
   * overloads.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateRecordState_1;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRecordState_2;

  /**
   * Writes the two sizes only; the Speed variant below also writes upload_speed.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateRecordProgress;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRecordProgressSpeed;

  public UploadRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binding positions 1 to 19 follow the column list in the INSERT text, so adding or reordering
    // a column means changing the query string and bind() together.
    this.__insertionAdapterOfUploadRecord = new EntityInsertionAdapter<UploadRecord>(__db) {
      @Override
      public String createQuery() {
        // A record with the key of a stored one replaces it.
        return "INSERT OR REPLACE INTO `upload_records` (`_id`,`uid`,`task_id`,`video_id`,`local_uri`,`device_model`,`remote_uri`,`image`,`status`,`create_time`,`title`,`upload_state`,`compressed_uri`,`up_state_msg`,`remote_id`,`cover_uri`,`file_size`,`upload_size`,`upload_speed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadRecord value) {
        // _id, status, upload_state, the sizes and the speed are primitives bound as numbers with
        // no null case, so every insert writes a value for them.
        stmt.bindLong(1, value.getId());
        // Each String field follows this pattern: null binds SQL NULL, anything else binds the
        // text as is.
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getTaskId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTaskId());
        }
        if (value.getVideoId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVideoId());
        }
        if (value.getLocalUri() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLocalUri());
        }
        if (value.getDeviceModel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDeviceModel());
        }
        if (value.getRemoteUri() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRemoteUri());
        }
        if (value.getImage() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getImage());
        }
        stmt.bindLong(9, value.getStatus());
        if (value.getCreateTimeStr() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCreateTimeStr());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTitle());
        }
        // upload_state carries the codes the queries filter on: 2 finished, -1 uploading, -2
        // paused. Whatever int the record holds is stored without a check.
        stmt.bindLong(12, value.getUploadState());
        if (value.getCompressedUri() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCompressedUri());
        }
        if (value.getUploadStateMessage() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUploadStateMessage());
        }
        if (value.getRemoteId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRemoteId());
        }
        if (value.getCoverUri() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCoverUri());
        }
        // These three longs are later overwritten in place by updateRecordProgress and
        // updateRecordProgressSpeed without rewriting the whole record.
        stmt.bindLong(17, value.getFileSize());
        stmt.bindLong(18, value.getUploadSize());
        stmt.bindLong(19, value.getUploadSpeed());
      }
    };
    // With UPDATE OR ABORT, a constraint error stops the statement and throws instead of replacing
    // other rows.
    this.__updateAdapterOfUploadRecord = new EntityDeletionOrUpdateAdapter<UploadRecord>(__db) {
      @Override
      public String createQuery() {
        // The SET list includes the key columns themselves and _id, so the matched row takes on
        // every value the record now carries.
        return "UPDATE OR ABORT `upload_records` SET `_id` = ?,`uid` = ?,`task_id` = ?,`video_id` = ?,`local_uri` = ?,`device_model` = ?,`remote_uri` = ?,`image` = ?,`status` = ?,`create_time` = ?,`title` = ?,`upload_state` = ?,`compressed_uri` = ?,`up_state_msg` = ?,`remote_id` = ?,`cover_uri` = ?,`file_size` = ?,`upload_size` = ?,`upload_speed` = ? WHERE `uid` = ? AND `task_id` = ? AND `video_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadRecord value) {
        stmt.bindLong(1, value.getId());
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getTaskId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTaskId());
        }
        if (value.getVideoId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVideoId());
        }
        if (value.getLocalUri() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLocalUri());
        }
        if (value.getDeviceModel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDeviceModel());
        }
        if (value.getRemoteUri() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRemoteUri());
        }
        if (value.getImage() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getImage());
        }
        stmt.bindLong(9, value.getStatus());
        if (value.getCreateTimeStr() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCreateTimeStr());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTitle());
        }
        stmt.bindLong(12, value.getUploadState());
        if (value.getCompressedUri() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCompressedUri());
        }
        if (value.getUploadStateMessage() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUploadStateMessage());
        }
        if (value.getRemoteId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRemoteId());
        }
        if (value.getCoverUri() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCoverUri());
        }
        stmt.bindLong(17, value.getFileSize());
        stmt.bindLong(18, value.getUploadSize());
        stmt.bindLong(19, value.getUploadSpeed());
        // Positions 20 to 22 bind the WHERE key from the same record, so the row changed is the
        // one whose uid, task_id and video_id equal the record's current fields. If a record's key
        // fields were changed after it was read, it matches a different row or none.
        if (value.getUserId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUserId());
        }
        if (value.getTaskId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getTaskId());
        }
        if (value.getVideoId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getVideoId());
        }
      }
    };
    // Deletion needs only the three key fields; every other field of the record is ignored.
    this.__deletionAdapterOfUploadRecord = new EntityDeletionOrUpdateAdapter<UploadRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `upload_records` WHERE `uid` = ? AND `task_id` = ? AND `video_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadRecord value) {
        // A null key field binds NULL, and uid = NULL is never true in SQL, so such a record
        // matches and deletes nothing. The same holds for every key match in this class.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getTaskId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTaskId());
        }
        if (value.getVideoId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVideoId());
        }
      }
    };
    // Removes all upload records of one user in a single statement, whatever their state.
    this.__preparedStmtOfClearUserRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from upload_records where uid = ?";
        return _query;
      }
    };
    // Has the same effect as the deletion adapter, but takes the key as three strings instead of a
    // record.
    this.__preparedStmtOfDeleteRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from upload_records where uid = ? and task_id = ? and video_id = ?";
        return _query;
      }
    };
    // The placeholder order is state, message, local_uri, remote_uri, remote_id, then uid, task_id
    // and video_id. updateRecordState binds positions 1 to 8 in exactly this order.
    this.__preparedStmtOfUpdateRecordState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update upload_records set upload_state = ?, up_state_msg = ?, local_uri = ?, remote_uri = ?, remote_id = ? where uid = ? and task_id = ? and video_id = ?";
        return _query;
      }
    };
    // Same key placement, but with only state and message before it, so the key starts at position
    // 3.
    this.__preparedStmtOfUpdateRecordState_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update upload_records set upload_state = ?, up_state_msg = ? where uid = ? and task_id = ? and video_id = ?";
        return _query;
      }
    };
    // Only upload_state is set, so the key starts at position 2.
    this.__preparedStmtOfUpdateRecordState_2 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update upload_records set upload_state = ? where uid = ? and task_id = ? and video_id = ?";
        return _query;
      }
    };
    // upload_size comes before file_size here, matching the argument order of
    // updateRecordProgress. Swapping the binds would store each size in the other's column.
    this.__preparedStmtOfUpdateRecordProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update upload_records set upload_size = ?, file_size = ? where uid = ? and task_id = ? and video_id = ?";
        return _query;
      }
    };
    // Same as the progress statement, with upload_speed third, so the key starts at position 4.
    this.__preparedStmtOfUpdateRecordProgressSpeed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update upload_records set upload_size = ?, file_size = ?, upload_speed = ? where uid = ? and task_id = ? and video_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final UploadRecord... records) {
    // This is Room's check that a blocking call like this one is not made from inside a suspending
    // transaction; it throws if it is.
    __db.assertNotSuspendingTransaction();
    // All records share one transaction. If any insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls back the rows already written. An empty array commits nothing.
    __db.beginTransaction();
    try {
      // Each record is bound and executed in turn on the same compiled INSERT OR REPLACE.
      __insertionAdapterOfUploadRecord.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UploadRecord... records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple's count of changed rows is dropped here, so a record matching no row is
      // skipped without notice. An OR ABORT failure throws and undoes the whole batch.
      __updateAdapterOfUploadRecord.handleMultiple(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteRecords(final UploadRecord... records) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Adds up the rows removed for each record. For example, three records where one matches
      // nothing returns 2.
      _total +=__deletionAdapterOfUploadRecord.handleMultiple(records);
      __db.setTransactionSuccessful();
      // Returning inside try still runs the finally, so the transaction marked successful is ended
      // and committed before the count reaches the caller.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int clearUserRecords(final String userId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally after
    // endTransaction, so it goes back even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUserRecords.acquire();
    int _argIndex = 1;
    // A null id binds NULL, deletes nothing and returns 0.
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      // This is the number of rows deleted, which is 0 when the user has no records.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearUserRecords.release(_stmt);
    }
  }

  /**
   * Returns 1 when the key matched a stored row and 0 when it matched none; the count is higher
   * only if several rows share the key.
   */
  @Override
  public int deleteRecord(final String userId, final String taskId, final String videoId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecord.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    // _argIndex tracks the placeholder position, and each assignment must agree with the ? order
    // in the SQL text above.
    _argIndex = 2;
    if (taskId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, taskId);
    }
    _argIndex = 3;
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
      // endTransaction commits only if setTransactionSuccessful ran, which means the delete
      // finished without throwing.
      __db.endTransaction();
      __preparedStmtOfDeleteRecord.release(_stmt);
    }
  }

  /**
   * Writes the state, the message and all three URI and id fields in one statement. A null
   * argument stores NULL and clears whatever the row held. The narrower overloads leave those
   * columns as they are.
   */
  @Override
  public int updateRecordState(final String userId, final String taskId, final String videoId, final int uploadState, final String uploadStateMessage, final String localUri, final String remoteUri, final String remoteId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecordState.acquire();
    int _argIndex = 1;
    // uploadState is a primitive and always binds a number, for example -2 to mark the upload
    // paused.
    _stmt.bindLong(_argIndex, uploadState);
    _argIndex = 2;
    if (uploadStateMessage == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uploadStateMessage);
    }
    _argIndex = 3;
    if (localUri == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localUri);
    }
    _argIndex = 4;
    if (remoteUri == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, remoteUri);
    }
    _argIndex = 5;
    if (remoteId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, remoteId);
    }
    // The key starts at position 6, after the five SET values.
    _argIndex = 6;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 7;
    if (taskId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, taskId);
    }
    _argIndex = 8;
    if (videoId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, videoId);
    }
    __db.beginTransaction();
    try {
      // Returns how many rows changed, so 0 tells the caller the key matched nothing.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRecordState.release(_stmt);
    }
  }

  /**
   * Leaves local_uri, remote_uri and remote_id untouched. The statement runs, but the count is not
   * returned, so a missing row goes unnoticed.
   */
  @Override
  public void updateRecordState(final String userId, final String taskId, final String videoId, final int uploadState, final String uploadStateMessage) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecordState_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uploadState);
    _argIndex = 2;
    if (uploadStateMessage == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uploadStateMessage);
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
      // The result is discarded because the void signature gives the caller no match count.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRecordState_1.release(_stmt);
    }
  }

  /**
   * Touches only upload_state; the message and the URIs keep their stored values.
   */
  @Override
  public void updateRecordState(final String userId, final String taskId, final String videoId, final int uploadState) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecordState_2.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uploadState);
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
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRecordState_2.release(_stmt);
    }
  }

  /**
   * Stores the bytes sent and the total size together, while upload_speed keeps its previous
   * value.
   */
  @Override
  public int updateRecordProgress(final String userId, final String taskId, final String videoId, final long uploadSize, final long fileSize) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecordProgress.acquire();
    int _argIndex = 1;
    // For example, uploadSize 5242880 with fileSize 10485760 leaves the row at half of a 10 MiB
    // file.
    _stmt.bindLong(_argIndex, uploadSize);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, fileSize);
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
      // Returns the row count; 0 means no record had this key.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRecordProgress.release(_stmt);
    }
  }

  /**
   * Does the same as updateRecordProgress plus upload_speed, in one statement, so a reader sees
   * all three old values or all three new ones.
   */
  @Override
  public int updateRecordProgressSpeed(final String userId, final String taskId, final String videoId, final long uploadSize, final long fileSize, final long uploadSpeed) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecordProgressSpeed.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uploadSize);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, fileSize);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, uploadSpeed);
    // The key shifts to positions 4 to 6 because three SET values come first.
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
      // The statement is released after endTransaction, so the next progress call can take the
      // same compiled statement instead of compiling a new one.
      __db.endTransaction();
      __preparedStmtOfUpdateRecordProgressSpeed.release(_stmt);
    }
  }

  /**
   * Returns every record of the user, largest create_time first. Invalidation is per table, so a
   * change to any row of upload_records reruns this query, even a row of another user.
   */
  @Override
  public LiveData<List<UploadRecord>> queryUploadRecordsByUser(final String userId) {
    final String _sql = "select * from upload_records where uid = ? order by create_time desc";
    // Bound once here; the same user id is reused on every rerun of the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The false argument means the callable does not open a transaction around its read.
    return __db.getInvalidationTracker().createLiveData(new String[]{"upload_records"}, false, new Callable<List<UploadRecord>>() {
      @Override
      public List<UploadRecord> call() throws Exception {
        // Runs on each invalidation. The cursor is closed in the finally, even when mapping a row
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name because select * gives no fixed order. A column missing
          // from the table throws here instead of filling the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
          final int _cursorIndexOfLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "local_uri");
          final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "device_model");
          final int _cursorIndexOfRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_uri");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_state");
          final int _cursorIndexOfCompressedUri = CursorUtil.getColumnIndexOrThrow(_cursor, "compressed_uri");
          final int _cursorIndexOfUploadStateMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "up_state_msg");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfCoverUri = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_uri");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfUploadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_size");
          final int _cursorIndexOfUploadSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_speed");
          // getCount sizes the list up front, and an empty result yields an empty list rather than
          // null.
          final List<UploadRecord> _result = new ArrayList<UploadRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UploadRecord _item;
            _item = new UploadRecord();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            // Strings check isNull so that a stored NULL stays null. The primitive reads below
            // have no such check, so a NULL there comes back as 0.
            _item.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
            _item.setTaskId(_cursor.isNull(_cursorIndexOfTaskId) ? null : _cursor.getString(_cursorIndexOfTaskId));
            _item.setVideoId(_cursor.isNull(_cursorIndexOfVideoId) ? null : _cursor.getString(_cursorIndexOfVideoId));
            _item.setLocalUri(_cursor.isNull(_cursorIndexOfLocalUri) ? null : _cursor.getString(_cursorIndexOfLocalUri));
            _item.setDeviceModel(_cursor.isNull(_cursorIndexOfDeviceModel) ? null : _cursor.getString(_cursorIndexOfDeviceModel));
            _item.setRemoteUri(_cursor.isNull(_cursorIndexOfRemoteUri) ? null : _cursor.getString(_cursorIndexOfRemoteUri));
            _item.setImage(_cursor.isNull(_cursorIndexOfImage) ? null : _cursor.getString(_cursorIndexOfImage));
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _item.setCreateTimeStr(_cursor.isNull(_cursorIndexOfCreateTimeStr) ? null : _cursor.getString(_cursorIndexOfCreateTimeStr));
            _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
            _item.setUploadState(_cursor.getInt(_cursorIndexOfUploadState));
            _item.setCompressedUri(_cursor.isNull(_cursorIndexOfCompressedUri) ? null : _cursor.getString(_cursorIndexOfCompressedUri));
            _item.setUploadStateMessage(_cursor.isNull(_cursorIndexOfUploadStateMessage) ? null : _cursor.getString(_cursorIndexOfUploadStateMessage));
            _item.setRemoteId(_cursor.isNull(_cursorIndexOfRemoteId) ? null : _cursor.getString(_cursorIndexOfRemoteId));
            _item.setCoverUri(_cursor.isNull(_cursorIndexOfCoverUri) ? null : _cursor.getString(_cursorIndexOfCoverUri));
            _item.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
            _item.setUploadSize(_cursor.getLong(_cursorIndexOfUploadSize));
            _item.setUploadSpeed(_cursor.getLong(_cursorIndexOfUploadSpeed));
            _result.add(_item);
          }
          // Each rerun returns a new list, and the LiveData hands that list to its observers.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query stays bound for the LiveData's lifetime and goes back to Room's pool only when
      // this callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Uses the same mapping as queryUploadRecordsByUser, filtered to rows whose upload_state is not
   * 2, so states -1 and -2 and any other value remain.
   */
  @Override
  public LiveData<List<UploadRecord>> queryUploadRecordsByUserUnfinished(final String userId) {
    // upload_state != 2 is not true for a NULL state, so a row with NULL there would be left out
    // as well.
    final String _sql = "select * from upload_records where uid = ? and upload_state != 2 order by create_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Reruns on any change to upload_records, including changes that leave this filtered list the
    // same.
    return __db.getInvalidationTracker().createLiveData(new String[]{"upload_records"}, false, new Callable<List<UploadRecord>>() {
      @Override
      public List<UploadRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
          final int _cursorIndexOfLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "local_uri");
          final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "device_model");
          final int _cursorIndexOfRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_uri");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_state");
          final int _cursorIndexOfCompressedUri = CursorUtil.getColumnIndexOrThrow(_cursor, "compressed_uri");
          final int _cursorIndexOfUploadStateMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "up_state_msg");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfCoverUri = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_uri");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfUploadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_size");
          final int _cursorIndexOfUploadSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_speed");
          final List<UploadRecord> _result = new ArrayList<UploadRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UploadRecord _item;
            _item = new UploadRecord();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
            _item.setTaskId(_cursor.isNull(_cursorIndexOfTaskId) ? null : _cursor.getString(_cursorIndexOfTaskId));
            _item.setVideoId(_cursor.isNull(_cursorIndexOfVideoId) ? null : _cursor.getString(_cursorIndexOfVideoId));
            _item.setLocalUri(_cursor.isNull(_cursorIndexOfLocalUri) ? null : _cursor.getString(_cursorIndexOfLocalUri));
            _item.setDeviceModel(_cursor.isNull(_cursorIndexOfDeviceModel) ? null : _cursor.getString(_cursorIndexOfDeviceModel));
            _item.setRemoteUri(_cursor.isNull(_cursorIndexOfRemoteUri) ? null : _cursor.getString(_cursorIndexOfRemoteUri));
            _item.setImage(_cursor.isNull(_cursorIndexOfImage) ? null : _cursor.getString(_cursorIndexOfImage));
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _item.setCreateTimeStr(_cursor.isNull(_cursorIndexOfCreateTimeStr) ? null : _cursor.getString(_cursorIndexOfCreateTimeStr));
            _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
            _item.setUploadState(_cursor.getInt(_cursorIndexOfUploadState));
            _item.setCompressedUri(_cursor.isNull(_cursorIndexOfCompressedUri) ? null : _cursor.getString(_cursorIndexOfCompressedUri));
            _item.setUploadStateMessage(_cursor.isNull(_cursorIndexOfUploadStateMessage) ? null : _cursor.getString(_cursorIndexOfUploadStateMessage));
            _item.setRemoteId(_cursor.isNull(_cursorIndexOfRemoteId) ? null : _cursor.getString(_cursorIndexOfRemoteId));
            _item.setCoverUri(_cursor.isNull(_cursorIndexOfCoverUri) ? null : _cursor.getString(_cursorIndexOfCoverUri));
            _item.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
            _item.setUploadSize(_cursor.getLong(_cursorIndexOfUploadSize));
            _item.setUploadSpeed(_cursor.getLong(_cursorIndexOfUploadSpeed));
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
   * Filters on an exact state. For example, uploadState -1 lists the user's running uploads and -2
   * the paused ones.
   */
  @Override
  public LiveData<List<UploadRecord>> queryUploadRecordsByUserStatus(final String userId, final int uploadState) {
    final String _sql = "select * from upload_records where uid = ? and upload_state = ? order by create_time desc";
    // Two placeholders: the user id at position 1 and the state at position 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // The state is bound once with the user id, so this LiveData keeps filtering on the same value
    // for its whole life.
    _statement.bindLong(_argIndex, uploadState);
    return __db.getInvalidationTracker().createLiveData(new String[]{"upload_records"}, false, new Callable<List<UploadRecord>>() {
      @Override
      public List<UploadRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
          final int _cursorIndexOfLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "local_uri");
          final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "device_model");
          final int _cursorIndexOfRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_uri");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_state");
          final int _cursorIndexOfCompressedUri = CursorUtil.getColumnIndexOrThrow(_cursor, "compressed_uri");
          final int _cursorIndexOfUploadStateMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "up_state_msg");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfCoverUri = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_uri");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfUploadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_size");
          final int _cursorIndexOfUploadSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_speed");
          final List<UploadRecord> _result = new ArrayList<UploadRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UploadRecord _item;
            _item = new UploadRecord();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
            _item.setTaskId(_cursor.isNull(_cursorIndexOfTaskId) ? null : _cursor.getString(_cursorIndexOfTaskId));
            _item.setVideoId(_cursor.isNull(_cursorIndexOfVideoId) ? null : _cursor.getString(_cursorIndexOfVideoId));
            _item.setLocalUri(_cursor.isNull(_cursorIndexOfLocalUri) ? null : _cursor.getString(_cursorIndexOfLocalUri));
            _item.setDeviceModel(_cursor.isNull(_cursorIndexOfDeviceModel) ? null : _cursor.getString(_cursorIndexOfDeviceModel));
            _item.setRemoteUri(_cursor.isNull(_cursorIndexOfRemoteUri) ? null : _cursor.getString(_cursorIndexOfRemoteUri));
            _item.setImage(_cursor.isNull(_cursorIndexOfImage) ? null : _cursor.getString(_cursorIndexOfImage));
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _item.setCreateTimeStr(_cursor.isNull(_cursorIndexOfCreateTimeStr) ? null : _cursor.getString(_cursorIndexOfCreateTimeStr));
            _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
            _item.setUploadState(_cursor.getInt(_cursorIndexOfUploadState));
            _item.setCompressedUri(_cursor.isNull(_cursorIndexOfCompressedUri) ? null : _cursor.getString(_cursorIndexOfCompressedUri));
            _item.setUploadStateMessage(_cursor.isNull(_cursorIndexOfUploadStateMessage) ? null : _cursor.getString(_cursorIndexOfUploadStateMessage));
            _item.setRemoteId(_cursor.isNull(_cursorIndexOfRemoteId) ? null : _cursor.getString(_cursorIndexOfRemoteId));
            _item.setCoverUri(_cursor.isNull(_cursorIndexOfCoverUri) ? null : _cursor.getString(_cursorIndexOfCoverUri));
            _item.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
            _item.setUploadSize(_cursor.getLong(_cursorIndexOfUploadSize));
            _item.setUploadSpeed(_cursor.getLong(_cursorIndexOfUploadSpeed));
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
   * A synchronous single-row read on the caller's thread with no LiveData. It returns null when no
   * row has this key.
   */
  @Override
  public UploadRecord queryRecord(final String userId, final String taskId, final String videoId) {
    final String _sql = "select * from upload_records where uid = ? and task_id = ? and video_id = ?";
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
    // The check runs after binding but before the query, so a call from a suspending transaction
    // throws before the database is read.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "local_uri");
      final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "device_model");
      final int _cursorIndexOfRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_uri");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_state");
      final int _cursorIndexOfCompressedUri = CursorUtil.getColumnIndexOrThrow(_cursor, "compressed_uri");
      final int _cursorIndexOfUploadStateMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "up_state_msg");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
      final int _cursorIndexOfCoverUri = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_uri");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfUploadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_size");
      final int _cursorIndexOfUploadSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_speed");
      final UploadRecord _result;
      // Only the first matching row is read; if several rows shared the key, the rest are ignored.
      if(_cursor.moveToFirst()) {
        _result = new UploadRecord();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
        _result.setTaskId(_cursor.isNull(_cursorIndexOfTaskId) ? null : _cursor.getString(_cursorIndexOfTaskId));
        _result.setVideoId(_cursor.isNull(_cursorIndexOfVideoId) ? null : _cursor.getString(_cursorIndexOfVideoId));
        _result.setLocalUri(_cursor.isNull(_cursorIndexOfLocalUri) ? null : _cursor.getString(_cursorIndexOfLocalUri));
        _result.setDeviceModel(_cursor.isNull(_cursorIndexOfDeviceModel) ? null : _cursor.getString(_cursorIndexOfDeviceModel));
        _result.setRemoteUri(_cursor.isNull(_cursorIndexOfRemoteUri) ? null : _cursor.getString(_cursorIndexOfRemoteUri));
        _result.setImage(_cursor.isNull(_cursorIndexOfImage) ? null : _cursor.getString(_cursorIndexOfImage));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.setCreateTimeStr(_cursor.isNull(_cursorIndexOfCreateTimeStr) ? null : _cursor.getString(_cursorIndexOfCreateTimeStr));
        _result.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
        _result.setUploadState(_cursor.getInt(_cursorIndexOfUploadState));
        _result.setCompressedUri(_cursor.isNull(_cursorIndexOfCompressedUri) ? null : _cursor.getString(_cursorIndexOfCompressedUri));
        _result.setUploadStateMessage(_cursor.isNull(_cursorIndexOfUploadStateMessage) ? null : _cursor.getString(_cursorIndexOfUploadStateMessage));
        _result.setRemoteId(_cursor.isNull(_cursorIndexOfRemoteId) ? null : _cursor.getString(_cursorIndexOfRemoteId));
        _result.setCoverUri(_cursor.isNull(_cursorIndexOfCoverUri) ? null : _cursor.getString(_cursorIndexOfCoverUri));
        _result.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
        _result.setUploadSize(_cursor.getLong(_cursorIndexOfUploadSize));
        _result.setUploadSpeed(_cursor.getLong(_cursorIndexOfUploadSpeed));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Released straight after the read, unlike in the LiveData queries, because nothing keeps
      // this query once the method returns.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * UploadRecord needs no TypeConverter; each field maps straight to a column type.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
