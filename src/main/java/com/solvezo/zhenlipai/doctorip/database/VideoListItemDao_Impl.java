/*
 * Converts VideoListItem objects to and from video_items rows. The constructor builds three
 * statement adapters once: each binds an item's getters to the insert, update or delete SQL, while
 * the two query methods copy cursor columns back through setters. The writes and the single-row
 * lookup run at once on the calling thread, but the list query runs only when its LiveData is
 * observed and whenever the table changes afterwards. String fields are stored as SQL NULL when
 * they are null, and the four int fields are bound as longs and read back with getInt.
 */
package com.solvezo.zhenlipai.doctorip.database;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO over the video_items table, keyed by user and task id. Each write runs in its own
 * transaction; the list read comes back as LiveData that requeries when the table changes.
 */
@SuppressWarnings("unchecked")
public final class VideoListItemDao_Impl implements VideoListItemDao {
  /**
   * Every adapter and query in this class goes through this database.
   */
  private final RoomDatabase __db;

  /**
   * Each adapter compiles its SQL once and reuses the statement on later calls, so these adapters
   * are created once per DAO rather than once per write.
   */
  private final EntityInsertionAdapter<VideoListItem> __insertionAdapterOfVideoListItem;

  private final EntityDeletionOrUpdateAdapter<VideoListItem> __updateAdapterOfVideoListItem;

  private final EntityDeletionOrUpdateAdapter<VideoListItem> __deletionAdapterOfVideoListItem;

