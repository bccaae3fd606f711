/*
 * Builds file paths under zhenlipai/record on the external storage root, with pcm and wav
 * subfolders, and lists the finished WAV files. AudioRecorder gets the paths of its part files and
 * of its merged result from these methods.
 */
package com.solvezo.zhenlipai.common.audioRecord;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Where the recorder keeps its files: raw PCM while recording, WAV when finished.
 */
public class FileUtils {

    private static File dir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "zhenlipai/record/" + name);
        // The folder is created whenever a path is asked for, so callers can open the file
        // directly without making the folder themselves.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getPcmFileAbsolutePath(String fileName) {
        return new File(dir("pcm"), fileName + ".pcm").getAbsolutePath();
    }

    public static String getWavFileAbsolutePath(String fileName) {
        return new File(dir("wav"), fileName + ".wav").getAbsolutePath();
    }

    public static List<File> getWavFiles() {
        List<File> list = new ArrayList<>();
        File[] files = dir("wav").listFiles();
        if (files != null) {
            for (File f : files) {
                // Only regular files ending in .wav are kept; listFiles returns null when the
                // folder cannot be read, which gives an empty list, and the order is whatever
                // listFiles returns.
                if (f.isFile() && f.getName().endsWith(".wav")) {
                    list.add(f);
                }
            }
        }
        return list;
    }
}
