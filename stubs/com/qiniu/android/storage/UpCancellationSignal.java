// Stand-in for the Qiniu Android upload SDK: only what this app calls.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    /** Polled while the file is being sent; true stops the upload. */
    boolean isCancelled();
}
