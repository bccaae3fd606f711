/*
 * Uploads a batch of local images with a message to the surgery user upload endpoint on a
 * three-thread pool. getInstance returns one shared manager, startUpload wraps each request in an
 * UploadTask, and every task reports byte progress and the server reply through the single
 * listener set with setListener. The listener is read only when callbacks fire, so it must be set
 * before uploads start reporting.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.upload;

import android.content.Context;
import android.util.Log;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.connection.MimeUpload;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadPicsFileManage {

	private Context context;
	private static UploadPicsFileManage instance;
	private UploadPicsListener listener;

	private UploadPicsFileManage(Context context) {
		this.context = context;
	}

	/**
	 * The first call's context is kept for the life of the process; later calls ignore their
	 * argument.
	 */
	public static UploadPicsFileManage getInstance(Context context) {
		if (instance == null) {
			instance = new UploadPicsFileManage(context);
		}
		return instance;
	}

	/**
	 * Shared by all tasks, so at most three uploads run at once and later ones wait in the queue.
	 */
	private ExecutorService executorService = Executors.newFixedThreadPool(3);

	public void startUpload(int userid, String usertoken, String surgeryid, String picmsg, ArrayList<String> paths) {
		UploadTask task = new UploadTask(userid, usertoken, surgeryid, picmsg, paths);
		executorService.submit(task);
	}

	class UploadTask implements Runnable {
		private int userid;
		private String usertoken;
		private String surgeryid;
		private String picmsg;
		private ArrayList<String> paths;
		private long filesize = 0;

		public UploadTask(int userid, String usertoken, String surgeryid, String picmsg, ArrayList<String> paths) {
			this.userid = userid;
			this.usertoken = usertoken;
			this.surgeryid = surgeryid;
			this.picmsg = picmsg;
			this.paths = paths;
		}

		private boolean isWorking = true;

		@Override
		public void run() {
			// The request is rebuilt and sent on each pass until setUploadResult clears isWorking.
			while (isWorking) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("userid", String.valueOf(userid));
				params.put("usertoken", usertoken);
				params.put("surgeryid", surgeryid);
				params.put("msg", picmsg);
				List<File> files = new ArrayList<File>();
				// Reset on every pass so a repeated send does not add to the previous total.
				filesize = 0;
				for (String path : paths) {
					File file = new File(path);
					if (file.exists()) {
						files.add(file);
					}
					// File.length() is 0 for a missing path, so the total counts only existing
					// files: a 1000-byte a plus a missing b gives files [a] and filesize 1000.
					filesize += file.length();
				}
				MimeUpload.upload(UrlConstant.surgeryuserupload_url, "pic[]", files, params,
						new MimeUpload.UploadProgressListener() {
					@Override
					public void setUploadResult(String result) {
						Log.i("result", result);
						isWorking = false;
						listener.result(result);
					}

					@Override
					public void setUploadProgress(long uploadSize) {
						listener.progress(uploadSize, UploadTask.this.filesize);
					}
				});
			}
		}
	}

	public void setListener(UploadPicsListener listener) {
		this.listener = listener;
	}

	public interface UploadPicsListener {
		public void progress(long update_size, long filesize);

		public void result(String result);
	}

}
