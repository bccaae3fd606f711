// Stand-in for the Qiniu Android upload SDK: only what this app calls.
package com.qiniu.android.storage;

public interface UpProgressHandler {
    /** percent runs from 0 to 1. */
    void progress(String key, double percent);
}
