/*
 * Callbacks for slices of recorded bytes and the finished recording's local path.
 */
package com.solvezo.zhenlipai.common.audioRecord;

public interface RecordStreamListener {
    void onRecording(byte[] data, int offsetInBytes, int sizeInBytes);

    void finishRecord(String localPath);
}
