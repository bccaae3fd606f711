/*
 * Downloads a PDF for a CTRuleOrStandardChild from the URL in its gauge content field into an app
 * storage folder, and reports progress, failure and success through one shared listener. One
 * process-wide instance runs each start call as a Download task on a pool of three threads, so up
 * to three files transfer at once and further requests queue. setListener must be called before
 * start, because each task calls the listener directly and uses whichever listener is set at the
 * moment of each callback. Callbacks run on pool threads, not on the main thread.
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training;

import android.content.Context;
import android.util.Log;

import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTRuleOrStandardChild;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.connection.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CTDownloadManager {
	private static CTDownloadManager instance;
	private CTDownloadListener listener;
	private final Context mContext;
	private final ExecutorService executorService = Executors
			.newFixedThreadPool(3);

	private CTDownloadManager(Context context) {
		mContext = context;
	}

	/**
	 * The context given on the first call is kept for the life of the process; contexts passed on
	 * later calls are ignored.
	 */
	public static synchronized CTDownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new CTDownloadManager(context);
		}
		return instance;
	}

	public void start(int index, CTRuleOrStandardChild bean) {
		Download d = new Download(index, bean);
		executorService.submit(d);
	}

	public void setListener(CTDownloadListener listener) {
		this.listener = listener;
	}

	public interface CTDownloadListener {
		void progress(int index, int completeSize, int total, String mediId);

		void faild(int index, String mediId);

		void success(int index, String mediId);
	}

	private class Download implements Runnable {
		private final CTRuleOrStandardChild bean;
		private final int index;
		/**
		 * Running byte count for this task, reset to 0 before copying and passed to every progress
		 * callback.
		 */
		private int len;

		public Download(int index, CTRuleOrStandardChild bean) {
			this.index = index;
			this.bean = bean;
		}

		@Override
		public void run() {
			try {
				downAction();
			} catch (Exception ex) {
				// Any exception from connecting, reading or writing reaches here and is reported
				// as a failure under the same index and media id.
				listener.faild(index, bean.getMediID());
				ex.printStackTrace();
			}
		}

		private void downAction() throws Exception {
			// A missing or empty URL skips the network entirely and falls through to the failure
			// callback at the end.
			if (bean != null && bean.getGaugeCoutent() != null
					&& bean.getGaugeCoutent().length() > 0) {
				URL url = new URL(bean.getGaugeCoutent());// 初始化URL
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();// 初始化链接
				connection.connect();// 连接到服务器
				int code = connection.getResponseCode();
				System.out.println("getDownloadUrl***********   "
						+ "getDownloadUrl---------------------"
						+ bean.getGaugeCoutent());
				System.out
						.println("code***********   " + "code---------------------"
								+ code);
				InputStream is = connection.getInputStream();
				int total = connection.getContentLength();
				FileOutputStream fos = null;
				try {
				File sdcard = FileSDcard.getSDCardDir(mContext, "ZhenLiPai",
						"complianceTraining");
				String filePath = sdcard.getAbsolutePath() + File.separator
						+ bean.getMediID() + ".pdf";
				Log.i("filePath 0", filePath);
				fos = new FileOutputStream(filePath);
				len = 0;
				byte[] buf = new byte[1024];
				int read;
				while ((read = is.read(buf)) != -1) {
					fos.write(buf, 0, read);
					len += read;
					// When the server sends no content length, getContentLength returns -1 and
					// total is replaced by the bytes read so far; after three full 1024-byte
					// chunks that reports 3072 of 3072.
					listener.progress(index, len, total > 0 ? total : len, bean.getMediID());
				}

				listener.success(index, bean.getMediID());
				} finally {
					StreamUtils.closeStream(fos);
					StreamUtils.closeStream(is);
					connection.disconnect();
				}
			} else {
				listener.faild(index, bean.getMediID());
			}
		}

	}

}
