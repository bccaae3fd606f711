/*
 * Downloads PDF files in the background through a singleton with a pool of three threads, and
 * reports to one shared listener. Each queued task first checks the server's content length and
 * the URL ending. It then writes the body to beanId.pdf in a folder from FileSDcard.getSDCardDir,
 * reporting progress after every chunk. It calls success or faild with the caller's index, beanId
 * and bean, always on a pool thread.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;

import com.solvezo.zhenlipai.common.utils.connection.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * PDF文件下载
 *
 */
public class ListDownloadManager {

	private ExecutorService executorService;
	private DownloadListener listener;
	private  static ListDownloadManager instance;
	
	
	
	
	private ListDownloadManager() {
		super();
		// At most three downloads run at once; extra tasks wait in the pool's queue.
		executorService = Executors.newFixedThreadPool(3);
	}

	public static synchronized ListDownloadManager getInstance() {
		if (instance == null) {
			instance = new ListDownloadManager();
		}
		return instance;
	}

	public void setListener(DownloadListener listener) {
			// Replaces the single listener used by all tasks, including ones already running.
			this.listener = listener;
	}

	/**
	 * index and beanId come back in every callback so the caller can find the item; bean is passed
	 * through unchanged to success and faild.
	 */
	public void start(Context context,int index, String beanId,String fileUrl, String lastFileName, Object bean) {
		Download task = new Download(context,index, beanId, fileUrl, lastFileName, bean);
		executorService.submit(task);
	}

	// 下载类
	class Download implements Runnable {
		private Object bean;
		private int current;
		private int index;
		private String beanId;
		private String fileUrl;
		private String lastFileName;
		private Context context;

		public Download(Context context,int index, String beanId, String fileUrl, String lastFileName, Object bean) {
			super();
			this.context=context;
			this.bean = bean;
			this.index = index;
			this.beanId = beanId;
			this.fileUrl = fileUrl;
			this.lastFileName = lastFileName;
		}

		@Override
		public void run() {
			try {
				downAction();
			} catch (Exception e) {
				// Exceptions from connecting, folder lookup, reading, writing or a listener
				// callback all end up here as a failure.
				listener.faild(index,beanId, bean);
				e.printStackTrace();
			}
		}

		private void downAction() throws Exception {
			URL url = new URL(fileUrl);
			URLConnection connection = url.openConnection();
			connection.connect();
			// Returns -1 when the server sends no length.
			int fileSize = connection.getContentLength();
			// Example: a length of 2048 with a URL ending in .pdf downloads. A length of -1, a URL
			// ending in .PDF, or one with text after .pdf goes to faild without reading the body.
			if (fileSize > 0 && fileUrl.endsWith(".pdf")) {
				InputStream inputStream = connection.getInputStream();
				FileOutputStream outPutStream = null;
				try {
					String folder=FileSDcard.getSDCardDir(context, "ZhenLiPai", lastFileName).getAbsolutePath();
					// The file is named beanId.pdf, so downloading the same beanId again
					// overwrites the earlier file.
					String filePath =folder + File.separator + beanId + ".pdf";
					outPutStream = new FileOutputStream(filePath);
					byte[] buff = new byte[1024];
					current = 0;
					while (true) {
						int numread = inputStream.read(buff);
						if (numread == -1) {
							break;
						}
						outPutStream.write(buff, 0, numread);
						current += numread;
						// Reported after every chunk of up to 1024 bytes, with the server's
						// content length as the maximum.
						listener.progress(current, fileSize, index,beanId);
					}
					listener.success(index,beanId, bean);
					outPutStream.close();
				} finally {
					// Runs on success and on failure; an exception still propagates to run, which
					// reports faild.
					StreamUtils.closeStream(outPutStream);
					StreamUtils.closeStream(inputStream);
				}
			} else {
				listener.faild(index,beanId, bean);
			}
		}
	}

	//监听
	public interface DownloadListener {
		void progress(int current, int fileSize, int index,String beanId);

		void success(int index,String beanId, Object bean);

		void faild(int index,String beanId, Object bean);
	}
}
