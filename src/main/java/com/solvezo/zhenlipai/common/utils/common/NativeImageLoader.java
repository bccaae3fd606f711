package com.solvezo.zhenlipai.common.utils.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes local pictures at about the size of the view that shows them, off the main thread,
 * with a memory cache. A cached bitmap is returned at once; otherwise null is returned and the
 * callback gets the bitmap (on the main thread) when it is decoded.
 */
public class NativeImageLoader {

    public interface NativeImageCallBack {
        void onImageLoader(Bitmap bitmap, String path);
    }

    private static final NativeImageLoader INSTANCE = new NativeImageLoader();

    private final LruCache<String, Bitmap> mMemoryCache;
    private final ExecutorService mPool = Executors.newFixedThreadPool(2);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private NativeImageLoader() {
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static NativeImageLoader getInstance() {
        return INSTANCE;
    }

    public Bitmap loadNativeImage(String path, NativeImageCallBack callBack) {
        return loadNativeImage(path, null, callBack);
    }

    /** point holds the wanted width (x) and height (y); null or 0 decodes at full size. */
    public Bitmap loadNativeImage(final String path, final Point point, final NativeImageCallBack callBack) {
        Bitmap cached = mMemoryCache.get(path);
        if (cached != null) {
            return cached;
        }
        final int w = point == null ? 0 : point.x;
        final int h = point == null ? 0 : point.y;
        mPool.execute(() -> {
            Bitmap bitmap = decode(path, w, h);
            if (bitmap != null) {
                mMemoryCache.put(path, bitmap);
            }
            if (callBack != null) {
                mMainHandler.post(() -> callBack.onImageLoader(bitmap, path));
            }
        });
        return null;
    }

    private static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        if (width > 0 && height > 0) {
            while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }
}
