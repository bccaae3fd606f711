/*
 * Synchronously reads all external videos from the media store, newest first, into VideoBean
 * objects with path, name, duration, size and a mini thumbnail. It runs on the calling thread and
 * decodes a thumbnail for every video, so its cost grows with the size of the library.
 */
package com.zhy.zhyutil.tools.selectimage;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取系统媒体库中的视频
 */
public class SystemVidioUtils {
    private final Activity mActivity;

    public SystemVidioUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * Always returns a list, never null: it is empty on a null cursor or when the query throws.
     */
    public List<VideoBean> getVideoFromSDCard() {
        List<VideoBean> list = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE};
        try (Cursor cursor = mActivity.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows pointing at files that no longer exist are skipped.
                    if (path == null || !new File(path).exists()) {
                        continue;
                    }
                    VideoBean bean = new VideoBean();
                    bean.path = path;
                    bean.name = cursor.getString(1);
                    bean.duration = cursor.getLong(2);
                    bean.size = cursor.getLong(3);
                    // A frame is decoded for every row; when ThumbnailUtils cannot make one it
                    // returns null and the bean keeps a null thumbnail.
                    Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                    bean.thumbnail = thumbnail;
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            Log.e("SystemVidioUtils", "query videos failed", e);
        }
        return list;
    }
}
