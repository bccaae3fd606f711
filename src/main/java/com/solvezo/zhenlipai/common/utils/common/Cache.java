/*
 * Measures and empties the app's internal and external cache directories by walking each tree
 * recursively. When there is no external cache the directory is null, so it adds nothing to the
 * size and is skipped by the clean.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;

import java.io.File;

/**
 * The app's cache folders (internal and external): their size in MB, and clearing them.
 */
public class Cache {

    public static double getAllCacheSize(Context context) {
        long bytes = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        // Divides by 1024 × 1024, so 3,145,728 bytes gives 3.0 MB.
        return bytes / (1024.0 * 1024.0);
    }

    public static void cleanAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        // listFiles() returns null for an unreadable folder, which then adds nothing.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += folderSize(f);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Children are cleared first because File.delete fails on a directory that is
                    // not empty. The top cache directory itself is kept.
                    deleteContents(f);
                }
                f.delete();
            }
        }
    }
}
