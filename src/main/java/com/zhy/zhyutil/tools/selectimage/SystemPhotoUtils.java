/*
 * Queries the media store for all external images on a background thread, newest first, and groups
 * them by parent directory into Folder objects. Each image lands once in the flat list and once in
 * its folder's list. The first image met for a folder, which is its newest, becomes the cover.
 * Calling setOnUpdataDataListener both registers the callback and starts a fresh scan, and results
 * are delivered through the activity's runOnUiThread.
 */
package com.zhy.zhyutil.tools.selectimage;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.zhy.zhyutil.tools.selectimage.bean.Folder;
import com.zhy.zhyutil.tools.selectimage.bean.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取系统相册中的图片，按所在文件夹分组，结果在主线程回调
 */
public class SystemPhotoUtils {
    private final Activity mActivity;

    public SystemPhotoUtils(Activity activity) {
        mActivity = activity;
    }

    public interface OnUpdataDataListener {
        void onUpdata(List<Folder> folders, List<Image> images);
    }

    /**
     * Each call starts a new scan right away; a null listener still runs the scan but drops the
     * result.
     */
    public void setOnUpdataDataListener(OnUpdataDataListener listener) {
        new Thread(() -> {
            List<Image> images = new ArrayList<>();
            // LinkedHashMap keeps folders in the order their first, newest, image was seen, which
            // becomes the order of the folder list.
            Map<String, Folder> folders = new LinkedHashMap<>();
            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_ADDED};
            try (Cursor cursor = mActivity.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        // Rows whose file no longer exists on disk are skipped, so neither list
                        // holds missing files.
                        if (path == null || !new File(path).exists()) {
                            continue;
                        }
                        // Column indexes follow the projection order: 0 is the path, 1 the display
                        // name, 2 the date added.
                        Image image = new Image(path, cursor.getString(1), cursor.getLong(2));
                        images.add(image);
                        File parent = new File(path).getParentFile();
                        if (parent != null) {
                            String dir = parent.getAbsolutePath();
                            Folder folder = folders.get(dir);
                            if (folder == null) {
                                folder = new Folder();
                                folder.name = parent.getName();
                                folder.path = dir;
                                folder.cover = image;
                                folders.put(dir, folder);
                            }
                            folder.images.add(image);
                        }
                    }
                }
            } catch (Exception e) {
                // On any failure the callback still fires with whatever was collected before it,
                // possibly two empty lists.
                Log.e("SystemPhotoUtils", "query images failed", e);
            }
            // Snapshot of the map's values in insertion order, handed to the main thread together
            // with the image list.
            List<Folder> folderList = new ArrayList<>(folders.values());
            mActivity.runOnUiThread(() -> {
                if (listener != null) {
                    listener.onUpdata(folderList, images);
                }
            });
        }).start();
    }
}
