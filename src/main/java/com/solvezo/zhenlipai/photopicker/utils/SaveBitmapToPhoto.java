/*
 * Writes a bitmap as JPEG into a qrcode folder at the root of external storage, then broadcasts a
 * media-scan request so galleries index it. An IOException yields false; otherwise the result of
 * compress is returned.
 */
package com.solvezo.zhenlipai.photopicker.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveBitmapToPhoto {

    public static boolean saveImageToGallery(Context context, Bitmap bmp, String fileName) {
        // The folder is created with mkdir, so only this one level; fileName needs its own
        // extension because none is appended.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "qrcode";
        File appDir = new File(path);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality is 80 of 100. compress returns false if encoding fails, but the stream is
            // still flushed and closed and the scan broadcast is still sent.
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSuccess) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
