/*
 * Converts path strings to File objects and tests lists for emptiness, treating a null list and a
 * zero-size list alike.
 */
package com.solvezo.zhenlipai.photopicker.utils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class ObjectUtils {

    public static List<File> stringToFiles(List<String> list) {
        List<File> fileList = new LinkedList<>();
        for (String temp : list) {
            // Builds a File from each path without checking that the file exists.
            fileList.add(new File(temp));
        }
        return fileList;
    }

    public static boolean isEmpty(List resourceList) {
        if (resourceList == null || resourceList.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }
}
