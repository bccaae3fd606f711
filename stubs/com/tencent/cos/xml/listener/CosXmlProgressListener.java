// Stand-in for the Tencent Cloud COS XML Android SDK: only what this app calls.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    /** Bytes sent so far out of target. */
    void onProgress(long complete, long target);
}
