/*
 * Downloads small case images into the app's inner storage on a shared pool of three threads.
 * getInstance lazily creates the single instance. start wraps each request in a Download task. The
 * task skips the network when the target file already exists; otherwise it streams the image to
 * disk and calls the listener. The listener is one shared field, so the latest setListener call
 * receives every later success, and it is called on the worker thread.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.widget.ImageView;

import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CasePicDownload {
	private static CasePicDownload instance;
	private ExecutorService executorService;
	private CasePicDownloadListener listener;

	private CasePicDownload(){
		// At most three downloads run at once; further tasks wait in the pool's queue.
		this.executorService = Executors.newFixedThreadPool(3);
	}

	public static synchronized CasePicDownload getInstance(){
		if(instance==null){
			instance = new CasePicDownload();
		}
		return instance;
	}

	public void start(int userId, Files fBean, ImageView imageView){
		Download d = new Download(userId,fBean,imageView);
		this.executorService.submit(d);
	}

	public void setListener(CasePicDownloadListener listener){
		this.listener = listener;
	}

	private class Download implements Runnable{
		private int userId;
		private Files fBean;
		private ImageView imageView;

		public Download(int userId, Files fBean, ImageView imageView){
			this.userId = userId;
			this.fBean = fBean;
			this.imageView = imageView;
		}

		@Override
		public void run() {
			action(fBean);
		}

		private void action(Files fBean) {
			String name = fBean.getName();
			String ss[] = name.split("\\.");
			// The local name inserts _small before the extension, so a.jpg becomes a_small.jpg.
			// The name must contain a dot or ss[1] throws, and only the first two dot-separated
			// parts are used.
			String sdPath = FileSDcard.pathInner(imageView.getContext(), StringConstant.CASE(String.valueOf(userId), fBean.getCaseId()), ss[0] + "_small." + ss[1]);
			File fi =  new File(sdPath);
			// An existing file counts as already downloaded, so each path is fetched at most once
			// while it exists.
			if (!fi.exists()) {
				try {
					downloadAction("http://images.example/" + fBean.getName() + "?imageView2/2/w/150/h/150", sdPath,
							this.imageView);
				} catch (Exception e) {
					// Failures are only printed; the listener is not told.
					e.printStackTrace();
				}
			}
		}

		private void downloadAction(String url, String sdPath, ImageView imageView) throws Exception {
			URL h = new URL(url);
			URLConnection hc = h.openConnection();
			hc.connect();
			InputStream his = hc.getInputStream();
			try {
				FileOutputStream fos = new FileOutputStream(sdPath);
				boolean done = false;
				try {
					byte[] b = new byte[1024];
					int j = 0;
					while ((j = his.read(b)) != -1) {
						fos.write(b, 0, j);
					}
					// done marks a complete copy. Without it the finally block deletes the partial
					// file, so the exists check in action never takes a cut-off download for a
					// finished one.
					done = true;
				} finally {
					try {
						fos.close();
					} finally {
						if (!done) {
							new File(sdPath).delete();
						}
					}
				}
			} finally {
				his.close();
			}
			// Called only after both streams are closed. It runs on the pool thread, so a callback
			// that touches imageView must post to the UI thread.
			listener.success(sdPath,imageView);
		}
	}

	public interface CasePicDownloadListener{
		/**
		 * 下载成功回调方法
		 */
		public void success(String path, ImageView imageView);
	}

}
