/*
 * Wraps the system content picker for choosing one or many images, and copies picked content into
 * files under the app cache. The constructor registers two launchers. pickSingle or pickMultiple
 * stores the listener and limit in fields and then launches; the registered callback reads those
 * fields, clears them and delivers the result. Only one pending request per kind is kept, so a
 * second call before the result arrives replaces the first listener. The static copy helpers work
 * on their own and do blocking stream I/O on the calling thread.
 */
package com.solvezo.zhenlipai.photopicker.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker {
    /**
     * Passed to both launchers, so the picker offers any image type.
     */
    private static final String MIME_TYPE_IMAGE = "image/*";
    private static final String CACHE_DIR_IMAGES = "image_picker";

    private final ActivityResultLauncher<String> singlePickerLauncher;
    private final ActivityResultLauncher<String> multiplePickerLauncher;

    /**
     * These fields hold the pending callbacks for the request in flight; they are set before
     * launching and reset to null by the result handler.
     */
    private OnImagePickedListener singleListener;
    private OnImagesPickedListener multipleListener;
    private OnExceedLimitListener exceedLimitListener;
    /**
     * Zero or below means no limit, because the handler truncates only when the limit is positive.
     */
    private int maxCount = 0;

    /**
     * @param caller Activity 或 Fragment，传入后在其生命周期内可用
     */
    public ImagePicker(ActivityResultCaller caller) {
        // Launchers are registered here because the Activity Result API requires registration
        // before the caller is started, so an ImagePicker must be created early, for example as a
        // field or in onCreate.
        singlePickerLauncher = caller.registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                uri -> {
                    // The listener is taken and cleared before it is invoked, so a later result
                    // with no new pickSingle call is dropped; a null uri (nothing chosen) is still
                    // forwarded.
                    OnImagePickedListener l = singleListener;
                    singleListener = null;
                    if (l != null) {
                        l.onImagePicked(uri);
                    }
                }
        );
        multiplePickerLauncher = caller.registerForActivityResult(
                new ActivityResultContracts.GetMultipleContents(),
                uris -> {
                    // All pending state is copied into locals and reset first, so the listener can
                    // start a new pick from inside its callback without its settings being wiped.
                    OnImagesPickedListener l = multipleListener;
                    OnExceedLimitListener exceedListener = exceedLimitListener;
                    int limit = maxCount;
                    multipleListener = null;
                    exceedLimitListener = null;
                    maxCount = 0;
                    if (l == null) return;
                    // A null result is delivered as an empty list, so listeners never receive
                    // null.
                    if (uris == null) {
                        uris = new ArrayList<>();
                    }
                    // Example: with limit 3 and 5 picked, onExceedLimit(5, 3) fires and then only
                    // the first three uris are kept.
                    if (limit > 0 && uris.size() > limit) {
                        if (exceedListener != null) {
                            exceedListener.onExceedLimit(uris.size(), limit);
                        }
                        // The range is copied into a new list because subList is only a view
                        // backed by the original.
                        uris = new ArrayList<>(uris.subList(0, limit));
                    }
                    l.onImagesPicked(uris);
                }
        );
    }

    /**
     * 打开系统选择器，单选一张图片
     *
     * @param listener 选择结果回调，uri 可能为 null（未选择）
     */
    public void pickSingle(OnImagePickedListener listener) {
        this.singleListener = listener;
        singlePickerLauncher.launch(MIME_TYPE_IMAGE);
    }

    /**
     * 打开系统选择器，多选图片
     *
     * @param maxCount 最大选择数量，0 表示不限制
     * @param listener 选择结果回调，返回的列表为选中的图片 Uri
     */
    public void pickMultiple(int maxCount, OnImagesPickedListener listener) {
        pickMultiple(maxCount, listener, null);
    }

    /**
     * 打开系统选择器，多选图片
     *
     * @param maxCount       最大选择数量，0 表示不限制
     * @param listener       选择结果回调
     * @param exceedListener 选中图片数量超过 maxCount 时的回调，可为 null；超出部分都会被截断
     */
    public void pickMultiple(int maxCount, OnImagesPickedListener listener,
                             OnExceedLimitListener exceedListener) {
        // The result handler in the constructor reads these three fields together.
        this.maxCount = maxCount;
        this.multipleListener = listener;
        this.exceedLimitListener = exceedListener;
        multiplePickerLauncher.launch(MIME_TYPE_IMAGE);
    }

    /**
     * 将单个 Uri 的内容拷贝到 App cache 目录下，返回该图片 File
     */
    @Nullable
    public static File copyUriToCacheFile(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        // The result of mkdirs is ignored, so a directory failure surfaces later as a caught
        // exception and a null return.
        File cacheDir = new File(context.getCacheDir(), CACHE_DIR_IMAGES);
        if (!cacheDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cacheDir.mkdirs();
        }
        String ext = getExtensionFromUri(resolver, uri);
        // The name joins img_, the current milliseconds, a random number from 0 to 99999 and the
        // extension, for example img_<millis>_4213.png.
        File dest = new File(cacheDir,
                "img_" + System.currentTimeMillis() + "_" + (int) (Math.random() * 100000) + ext);
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = resolver.openInputStream(uri);
            // The resolver can return null for an unavailable provider, and that counts as
            // failure.
            if (is == null) return null;
            fos = new FileOutputStream(dest);
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 at end of stream, which ends the loop.
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            return dest;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Both streams are closed on every path, including the early return and exceptions;
            // either may still be null here.
            closeQuietly(is);
            closeQuietly(fos);
        }
    }

    /**
     * 将多个 Uri 的内容拷贝到 App cache 目录
     *
     * @return 拷贝成功的图片 File 列表（顺序与 uris 一致，失败的会被跳过）
     */
    public static List<File> copyUrisToCacheFiles(Context context, List<Uri> uris) {
        List<File> result = new ArrayList<>();
        // An empty list gives an empty result, and a null list throws NullPointerException.
        for (Uri uri : uris) {
            File f = copyUriToCacheFile(context, uri);
            if (f != null) {
                result.add(f);
            }
        }
        return result;
    }

    private static String getExtensionFromUri(ContentResolver resolver, Uri uri) {
        // The provider's MIME type is mapped to an extension, for example image/png to .png; a
        // missing type or unknown mapping falls back to .jpg.
        String mimeType = resolver.getType(uri);
        if (!TextUtils.isEmpty(mimeType)) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            if (!TextUtils.isEmpty(ext)) {
                return "." + ext;
            }
        }
        return ".jpg";
    }

    /**
     * Close errors are swallowed, so a failure closing one stream neither stops the other from
     * closing nor replaces the copy result.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }

    public interface OnImagePickedListener {
        /**
         * @param uri 选中的单张图片 Uri，未选择时为 null
         */
        void onImagePicked(@Nullable Uri uri);
    }

    public interface OnImagesPickedListener {
        /**
         * @param uris 选中的图片 Uri 列表（已应用最大数量限制）
         */
        void onImagesPicked(List<Uri> uris);
    }

    public interface OnExceedLimitListener {
        /**
         * 选中图片数量超过上限时回调
         *
         * @param selectedCount 系统返回的实际选中数量
         * @param maxCount      允许的最大数量
         */
        void onExceedLimit(int selectedCount, int maxCount);
    }
}
