/*
 * Process-wide image loader. It returns a cached bitmap at once if a soft-referenced copy is still
 * alive. Otherwise it returns null and starts a thread that decodes the image from a file or URL,
 * caches it, and passes it to the callback through the handler. The cache is keyed by path, and
 * every read and write locks on the map. Callers must treat a null return as "loading".
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

public class AsyncImageLoader {

	public static AsyncImageLoader asyncImageLoader;
	/**
	 * Soft references let the GC reclaim bitmaps under memory pressure; a cleared entry is then
	 * reloaded on the next request.
	 */
	private HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<>();
	/**
	 * A Handler built with no Looper binds to the thread that constructs it, so create() should
	 * first run on the main thread for callbacks to run there.
	 */
	private Handler mHandler = new Handler();

	private AsyncImageLoader() {

	}

	public static synchronized AsyncImageLoader create() {
		if (asyncImageLoader == null) {
			asyncImageLoader = new AsyncImageLoader();
		}
		return asyncImageLoader;
	}

	/**
	 * type 0 means imagePath is a local file path; any other value means it is a URL. Two calls
	 * for the same uncached path each start their own thread.
	 */
	public Bitmap loadBitmap(final Context context, final ImageView imageView, final int position, final String imagePath, final int type, final ImageCallback imageCallback) {

		SoftReference<Bitmap> soft;
		synchronized (imageCache) {
			soft = imageCache.get(imagePath);
		}
		if (soft != null) {
			Bitmap bitmap = soft.get();
			if (bitmap != null) {
				return bitmap;
			}
		}

		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				if (type == 0) {
					bitmap = loadImageFromPath(imagePath);
				} else {
					int netType = NetworkDetector.note_Intent(context);
					// When NetworkDetector.note_Intent reports 0, the thread ends without loading,
					// caching or calling back.
					if (netType == 0) {
						return;
					}
					bitmap = loadImageFromUrl(imagePath);
				}
				// A failed decode caches nothing and fires no callback, so the next request tries
				// again.
				if (bitmap != null) {
					synchronized (imageCache) {
						imageCache.put(imagePath, new SoftReference<>(bitmap));
					}
					final Bitmap finalBitmap = bitmap;
					mHandler.post(() -> {
						// Exceptions from the callback are printed rather than allowed to escape
						// the handler's thread.
						try {
							imageCallback.imageLoaded(imageView, finalBitmap, imagePath);
						} catch (Exception e) {
							e.printStackTrace();
						}
					});

				}
			}
		}.start();

		return null;
	}

	public static Bitmap loadImageFromPath(String path) {
		BitmapFactory.Options opts;
		Bitmap bitmap = null;
		try {
			opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = false;
			// Decodes at a quarter of the width and height: for example, 4000x3000 becomes
			// 1000x750, which is one sixteenth of the pixels.
			opts.inSampleSize = 4;
			bitmap = BitmapFactory.decodeFile(path, opts);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static Bitmap loadImageFromUrl(String url) {
		URL m;
		BitmapFactory.Options opts;
		Bitmap bitmap = null;
		try {
			m = new URL(url);
			opts = new BitmapFactory.Options();
			opts.inSampleSize = 4;
			// try-with-resources closes the stream even if decoding throws; any error leaves the
			// result null.
			try (InputStream is = m.openStream()) {
				bitmap = BitmapFactory.decodeStream(is, null, opts);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public interface ImageCallback {
		void imageLoaded(ImageView imageView, Bitmap bitmap, String imagePath);
	}

	/**
	 * A callback told of the loaded bitmap with the view as a plain View and the path as its name.
	 */
	public interface OnLoadListener extends ImageCallback {
		void LoadedComplete(View v, Bitmap bitmap, String iconName);

		/**
		 * Adapts the ImageCallback call to LoadedComplete, so an implementation only needs to
		 * write LoadedComplete.
		 */
		@Override
		default void imageLoaded(ImageView imageView, Bitmap bitmap, String imagePath) {
			LoadedComplete(imageView, bitmap, imagePath);
		}
	}
}
