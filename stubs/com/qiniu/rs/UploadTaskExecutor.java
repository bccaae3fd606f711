// Stand-in for the old Qiniu Android SDK (com.qiniu.auth/io/rs): only what this app calls.
package com.qiniu.rs;

/** Handle of one running upload. */
public class UploadTaskExecutor {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
