package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.upload;

import java.io.File;
import java.util.ArrayList;

/**
 * Finds the saved operation videos (.mp4) in a folder and its sub-folders.
 */
public class FileScan {

    private FileScan() {
    }

    /** The .mp4 files under dir; empty when dir does not exist. */
    public static ArrayList<File> getFileListOnSys(File dir) {
        ArrayList<File> result = new ArrayList<>();
        collect(dir, result);
        return result;
    }

    private static void collect(File dir, ArrayList<File> result) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, result);
            } else if (file.getName().toLowerCase().endsWith(".mp4")) {
                result.add(file);
            }
        }
    }
}
