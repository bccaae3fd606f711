/*
 * Static helpers for bitmaps: async loading into an ImageView with a stale-result check,
 * downsampling a file in place, saving as JPEG, decoding at half size, recycling, and reading a
 * resource as a Bitmap.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.solvezo.zhenlipai.common.utils.connection.StreamUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapManage {
	public static void setAsyncBitmap(Context context,
			AsyncImageLoader imageLoader, String url, int defaultBitmap,
			final ImageView iv, int Themetype) {
		// The URL tag lets the callback below tell whether the view still wants this image. A
		// reused view, such as a list row, may be retagged before the load finishes.
		iv.setTag(url);
		if (defaultBitmap != 0) {
			iv.setImageResource(defaultBitmap);
		}

		Bitmap bitmap = imageLoader.loadBitmap(context, iv, defaultBitmap, url,
				Themetype, (view, loaded, url1) -> {
					if (loaded != null) {
						if (view.getTag() != null) {
							// Only applies the result if the view's tag still equals the URL that
							// was loaded, so a late result cannot overwrite a newer image.
							if (url1.equals(view.getTag())) {
								view.setImageBitmap(loaded);
							}
						}
					}
				});

		// A non-null return is shown at once. Otherwise the default stays until the callback
		// delivers a bitmap.
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
		} else {
			if (defaultBitmap != 0) {
				iv.setImageResource(defaultBitmap);
			}
		}
	}

	/**
	 * 对一张图片进行压缩的方法
	 * 
	 * @param path
	 *            图片在SDCard上的完整路径
	 */
	public static void compressBitmap(String path, int inSampleSize) {
		// inSampleSize scales each dimension down: a value of 4 turns a 4000x3000 image into
		// 1000x750. The file is then overwritten with that smaller image, and it is left untouched
		// if decoding fails.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = inSampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return;
		}

		File f = new File(path);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(f);
			// PNG is lossless and ignores the quality argument, so the size drops only because of
			// the downsampling.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * 将bitmap以JPEG格式保存到指定路径，保存后回收bitmap
	 * 
	 * @param path
	 *            保存的完整路径
	 */
	public static void saveImageForBitmap(String path, Bitmap bitmap) {
		File f = new File(path);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(f);
			// A quality of 30 on the 0–100 scale gives small files with visible compression
			// artifacts.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (bitmap != null && !bitmap.isRecycled())
			bitmap.recycle();
	}

	public static Bitmap getBitmap(String path) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Halves both dimensions, so 2000x1000 decodes to 1000x500. The method returns null if
			// the file cannot be decoded.
			options.inSampleSize = 2;
			bitmap = BitmapFactory.decodeFile(path, options);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	// 回收bitmap
	public static void recycle(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public static Bitmap defaultBitmap(Context context, int resid) {
		InputStream is = context.getResources().openRawResource(resid);
		// The drawable decodes the stream in its constructor, which is why the stream can be
		// closed straight afterwards.
		BitmapDrawable bmpDraw = new BitmapDrawable(is);
		StreamUtils.closeStream(is);
		return bmpDraw.getBitmap();
	}
}
