/*
 * Implements the transfer-task Room database. It builds the SQLite open helper, whose callback
 * creates, drops, opens and validates the downloads and uploads tables. It also hands out one
 * lazily created access object per table. onOpen stores the open database and sets up the
 * invalidation tracker, which watches both tables. clearAllTables empties both tables in one
 * transaction and then compacts the file. The remaining overrides report each access object's
 * converter list, and no auto-migration specs or auto-migrations.
 */
package com.solvezo.zhenlipai.common.transport;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.solvezo.zhenlipai.common.transport.download.DownloadDao;
import com.solvezo.zhenlipai.common.transport.download.DownloadDao_Impl;
import com.solvezo.zhenlipai.common.transport.upload.UploadDao;
import com.solvezo.zhenlipai.common.transport.upload.UploadDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TransportTaskDatabase_Impl extends TransportTaskDatabase {
  // Volatile, so a thread reading outside the lock in getUploadDao sees the reference once another
  // thread has set it.
  private volatile UploadDao _uploadDao;

  // Volatile for the same unlocked read in getDownloadDao.
  private volatile DownloadDao _downloadDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // The delegate is built for schema version 1. The two strings after it are the identity and
    // legacy hashes, which RoomOpenHelper checks against the value stored in room_master_table
    // when it opens the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // Apart from download_url and dest_uri, the columns mirror TransportTask's fields; id is
        // the auto-increment key, and the int and long fields are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `downloads` (`download_url` TEXT, `dest_uri` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `feature` TEXT, `uid` TEXT, `state` INTEGER NOT NULL, `state_name` INTEGER NOT NULL, `state_msg` INTEGER NOT NULL, `remote_id` INTEGER NOT NULL, `last_time` INTEGER NOT NULL, `create_time` TEXT, `title` TEXT, `total_len` INTEGER NOT NULL, `current_p` INTEGER NOT NULL, `worker_id` TEXT, `content_type` TEXT)");
        // Unique over feature, uid, download_url and dest_uri, so a second row with the same four
        // values conflicts; SQLite treats NULLs as distinct here, so rows with a null in any of
        // them never clash.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `feat_uid_url_dest_uni_idx` ON `downloads` (`feature`, `uid`, `download_url`, `dest_uri`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `uploads` (`source_uri` TEXT, `success_url` TEXT, `upload_method` TEXT, `upload_args` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `feature` TEXT, `uid` TEXT, `state` INTEGER NOT NULL, `state_name` INTEGER NOT NULL, `state_msg` INTEGER NOT NULL, `remote_id` INTEGER NOT NULL, `last_time` INTEGER NOT NULL, `create_time` TEXT, `title` TEXT, `total_len` INTEGER NOT NULL, `current_p` INTEGER NOT NULL, `worker_id` TEXT, `content_type` TEXT)");
        // Same rule for uploads over feature, uid and source_uri, so one user can hold only one
        // row for a given source in a feature.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `feat_uid_uri_uni_idx` ON `uploads` (`feature`, `uid`, `source_uri`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same hash that is passed to RoomOpenHelper below, so a later open can tell
        // whether the file was built with this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '083bba9f7fb04295992779a372c7d282')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // Runs on a destructive migration; once both tables are gone, each registered callback is
        // told through onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `downloads`");
        _db.execSQL("DROP TABLE IF EXISTS `uploads`");
        // mCallbacks is null when no callback was registered, so the loop is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(@NonNull final SupportSQLiteDatabase _db) {
        // Only notifies callbacks; the tables themselves are made in createAllTables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        // Stores the handle before the tracker setup and callbacks that follow, so they run
        // against this open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before a migration; this schema declares no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsDownloads = new HashMap<String, TableInfo.Column>(16);
        _columnsDownloads.put("download_url", new TableInfo.Column("download_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("dest_uri", new TableInfo.Column("dest_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Primary-key position 1 marks id as the only key column; every other column uses 0.
        _columnsDownloads.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("feature", new TableInfo.Column("feature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // true means NOT NULL, matching the INTEGER NOT NULL columns in createAllTables.
        _columnsDownloads.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("state_name", new TableInfo.Column("state_name", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("state_msg", new TableInfo.Column("state_msg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("remote_id", new TableInfo.Column("remote_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("last_time", new TableInfo.Column("last_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("total_len", new TableInfo.Column("total_len", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("current_p", new TableInfo.Column("current_p", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("worker_id", new TableInfo.Column("worker_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("content_type", new TableInfo.Column("content_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloads = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloads = new HashSet<TableInfo.Index>(1);
        // The index must match createAllTables in name, uniqueness, column order and sort order,
        // or validation fails.
        _indicesDownloads.add(new TableInfo.Index("feat_uid_url_dest_uni_idx", true, Arrays.asList("feature", "uid", "download_url", "dest_uri"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoDownloads = new TableInfo("downloads", _columnsDownloads, _foreignKeysDownloads, _indicesDownloads);
        final TableInfo _existingDownloads = TableInfo.read(_db, "downloads");
        // TableInfo.equals compares the whole description, so an extra column, a changed type or a
        // missing index each fail here.
        if (!_infoDownloads.equals(_existingDownloads)) {
          return new RoomOpenHelper.ValidationResult(false, "downloads(com.solvezo.zhenlipai.common.transport.download.DownloadTask).\n"
                  + " Expected:\n" + _infoDownloads + "\n"
                  + " Found:\n" + _existingDownloads);
        }
        final HashMap<String, TableInfo.Column> _columnsUploads = new HashMap<String, TableInfo.Column>(18);
        _columnsUploads.put("source_uri", new TableInfo.Column("source_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploads.put("success_url", new TableInfo.Column("success_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploads.put("upload_method", new TableInfo.Column("upload_method", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploads.put("upload_args", new TableInfo.Column("upload_args", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploads.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploads.put("feature", new TableInfo.Column("feature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploads.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploads.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploads.put("state_name", new TableInfo.Column("state_name", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploads.put("state_msg", new TableInfo.Column("state_msg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploads.put("remote_id", new TableInfo.Column("remote_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploads.put("last_time", new TableInfo.Column("last_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploads.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploads.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploads.put("total_len", new TableInfo.Column("total_len", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploads.put("current_p", new TableInfo.Column("current_p", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploads.put("worker_id", new TableInfo.Column("worker_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploads.put("content_type", new TableInfo.Column("content_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUploads = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUploads = new HashSet<TableInfo.Index>(1);
        // Three ascending columns, matching the uploads index created above.
        _indicesUploads.add(new TableInfo.Index("feat_uid_uri_uni_idx", true, Arrays.asList("feature", "uid", "source_uri"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoUploads = new TableInfo("uploads", _columnsUploads, _foreignKeysUploads, _indicesUploads);
        final TableInfo _existingUploads = TableInfo.read(_db, "uploads");
        if (!_infoUploads.equals(_existingUploads)) {
          return new RoomOpenHelper.ValidationResult(false, "uploads(com.solvezo.zhenlipai.common.transport.upload.UploadTask).\n"
                  + " Expected:\n" + _infoUploads + "\n"
                  + " Found:\n" + _existingUploads);
        }
        // Reached only when both tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "083bba9f7fb04295992779a372c7d282", "c6a4194c6753f839b3247116e8a84ada");
    // The configuration's name becomes the SQLite file name, and a null name gives an in-memory
    // database; the configured factory chooses the helper implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views, so change notifications cover just downloads and uploads.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "downloads","uploads");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, since the deletes
    // and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `downloads`");
      _db.execSQL("DELETE FROM `uploads`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it also happens after a failed delete. A full WAL checkpoint moves
      // logged pages into the main file, and VACUUM then shrinks it. VACUUM is skipped while an
      // outer transaction is still open, because it cannot run inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keyed by access-object class, each with the converter list its implementation reports.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UploadDao.class, UploadDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DownloadDao.class, DownloadDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Empty array: this database declares no automatic migrations.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public UploadDao getUploadDao() {
    // The unlocked read serves the common case. The second check inside the lock stops two threads
    // from each building an instance, so every caller gets the same UploadDao_Impl.
    if (_uploadDao != null) {
      return _uploadDao;
    } else {
      synchronized(this) {
        if(_uploadDao == null) {
          _uploadDao = new UploadDao_Impl(this);
        }
        return _uploadDao;
      }
    }
  }

  @Override
  public DownloadDao getDownloadDao() {
    // Same double-checked pattern as getUploadDao, giving one DownloadDao_Impl per database.
    if (_downloadDao != null) {
      return _downloadDao;
    } else {
      synchronized(this) {
        if(_downloadDao == null) {
          _downloadDao = new DownloadDao_Impl(this);
        }
        return _downloadDao;
      }
    }
  }
}
