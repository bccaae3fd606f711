/*
 * Groups DownloadRecord entries under a fixed task id and title. addDownloadRecord drops null
 * records, and getRecords hands out the internal list itself, so callers see later additions and
 * can modify it directly.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import com.solvezo.zhenlipai.doctorip.database.DownloadRecord;

import java.util.ArrayList;
import java.util.List;

public class DownloadTask {
    private final List<DownloadRecord> mRecords = new ArrayList<>();

    private final String mTaskId;
    private final String mTaskTitle;

    public DownloadTask(String taskId, String taskTitle) {
        mTaskId = taskId;
        mTaskTitle = taskTitle;
    }

    public void addDownloadRecord(DownloadRecord record) {
        if (record != null) {
            mRecords.add(record);
        }
    }

    public List<DownloadRecord> getRecords() {
        return mRecords;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public String getTaskTitle() {
        return mTaskTitle;
    }
}
