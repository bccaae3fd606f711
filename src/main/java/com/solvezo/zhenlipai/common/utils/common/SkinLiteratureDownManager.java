/*
 * Downloads a PDF over HTTP into local storage, on a new thread per request, and reports the
 * outcome through one shared listener. The lazily created singleton holds that listener, so a
 * later setListener redirects the callbacks of downloads already running. The listener must be set
 * before startDownload, because every path calls it without a null check. Callbacks run on the
 * worker thread, not the caller's.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.util.Log;

import com.solvezo.zhenlipai.common.utils.connection.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SkinLiteratureDownManager {
	/** 
	 *    监听器 通知客户端
	 */
	public interface DownListener {
		void success(String companyId, Object companyObj);

		void faild(String companyId);

		void progress(int progress, int fileSize, String compayId);
	}

	private static SkinLiteratureDownManager instance;
	private DownListener listener;

	/**
	 * Synchronized so that concurrent first calls create a single instance.
	 */
	public static synchronized SkinLiteratureDownManager getInstance() {
		if (instance == null) {
			instance = new SkinLiteratureDownManager();
		}
		return instance;
	}

	private SkinLiteratureDownManager() {}

	public void setListener(DownListener listener) {
		this.listener = listener;
	}

	public void startDownload(Context context, String downloadUrl, String beanId, String file2Name, Object bean) {
		MyRunnable runnable = new MyRunnable(context, downloadUrl, beanId, file2Name, bean);
		new Thread(runnable).start();

	}

	public class MyRunnable implements Runnable {
		private Context context;
		private String downloadUrl;
		private String beanId;
		private String file2Name;
		private Object bean;
		private int len;
		public MyRunnable(Context context, String downloadUrl, String beanId, String file2Name, Object bean) {
			this.context = context;
			this.downloadUrl = downloadUrl;
			this.beanId = beanId;
			this.file2Name = file2Name;
			this.bean = bean;
		}

		@Override
		public void run() {
			try {
				downAction();
			} catch (Exception e) {
				// Any exception from connecting, reading or writing ends up here and is reported
				// as a failure for this bean id.
				listener.faild(beanId);
				e.printStackTrace();
			}

		}

		private void downAction() throws Exception {
			if (downloadUrl != null) {
			
				URL url = new URL(downloadUrl);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.connect();
				int code = connection.getResponseCode();
				int fileSize = connection.getContentLength();
				// An unknown length (getContentLength returns -1) or a URL not ending in ".pdf" is
				// rejected before anything is read or written.
				if (fileSize <= 0 || !downloadUrl.endsWith(".pdf")) {
					listener.faild(beanId);
					connection.disconnect();
					return;
				}
				 
				System.out.println("code***********   code---------------------" + code);
				System.out.println("downloadUrl***********   downloadUrl---------------------" + downloadUrl);
				System.out.println("fileSize***********   fileSize---------------------" + fileSize);
				InputStream inputStream = null;
				FileOutputStream outputStream = null;
				try {
				inputStream = connection.getInputStream();
				// The file is named after beanId, so a second download of the same id overwrites
				// the first.
				String filePath=FileSDcard.getSDCardDir(context,"ZhenLiPai", file2Name).getAbsolutePath()+ File.separator +  beanId+".pdf";
				Log.i("filePath 0", ""+filePath);
				outputStream = new FileOutputStream(filePath);
				len = 0;
				byte[] buffer = new byte[1024];
				int read;
				while ((read = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, read);
					len += read;
					// Reported after every chunk with the running total. For example, a 3000-byte
					// file read in full buffers reports 1024, 2048, then 3000.
					listener.progress(len, fileSize, beanId);
				}
				// Success fires before the streams are closed in the finally block.
				listener.success(beanId, bean);
				} finally {
					StreamUtils.closeStream(outputStream);
					StreamUtils.closeStream(inputStream);
					connection.disconnect();
				}
			} else {
				listener.faild(beanId);
			}
		}
	}
}
