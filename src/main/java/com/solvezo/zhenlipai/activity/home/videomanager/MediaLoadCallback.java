/*
 * Reports either a loaded local media list or an error message.
 */
package com.solvezo.zhenlipai.activity.home.videomanager;

import com.solvezo.zhenlipai.doctorip.bean.LocalMediaItem;

import java.util.List;

public interface MediaLoadCallback {
    void onMediaLoad(List<LocalMediaItem> mediaList);
    void onLoadError(String message);
}
