/*
 * Copies local image and video files into the device's shared media store so they show up in the
 * gallery. Video saves go through saveVideoToDCIM, which picks a path by SDK level. On Android 10
 * and above it inserts a pending MediaStore row on the primary external volume, streams the file's
 * bytes into it, then clears the pending flag or deletes the row. Below Android 10 it inserts a
 * row that points at the file's existing path and, when a cover is given, adds a thumbnail row
 * found through that path. saveVideoToDcimAsync runs the same save on a shared pool of seven
 * threads and reports through the listener. Image saves on Android 10 and above try the
 * pending-row copy first and fall back to the legacy insertImage call when it returns false.
 */
package com.tencent.qcloud.ugckit.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.solvezo.zhenlipai.logs.AnalyzeUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 相册保存工具类
 */
public final class AlbumSaverStatic {

    /**
     * Private constructor: every member is static, so the class is not meant to be created from
     * outside.
     */
    private AlbumSaverStatic() {
    }


    private static final String TAG = "AlbumSaverStatic";
    /**
     * Shared pool for asynchronous video saves, created on the first async call and reused by
     * later ones.
     */
    private static ExecutorService mExecutorService;

    /**
     * Volume name passed to getContentUri on the Android 10 paths, so rows land on the primary
     * external storage volume.
     */
    public static final String VOLUME_EXTERNAL_PRIMARY = "external_primary";

    public static final String VIDEO_TAGS_MEDI_COOL = "SolveZo";
    /**
     * MediaStore's pending-flag column as a raw string; while it is 1 the row stays hidden from
     * other apps, and setting it to 0 publishes it.
     */
    private static final String IS_PENDING = "is_pending";

    /**
     * 视频保存
     *
     * @param context
     * @param filePath
     * @param duration
     * @param coverPath
     * @param extCallback
     */
    public static void saveVideoToDcimAsync(final Context context, final String filePath, final long duration, final String coverPath, final boolean isToast, final String displayName,
                                            final OnSaveVideoToDCIMListener extCallback) {
        // Lazy creation on the first call; each later call reuses the same fixed pool of seven
        // threads.
        if (mExecutorService == null) {
            mExecutorService = Executors.newFixedThreadPool(7);
        }
        // The save runs on a pool thread, so the listener callbacks also run there rather than on
        // the caller's thread; a null listener simply drops the result.
        mExecutorService.execute(() -> {
            if (saveVideoToDCIM(context, filePath, duration, coverPath, isToast, displayName)) {
                if (extCallback != null) {
                    extCallback.onSavedSuccess();
                }
            } else {
                if (extCallback != null) {
                    extCallback.onSavedFailed();
                }
            }
        });
    }

