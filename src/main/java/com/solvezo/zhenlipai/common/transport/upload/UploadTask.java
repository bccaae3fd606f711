/*
 * Room entity for one row of the uploads table, adding the source URI, success URL, upload method
 * and upload arguments to the fields shared with other transport tasks.
 */
package com.solvezo.zhenlipai.common.transport.upload;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.solvezo.zhenlipai.common.transport.TransportTask;

/**
 * Fields inherited from TransportTask, such as id, state and progress, are stored in this same
 * table.
 */
@Entity(tableName = "uploads")
public class UploadTask extends TransportTask {

    // upload source uri
    @ColumnInfo(name = "source_uri")
    private String mSourceUri;

    // upload success url
    @ColumnInfo(name = "success_url")
    private String mSuccessUrl;

    @ColumnInfo(name = "upload_method")
    private String mUploadMethod;

    @ColumnInfo(name = "upload_args")
    private String mUploadArgs;


    @Override
    public String getTaskType() {
        // Same string as the entity's table name.
        return "uploads";
    }

    public String getSourceUri() {
        return mSourceUri;
    }

    public String getSuccessUrl() {
        return mSuccessUrl;
    }

    public String getUploadMethod() {
        return mUploadMethod;
    }

    public String getUploadArgs() {
        return mUploadArgs;
    }


    public void setSourceUri(String sourceUri) {
        this.mSourceUri = sourceUri;
    }

    public void setSuccessUrl(String successUrl) {
        this.mSuccessUrl = successUrl;
    }

    public void setUploadMethod(String uploadMethod) {
        this.mUploadMethod = uploadMethod;
    }

    public void setUploadArgs(String uploadArgs) {
        this.mUploadArgs = uploadArgs;
    }
}
