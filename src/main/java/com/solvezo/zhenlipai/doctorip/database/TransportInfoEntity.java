package com.solvezo.zhenlipai.doctorip.database;

import androidx.room.ColumnInfo;
import androidx.room.DatabaseView;

/**
 * Per-user counts of running (-1) and paused (-2) uploads and downloads, one row per user and
 * table; TransportInfoDao sums the rows of one user into a TransportInfo.
 */
@DatabaseView(viewName = "transport_info", value =
        "SELECT uid AS user_id,"
                + " SUM(CASE WHEN upload_state = -1 THEN 1 ELSE 0 END) AS uploading_count,"
                + " SUM(CASE WHEN upload_state = -2 THEN 1 ELSE 0 END) AS upload_paused_count,"
                + " 0 AS downloading_count, 0 AS download_paused_count"
                + " FROM upload_records GROUP BY uid"
                + " UNION ALL"
                + " SELECT user_id, 0, 0,"
                + " SUM(CASE WHEN state = -1 THEN 1 ELSE 0 END),"
                + " SUM(CASE WHEN state = -2 THEN 1 ELSE 0 END)"
                + " FROM download_records GROUP BY user_id")
public class TransportInfoEntity {
    @ColumnInfo(name = "user_id")
    public String mUserId;

    @ColumnInfo(name = "uploading_count")
    public int mUploadingCount;

    @ColumnInfo(name = "upload_paused_count")
    public int mUploadPausedCount;

    @ColumnInfo(name = "downloading_count")
    public int mDownloadingCount;

    @ColumnInfo(name = "download_paused_count")
    public int mDownloadPausedCount;
}
