/*
 * Keeps its state in static fields, so all callers share one upload manager, one listener and one
 * cancel flag. A batch runs as a chain: uploadNext sends one file, and its completion posts to the
 * main thread, which fires success and starts the next file. Files therefore go one at a time in
 * list order. Every batch starts with init, which clears cancel, so setCancle(true) only affects a
 * running batch.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung.util;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PicBean;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Uploads case pictures to Qiniu one after another with the upload token the server hands out,
 * and reports each picture to the registered UpLoadFileCallback on the main thread. The first
 * failure stops the batch; setCancle(true) stops it too.
 * uploadPicsWithProgress reports the index of each picture from 0 (the last is total - 1);
 * uploadPicsWithProgress2 reports it from 1 (the last is total).
 */
public class QiniuUploadHelper {

	private static UploadManager uploadManager;
	private static UpLoadFileCallback listener;
	/**
	 * volatile so a change made on one thread is seen by the callbacks and the cancellation check,
	 * whichever thread runs them.
	 */
	private static volatile boolean cancle = false;
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Prepares the upload manager and clears an earlier cancel.
	 */
	public static void init() {
		cancle = false;
		if (uploadManager == null) {
			Configuration config = new Configuration.Builder()
					.useHttps(true)
					.build();
			uploadManager = new UploadManager(config);
		}
	}

	/**
	 * Sets the shared static field, so a later call from any instance replaces the listener for
	 * all uploads.
	 */
	public void setUpLoadListener(UpLoadFileCallback callback) {
		listener = callback;
	}

	public static void setCancle(boolean cancel) {
		cancle = cancel;
	}

	public static void uploadPicsWithProgress(List<PicBean> pics, String token) {
		start(pics, token, 0);
	}

	public static void uploadPicsWithProgress2(List<PicBean> pics, String token) {
		start(pics, token, 1);
	}

	private static void start(List<PicBean> pics, String token, int firstIndex) {
		init();
		List<String> paths = new ArrayList<>();
		for (PicBean bean : pics) {
			paths.add(bean.getFilepath());
		}
		uploadNext(paths, 0, token, firstIndex);
	}

	private static void uploadNext(final List<String> paths, final int position, final String token, final int firstIndex) {
		// Reaching the end of the list ends the chain with no separate finished call.
		if (cancle || position >= paths.size()) {
			return;
		}
		final int total = paths.size();
		// With three pictures, uploadPicsWithProgress reports indexes 0 to 2 and
		// uploadPicsWithProgress2 reports 1 to 3, while position always runs from 0 to 2.
		final int index = position + firstIndex;
		final String path = paths.get(position);
		final File file = new File(path);
		if (!file.isFile()) {
			postFailed(total, index, path, "文件不存在");
			return;
		}
		// The key is a random UUID hex string plus the file's extension, so two uploads of the
		// same file get different keys.
		String key = UUID.randomUUID().toString().replace("-", "") + extension(path);
		uploadManager.put(file, key, token, new UpCompletionHandler() {
			@Override
			public void complete(final String key, ResponseInfo info, JSONObject response) {
				// After a cancel, a completion produces no callback at all, neither success nor
				// failure.
				if (cancle) {
					return;
				}
				if (info != null && info.statusCode == 200) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (listener != null) {
								listener.success(total, index, path, key);
							}
							uploadNext(paths, position + 1, token, firstIndex);
						}
					});
				} else {
					postFailed(total, index, path, info == null ? "upload failed" : "upload failed: " + info.statusCode);
				}
			}
		}, new UploadOptions(null, null, false, new UpProgressHandler() {
			@Override
			public void progress(String key, final double percent) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null && !cancle) {
							// The SDK gives a fraction: 0.42 is passed on as 42.0.
							listener.progress(total, index, path, percent * 100);
						}
					}
				});
			}
		}, new UpCancellationSignal() {
			@Override
			public boolean isCancelled() {
				return cancle;
			}
		}));
	}

	private static void postFailed(final int total, final int index, final String path, final String error) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.failed(total, index, path, error);
				}
			}
		});
	}

	private static String extension(String path) {
		int dot = path.lastIndexOf('.');
		int slash = path.lastIndexOf('/');
		// "/sd/a.png" gives ".png". In "/sd/dir.v/photo" the dot comes before the last slash, so
		// it gets ".jpg".
		return dot > slash ? path.substring(dot) : ".jpg";
	}
}
