/*
 * Implements the script DAO on Room with one insert adapter over the scripts table. insertAll
 * writes a batch in one transaction and returns a row id per record. The two loaders each bind a
 * filter query once, wrap it in LiveData through the invalidation tracker, and map each row's
 * seven columns onto a new ScriptRecord with the same code. relationId and showMore are not
 * columns, so loaded records keep null and false there.
 */
package com.solvezo.zhenlipai.doctorip.database;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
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
 * Room DAO over the scripts table, keyed by user, script type and script id. The reads come back as
 * LiveData that requeries when the table changes.
 */
@SuppressWarnings("unchecked")
public final class ScriptRecordDao_Impl implements ScriptRecordDao {
  /**
   * Database that the insert adapter, the transaction in insertAll and both LiveData queries use.
   */
  private final RoomDatabase __db;

  /**
   * Binds a ScriptRecord into the seven INSERT placeholders; relationId and showMore are not
   * written.
   */
  private final EntityInsertionAdapter<ScriptRecord> __insertionAdapterOfScriptRecord;

  public ScriptRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScriptRecord = new EntityInsertionAdapter<ScriptRecord>(__db) {
      @Override
      public String createQuery() {
        // A script with the key of a stored one replaces it.
        return "INSERT OR REPLACE INTO `scripts` (`user_id`,`script_type`,`script_id`,`category_id`,`title`,`content`,`create_time`) VALUES (?,?,?,?,?,?,?)";
      }

      // Null strings are bound as SQL NULL; categoryId is "0" here unless a caller or a Parcel
      // changed it.
      @Override
      public void bind(SupportSQLiteStatement stmt, ScriptRecord value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getScriptType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getScriptType());
        }
        if (value.getScriptId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getScriptId());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategoryId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContent());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreateTime());
        }
      }
    };
  }

  /**
   * All records go in one transaction, so a failure on any of them rolls back the whole call.
   */
  @Override
  public Long[] insertAll(final ScriptRecord... records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One boxed row id per record in argument order, an empty array for no records.
      final Long[] _result = __insertionAdapterOfScriptRecord.insertAndReturnIdsArrayBox(records);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Scripts of one user and type, ordered by create_time from largest value to smallest; a null
   * userId or scriptType matches no rows, since = NULL is never true.
   */
  @Override
  public LiveData<List<ScriptRecord>> loadScriptsByType(final String userId, final String scriptType) {
    final String _sql = "select * from scripts where user_id = ? and script_type = ? order by create_time desc";
    // Pooled query for two arguments, bound once here and kept for the life of the returned
    // LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (scriptType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, scriptType);
    }
    // Watching only the scripts table, the Callable reruns after each change to it while the
    // LiveData is active, and each run returns a fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"scripts"}, false, new Callable<List<ScriptRecord>>() {
      @Override
      public List<ScriptRecord> call() throws Exception {
        // A new cursor each run over the same bound query, with no cursor copy and no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Positions are looked up by name on each run; a missing column throws.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfScriptType = CursorUtil.getColumnIndexOrThrow(_cursor, "script_type");
          final int _cursorIndexOfScriptId = CursorUtil.getColumnIndexOrThrow(_cursor, "script_id");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          // An empty result gives an empty list, not null.
          final List<ScriptRecord> _result = new ArrayList<ScriptRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ScriptRecord _item;
            _item = new ScriptRecord();
            _item.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
            _item.setScriptType(_cursor.isNull(_cursorIndexOfScriptType) ? null : _cursor.getString(_cursorIndexOfScriptType));
            _item.setScriptId(_cursor.isNull(_cursorIndexOfScriptId) ? null : _cursor.getString(_cursorIndexOfScriptId));
            // A NULL category_id yields null here, overriding the "0" that the no-argument
            // constructor set.
            _item.setCategoryId(_cursor.isNull(_cursorIndexOfCategoryId) ? null : _cursor.getString(_cursorIndexOfCategoryId));
            _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
            _item.setContent(_cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent));
            // relationId and showMore stay at null and false, since the query has no such columns.
            _item.setCreateTime(_cursor.isNull(_cursorIndexOfCreateTime) ? null : _cursor.getString(_cursorIndexOfCreateTime));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed even if mapping a row throws.
          _cursor.close();
        }
      }

      // The pooled query is returned only when this Callable is garbage collected, since the
      // LiveData can rerun it until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same as loadScriptsByType with category_id added to the filter; a null categoryId matches no
   * rows, so records stored with the "0" default are found only by passing "0".
   */
  @Override
  public LiveData<List<ScriptRecord>> loadScriptsByTypeAndCategory(final String userId, final String scriptType, final String categoryId) {
    final String _sql = "select * from scripts where user_id = ? and script_type = ? and category_id = ? order by create_time desc";
    // Three arguments this time, bound in the order of the placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (scriptType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, scriptType);
    }
    _argIndex = 3;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    // Reruns after any change to scripts, including rows of other users or categories.
    return __db.getInvalidationTracker().createLiveData(new String[]{"scripts"}, false, new Callable<List<ScriptRecord>>() {
      @Override
      public List<ScriptRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfScriptType = CursorUtil.getColumnIndexOrThrow(_cursor, "script_type");
          final int _cursorIndexOfScriptId = CursorUtil.getColumnIndexOrThrow(_cursor, "script_id");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final List<ScriptRecord> _result = new ArrayList<ScriptRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ScriptRecord _item;
            _item = new ScriptRecord();
            _item.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
            _item.setScriptType(_cursor.isNull(_cursorIndexOfScriptType) ? null : _cursor.getString(_cursorIndexOfScriptType));
            _item.setScriptId(_cursor.isNull(_cursorIndexOfScriptId) ? null : _cursor.getString(_cursorIndexOfScriptId));
            _item.setCategoryId(_cursor.isNull(_cursorIndexOfCategoryId) ? null : _cursor.getString(_cursorIndexOfCategoryId));
            _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
            _item.setContent(_cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent));
            _item.setCreateTime(_cursor.isNull(_cursorIndexOfCreateTime) ? null : _cursor.getString(_cursorIndexOfCreateTime));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query once this Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * ScriptRecord needs no TypeConverter; each field maps straight to a column type.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
