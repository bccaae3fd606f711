// Stand-in for the Qiniu Android upload SDK: only what this app calls.
package com.qiniu.android.storage;

public interface UpProgressBytesHandler extends UpProgressHandler {
    void progress(String key, long uploadBytes, long totalBytes);
}
