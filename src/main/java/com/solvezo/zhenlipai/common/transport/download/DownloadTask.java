/*
 * Adds the source URL and the destination URI of a download to the shared transfer task fields.
 */
package com.solvezo.zhenlipai.common.transport.download;

import com.solvezo.zhenlipai.common.transport.TransportTask;

public class DownloadTask extends TransportTask {

    private String mDestUri;
    private String mDownloadUrl;

    @Override
    public String getTaskType() {
        // Matches the name of the downloads table that the DAO reads and writes.
        return "downloads";
    }

    public String getDestUri() {
        return mDestUri;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public void setDestUri(String destUri) {
        mDestUri = destUri;
    }

    public void setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
    }
}