  public VideoListItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoListItem = new EntityInsertionAdapter<VideoListItem>(__db) {
      @Override
      public String createQuery() {
        // An item with the key of a stored one replaces it.
        return "INSERT OR REPLACE INTO `video_items` (`user_id`,`task_id`,`title`,`cover`,`list_type`,`video_cnt`,`has_read`,`status`,`status_msg`,`date_str`,`downloaded`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Positions 1 to 11 follow the column list in the SQL above, and changing the order on
      // either side stores values in the wrong columns without any error. A null string is bound
      // as NULL instead of throwing.
      @Override
      public void bind(SupportSQLiteStatement stmt, VideoListItem value) {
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
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getCover() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCover());
        }
        if (value.getListType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getListType());
        }
        // The count, read flag, status and downloaded values are primitives, so they are bound as
        // numbers and can never be NULL; a value of 0 is stored as 0.
        stmt.bindLong(6, value.getVideoCount());
        stmt.bindLong(7, value.getHasRead());
        stmt.bindLong(8, value.getStatus());
        if (value.getStatusMessage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStatusMessage());
        }
        if (value.getDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDate());
        }
        stmt.bindLong(11, value.getDownloaded());
      }
    };
    this.__updateAdapterOfVideoListItem = new EntityDeletionOrUpdateAdapter<VideoListItem>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure throw and undo this statement, instead of replacing
        // a row as the insert does. The SET list also writes the key columns, but with the same
        // values the WHERE clause matches on.
        return "UPDATE OR ABORT `video_items` SET `user_id` = ?,`task_id` = ?,`title` = ?,`cover` = ?,`list_type` = ?,`video_cnt` = ?,`has_read` = ?,`status` = ?,`status_msg` = ?,`date_str` = ?,`downloaded` = ? WHERE `user_id` = ? AND `task_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoListItem value) {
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
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getCover() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCover());
        }
        if (value.getListType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getListType());
        }
        stmt.bindLong(6, value.getVideoCount());
        stmt.bindLong(7, value.getHasRead());
        stmt.bindLong(8, value.getStatus());
        if (value.getStatusMessage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStatusMessage());
        }
        if (value.getDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDate());
        }
        stmt.bindLong(11, value.getDownloaded());
        // Positions 12 and 13 repeat the user id and task id for the WHERE clause, so the item's
        // own key picks the row. An item whose key matches no stored row changes nothing and adds
        // 0 to the count.
        if (value.getUserId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserId());
        }
        if (value.getTaskId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTaskId());
        }
      }
    };
    this.__deletionAdapterOfVideoListItem = new EntityDeletionOrUpdateAdapter<VideoListItem>(__db) {
      @Override
      public String createQuery() {
        // Only the key pair is bound, so the other fields of the item passed in have no effect on
        // which row is removed.
        return "DELETE FROM `video_items` WHERE `user_id` = ? AND `task_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoListItem value) {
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
      }
    };
  }

  @Override
  public void insert(final VideoListItem... items) {
    // Throws if a suspending transaction is active and this thread is not part of it, because this
    // blocking write would not join that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items are inserted in one transaction. If the second of three inserts throws,
      // setTransactionSuccessful is skipped and endTransaction also rolls back the first insert.
      __insertionAdapterOfVideoListItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final VideoListItem... items) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple adds up the rows each UPDATE changed. For example, passing three items of
      // which one has no stored row returns 2. The return inside try still passes through
      // endTransaction, which commits before the caller gets the count.
      _total +=__updateAdapterOfVideoListItem.handleMultiple(items);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final VideoListItem... items) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Removed rows are counted the same way, so an item that is already gone adds 0.
      _total +=__deletionAdapterOfVideoListItem.handleMultiple(items);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<VideoListItem>> queryWithListType(final String userId, final String listType) {
    // date_str is ordered as text, so newest-first holds only when the stored strings sort in time
    // order as text, as year-first, zero-padded dates do.
    final String _sql = "select * from video_items where user_id = ? and list_type = ? order by date_str desc";
    // This statement is bound once and kept by the callable for every requery, so it is not
    // released after each read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (listType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, listType);
    }
    // Watching video_items makes every write to that table re-run call() and deliver a new list to
    // observers. The false argument means the read is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"video_items"}, false, new Callable<List<VideoListItem>>() {
      @Override
      public List<VideoListItem> call() throws Exception {
        // Each run opens a new cursor over the same bound statement. Closing only the cursor in
        // finally leaves the statement ready for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so select * still works if columns are reordered or added,
          // but a missing column throws here.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
          final int _cursorIndexOfVideoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "video_cnt");
          final int _cursorIndexOfHasRead = CursorUtil.getColumnIndexOrThrow(_cursor, "has_read");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "status_msg");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date_str");
          final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
          // The row count sets the list's initial size. When no rows match, the result is an empty
          // list, never null.
          final List<VideoListItem> _result = new ArrayList<VideoListItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VideoListItem _item;
            _item = new VideoListItem();
            _item.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
            _item.setTaskId(_cursor.isNull(_cursorIndexOfTaskId) ? null : _cursor.getString(_cursorIndexOfTaskId));
            _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
            _item.setCover(_cursor.isNull(_cursorIndexOfCover) ? null : _cursor.getString(_cursorIndexOfCover));
            _item.setListType(_cursor.isNull(_cursorIndexOfListType) ? null : _cursor.getString(_cursorIndexOfListType));
            // The int columns are read with no isNull check, so these fields take whatever the
            // cursor returns for a NULL value instead of recording that it was missing.
            _item.setVideoCount(_cursor.getInt(_cursorIndexOfVideoCount));
            _item.setHasRead(_cursor.getInt(_cursorIndexOfHasRead));
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _item.setStatusMessage(_cursor.isNull(_cursorIndexOfStatusMessage) ? null : _cursor.getString(_cursorIndexOfStatusMessage));
            _item.setDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate));
            _item.setDownloaded(_cursor.getInt(_cursorIndexOfDownloaded));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is released only when this callable is garbage-collected, so it stays
      // bound for as long as the LiveData can still requery.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public VideoListItem queryWithTaskId(final String userId, final String taskId) {
    final String _sql = "select * from video_items where user_id = ? and task_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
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
    // Unlike the list query, this lookup runs right away and blocks the calling thread until the
    // row is read.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
      final int _cursorIndexOfVideoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "video_cnt");
      final int _cursorIndexOfHasRead = CursorUtil.getColumnIndexOrThrow(_cursor, "has_read");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "status_msg");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date_str");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final VideoListItem _result;
      // Only the first row is read. If nothing matches the user id and task id, the method returns
      // null rather than an empty item.
      if(_cursor.moveToFirst()) {
        _result = new VideoListItem();
        _result.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
        _result.setTaskId(_cursor.isNull(_cursorIndexOfTaskId) ? null : _cursor.getString(_cursorIndexOfTaskId));
        _result.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
        _result.setCover(_cursor.isNull(_cursorIndexOfCover) ? null : _cursor.getString(_cursorIndexOfCover));
        _result.setListType(_cursor.isNull(_cursorIndexOfListType) ? null : _cursor.getString(_cursorIndexOfListType));
        _result.setVideoCount(_cursor.getInt(_cursorIndexOfVideoCount));
        _result.setHasRead(_cursor.getInt(_cursorIndexOfHasRead));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.setStatusMessage(_cursor.isNull(_cursorIndexOfStatusMessage) ? null : _cursor.getString(_cursorIndexOfStatusMessage));
        _result.setDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate));
        _result.setDownloaded(_cursor.getInt(_cursorIndexOfDownloaded));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the statement are freed here, because this statement serves only one
      // read, unlike the one queryWithListType keeps.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * VideoListItem needs no TypeConverter; each field maps straight to a column type.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
