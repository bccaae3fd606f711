/*
 * Downloads PDF files on a shared pool of three worker threads and reports progress, success and
 * failure through one listener. getInstance lazily creates the single manager. start wraps a
 * ClinicDownload bean in a Download task and queues it, so at most three downloads run at once and
 * the rest wait. Each task streams the bean's URL into a clinicPDF cache folder as <name>.pdf,
 * calling progress after every chunk and success at the end. Any exception goes to faild. The
 * listener is one shared field read on worker threads, so callbacks arrive off the caller's thread
 * and reach whichever listener is set when they fire.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.ClinicDownload;
import com.solvezo.zhenlipai.common.utils.connection.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClinicDownloadManager {
	
	private static ClinicDownloadManager instance;
	private ExecutorService executorService;
	private ClinicDownloadListener listener;
	
	private ClinicDownloadManager()
	{
		executorService = Executors.newFixedThreadPool(3);
	}
 
	//获取实例
	public static synchronized ClinicDownloadManager getInstance()
	{
		if(instance == null)
		{
			instance = new ClinicDownloadManager();
		}
		return instance;
	}
	
	public void setListener(ClinicDownloadListener listener)
	{
		this.listener = listener;
	}

	/**
	 * index is not interpreted here. It is passed back with the bean's catalog id in every
	 * callback so the listener can tell downloads apart.
	 */
	public void start(final Context context, int index ,final ClinicDownload bean)
	{
		Download download = new Download(context, index, bean);
		executorService.submit(download);
	}

	class Download implements Runnable
	{
		private Context context;
		private ClinicDownload bean;
		/**
		 * Running byte count for this task only, reset at the start of each download.
		 */
		private int current;
		private int index;

		public Download(Context context, int index, ClinicDownload bean)
		{
			this.context = context;
			this.bean = bean;
			this.index = index;
		}

		@Override
		public void run() {
			try {
				downAction();
			} catch (Exception e) {
				// Connection, name-check, read and write failures all arrive here and are reported
				// with the same index and catalog id.
				listener.faild(index, bean.getCatalogId());
				e.printStackTrace();
			}
		}

		private void downAction() throws Exception
		{
			URL url = new URL(bean.getUrl());
			URLConnection conn = url.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			FileOutputStream outPutStream = null;
			try {
			String folder = FileSDcard.getDiskCacheDir(context, "clinicPDF", "").getAbsolutePath();
			String filePath = folder+File.separator+bean.getName()+".pdf";
			// Canonical paths resolve ".." segments. The check requires a trailing separator, so a
			// name like "../x" resolves outside the folder, fails the check and is reported
			// through faild.
			String folderPath = new File(folder).getCanonicalPath();
			if (!new File(filePath).getCanonicalPath().startsWith(folderPath + File.separator))
			{
				is.close();
				throw new IOException("Invalid file name: " + bean.getName());
			}
			outPutStream = new FileOutputStream(filePath);
			byte[] buff = new byte[1024];
			current = 0;
			while (true)
			{
				int numread = is.read(buff);
	            if (numread == -1)
	                break;
	            outPutStream.write(buff, 0, numread);
	            current += numread;
	            // progress gets the cumulative byte count and bean.getSize() as the maximum. For a
	            // size of 4096 with full 1024-byte reads, it reports 1024, 2048, 3072 and 4096.
	            listener.progress(current, bean.getSize(), index, bean.getCatalogId());
	        }
			listener.success(index, bean.getCatalogId());
			outPutStream.close();
			} finally {
				// The output stream is still null here when the name check threw, and closeStream
				// is called on it anyway.
				StreamUtils.closeStream(outPutStream);
				StreamUtils.closeStream(is);
			}
		} 
	}

	public interface ClinicDownloadListener
	{
		public void progress(int current, int max, int index, int cid);

		public void success(int index, int cid);

		public void faild(int index, int cid);
	}
}
