/*
 * Uploads a single video to the video upload endpoint on a three-thread pool, either from a file
 * path or by streaming a content Uri. getInstance returns one synchronized singleton, each
 * startUpload overload queues a task, and all tasks report through the one listener set with
 * setListener, always passing code 1. Both task types sign the request the same way: the lowercase
 * MD5 of userid, usertoken, a seconds timestamp and an appkey, sent along with that timestamp.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.upload;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import com.solvezo.zhenlipai.common.utils.common.Md5Util;
import com.solvezo.zhenlipai.common.utils.connection.MimeUpload;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadVideoFileManager {

	private static UploadVideoFileManager instance;
	private UploadUserimageListener listener;

	private UploadVideoFileManager() {
	}

	public static synchronized UploadVideoFileManager getInstance() {
		if (instance == null) {
			instance = new UploadVideoFileManager();
		}
		return instance;
	}

	/**
	 * Shared by both task types, so at most three uploads of either kind run at once.
	 */
	private final ExecutorService executorService = Executors.newFixedThreadPool(3);

	public void startUpload(int userid, String usertoken, String imgPath) {
		UploadTask task = new UploadTask(userid, usertoken, imgPath);
		executorService.submit(task);
	}

	/** 上传本地视频（Uri） */
	public void startUpload(int userid, String usertoken, Context context, Uri videoUri) {
		UriUploadTask task = new UriUploadTask(userid, usertoken, context, videoUri);
		executorService.submit(task);
	}

	class UploadTask implements Runnable {

		private final int userid;
		private final String userToken;
		private final String imgPath;
		private final long timechuo;

		public UploadTask(int userid, String userToken, String imgPath) {
			this.userid = userid;
			this.userToken = userToken;
			this.imgPath = imgPath;
			// Seconds since the epoch, fixed when the task is created, so every pass of the loop
			// reuses it and the same videosign; for userid 7, token t and 1000 s the signed string
			// starts userid=7&usertoken=t&timestamp=1000.
			timechuo = (System.currentTimeMillis()) / 1000;
			videosign = Md5Util.MD5LowerCase("userid=" + userid + "&usertoken=" + userToken + "&timestamp=" + timechuo
					+ "&appkey=YOUR_APP_KEY");
		}

		private final String videosign;

		private boolean isWorking = true;

		@Override
		public void run() {
			// The request is sent again on each pass until the result callback clears isWorking;
			// filesize is the byte total handed to progress.
			while (isWorking) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("userid", userid + "");
				params.put("usertoken", userToken);
				params.put("timestamp", timechuo + "");
				params.put("videosign", videosign + "");

				List<File> files = new ArrayList<File>();
				File file = new File(imgPath);
				final long filesize = file.length();
				files.add(file);

				MimeUpload.uploadSingleFile(NetworkConfig.url("http://video-upload.example/upload.php"), "videofile", file, params, new MimeUpload.UploadProgressListener() {
					@Override
					public void setUploadResult(String result) {
						isWorking = false;
						Log.w("result", result);
						listener.result(1, result);
					}

					@Override
					public void setUploadProgress(long uploadSize) {
						listener.progress(uploadSize, filesize);
					}
				});
			}
		}
	}

	/**
	 * 直接从 Content Uri 读流上传。
	 */
	class UriUploadTask implements Runnable {
		private final int userid;
		private final String userToken;
		private final Context context;
		private final Uri videoUri;
		private final long timechuo;
		private final String videosign;

		public UriUploadTask(int userid, String userToken, Context context, Uri videoUri) {
			this.userid = userid;
			this.userToken = userToken;
			// The application context is kept so a queued task holds no reference to a
			// shorter-lived caller context such as an Activity.
			this.context = context.getApplicationContext();
			this.videoUri = videoUri;
			timechuo = (System.currentTimeMillis()) / 1000;
			videosign = Md5Util.MD5LowerCase("userid=" + userid + "&usertoken=" + userToken + "&timestamp=" + timechuo
					+ "&appkey=YOUR_APP_KEY");
		}

		@Override
		public void run() {
			ContentResolver cr = context.getContentResolver();
			// querySize gives -1 when the SIZE column is missing or null or the query throws, and
			// any zero or negative size ends the task with result -1 before a stream is opened.
			final long filesize = querySize(cr);
			if (filesize <= 0) {
				if (listener != null) {
					listener.result(1, "-1");
				}
				return;
			}
			String displayName = queryDisplayName(cr);
			// Falls back to video_<timechuo>.mp4, for example video_1000.mp4, when the provider
			// gives no name or an empty one.
			final String fileName = displayName != null && displayName.length() > 0 ? displayName : ("video_"
					+ timechuo + ".mp4");

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userid", userid + "");
			params.put("usertoken", userToken);
			params.put("timestamp", timechuo + "");
			params.put("videosign", videosign + "");

			InputStream is = null;
			try {
				is = cr.openInputStream(videoUri);
				if (is == null) {
					if (listener != null) {
						listener.result(1, "-1");
					}
					return;
				}
				// The stream is sent with the size found above so progress has a known total;
				// unlike UploadTask this sends once and does not loop.
				MimeUpload.uploadSingleFile(NetworkConfig.url("http://video-upload.example/upload.php"), "videofile", fileName, filesize, is, params, new MimeUpload.UploadProgressListener() {
					@Override
					public void setUploadResult(String result) {
						if (listener != null) {
							Log.w("result", result);
							listener.result(1, result);
						}
					}

					@Override
					public void setUploadProgress(long uploadSize) {
						if (listener != null) {
							listener.progress(uploadSize, filesize);
						}
					}
				});
			} catch (Exception e) {
				// A failure while opening or sending the stream reports -1, the same code used for
				// an unknown size.
				e.printStackTrace();
				if (listener != null) {
					listener.result(1, "-1");
				}
			} finally {
				// Closed here on every exit path, including the early return when openInputStream
				// gives null.
				if (is != null) {
					try {
						is.close();
					} catch (Exception ignored) {
					}
				}
			}
		}

		/**
		 * Reads only the first row; returns null when there is no row, no DISPLAY_NAME column or
		 * the query throws, and the cursor is always closed.
		 */
		private String queryDisplayName(ContentResolver cr) {
			Cursor cursor = null;
			try {
				cursor = cr.query(videoUri, null, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					int idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
					if (idx >= 0) {
						return cursor.getString(idx);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return null;
		}

		private long querySize(ContentResolver cr) {
			Cursor cursor = null;
			try {
				cursor = cr.query(videoUri, null, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					int idx = cursor.getColumnIndex(OpenableColumns.SIZE);
					// A present but null SIZE value means the provider does not know the size,
					// which falls through to -1.
					if (idx >= 0 && !cursor.isNull(idx)) {
						return cursor.getLong(idx);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return -1;
		}
	}


	public void setListener(UploadUserimageListener listener) {
		this.listener = listener;
	}

	public interface UploadUserimageListener {
		/** @param update_size 已上传字节 */
		/** @param filesize 总字节 */
		void progress(long update_size, long filesize);

		/**
		 * result is the raw server reply, or -1 when the Uri task fails before or during sending.
		 */
		void result(int code, String result);
	}


}
