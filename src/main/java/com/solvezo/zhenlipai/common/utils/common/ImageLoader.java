/*
 * One shared loader is built by the first getInstance call, and the thread count and order of
 * later calls are ignored. loadImage first checks the memory cache, keyed by local path. Otherwise
 * it queues a task that downloads the file if it is missing, decodes it, caches the bitmap and
 * posts the result to the main thread. The view's tag ties it to the latest path asked for, so a
 * reused view skips stale pictures.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.solvezo.zhenlipai.activity.atlas.listener.OnLoadImageListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Loads the atlas pictures: from a local cache file when it is there, otherwise downloaded into
 * that file first. Decoded bitmaps are kept in a memory cache. Work runs on a small pool that
 * takes queued requests newest first (LIFO) or oldest first (FIFO).
 */
public class ImageLoader {

    public enum Type {
        FIFO, LIFO
    }

    private static ImageLoader sInstance;

    private final Context mContext;
    private final LruCache<String, Bitmap> mMemoryCache;
    private final ThreadPoolExecutor mExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(Context context, int threadCount, final Type type) {
        mContext = context.getApplicationContext();
        // This limit is an eighth of the heap limit in bytes, and sizeOf also counts bytes, so the
        // least recently used bitmaps are evicted once the total passes it.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        // The executor queues tasks through offer, so this decides their order. With LIFO, when
        // every thread is busy, the most recent request runs next.
        LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<Runnable>() {
            @Override
            public boolean offer(Runnable r) {
                return type == Type.LIFO ? super.offerFirst(r) : super.offerLast(r);
            }
        };
        int threads = Math.max(1, threadCount);
        // Core and maximum sizes are equal and the deque is unbounded, so the pool stays at
        // threads and the queue never fills. A count of 0 or less still gets one thread.
        mExecutor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS, queue);
    }

    public static ImageLoader getInstance(Context context) {
        return getInstance(context, 1, Type.LIFO);
    }

    public static synchronized ImageLoader getInstance(Context context, int threadCount, Type type) {
        if (sInstance == null) {
            sInstance = new ImageLoader(context, threadCount, type);
        }
        return sInstance;
    }

    /** The local file that caches the picture at url. */
    public static String atlasImgCachePath(Context context, String url) {
        // Falls back to internal storage when there is no external files folder. The name is the
        // lower-case MD5 of the url, so each url maps to one fixed file.
        File dir = new File(context.getExternalFilesDir(null) != null
                ? context.getExternalFilesDir(null) : context.getFilesDir(), "atlas_img");
        return new File(dir, Md5Util.MD5LowerCase(url == null ? "" : url)).getAbsolutePath();
    }

    public void clearCache() {
        mMemoryCache.evictAll();
    }

    /**
     * Shows the picture at localPath, downloading it from url first when the file is missing
     * (url may be null for local files). scale shrinks the decoded size (1 keeps it).
     */
    public void loadImage(final String localPath, final String url, final ImageView imageView,
                          final float scale, final OnLoadImageListener listener) {
        // The tag is set before any work so the posted result can check that the view still wants
        // this path.
        imageView.setTag(localPath);
        Bitmap cached = mMemoryCache.get(localPath);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }
        mExecutor.execute(() -> {
            File file = new File(localPath);
            if (!file.exists() && url != null) {
                download(url, file);
            }
            Bitmap bitmap = file.exists() ? decode(file.getAbsolutePath(), scale) : null;
            if (bitmap != null) {
                mMemoryCache.put(localPath, bitmap);
            }
            mMainHandler.post(() -> {
                // A view reused for another path has a different tag and is left alone, though the
                // listener is still told of success.
                if (bitmap != null && localPath.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
                if (listener != null) {
                    if (bitmap != null) {
                        listener.onSuccess();
                    } else {
                        listener.onFail();
                    }
                }
            });
        });
    }

    /**
     * Shows the picture at url (cached locally) in a list row; the placeholder shows until it is
     * loaded. count and position identify the row.
     */
    public void loadImage(String url, ImageView imageView, int count, int position, int placeholderRes) {
        imageView.setImageResource(placeholderRes);
        loadImage(atlasImgCachePath(mContext, url), url, imageView, 1f, null);
    }

    private static Bitmap decode(String path, float scale) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        if (scale > 0 && scale < 1) {
            // The sample size comes from the reciprocal of scale, so 0.3 asks for round(3.33) = 3.
            // A scale of 1 or more, or of 0 or less, decodes at full size.
            opts.inSampleSize = Math.max(1, Math.round(1 / scale));
        }
        return BitmapFactory.decodeFile(path, opts);
    }

    private static void download(String url, File file) {
        HttpURLConnection conn = null;
        // Bytes go to a .tmp file beside the target, which is renamed only after the whole body is
        // read. A failed download therefore leaves no partial file at the path loadImage treats as
        // cached.
        File tmp = new File(file.getAbsolutePath() + ".tmp");
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            // A non-200 answer writes nothing, so the file stays missing, decoding is skipped and
            // the listener gets onFail.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            tmp.renameTo(file);
        } catch (Exception e) {
            tmp.delete();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
