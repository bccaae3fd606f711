/*
 * Copies an image file into the shared image collection, picking the route by platform level. On
 * API 29 and later it inserts a hidden pending MediaStore row, streams the file's bytes into it
 * and then clears the flag. On older levels, or when that route returns false, it uses the legacy
 * insertImage call followed by a media-scan broadcast. Each route can show a success toast. The
 * video helpers build rows whose TAGS value joins the "SolveZo" prefix with a "yk_" file name,
 * look a row up by that tag and size, and add a thumbnail row tied to a video by its stored path.
 */
package com.solvezo.anatomy3d;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

public class AlubumSaverTool {
    private static final String TAG = "AlbumSaverStatic";
    /**
     * Raw name of the MediaStore pending column, written as 1 on insert and as 0 after the bytes
     * are copied.
     */
    private static final String IS_PENDING = "is_pending";
    /**
     * First half of every video TAGS value: this prefix, a comma, then "yk_" plus the file name.
     * initCommonContentValues writes the value and existsInMovies10 queries the same string.
     */
    public final static String VIDEO_TAGS_MEDI_COOL = "SolveZo";
    /**
     * Volume name given to getContentUri, so that inserts and queries target the primary external
     * storage collection.
     */
    public final static String VOLUME_EXTERNAL_PRIMARY = "external_primary";

   private static ExecutorService mExecutorService;

    /**
     * Every member is static, so the private constructor keeps the class from being instantiated.
     */
    private AlubumSaverTool(){

    }



