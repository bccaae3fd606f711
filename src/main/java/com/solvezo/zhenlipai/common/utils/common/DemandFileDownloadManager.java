/*
 * Downloads files in the background through a singleton with a pool of three threads. start queues
 * a task that streams the bean's URL to localPath in 1024-byte chunks. The task reports progress
 * after every chunk, success once the streams are closed, and failure on any exception, each keyed
 * by the caller's index. All tasks share one listener and call it on pool threads.
 */
package com.solvezo.zhenlipai.common.utils.common;

import com.solvezo.zhenlipai.common.entites.BasicLvDemandFile;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DemandFileDownloadManager {

	private ExecutorService executorService;
	private DemandDownloadListener listener;
	private  static DemandFileDownloadManager instance;
	
	
	
	
	private DemandFileDownloadManager() {
		super();
		// At most three downloads run at once; further start calls wait in the pool's queue.
		executorService = Executors.newFixedThreadPool(3);
	}

	/**
	 * Synchronized lazy creation, so every caller shares one pool and one listener.
	 */
	public static synchronized DemandFileDownloadManager getInstance() {
		if (instance == null) {
			instance = new DemandFileDownloadManager();
		}
		return instance;
	}

	public void setListener(DemandDownloadListener listener) {
		// One listener serves every task, including ones already running, so a later call
		// redirects their remaining callbacks.
		this.listener = listener;
	}

	public void start(int index, BasicLvDemandFile basicLvDemandFile, String localPath) {
		Download task = new Download(index, basicLvDemandFile, localPath);
		executorService.submit(task);
	}

	// 下载类
	class Download implements Runnable {
		private String localPath;
		private BasicLvDemandFile basicLvDemandFile;
		private int current;
		private int index;

		public Download(int index, BasicLvDemandFile bean, String localPath) {
			this.basicLvDemandFile = bean;
			this.localPath = localPath;
			this.index = index;
		}

		@Override
		public void run() {
			try {
				downAction(basicLvDemandFile, localPath);
			} catch (Exception e) {

				// Any exception from connecting, reading, writing or a listener callback ends the
				// task here and reports failure for its index.
				listener.faild(index);
				e.printStackTrace();
			}
		}

		private void downAction(BasicLvDemandFile basicLvDemandFile, String localPath) throws Exception {

			URL url = new URL(basicLvDemandFile.getUrl());
			URLConnection connection = url.openConnection();
			connection.connect();
			// Both streams close when this block ends, before success is reported.
			try (InputStream inputStream = connection.getInputStream();
				 FileOutputStream outPutStream = new FileOutputStream(localPath)) {
				byte[] buff = new byte[1024];
				current = 0;
				while (true) {
					int numread = inputStream.read(buff);
					if (numread == -1) {
						break;
					}
					outPutStream.write(buff, 0, numread);
					current += numread;
					// The maximum comes from the bean's recorded size, not from the server;
					// current counts the bytes written so far.
					listener.progress(current, basicLvDemandFile.getSize(), index);

				}
			}
			listener.success(index);
		}

	}

	public interface DemandDownloadListener {
		void progress(int progress, int maxProgress, int index);

		void success(int index);

		void faild(int index);
	}
	
	

}
