// Stand-in for the old Qiniu Android SDK (com.qiniu.auth/io/rs): only what this app calls.
package com.qiniu.rs;

/** Callbacks of one upload, on the main thread. */
public abstract class CallBack {
    public abstract void onProcess(long current, long total);

    public abstract void onSuccess(UploadCallRet ret);

    public abstract void onFailure(CallRet ret);
}
