/*
 * Wraps the Storage Access Framework document pickers for video, so a caller can open one or
 * several videos and read basic metadata for the returned URIs. The constructor registers two
 * launchers with the given ActivityResultCaller, so an instance must be created while that caller
 * still accepts registrations. pickSingle and pickMultiple store their listener, and for multiple
 * picks the limit, in fields and then launch. Each result callback copies those fields and clears
 * them before reporting, so a listener fires at most once per launch. A second pick made before
 * the result arrives replaces the pending listener. The static helpers query the content resolver
 * and return null or -1 when a value cannot be read.
 */
package com.solvezo.zhenlipai.photopicker.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频选择封装，基于 SAF（无需存储权限），支持单选与多选，并提供基础信息获取能力。
 */
public class VideoPicker {

    public interface OnVideoPickedListener {
        void onVideoPicked(@Nullable Uri uri);
    }

    public interface OnVideosPickedListener {
        void onVideosPicked(@NonNull List<Uri> uris);
    }

    public interface OnExceedLimitListener {
        void onExceedLimit(int selectedCount, int maxCount);
    }

    private static final String[] MIME_TYPES_VIDEO = new String[]{"video/*"};

    private final ActivityResultLauncher<String[]> singlePickerLauncher;

    private OnVideoPickedListener singleListener;

    private final ActivityResultLauncher<String[]> multiplePickerLauncher;

    /**
     * A value of zero or less means no limit; the result callback resets it to 0 after every
     * multi-pick.
     */
    private int maxCount = 0;
    private OnVideosPickedListener multipleListener;
    private OnExceedLimitListener exceedLimitListener;

    public VideoPicker(@NonNull ActivityResultCaller caller) {
        singlePickerLauncher = caller.registerForActivityResult(
                new ActivityResultContracts.OpenDocument(),
                uri -> {
                    // The listener is cleared before it is called, so if it starts another pick
                    // from inside its callback, the new listener is kept; uri is null when the
                    // user cancels.
                    OnVideoPickedListener l = singleListener;
                    singleListener = null;
                    if (l != null) {
                        l.onVideoPicked(uri);
                    }
                }
        );

        multiplePickerLauncher = caller.registerForActivityResult(
                new ActivityResultContracts.OpenMultipleDocuments(),
                uris -> {
                    OnVideosPickedListener l = multipleListener;
                    OnExceedLimitListener onExceedLimit = exceedLimitListener;
                    int limit = maxCount;
                    multipleListener = null;
                    exceedLimitListener = null;
                    maxCount = 0;
                    if (l == null) {
                        return;
                    }
                    // A null result is turned into an empty list, so the listener never receives
                    // null.
                    List<Uri> list = uris == null ? new ArrayList<>() : uris;
                    // Example: with a limit of 3 and 5 chosen URIs, onExceedLimit(5, 3) runs and
                    // the listener gets only the first 3, copied out of the picker's list.
                    if (limit > 0 && list.size() > limit) {
                        if (onExceedLimit != null) {
                            onExceedLimit.onExceedLimit(list.size(), limit);
                        }
                        list = new ArrayList<>(list.subList(0, limit));
                    }
                    l.onVideosPicked(list);
                }
        );
    }

    /**
     * 单选视频。
     */
    public void pickSingle(@NonNull OnVideoPickedListener listener) {
        this.singleListener = listener;
        singlePickerLauncher.launch(MIME_TYPES_VIDEO);
    }

    /**
     * 多选视频。
     */
    public void pickMultiple(int maxCount, @NonNull OnVideosPickedListener listener) {
        pickMultiple(maxCount, listener, null);
    }

    /**
     * 多选视频，并在超过最大数量限制时回调。
     */
    public void pickMultiple(int maxCount, @NonNull OnVideosPickedListener listener, @Nullable OnExceedLimitListener exceedLimitListener) {
        this.maxCount = maxCount;
        this.multipleListener = listener;
        this.exceedLimitListener = exceedLimitListener;
        multiplePickerLauncher.launch(MIME_TYPES_VIDEO);
    }

    /**
     * 持久化读取权限，防止应用重启后 URI 失效。
     */
    public static void persistReadPermission(@NonNull Context context, @NonNull Uri uri) {
        // Any exception is swallowed, so a URI whose grant cannot be persisted fails silently and
        // keeps only its temporary grant.
        try {
            context.getContentResolver().takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
            );
        } catch (Exception ignored) {
        }
    }

    /**
     * 获取显示名称。
     */
    @Nullable
    public static String getDisplayName(@NonNull Context context, @NonNull Uri uri) {
        return queryOpenableString(context, uri, OpenableColumns.DISPLAY_NAME);
    }

    /**
     * 获取文件大小（字节）。获取失败返回 -1。
     */
    public static long getSize(@NonNull Context context, @NonNull Uri uri) {
        Cursor cursor = null;
        try {
            // Reads only the first row; no cursor, an empty result, a missing SIZE column, a null
            // size or any exception all give -1.
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return -1;
            }
            int index = cursor.getColumnIndex(OpenableColumns.SIZE);
            if (index < 0 || cursor.isNull(index)) {
                return -1;
            }
            return cursor.getLong(index);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            closeQuietly(cursor);
        }
    }

    @Nullable
    private static String queryOpenableString(@NonNull Context context, @NonNull Uri uri, @NonNull String columnName) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int index = cursor.getColumnIndex(columnName);
            // A missing column gives null, and getString may also return null for a null cell.
            if (index >= 0) {
                return cursor.getString(index);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Called from finally blocks, so a close failure is ignored instead of replacing the value
     * already returned.
     */
    private static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
