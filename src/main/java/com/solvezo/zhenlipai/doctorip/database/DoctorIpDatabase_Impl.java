/*
 * Room database implementation that opens the SQLite file at schema version 15, creates five
 * tables and the transport_info view, and checks on every open that the stored schema matches the
 * expected one column by column. createOpenHelper wires the create, drop, open and validation
 * callbacks into RoomOpenHelper. createInvalidationTracker tells Room which tables to watch and
 * that the view depends on the upload and download tables. Each DAO accessor builds its DAO
 * lazily, once per database, and clearAllTables empties every table in one transaction off the
 * main thread.
 */
package com.solvezo.zhenlipai.doctorip.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DoctorIpDatabase_Impl extends DoctorIpDatabase {
  // Volatile so that the unlocked null check in each accessor sees a DAO only after another thread
  // has fully constructed it.
  private volatile VideoListItemDao _videoListItemDao;

  private volatile DownloadRecordDao _downloadRecordDao;

  private volatile UploadRecordDao _uploadRecordDao;

  private volatile TransportInfoDao _transportInfoDao;

  private volatile ScriptRecordDao _scriptRecordDao;

  private volatile ReviewMessageDao _reviewMessageDao;

  // Builds the open helper: the delegate holds the schema actions, and the two hash strings let
  // RoomOpenHelper detect a schema that differs from the one on disk.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 15 is the schema version. RoomOpenHelper compares it with the file's version to choose
    // between createAllTables on a new file, migrations, or dropAllTables when destructive
    // fallback is allowed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(15) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The composite key (user_id, task_id) lets the same task id appear once per user. The
        // DEFAULT clauses here must match the default strings in onValidateSchema, or validation
        // fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `video_items` (`user_id` TEXT NOT NULL, `task_id` TEXT NOT NULL, `title` TEXT, `cover` TEXT, `list_type` TEXT, `video_cnt` INTEGER NOT NULL DEFAULT 0, `has_read` INTEGER NOT NULL DEFAULT 1, `status` INTEGER NOT NULL DEFAULT 0, `status_msg` TEXT, `date_str` TEXT, `downloaded` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`user_id`, `task_id`))");
        // Unique index on the key columns. Its name and column order are repeated in the
        // validation step and must stay identical.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `video_items_user_id_task_id_unique_idx` ON `video_items` (`user_id`, `task_id`)");
        // Here the primary key is _id alone, so uniqueness of a user, task and video triple rests
        // on the unique index below. Inserting a second row with the same triple but another _id
        // breaks that constraint.
        db.execSQL("CREATE TABLE IF NOT EXISTS `download_records` (`_id` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `task_id` TEXT NOT NULL, `video_id` TEXT NOT NULL, `task_title` TEXT, `title` TEXT, `cover` TEXT, `mime` TEXT, `video_uri` TEXT, `target_path` TEXT, `file_size` INTEGER NOT NULL DEFAULT 0, `last_progress` INTEGER NOT NULL DEFAULT 0, `state` INTEGER NOT NULL DEFAULT 0, `process_size` INTEGER NOT NULL DEFAULT 0, `create_time` TEXT, `download_speed` INTEGER NOT NULL DEFAULT 0, `status_message` TEXT DEFAULT '', PRIMARY KEY(`_id`))");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `download_records_user_task_video_id_idx` ON `download_records` (`user_id`, `task_id`, `video_id`)");
        // Keyed by (uid, task_id, video_id) in that order. _id is NOT NULL but not part of the
        // key, so each row must supply it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `upload_records` (`_id` INTEGER NOT NULL, `uid` TEXT NOT NULL, `task_id` TEXT NOT NULL, `video_id` TEXT NOT NULL, `local_uri` TEXT, `device_model` TEXT, `remote_uri` TEXT, `image` TEXT, `status` INTEGER NOT NULL DEFAULT 0, `create_time` TEXT, `title` TEXT, `upload_state` INTEGER NOT NULL DEFAULT 0, `compressed_uri` TEXT DEFAULT '', `up_state_msg` TEXT DEFAULT '', `remote_id` TEXT DEFAULT '', `cover_uri` TEXT DEFAULT '', `file_size` INTEGER NOT NULL DEFAULT 0, `upload_size` INTEGER NOT NULL DEFAULT 0, `upload_speed` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`uid`, `task_id`, `video_id`))");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `upload_uid_task_video_id_unique_idx` ON `upload_records` (`uid`, `task_id`, `video_id`)");
        // category_id defaults to the text '0', and the validation step expects that quoted
        // default.
        db.execSQL("CREATE TABLE IF NOT EXISTS `scripts` (`user_id` TEXT NOT NULL, `script_type` TEXT NOT NULL, `script_id` TEXT NOT NULL, `category_id` TEXT DEFAULT '0', `title` TEXT NOT NULL, `content` TEXT NOT NULL, `create_time` TEXT, PRIMARY KEY(`user_id`, `script_type`, `script_id`))");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `script_uid_type_id_unique_idx` ON `scripts` (`user_id`, `script_type`, `script_id`)");
        // One row per hash_id. mat_json defaults to the text '[]', so a row inserted by SQL that
        // omits it holds an empty JSON array rather than null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `review_messages` (`hash_id` TEXT NOT NULL, `feature` TEXT NOT NULL, `uid` TEXT NOT NULL, `cid` TEXT NOT NULL, `source` TEXT, `title` TEXT, `content` TEXT, `status` TEXT, `ct` INTEGER NOT NULL DEFAULT 0, `mat_json` TEXT DEFAULT '[]', PRIMARY KEY(`hash_id`))");
        // Non-unique lookup index over feature, uid and cid, so several messages may share that
        // triple.
        db.execSQL("CREATE INDEX IF NOT EXISTS `feature_uid_cid_idx` ON `review_messages` (`feature`, `uid`, `cid`)");
        // Counts per user from each table separately: upload_state or state -1 adds to the first
        // counter of its half, and -2 to the second. Example: uploads for uid u with states -1,
        // -1, -2 and one download with state -2 give two rows, (u, 2, 1, 0, 0) and (u, 0, 0, 0,
        // 1). UNION ALL does not merge them, and a user with no records in either table gets no
        // row.
        db.execSQL("CREATE VIEW `transport_info` AS SELECT uid AS user_id, SUM(CASE WHEN upload_state = -1 THEN 1 ELSE 0 END) AS uploading_count, SUM(CASE WHEN upload_state = -2 THEN 1 ELSE 0 END) AS upload_paused_count, 0 AS downloading_count, 0 AS download_paused_count FROM upload_records GROUP BY uid UNION ALL SELECT user_id, 0, 0, SUM(CASE WHEN state = -1 THEN 1 ELSE 0 END), SUM(CASE WHEN state = -2 THEN 1 ELSE 0 END) FROM download_records GROUP BY user_id");
        // Table Room uses for its own bookkeeping, created alongside the app tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row 42 holding the identity hash that RoomOpenHelper
        // compares on later opens.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f5dadb43fb494ef245d716015fb3345c')");
      }

      // Runs when Room falls back to a destructive migration: drops every table and the view, then
      // lets each registered callback react.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `video_items`");
        db.execSQL("DROP TABLE IF EXISTS `download_records`");
        db.execSQL("DROP TABLE IF EXISTS `upload_records`");
        db.execSQL("DROP TABLE IF EXISTS `scripts`");
        db.execSQL("DROP TABLE IF EXISTS `review_messages`");
        // The view is dropped too, so the next createAllTables can issue its plain CREATE VIEW.
        // That statement has no IF NOT EXISTS and would fail on an existing view.
        db.execSQL("DROP VIEW IF EXISTS `transport_info`");
        // Read once into a local; the null check covers a database built without callbacks.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Reached after the tables are first created on a new file, so callbacks can seed data
        // there.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase must be set before the invalidation tracker is initialised, because the
        // tracker works on this connection. User onOpen callbacks run last, on a ready database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Strips full-text-search sync triggers before any migration runs; onPostMigrate below
        // does nothing afterwards.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Checks the five tables and then the view in order, and returns at the first mismatch with
      // the expected and found descriptions. RoomOpenHelper then refuses to open the database, so
      // any change to the CREATE statements above needs the same change here.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Each Column gives name, SQL type, NOT NULL, position in the primary key (0 when outside
        // it) and the default as SQL text. Here user_id has position 1 and task_id 2, matching
        // PRIMARY KEY(user_id, task_id).
        final HashMap<String, TableInfo.Column> _columnsVideoItems = new HashMap<String, TableInfo.Column>(11);
        _columnsVideoItems.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItems.put("task_id", new TableInfo.Column("task_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItems.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItems.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItems.put("list_type", new TableInfo.Column("list_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Default "0" mirrors DEFAULT 0 above; a migration that adds this column without that
        // default would fail validation.
        _columnsVideoItems.put("video_cnt", new TableInfo.Column("video_cnt", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItems.put("has_read", new TableInfo.Column("has_read", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItems.put("status", new TableInfo.Column("status", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItems.put("status_msg", new TableInfo.Column("status_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItems.put("date_str", new TableInfo.Column("date_str", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoItems.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoItems = new HashSet<TableInfo.Index>(1);
        _indicesVideoItems.add(new TableInfo.Index("video_items_user_id_task_id_unique_idx", true, Arrays.asList("user_id", "task_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoVideoItems = new TableInfo("video_items", _columnsVideoItems, _foreignKeysVideoItems, _indicesVideoItems);
        final TableInfo _existingVideoItems = TableInfo.read(db, "video_items");
        // TableInfo equality covers columns, foreign keys and indices, so a renamed index alone is
        // enough to fail.
        if (!_infoVideoItems.equals(_existingVideoItems)) {
          // The message names the table and its entity class, then the expected and found layouts,
          // which is what shows up when opening fails.
          return new RoomOpenHelper.ValidationResult(false, "video_items(com.solvezo.zhenlipai.doctorip.database.VideoListItemEntity).\n"
                  + " Expected:\n" + _infoVideoItems + "\n"
                  + " Found:\n" + _existingVideoItems);
        }
        final HashMap<String, TableInfo.Column> _columnsDownloadRecords = new HashMap<String, TableInfo.Column>(17);
        // _id is the only key column, at position 1; the user, task and video ids have position 0.
        _columnsDownloadRecords.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadRecords.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadRecords.put("task_id", new TableInfo.Column("task_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadRecords.put("video_id", new TableInfo.Column("video_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadRecords.put("task_title", new TableInfo.Column("task_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadRecords.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadRecords.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadRecords.put("mime", new TableInfo.Column("mime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadRecords.put("video_uri", new TableInfo.Column("video_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadRecords.put("target_path", new TableInfo.Column("target_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadRecords.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadRecords.put("last_progress", new TableInfo.Column("last_progress", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadRecords.put("state", new TableInfo.Column("state", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadRecords.put("process_size", new TableInfo.Column("process_size", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadRecords.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadRecords.put("download_speed", new TableInfo.Column("download_speed", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // The default is the quoted literal '' as SQLite reports it, so the two quote marks are
        // part of the expected string.
        _columnsDownloadRecords.put("status_message", new TableInfo.Column("status_message", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadRecords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadRecords = new HashSet<TableInfo.Index>(1);
        _indicesDownloadRecords.add(new TableInfo.Index("download_records_user_task_video_id_idx", true, Arrays.asList("user_id", "task_id", "video_id"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoDownloadRecords = new TableInfo("download_records", _columnsDownloadRecords, _foreignKeysDownloadRecords, _indicesDownloadRecords);
        final TableInfo _existingDownloadRecords = TableInfo.read(db, "download_records");
        if (!_infoDownloadRecords.equals(_existingDownloadRecords)) {
          return new RoomOpenHelper.ValidationResult(false, "download_records(com.solvezo.zhenlipai.doctorip.database.DownloadRecordEntity).\n"
                  + " Expected:\n" + _infoDownloadRecords + "\n"
                  + " Found:\n" + _existingDownloadRecords);
        }
        final HashMap<String, TableInfo.Column> _columnsUploadRecords = new HashMap<String, TableInfo.Column>(19);
        // Position 0 marks _id as outside the key, while uid, task_id and video_id take positions
        // 1 to 3, as in PRIMARY KEY(uid, task_id, video_id).
        _columnsUploadRecords.put("_id", new TableInfo.Column("_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("task_id", new TableInfo.Column("task_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("video_id", new TableInfo.Column("video_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("local_uri", new TableInfo.Column("local_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("device_model", new TableInfo.Column("device_model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("remote_uri", new TableInfo.Column("remote_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("status", new TableInfo.Column("status", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("upload_state", new TableInfo.Column("upload_state", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("compressed_uri", new TableInfo.Column("compressed_uri", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("up_state_msg", new TableInfo.Column("up_state_msg", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("remote_id", new TableInfo.Column("remote_id", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("cover_uri", new TableInfo.Column("cover_uri", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("upload_size", new TableInfo.Column("upload_size", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadRecords.put("upload_speed", new TableInfo.Column("upload_speed", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUploadRecords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUploadRecords = new HashSet<TableInfo.Index>(1);
        _indicesUploadRecords.add(new TableInfo.Index("upload_uid_task_video_id_unique_idx", true, Arrays.asList("uid", "task_id", "video_id"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoUploadRecords = new TableInfo("upload_records", _columnsUploadRecords, _foreignKeysUploadRecords, _indicesUploadRecords);
        final TableInfo _existingUploadRecords = TableInfo.read(db, "upload_records");
        if (!_infoUploadRecords.equals(_existingUploadRecords)) {
          return new RoomOpenHelper.ValidationResult(false, "upload_records(com.solvezo.zhenlipai.doctorip.database.UploadRecordEntity).\n"
                  + " Expected:\n" + _infoUploadRecords + "\n"
                  + " Found:\n" + _existingUploadRecords);
        }
        final HashMap<String, TableInfo.Column> _columnsScripts = new HashMap<String, TableInfo.Column>(7);
        // Key positions 1 to 3 follow PRIMARY KEY(user_id, script_type, script_id). Title and
        // content are NOT NULL with no default, so every insert must supply them.
        _columnsScripts.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScripts.put("script_type", new TableInfo.Column("script_type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScripts.put("script_id", new TableInfo.Column("script_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        // Expected default '0', quoted, matching the text default in createAllTables.
        _columnsScripts.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0, "'0'", TableInfo.CREATED_FROM_ENTITY));
        _columnsScripts.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScripts.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScripts.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScripts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScripts = new HashSet<TableInfo.Index>(1);
        _indicesScripts.add(new TableInfo.Index("script_uid_type_id_unique_idx", true, Arrays.asList("user_id", "script_type", "script_id"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoScripts = new TableInfo("scripts", _columnsScripts, _foreignKeysScripts, _indicesScripts);
        final TableInfo _existingScripts = TableInfo.read(db, "scripts");
        if (!_infoScripts.equals(_existingScripts)) {
          return new RoomOpenHelper.ValidationResult(false, "scripts(com.solvezo.zhenlipai.doctorip.database.ScriptRecordEntity).\n"
                  + " Expected:\n" + _infoScripts + "\n"
                  + " Found:\n" + _existingScripts);
        }
        final HashMap<String, TableInfo.Column> _columnsReviewMessages = new HashMap<String, TableInfo.Column>(10);
        // hash_id is the sole key column; feature, uid and cid are NOT NULL but only indexed.
        _columnsReviewMessages.put("hash_id", new TableInfo.Column("hash_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviewMessages.put("feature", new TableInfo.Column("feature", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviewMessages.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviewMessages.put("cid", new TableInfo.Column("cid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviewMessages.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviewMessages.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviewMessages.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviewMessages.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviewMessages.put("ct", new TableInfo.Column("ct", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // The '[]' default is compared as written, quotes included.
        _columnsReviewMessages.put("mat_json", new TableInfo.Column("mat_json", "TEXT", false, 0, "'[]'", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReviewMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReviewMessages = new HashSet<TableInfo.Index>(1);
        // false marks the index non-unique, matching the plain CREATE INDEX above.
        _indicesReviewMessages.add(new TableInfo.Index("feature_uid_cid_idx", false, Arrays.asList("feature", "uid", "cid"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoReviewMessages = new TableInfo("review_messages", _columnsReviewMessages, _foreignKeysReviewMessages, _indicesReviewMessages);
        final TableInfo _existingReviewMessages = TableInfo.read(db, "review_messages");
        if (!_infoReviewMessages.equals(_existingReviewMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "review_messages(com.solvezo.zhenlipai.doctorip.database.ReviewMessageEntity).\n"
                  + " Expected:\n" + _infoReviewMessages + "\n"
                  + " Found:\n" + _existingReviewMessages);
        }
        // Views are checked by their SQL text alone, so this string must equal the CREATE VIEW
        // statement in createAllTables character for character.
        final ViewInfo _infoTransportInfo = new ViewInfo("transport_info", "CREATE VIEW `transport_info` AS SELECT uid AS user_id, SUM(CASE WHEN upload_state = -1 THEN 1 ELSE 0 END) AS uploading_count, SUM(CASE WHEN upload_state = -2 THEN 1 ELSE 0 END) AS upload_paused_count, 0 AS downloading_count, 0 AS download_paused_count FROM upload_records GROUP BY uid UNION ALL SELECT user_id, 0, 0, SUM(CASE WHEN state = -1 THEN 1 ELSE 0 END), SUM(CASE WHEN state = -2 THEN 1 ELSE 0 END) FROM download_records GROUP BY user_id");
        final ViewInfo _existingTransportInfo = ViewInfo.read(db, "transport_info");
        if (!_infoTransportInfo.equals(_existingTransportInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "transport_info(com.solvezo.zhenlipai.doctorip.database.TransportInfoEntity).\n"
                  + " Expected:\n" + _infoTransportInfo + "\n"
                  + " Found:\n" + _existingTransportInfo);
        }
        // Reached only when every table and the view match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f5dadb43fb494ef245d716015fb3345c", "06c20f52bc2cabb8fc7a2f434f2a034d");
    // Uses the context and file name from the builder configuration and the callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The helper factory from the configuration creates the actual helper; nothing opens the file
    // yet.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tells Room which tables to watch. Mapping transport_info to upload_records and
  // download_records makes a query on the view refresh when either table changes, since the view
  // itself is not tracked.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Empty: no table is backed by a full-text shadow table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(1);
    final HashSet<String> _tables = new HashSet<String>(2);
    _tables.add("upload_records");
    _tables.add("download_records");
    _viewTables.put("transport_info", _tables);
    // The watched names list only the five real tables; the view is reached through the map above.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "video_items","download_records","upload_records","scripts","review_messages");
  }

  // Deletes every row of the five tables. The view needs no step because it is computed from two
  // of them.
  @Override
  public void clearAllTables() {
    // Fails on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction, so a failure partway leaves every table as it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `video_items`");
      _db.execSQL("DELETE FROM `download_records`");
      _db.execSQL("DELETE FROM `upload_records`");
      _db.execSQL("DELETE FROM `scripts`");
      _db.execSQL("DELETE FROM `review_messages`");
      // Marks success before the finally block; without it, endTransaction would roll the deletes
      // back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends: the checkpoint moves write-ahead-log pages into the main
      // file so the freed space can be reclaimed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still has an
      // outer one open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Lists, for each DAO interface, the converter classes its implementation needs, so Room can
  // check they were supplied.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(VideoListItemDao.class, VideoListItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DownloadRecordDao.class, DownloadRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UploadRecordDao.class, UploadRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TransportInfoDao.class, TransportInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ScriptRecordDao.class, ScriptRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReviewMessageDao.class, ReviewMessageDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are declared, so the set is empty.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list, so no automatic migrations exist for older schema versions.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked lazy creation: the unlocked read returns an existing DAO quickly, and the
  // second check under the lock makes two racing threads share one instance.
  @Override
  public VideoListItemDao getVideoListDao() {
    if (_videoListItemDao != null) {
      return _videoListItemDao;
    } else {
      synchronized(this) {
        if(_videoListItemDao == null) {
          _videoListItemDao = new VideoListItemDao_Impl(this);
        }
        return _videoListItemDao;
      }
    }
  }

  // Same lazy single-instance pattern as getVideoListDao, locking on the database object.
  @Override
  public DownloadRecordDao downloadRecordDao() {
    if (_downloadRecordDao != null) {
      return _downloadRecordDao;
    } else {
      synchronized(this) {
        if(_downloadRecordDao == null) {
          _downloadRecordDao = new DownloadRecordDao_Impl(this);
        }
        return _downloadRecordDao;
      }
    }
  }

  // Same pattern; one UploadRecordDao_Impl per database.
  @Override
  public UploadRecordDao getUploadRecordDao() {
    if (_uploadRecordDao != null) {
      return _uploadRecordDao;
    } else {
      synchronized(this) {
        if(_uploadRecordDao == null) {
          _uploadRecordDao = new UploadRecordDao_Impl(this);
        }
        return _uploadRecordDao;
      }
    }
  }

  // Same pattern; one TransportInfoDao_Impl per database.
  @Override
  public TransportInfoDao getTransportInfoDao() {
    if (_transportInfoDao != null) {
      return _transportInfoDao;
    } else {
      synchronized(this) {
        if(_transportInfoDao == null) {
          _transportInfoDao = new TransportInfoDao_Impl(this);
        }
        return _transportInfoDao;
      }
    }
  }

  // Same pattern; one ScriptRecordDao_Impl per database.
  @Override
  public ScriptRecordDao getScriptRecordDao() {
    if (_scriptRecordDao != null) {
      return _scriptRecordDao;
    } else {
      synchronized(this) {
        if(_scriptRecordDao == null) {
          _scriptRecordDao = new ScriptRecordDao_Impl(this);
        }
        return _scriptRecordDao;
      }
    }
  }

  // Same pattern; one ReviewMessageDao_Impl per database.
  @Override
  public ReviewMessageDao getReviewMessageDao() {
    if (_reviewMessageDao != null) {
      return _reviewMessageDao;
    } else {
      synchronized(this) {
        if(_reviewMessageDao == null) {
          _reviewMessageDao = new ReviewMessageDao_Impl(this);
        }
        return _reviewMessageDao;
      }
    }
  }
}
