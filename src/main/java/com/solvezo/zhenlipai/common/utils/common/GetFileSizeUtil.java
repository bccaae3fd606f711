package com.solvezo.zhenlipai.common.utils.common;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Sizes of files and folders, their display text, and deleting a folder tree.
 */
public class GetFileSizeUtil {

    private static final GetFileSizeUtil INSTANCE = new GetFileSizeUtil();

    public static GetFileSizeUtil getInstance() {
        return INSTANCE;
    }

    /** Size in bytes of a file, or of everything under a folder. */
    public long getFileSize(File f) {
        if (f == null || !f.exists()) {
            return 0;
        }
        if (f.isFile()) {
            return f.length();
        }
        long size = 0;
        File[] list = f.listFiles();
        if (list != null) {
            for (File child : list) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /** Bytes as text in B, K, M or G with two decimals, e.g. 1536 gives "1.50K". */
    public String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (size < 1024) {
            return df.format((double) size) + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "K";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "M";
        }
        return df.format((double) size / 1073741824) + "G";
    }

    /** Deletes the folder and all it holds; true if it is gone afterwards. */
    public boolean deleteDirectory(String path) {
        File dir = new File(path);
        deleteTree(dir);
        return !dir.exists();
    }

    private void deleteTree(File f) {
        File[] list = f.listFiles();
        if (list != null) {
            for (File child : list) {
                deleteTree(child);
            }
        }
        f.delete();
    }
}
