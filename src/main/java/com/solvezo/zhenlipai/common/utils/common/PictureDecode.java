package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture helpers: shrinking photos before upload, saving bitmaps, and video thumbnails.
 */
public class PictureDecode {

    private static final int MAX_SIDE = 1920;

    /**
     * Reads the picture at srcPath, scales it so that its longer side is at most 1920 px, and
     * writes it as JPEG to dstPath (which may be the same file). quality is the JPEG quality;
     * values above 100 count as 100.
     */
    public static void compressToFile(String srcPath, String dstPath, int quality) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, opts);
        int side = Math.max(opts.outWidth, opts.outHeight);
        int sample = 1;
        while (side / sample > MAX_SIDE) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
        if (bitmap == null) {
            return;
        }
        save(bitmap, new File(dstPath), Math.max(0, Math.min(quality, 100)));
        bitmap.recycle();
    }

    /**
     * Saves the bitmap as a JPEG in the pictures folder and returns the file, or null when it could
     * not be written.
     */
    public static File bitMap2File(Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        save(bitmap, file, 100);
        return file.exists() ? file : null;
    }

    /** Writes a width x height thumbnail of the video's first frame to thumbPath. */
    public static void videoThumbnails(Context context, String videoPath, String thumbPath, int width, int height) {
        Bitmap frame = firstFrame(videoPath);
        if (frame == null) {
            return;
        }
        Bitmap thumb = ThumbnailUtils.extractThumbnail(frame, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        save(thumb, new File(thumbPath), 90);
    }

    /** Writes the video's first frame, unscaled, to thumbPath. */
    public static void videoThumbnailsNocover(String videoPath, String thumbPath) {
        Bitmap frame = firstFrame(videoPath);
        if (frame != null) {
            save(frame, new File(thumbPath), 90);
        }
    }

    private static Bitmap firstFrame(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static void save(Bitmap bitmap, File file, int quality) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("JPEG encoding failed");
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }
}
