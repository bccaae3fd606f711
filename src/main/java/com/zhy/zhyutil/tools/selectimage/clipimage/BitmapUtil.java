/*
 * Non-instantiable holder of one static helper that maps an image file's Exif orientation tag to a
 * clockwise rotation of 0, 90, 180 or 270 degrees.
 */
package com.zhy.zhyutil.tools.selectimage.clipimage;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * 图片工具
 */
public class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * 读取图片 Exif 中的旋转角度（0、90、180、270），读不到时为 0
     */
    public static int getBitmapDegree(String path) {
        if (path == null) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag falls back to ORIENTATION_NORMAL and gives 0; mirrored orientations
            // such as flips and transpose also reach default and give 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable or missing file yields 0 instead of an exception.
            return 0;
        }
    }
}
