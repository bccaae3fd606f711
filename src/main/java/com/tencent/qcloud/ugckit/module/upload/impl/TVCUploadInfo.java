package com.tencent.qcloud.ugckit.module.upload.impl;

/**
 * 上传文件信息
 */
public class TVCUploadInfo {

    private TVCUploadInfo() {
    }

    /**
     * True when the file name holds a character that an upload name may not carry: anything but
     * letters, digits, '_', '-' and '.'. A null or empty name gives false.
     */
    public static boolean isContainSpecialCharacters(String fileName) {
        if (fileName == null) {
            return false;
        }
        for (int i = 0; i < fileName.length(); i++) {
            char c = fileName.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '-' && c != '.') {
                return true;
            }
        }
        return false;
    }
}
