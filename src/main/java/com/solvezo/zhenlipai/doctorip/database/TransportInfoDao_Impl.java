/*
 * Answers TransportInfoDao.queryCount by binding the user id into one aggregate query over the
 * transport_info view. The query is wrapped in LiveData from the database's invalidation tracker.
 * The tracker reruns the callable whenever a watched table changes, and each rerun builds a fresh
 * TransportInfo from the result row.
 */
package com.solvezo.zhenlipai.doctorip.database;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO over the transport_info view. The count comes back as LiveData that requeries when
 * upload_records or download_records change.
 */
@SuppressWarnings("unchecked")
public final class TransportInfoDao_Impl implements TransportInfoDao {
  private final RoomDatabase __db;

  public TransportInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<TransportInfo> queryCount(final String userId) {
    // The view holds one row per user and table; the sums join them. A user with no rows gets zeros.
    final String _sql = "select sum(uploading_count) as uploading_count, sum(upload_paused_count) as upload_paused_count, sum(downloading_count) as downloading_count, sum(download_paused_count) as download_paused_count from transport_info where user_id = ?";
    // The statement is bound once here, and every rerun of the LiveData reuses this binding, so an
    // existing LiveData never switches to another user.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL. Since user_id = NULL is never true, no view row matches and the
    // sums are taken over an empty set.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"transport_info"}, false, new Callable<TransportInfo>() {
      @Override
      public TransportInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUploadingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "uploading_count");
          final int _cursorIndexOfUploadPausedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_paused_count");
          final int _cursorIndexOfDownloadingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "downloading_count");
          final int _cursorIndexOfDownloadPausedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "download_paused_count");
          final TransportInfo _result;
          // Only the first row is read; the summing query returns a single row.
          if(_cursor.moveToFirst()) {
            _result = new TransportInfo();
            _result.setUploadingCount(_cursor.getInt(_cursorIndexOfUploadingCount));
            _result.setUploadPausedCount(_cursor.getInt(_cursorIndexOfUploadPausedCount));
            _result.setDownloadingCount(_cursor.getInt(_cursorIndexOfDownloadingCount));
            _result.setDownloadPausedCount(_cursor.getInt(_cursorIndexOfDownloadPausedCount));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query goes back to Room's pool only when this callable is garbage collected.
      // Until then the LiveData may rerun it at any time.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * TransportInfo needs no TypeConverter; each field maps straight to a column type.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
