/*
 * Declares queries by user and list type or user and task id, and varargs insert, update and
 * delete for VideoListItem.
 */
package com.solvezo.zhenlipai.doctorip.database;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface VideoListItemDao {
    LiveData<List<VideoListItem>> queryWithListType(String userId, String listType);

    VideoListItem queryWithTaskId(String userId, String taskId);

    void insert(VideoListItem... items);

    int update(VideoListItem... items);

    int delete(VideoListItem... items);
}
