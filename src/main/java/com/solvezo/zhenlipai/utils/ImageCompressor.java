/*
 * Shrinks an image from a file path or a content Uri into a JPEG in an app cache folder and
 * returns that file, or null when no shrinking is needed or any step fails. Both compressImage
 * overloads follow the same path. They first look for a cached result named by the md5 of the
 * source path or Uri string. They then read only the image bounds to decide whether to decode,
 * decode with a sample size, and pass the bitmap to saveBitmapToCache. getCacheBitmapFile and
 * saveBitmapToCache choose the folder by the same rule, so a file saved under a key is found by
 * the next lookup with that key.
 */
package com.solvezo.zhenlipai.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 图片压缩
 */
public final class ImageCompressor {

    private ImageCompressor() {
    }

    // 支持的图片格式
    private static List<String> sSupportMimes = Arrays.asList("image/png", "image/jpeg", "image/jpe", "image/gif");
    // 图片缓存文件夹
    private static final String FOLDER_PICTURE_STORE = "imgcap_images";

    /**
     * 压缩图片
     *
     * @param context     上下文
     * @param src         源文件
     * @param longSide    长边限制像素值，小于1时按1920px计算采样率
     * @param cacheEnable 是否使用缓存
     * @return 输出文件
     */
    public static File compressImage(Context context, File src, int longSide, boolean cacheEnable) {
        // keyMd5 stays null when caching is off, which makes saveBitmapToCache use a random UUID
        // name, so that output is never found by a later lookup.
        String keyMd5 = null;
        if (cacheEnable) {
            keyMd5 = ConverterUtils.md5Hex(src.getAbsolutePath());
            if (keyMd5 != null) {
                File cache = getCacheBitmapFile(context, keyMd5);
                // A hit returns the earlier output without reading the source again, even if this
                // call passes a different longSide.
                if (cache != null && cache.exists()) {
                    return cache;
                }
            }
        }
        boolean allowCompression = false;
        int sampleSize = 1;
        // 检测参数与图片格式及大小是否需要压缩
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth, outHeight and outMimeType without allocating
            // pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(src.getAbsolutePath(), options);
            final int longLength = Math.max(options.outWidth, options.outHeight);
            if (options.outMimeType != null) {
                final String mime = options.outMimeType.toLowerCase();
                allowCompression = !sSupportMimes.contains(mime);
            }
            if (!allowCompression) {
                // A supported format is compressed only when its long side exceeds longSide; with
                // longSide below 1, any real image qualifies here and is then measured against
                // 1920.
                allowCompression = (longLength > longSide);
            }
            if (allowCompression) {
                if (longSide < 1) {
                    longSide = 1920;
                }
                // Integer division: a 5000 px long side against 1920 gives 2, so a 3000x5000 image
                // decodes at about 1500x2500, while 3000 against 1920 gives 1 and keeps the full
                // size.
                sampleSize = Math.max(1, longLength / longSide);
            }
        } catch (Throwable ignored) {
        }
        Bitmap bitmap;
        // 需要压缩
        if (allowCompression) {
            // 加载bitmap
            bitmap = null;
            try {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize;
                // Any decode failure, including running out of memory, is swallowed and leaves
                // bitmap null, which yields a null result.
                bitmap = BitmapFactory.decodeFile(src.getAbsolutePath(), options);
            } catch (Throwable e) {
            }
        } else {
            // When no compression is needed, the null bitmap makes saveBitmapToCache return null,
            // so the caller gets null rather than the source file.
            bitmap = null;
        }
        return saveBitmapToCache(context, bitmap, keyMd5);
    }

    /**
     * Uri counterpart of compressImage: the cache key is the md5 of uri.toString(), and the sample
     * size grows only by doubling.
     */
    public static File compressImage(Context context, Uri uri, int longSide, boolean cacheEnable) {
        String keyMd5 = null;
        if (cacheEnable) {
            keyMd5 = ConverterUtils.md5Hex(uri.toString());
            if (keyMd5 != null) {
                File cache = getCacheBitmapFile(context, keyMd5);
                if (cache != null && cache.exists()) {
                    return cache;
                }
            }
        }
        boolean allowCompression = false;
        int sampleSize = 1;
        // 检测参数与图片格式及大小是否需要压缩
        ContentResolver cr = context.getContentResolver();
        // This stream is read once for the bounds and then closed; a second stream is opened for
        // the pixel decode because this one has been consumed.
        try (InputStream inputStream = cr.openInputStream(uri)) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            final int width = options.outWidth;
            final int height = options.outHeight;
            final int longLength = Math.max(height, width);
            if (options.outMimeType != null) {
                final String mime = options.outMimeType.toLowerCase();
                allowCompression = !sSupportMimes.contains(mime);
            }
            if (!allowCompression) {
                allowCompression = (longLength > longSide);
            }
            if (allowCompression) {
                if (longSide < 1) {
                    longSide = 1920;
                }
                // The loop tests half of the long side, so sampling starts only above twice
                // longSide: a 3000 px side with longSide 1920 halves to 1500 and keeps sampleSize
                // 1.
                int halfWidth = width / 2;
                int halfHeight = height / 2;
                // Doubles the sample size on half the long side. Example: height 8000, longSide
                // 1920 gives 4000; 4000/1 and 4000/2 exceed 1920, 4000/4 does not, so
                // sampleSize is 4.
                while (Math.max(halfWidth, halfHeight) / sampleSize > longSide) {
                    sampleSize *= 2;
                }
            }
        } catch (Throwable ignored) {
        }
        Bitmap bitmap;
        // 需要压缩
        if (allowCompression) {
            // 加载bitmap
            bitmap = null;
            try (InputStream inputStream = cr.openInputStream(uri)) {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize;
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            } catch (Throwable ignored) {
            }
        } else {
            bitmap = null;
        }
        return saveBitmapToCache(context, bitmap, keyMd5);
    }

    // 寻找缓存图片
    private static File getCacheBitmapFile(Context context, String fileName) {
        File cacheDir;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            // 外部SD卡缓存目录
            cacheDir = context.getExternalCacheDir();
        } else {
            cacheDir = context.getCacheDir();
        }
        if (cacheDir != null) {
            final File dir = new File(cacheDir, FOLDER_PICTURE_STORE);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (dir.exists()) {
                fileName += ".jpg";
                File file = new File(dir, fileName);
                if (file.exists()) {
                    return file;
                }
            }
        }
        return null;
    }

    // 保存图片到缓存
    private static File saveBitmapToCache(Context context, Bitmap bitmap, String keyMd5) {
        File dir;
        File file = null;
        if (bitmap != null) {
            if ("mounted".equals(Environment.getExternalStorageState())) {
                // 外部SD卡缓存目录
                dir = context.getExternalCacheDir();
            } else {
                dir = context.getCacheDir();
            }
            if (dir != null) {
                dir = new File(dir, FOLDER_PICTURE_STORE);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                if (dir.exists()) {
                    String fileName = UUID.randomUUID().toString() + ".jpg";
                    if (keyMd5 != null) {
                        // The md5 name takes precedence over the UUID so the next cached call can
                        // find this output; an existing file with that name is overwritten.
                        fileName = keyMd5 + ".jpg";
                    }
                    file = new File(dir, fileName);
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException ioException) {
                            }
                        }
                        try {
                            file.delete();
                        } catch (Exception exception) {

                        }
                        file = null;
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            }
        }
        return file;
    }

}