    /**
     * On Q and later, the MediaStore insert path runs first. The legacy insertImage path runs only
     * when that returns false, meaning the file is missing, the insert gave no URI or the copy failed. Any
     * exception is printed and swallowed, so callers get no result either way.
     */
    public static void saveImageToDCIM(Activity activity, String imagePath, boolean isNeedSaveSuccessTip, String title) {
        try {
            Log.d("3DT", "saveImageToDCIM: imagePath : " + imagePath);
            Log.d("3DT", "saveImageToDCIM: show : " + isNeedSaveSuccessTip);
            Log.d("3DT", "saveImageToDCIM: fileTitle : " + title);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                if (!saveImageToDCIMOnAndroid10(activity, imagePath, isNeedSaveSuccessTip, title)) {
                    saveImageToDCIMBelowAndroid10(activity, imagePath, isNeedSaveSuccessTip, title);
                }
            } else {
                saveImageToDCIMBelowAndroid10(activity, imagePath, isNeedSaveSuccessTip, title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 存储图片到DCIM/Camera目录
     *
     * @param activity            当上下文使用
     * @param imagePath           图片路径
     * @param isNeedSaveSuccessTip 是否需要弹出保存成功的tip
     */
    private static boolean saveImageToDCIMOnAndroid10(Activity activity, String imagePath
            , boolean isNeedSaveSuccessTip, String title) {
        // A missing file returns false at the end. On API 29 and later the caller then tries the
        // legacy route, which checks existence again and does nothing.
        File imgFile = new File(imagePath);
        if (imgFile.exists()) {
            Log.d("3DT", "saveImageToDCIMOnAndroid10: imagePath : " + imagePath + " exists");
            // For "/sdcard/a/photo.png" this gives "yk_photo.png". It is always the TITLE, and it
            // is the DISPLAY_NAME only when title is null.
            String displayName = "yk_" + imgFile.getName();
            long fileSize = imgFile.length();

            ContentValues newImageDetails = new ContentValues();
            long currentMs = System.currentTimeMillis();
            newImageDetails.put(MediaStore.Images.Media.TITLE, displayName);
            if (title != null) {
                newImageDetails.put(MediaStore.Images.Media.DISPLAY_NAME, title);
            } else {
                newImageDetails.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
            }
            // Integer division turns milliseconds into the seconds these two columns hold, so
            // 12,345 ms becomes 12.
            newImageDetails.put(MediaStore.Images.Media.DATE_MODIFIED, currentMs / 1000);
            newImageDetails.put(MediaStore.Images.Media.DATE_ADDED, currentMs / 1000);
            newImageDetails.put(MediaStore.Images.Media.SIZE, fileSize);

            // The suffix match is case-sensitive, so names ending in ".PNG" or ".jpeg" get no
            // MIME_TYPE value at all.
            if (imagePath.endsWith(".png")) {
                newImageDetails.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            } else if (imagePath.endsWith(".jpg")) {
                newImageDetails.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            }

            // DATE_TAKEN is stored in milliseconds, unlike the two seconds-based columns above.
            newImageDetails.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            // A pending row stays hidden from other apps while the bytes are written. It is set
            // back to 0 after a successful copy; a failed copy deletes the row.
            newImageDetails.put(IS_PENDING, 1);

            Uri collection = MediaStore.Images.Media.getContentUri(VOLUME_EXTERNAL_PRIMARY);// external_primary
            // A null URI means no row was created. Control then skips to the final return false,
            // and the caller falls back to insertImage.
            Uri insertedImageUri = activity.getContentResolver().insert(collection, newImageDetails);
            if (insertedImageUri != null) {
                Log.d("3DT", "saveImageToDCIMOnAndroid10: MediaStore insert success : " + insertedImageUri);
                ParcelFileDescriptor pfd = null;
                FileOutputStream out = null;
                FileInputStream in = null;
                try {
                    // The copy uses 1024-byte chunks. An IOException removes the inserted row
                    // and returns false.
                    pfd = activity.getContentResolver().
                            openFileDescriptor(insertedImageUri, "w");
                    if (pfd != null) {
                        out = new FileOutputStream(pfd.getFileDescriptor());
                        in = new FileInputStream(imgFile);
                        byte[] buffer = new byte[1024];
                        int length;
                        while ((length = in.read(buffer)) != -1) {
                            out.write(buffer, 0, length);
                        }
                        out.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    activity.getContentResolver().delete(insertedImageUri, null, null);
                    return false;
                } finally {
                    // Each stream is closed in its own try, so a failure closing one still lets
                    // the others close.
                    if (pfd != null) {
                        try {
                            pfd.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (null != out) {
                        try {
                            out.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                // Clear the pending flag so that the item shows up in the file explorer
                newImageDetails.clear();
                // The values were cleared just above, so this update writes only the pending flag
                // and leaves the title, size and dates already stored untouched.
                newImageDetails.put(IS_PENDING, 0);
                // The number of rows updated is only logged. A result of 0 does not change the
                // true return below.
                int nn = activity.getContentResolver().update(insertedImageUri, newImageDetails, null, null);
                Log.d("3DT", "saveImageToDCIMOnAndroid10: MediaStore update nn : " + nn);


                if (isNeedSaveSuccessTip) {
                    Toast.makeText(activity, "保存至相册", Toast.LENGTH_SHORT).show();
                }
                // Returning true tells saveImageToDCIM not to run the legacy route as well.
                return true;
            }
        }
        return false;
    }

    /**
     * 存储图片到DCIM/Camera目录
     *
     * @param context           当上下文使用
     * @param imagePath         图片路径
     * @param showSaveSuccessTip 是否需要弹出保存成功的tip
     */
    private static void saveImageToDCIMBelowAndroid10(Activity context, String imagePath
            , boolean showSaveSuccessTip, String title) {
        // If the file is absent, nothing is inserted and no toast or broadcast happens.
        File queryFile = new File(imagePath);// 查询文件是否存在
        if (queryFile.exists()) {
            ContentResolver cr = context.getContentResolver();

            String insertedImagePath = null;
            try {
                // The same title is passed as both the image title and its description. A null
                // result skips both the toast and the scan broadcast.
                insertedImagePath = MediaStore.Images.Media.insertImage(cr, imagePath, title, title);
                if (null != insertedImagePath) {
                    if (showSaveSuccessTip) {
                        Toast.makeText(context, "保存至相册", Toast.LENGTH_SHORT).show();
                    }
                    // The broadcast carries the content URI string returned by insertImage, parsed
                    // back into a Uri.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.parse(insertedImagePath);
                    mediaScanIntent.setData(uri);
                    context.sendBroadcast(mediaScanIntent);
                }
            } catch (Exception e) {

            }
        }
    }
 

    /**
     * True only when a video row has TAGS equal to "SolveZo,yk_<name>" and SIZE equal to the file
     * length. For example, "clip.mp4" of 2048 bytes matches tags "SolveZo,yk_clip.mp4" and size
     * "2048". A missing file, null cursor or any exception yields false.
     */
    private static boolean existsInMovies10(Context context, String videoFilePath) {
        boolean result = false;
        try {
            File file = new File(videoFilePath);
            if (file.exists()) {
                String displayName = "yk_" + file.getName();
                Uri videoCollection = MediaStore.Video.Media.getContentUri(
                        VOLUME_EXTERNAL_PRIMARY);
                Cursor cursor = context.getContentResolver().query(
                        videoCollection,
                        null,
                        MediaStore.Video.Media.TAGS + " = ? and " + MediaStore.Video.Media.SIZE + " = ?",
                        new String[]{VIDEO_TAGS_MEDI_COOL + "," + displayName, String.valueOf(file.length())}
                        , null);
                if (null != cursor) {
                    // On a freshly opened cursor, moveToNext is true exactly when the query
                    // matched at least one row.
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
     * Builds the shared video row values. For "clip.mp4" with a null title, TITLE and DISPLAY_NAME
     * are "yk_clip.mp4" and TAGS is "SolveZo,yk_clip.mp4". Because TAGS and SIZE follow the
     * pattern existsInMovies10 queries, a row made from these values matches that lookup while the
     * file length is unchanged. DATA holds the absolute path that insertVideoThumb searches by.
     */
    private static ContentValues initCommonContentValues(File videoFile, String title) {
        ContentValues newVideoDetails = new ContentValues();
        long currentMs = System.currentTimeMillis();
        String displayName = "yk_" + videoFile.getName();
        newVideoDetails.put(MediaStore.Video.Media.TITLE, displayName);
        if (title != null) {
            newVideoDetails.put(MediaStore.Video.Media.DISPLAY_NAME, title);
        } else {
            newVideoDetails.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
        }

        newVideoDetails.put(MediaStore.Video.Media.DATE_MODIFIED, currentMs / 1000);
        newVideoDetails.put(MediaStore.Video.Media.DATE_ADDED, currentMs / 1000);
        newVideoDetails.put(MediaStore.Video.Media.DATA, videoFile.getAbsolutePath());
        newVideoDetails.put(MediaStore.Video.Media.SIZE, videoFile.length());
        newVideoDetails.put(MediaStore.Video.Media.TAGS, VIDEO_TAGS_MEDI_COOL + "," + displayName);
        return newVideoDetails;
    }

    private static void insertVideoThumb(Context context, String originFilePath, String thumbPath) {
        // 查询原表获取视频id
        Cursor originCursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                , new String[]{MediaStore.Video.Media._ID}
                , MediaStore.Video.Media.DATA + " = ?"
                , new String[]{originFilePath}, null);
        // A null cursor, or no row whose DATA equals originFilePath, means no thumbnail row is
        // inserted.
        if (null != originCursor) {
            if (originCursor.moveToFirst()) {
                int columnIndex = originCursor.getColumnIndex(MediaStore.Video.Media._ID);
                // getColumnIndex returns -1 when the column is absent, and that case also skips
                // the insert.
                if (columnIndex > -1) {
                    String originVideoId = originCursor.getString(columnIndex);
                    ContentValues newThumbDetails = new ContentValues();
                    newThumbDetails.put(MediaStore.Video.Thumbnails.DATA, thumbPath);
                    newThumbDetails.put(MediaStore.Video.Thumbnails.VIDEO_ID, originVideoId);
                    newThumbDetails.put(MediaStore.Video.Thumbnails.KIND, 1);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With this flag set, decodeFile only reads the image bounds into outWidth and
                    // outHeight and allocates no pixels.
                    options.inJustDecodeBounds = true;
                    Bitmap thumbBitmap = BitmapFactory.decodeFile(thumbPath, options);
                    // When the thumbnail cannot be read, the bounds stay non-positive and the row
                    // is inserted without WIDTH and HEIGHT.
                    if (options.outWidth > 0 && options.outHeight > 0) {
                        newThumbDetails.put(MediaStore.Video.Thumbnails.WIDTH, options.outWidth);
                        newThumbDetails.put(MediaStore.Video.Thumbnails.HEIGHT, options.outHeight);
                        if (null != thumbBitmap && !thumbBitmap.isRecycled()) {
                            thumbBitmap.recycle();
                        }
                    }
                    // The thumbnail row is inserted whether or not the dimensions were found,
                    // linked to the video through VIDEO_ID.
                    context.getContentResolver().insert(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, newThumbDetails);
                }
            }
            // The cursor is closed whether or not a matching row was found.
            originCursor.close();
        }
    }
}
