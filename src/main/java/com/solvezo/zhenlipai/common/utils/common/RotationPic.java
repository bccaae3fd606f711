/*
 * Reads a photo's EXIF orientation tag and turns a bitmap by the matching angle, overwriting the
 * JPEG at the given path with the result at quality 100. Passing readPictureDegree's result as
 * rotaingPicture's degree gives an upright image.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads a photo's EXIF rotation and writes the photo turned upright.
 */
public class RotationPic {

    public int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored and transposed orientations, and ORIENTATION_NORMAL (the default when
                // the tag is absent), all give 0, so those photos are left as they are.
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** Rotates the bitmap by degree, writes it as JPEG to path and returns it. */
    public Bitmap rotaingPicture(int degree, Bitmap bitmap, String path) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // For 90 or 270 the new bitmap swaps the sides, e.g. 4000x3000 becomes 3000x4000; the
        // input bitmap is not recycled here.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try (FileOutputStream out = new FileOutputStream(path)) {
            rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotated;
    }
}
