/*
 * Maps one row of the scripts table onto public fields that Room reads and writes directly. A row
 * is identified by the user, script type and script id together, and the unique index on those
 * same three columns enforces that key a second time.
 */
package com.solvezo.zhenlipai.doctorip.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

/**
 * A cached script (scripts); ScriptRecordDao reads and writes it as ScriptRecord.
 * Its columns follow the migrations in DoctorIpDatabase.
 */
@Entity(tableName = "scripts", primaryKeys = {"user_id", "script_type", "script_id"},
        indices = {@Index(name = "script_uid_type_id_unique_idx", value = {"user_id", "script_type", "script_id"}, unique = true)})
public class ScriptRecordEntity {
    @NonNull
    @ColumnInfo(name = "user_id")
    public String mUserId = "";

    @NonNull
    @ColumnInfo(name = "script_type")
    public String mScriptType = "";

    @NonNull
    @ColumnInfo(name = "script_id")
    public String mScriptId = "";

    // Unlike the key and text columns, this field may be null. The database fills in '0' only when
    // an INSERT leaves the column out; a null written explicitly is stored as null.
    @ColumnInfo(name = "category_id", defaultValue = "'0'")
    public String mCategoryId;

    @NonNull
    @ColumnInfo(name = "title")
    public String mTitle = "";

    @NonNull
    @ColumnInfo(name = "content")
    public String mContent = "";

    @ColumnInfo(name = "create_time")
    public String mCreateTime;
}