    /**
     * 视频保存
     *
     * @param context
     * @param filePath
     * @param duration
     * @param coverPath
     */
    public static boolean saveVideoToDCIM(final Context context, String filePath, long duration, String coverPath, final boolean isToast, final String displayName) {
        // Stays false if the chosen path throws, because the catch below swallows any Throwable.
        boolean result = false;
        try {
            // Android 10 (Q) and later copy the bytes into a file owned by MediaStore; earlier
            // versions register the existing file path directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                result = saveVideoToDCIMOnAndroid10(context, filePath, duration, coverPath, isToast, displayName);
            } else {
                result = saveVideoToDCIMBelowAndroid10(context, filePath, duration, coverPath, isToast, displayName);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 图片保存
     *
     * @param ctx
     * @param imagePath
     * @param isToast
     */
    public static void saveImageToDCIM(final Context ctx, final String imagePath, final boolean isToast, final String displayName) {

        // Returns nothing, so a caller cannot tell success from failure; exceptions are only
        // printed.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                boolean ret = saveImageToDCIMOnAndroid10(ctx, imagePath, isToast, displayName);
                // The legacy insertImage path runs only when the Android 10 path returns false,
                // that is, when the file is missing, no row was inserted or the copy failed.
                if (!ret) {
                    saveImageToDCIMBelowAndroid10(ctx, imagePath, isToast, displayName);
                }
            } else {
                saveImageToDCIMBelowAndroid10(ctx, imagePath, isToast, displayName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the source file is missing, when the insert gives no row, or when the
     * copy throws an IOException, which also deletes the row.
     */
    private static boolean saveImageToDCIMOnAndroid10(final Context ctx, final String imagePath, final boolean isToast, final String displayName) {
        boolean result = false;
        File photoFile = new File(imagePath);
        if (photoFile.exists()) {
            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            ParcelFileDescriptor pfd = null;
            // Title is "yk_" plus the file name, so "a.png" gives "yk_a.png"; it also becomes the
            // display name when displayName is null.
            String title = "yk_" + photoFile.getName();
            long size = photoFile.length();

            ContentValues values = new ContentValues();
            // DATE_ADDED and DATE_MODIFIED are stored in seconds, while DATE_TAKEN below is stored
            // in milliseconds.
            long currentTimeInSec = System.currentTimeMillis() / 1000;
            values.put(MediaStore.Images.ImageColumns.TITLE, title);
            if (displayName != null) {
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
            } else {
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, title);
            }

            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, currentTimeInSec);
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, currentTimeInSec);
            values.put(MediaStore.MediaColumns.SIZE, size);

            // Only lowercase ".png" and ".jpg" endings set a MIME type; names such as "a.jpeg" or
            // "a.PNG" leave the column unset.
            if (imagePath.endsWith(".png")) {
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            } else if (imagePath.endsWith(".jpg")) {
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            }
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
            // The row is inserted as pending, so it stays hidden while its bytes are still being
            // written.
            values.put(IS_PENDING, 1);
            Uri contentUri = MediaStore.Images.Media.getContentUri(VOLUME_EXTERNAL_PRIMARY);
            // A null URI means no row was made: nothing is written, no toast is shown, and result
            // stays false.
            Uri uri = ctx.getContentResolver().insert(contentUri, values);
            if (null != uri) {
                // Set as soon as the row exists, before the copy. A failed copy removes the row
                // and returns false, so the caller's fallback runs.
                result = true;
                try {
                    pfd = ctx.getContentResolver()
                            .openFileDescriptor(uri, "w");
                    if (pfd != null) {
                        outputStream = new FileOutputStream(pfd.getFileDescriptor());

                        inputStream = new FileInputStream(photoFile);
                        // Copies in 1 KB chunks until read returns -1 at end of file.
                        byte[] buffers = new byte[1024];
                        int length;
                        while ((length = inputStream.read(buffers)) != -1) {
                            outputStream.write(buffers, 0, length);
                        }
                        outputStream.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ctx.getContentResolver().delete(uri, null, null);
                    return false;
                } finally {
                    // Runs on success and on failure; the return in the catch above still passes
                    // through this block, so the descriptor and both streams are closed.
                    if (null != pfd) {
                        try {
                            pfd.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (null != outputStream) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (null != inputStream) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Values are cleared so the update changes only the pending flag.
                values.clear();
                values.put(IS_PENDING, 0);
                ctx.getContentResolver().update(uri, values, null, null);
                if (isToast) {
                    ToastUtil.toastShortMessage("已保存到手机相册");
                }
            }

        } else {
            // A missing source file gives a toast when asked and returns false, so saveImageToDCIM
            // also tries the legacy path, where the same existence check ends it silently.
            if (isToast) {
                ToastUtil.toastShortMessage("资源不存在");
            }
        }
        return result;
    }

    /**
     * Legacy path: insertImage adds the image to the media store and returns its content URI as a
     * string, or null on failure; displayName is passed as both title and description.
     */
    private static void saveImageToDCIMBelowAndroid10(final Context ctx, final String imagePath, boolean isToast, String displayName) {

        File photoFile = new File(imagePath);
        if (photoFile.exists()) {
            ContentResolver contentResolver = ctx.getContentResolver();
            try {
                String url = MediaStore.Images.Media.insertImage(contentResolver, imagePath, displayName, displayName);

                if (null != url) {
                    if (isToast) {
                        Toast.makeText(ctx, "已保存至相册", Toast.LENGTH_SHORT).show();
                    }
                    // 最后通知图库更新
                    ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(url)));
                }
            } catch (FileNotFoundException e) {
            }
        }
    }

    //android 10 以下的存储
    private static boolean saveVideoToDCIMBelowAndroid10(Context ctx, String videoPath, long duration, String coverPath, final boolean isToast, String displayName) {
        // Below Android 10 no bytes are copied; the row's DATA column refers to the file where it
        // already lies.
        File videoFile = new File(videoPath);
        if (videoFile.exists()) {
            try {
                ContentValues values = initCommonContentValues(videoFile, displayName);
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                // Duration is optional; zero or a negative value leaves the column out.
                if (duration > 0) {
                    values.put(MediaStore.Video.Media.DURATION, duration);
                }
                // The returned URI is not kept; insertVideoThumb finds the row again by its DATA
                // path.
                ctx.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

                if (null != coverPath) {
                    insertVideoThumb(ctx, videoFile.getPath(), coverPath);
                }
                if (isToast) {
                    ToastUtil.toastShortMessage("视频已保存到手机相册");
                }
                // Returns true once the insert call finishes without throwing, whatever URI it
                // returned.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "file :" + videoPath + " is not exists");
        }
        return false;
    }

    // android 10 及以上的存储
    private static boolean saveVideoToDCIMOnAndroid10(Context ctx, String videoPath, long duration, String coverPath, final boolean isToast, String displayName) {
        // Stays false when the file is missing or the insert gives no row.
        boolean result = false;
        File videoFile = new File(videoPath);
        if (videoFile.exists()) {
            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            ParcelFileDescriptor pfd = null;
            String title = "yk_" + videoFile.getName();
            long size = videoFile.length();

            ContentValues values = new ContentValues();
            long currentTimeInSec = System.currentTimeMillis() / 1000;
            values.put(MediaStore.Video.Media.TITLE, title);
            if (displayName != null) {
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
            } else {
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, title);
            }

            // Same tag format that initCommonContentValues writes, so existsInMovies10 can find
            // rows from either path by tag and size.
            values.put(MediaStore.Video.Media.TAGS, VIDEO_TAGS_MEDI_COOL + "," + title);
            values.put(MediaStore.Video.Media.DATE_MODIFIED, currentTimeInSec);
            values.put(MediaStore.Video.Media.DATE_ADDED, currentTimeInSec);
            values.put(MediaStore.MediaColumns.SIZE, size);
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            if (duration > 0) {
                values.put(MediaStore.Video.Media.DURATION, duration);
            }

            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(IS_PENDING, 1);
            Uri contentUri = MediaStore.Video.Media.getContentUri(VOLUME_EXTERNAL_PRIMARY);
            // A null URI skips the copy, the cleanup and the toast, and the method returns false.
            Uri uri = ctx.getContentResolver().insert(contentUri, values);

            // errMsg feeds only the toast; written also decides the return value.
            String errMsg = null;
            boolean written = false;
            if (null != uri) {
                try {
                    pfd = ctx.getContentResolver()
                            .openFileDescriptor(uri, "w");
                    // If no descriptor is returned, written stays false and the row is deleted
                    // below.
                    if (pfd != null) {
                        outputStream = new FileOutputStream(pfd.getFileDescriptor());

                        inputStream = new FileInputStream(videoFile);
                        byte[] buffers = new byte[1024];
                        int length;
                        while ((length = inputStream.read(buffers)) != -1) {
                            outputStream.write(buffers, 0, length);
                        }
                        outputStream.flush();
                        // Set only after every chunk has been written and flushed, so a partial
                        // copy never counts as success.
                        written = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        // The exception message is kept for the failure toast and also sent to
                        // AnalyzeUtil as a JSON object with an "error" field; any error while
                        // reporting is ignored.
                        errMsg = e.getMessage();
                        JSONObject object = new JSONObject();
                        object.put("error", "save pic to album error: " + e.getMessage());
                        AnalyzeUtil.reportLog(ctx, object);
                    } catch (Exception exception) {
                        //no handle
                    }
                } finally {
                    if (null != pfd) {
                        try {
                            pfd.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (null != outputStream) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (null != inputStream) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The pending flag is cleared only after a complete copy; a failed copy removes
                // the row so it never becomes visible.
                if (written) {
                    values.clear();
                    values.put(IS_PENDING, 0);
                    ctx.getContentResolver().update(uri, values, null, null);
                } else {
                    ctx.getContentResolver().delete(uri, null, null);
                }

                if (isToast) {
                    if (written) {
                        ToastUtil.toastShortMessage("视频已保存到手机相册");
                    } else {
                        ToastUtil.toastShortMessage("视频写入失败:" + errMsg);
                    }
                }
                // Returns true only when the copy succeeded.
                result = written;
            }

        } else {
            Log.d(TAG, "file :" + videoPath + " is not exists");
        }
        return result;
    }

    /**
     * A row matches only on both the exact tag string and the current byte size. Example: a
     * 2048-byte "v.mp4" gives the arguments "SolveZo,yk_v.mp4" and "2048". A missing file or a
     * failed query gives false.
     */
    private static boolean existsInMovies10(Context ctx, String videoPath) {
        // Any exception, including one from the query, is caught below and leaves this false.
        boolean result = false;

        try {
            File videoFile = new File(videoPath);
            if (videoFile.exists()) {
                String title = "yk_" + videoFile.getName();

                Uri contentUri = MediaStore.Video.Media.getContentUri(VOLUME_EXTERNAL_PRIMARY);
                Cursor cursor = ctx.getContentResolver().query(contentUri, null, MediaStore.Video.Media.TAGS + " = ? and " + MediaStore.MediaColumns.SIZE + " = ?", new String[]{VIDEO_TAGS_MEDI_COOL + "," + title, String.valueOf(videoFile.length())}, null);
                if (cursor != null) {
                    // On a fresh cursor moveToNext is true exactly when at least one row matched.
                    result = cursor.moveToNext();
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return result;
    }


    /**
     * Fields used by the path below Android 10. They include the DATA path and the
     * "SolveZo,yk_<name>" tag that existsInMovies10 looks for.
     */
    private static ContentValues initCommonContentValues(File file, String displayName) {
        // Same title and time rules as the Android 10 paths; DATA holds the absolute path that
        // insertVideoThumb later matches on.
        ContentValues values = new ContentValues();
        long currentTimeInSec = System.currentTimeMillis() / 1000;
        String title = "yk_" + file.getName();
        values.put(MediaStore.Video.Media.TITLE, title);
        if (displayName != null) {
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        } else {
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, title);
        }

        values.put(MediaStore.Video.Media.DATE_MODIFIED, currentTimeInSec);
        values.put(MediaStore.Video.Media.DATE_ADDED, currentTimeInSec);
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        //需要tags
        values.put(MediaStore.Video.Media.TAGS, VIDEO_TAGS_MEDI_COOL + "," + title);
        return values;
    }

    /**
     * Looks up the video row whose DATA equals videoPath and inserts a MINI_KIND thumbnail row
     * that points at coverPath; nothing is inserted when no row matches.
     */
    private static void insertVideoThumb(Context ctx, String videoPath, String coverPath) {
        Cursor cursor = ctx.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID},
                String.format("%s = ?", MediaStore.Video.Media.DATA), new String[]{videoPath}, null);
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                // getColumnIndex returns -1 when the column is absent, and that case skips the
                // insert.
                int columnIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                if (columnIndex > -1) {
                    String vid = cursor.getString(columnIndex);
                    ContentValues videoValues = new ContentValues();
                    videoValues.put(MediaStore.Video.Thumbnails.DATA, coverPath);
                    videoValues.put(MediaStore.Video.Thumbnails.VIDEO_ID, vid);
                    videoValues.put(MediaStore.Video.Thumbnails.KIND, MediaStore.Video.Thumbnails.MINI_KIND);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A bounds-only decode reads width and height without loading pixels; both are
                    // added only when positive, otherwise the thumbnail row goes in without size
                    // columns.
                    options.inJustDecodeBounds = true;
                    Bitmap photo = BitmapFactory.decodeFile(coverPath, options);
                    if (options.outWidth > 0 && options.outHeight > 0) {
                        videoValues.put(MediaStore.Video.Thumbnails.WIDTH, options.outWidth);
                        videoValues.put(MediaStore.Video.Thumbnails.HEIGHT, options.outHeight);
                        if (null != photo && !photo.isRecycled()) {
                            photo.recycle();
                        }
                    }
                    ctx.getContentResolver().insert(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, videoValues);
                }
            }
            // The cursor is closed whether or not a row matched.
            cursor.close();
        }
    }
}
