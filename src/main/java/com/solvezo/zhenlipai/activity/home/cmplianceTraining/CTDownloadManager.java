/*
 * Downloads compliance-training documents to local .pdf files on a fixed pool of three worker
 * threads, one task per start call. A single shared instance keeps the context from its first
 * creation and one listener, set by setListener, which every task calls on its worker thread. Each
 * task opens the bean's getGaugeCoutent as a URL and streams it into the directory from
 * FileSDcard.getSDCardDir, named by getMediID. It reports progress after each chunk, success at
 * end of stream, and faild when the URL is empty or an exception is thrown.
 */
package com.solvezo.zhenlipai.activity.home.cmplianceTraining;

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

/**
 * 准入时培训下载管理器
 */
public class CTDownloadManager {
	private ExecutorService executorService;
	private static CTDownloadManager instance;
	private CTDownloadListener listener;
	private Context mContext;

	private CTDownloadManager(Context context) {
		this.executorService = Executors.newFixedThreadPool(3);// 设置线程池的最大线程数
		this.mContext = context;
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance; the context passed on
	 * later calls is ignored.
	 */
	public synchronized static CTDownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new CTDownloadManager(context);
		}
		return instance;
	}

	public interface CTDownloadListener {
		public void success(int index, String mediId);

		public void faild(int index, String mediId);

		public void progress(int index, int progress, int max, String mediId);

	}

	public void setListener(CTDownloadListener listener) {
		this.listener = listener;
	}

	/**
	 * 提交下载任务
	 * 
	 * @param bean
	 */
	public void start(int index, CTRuleOrStandardChild bean) {
		// index is passed back unchanged in every listener callback so the caller can tell tasks
		// apart. At most three tasks run at once, and the rest wait in the pool's queue.
		Download down = new Download(index, bean);
		this.executorService.submit(down);
	}

	/**
	 * 单个文件下载任务，保存为pdf
	 */
	private class Download implements Runnable {

		private int len, index;

		private CTRuleOrStandardChild bean;

		public Download(int index, CTRuleOrStandardChild bean) {
			this.index = index;
			this.bean = bean;
		}

		@Override
		public void run() {
			// Any exception from the connection or the copy is reported as faild with the same
			// index and media id.
			try {
				downAction();
			} catch (Exception e) {
				listener.faild(index, bean.getMediID());
				e.printStackTrace();
			}
		}

		private void downAction() throws Exception {

			if (bean != null && bean.getGaugeCoutent() != null
					&& bean.getGaugeCoutent().length() > 0) {

				URL url = new URL(bean.getGaugeCoutent() + "");
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				int code = conn.getResponseCode();

				System.out
						.println("getDownloadUrl***********   getDownloadUrl---------------------"
								+ bean.getGaugeCoutent());

				System.out.println("code***********   code---------------------"
						+ code);
				InputStream in = conn.getInputStream();
				FileOutputStream out = null;
				try {

				String downPath = FileSDcard.getSDCardDir(mContext,
						"ZhenLiPai",
						"complianceTraining").getAbsolutePath();
				String filePath = downPath + File.separator + bean.getMediID()
						+ ".pdf";
				Log.i("filePath 0", "" + filePath);
				// The file is named after the media id, so downloading the same id again
				// overwrites the previous file.
				out = new FileOutputStream(filePath);

				len = 0;
				byte[] by = new byte[1024];
				while (true) {

					int temp = in.read(by);
					if (temp == -1) {
						// success fires inside the loop, before the finally block closes the file.
						listener.success(index, bean.getMediID());

						break;

					}
					out.write(by, 0, temp);
					len += temp;
					// The total size is never read, so the running byte count is passed as both
					// progress and max.
					listener.progress(index, len, len, bean.getMediID());

				}
				} finally {
					// Runs whether the copy completes or throws, closing both streams and the
					// connection.
					StreamUtils.closeStream(out);
					StreamUtils.closeStream(in);
					conn.disconnect();
				}

			} else {
				listener.faild(index, bean.getMediID());

			}

		}
	}

}
