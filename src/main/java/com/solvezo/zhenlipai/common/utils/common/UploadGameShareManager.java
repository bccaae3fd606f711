/*
 * Uploads local files to a share service in the background and hands the returned share link to
 * GameActivity.shareMethod. One shared instance turns each startUpload call into an UploadTask on
 * a pool of three threads. Each task posts the files that exist, with user and data type fields,
 * through MimeUpload and parses the JSON reply in a callback. It then reports either the link or
 * an empty string, always with the same datatype.
 */
package com.solvezo.zhenlipai.common.utils.common;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.Context;
import android.util.Log;

import com.solvezo.zhenlipai.activity.home.game.GameActivity;
import com.solvezo.zhenlipai.common.utils.connection.MimeUpload;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class UploadGameShareManager {
	/**
	 * Three threads, so at most three uploads run at once and later tasks wait in the queue.
	 */
	private ExecutorService executorService = Executors.newFixedThreadPool(3);
	/**
	 * Created on the first getInstance call; the context given then is kept and contexts passed
	 * later are ignored.
	 */
	private static UploadGameShareManager instance = null;
	private Context context;

	private UploadGameShareManager(Context context) {
		this.context = context;
	}

	public static UploadGameShareManager getInstance(Context context) {
		if (instance == null) {
			instance = new UploadGameShareManager(context);
		}
		return instance;
	}

	public void startUpload(int userId, String userToken, ArrayList<String> paths, int datatype) {
		UploadTask task = new UploadTask(userId, userToken, paths, datatype);
		executorService.submit(task);
	}

	class UploadTask implements Runnable {
		/**
		 * Set true by the constructor and cleared only in the result callback, which ends the run
		 * loop.
		 */
		private boolean isWorking = false;
		private ArrayList<String> paths;
		private int userId;
		private String userToken;
		private int datatype;

		public UploadTask(int userId, String userToken, ArrayList<String> paths, int datatype) {
			isWorking = true;
			this.userId = userId;
			this.userToken = userToken;
			this.paths = paths;
			this.datatype = datatype;
		}

		public void run() {
			// Each pass rebuilds the request and uploads again, so if upload returns before the
			// callback clears isWorking, the same files are sent another time.
			while (isWorking) {
				HashMap<String, String> params = new HashMap<String, String>();
				
				params.put("userid", new StringBuilder(String.valueOf(userId)).toString());
				params.put("usertoken", userToken);
				params.put("datatype", new StringBuilder(String.valueOf(datatype)).toString());
				List<File> files = new ArrayList<File>();
				// Missing paths are skipped without notice; if none exist, the upload is still
				// made with an empty file list.
				for (String path : paths) {
					Log.i("path", path);
					File file = new File(path);
					
					if (file.exists()) {
						files.add(file);
					}
				}
				MimeUpload.upload(NetworkConfig.url("https://share-host.example/shareservice/lookpicknowthing?"), "sharepic", files, params,
																
						new MimeUpload.UploadProgressListener() {

							@Override
							public void setUploadResult(String result) {
								
								Log.i("result", result);
								try {
									JSONObject dataJson = new JSONObject(result);
									// getInt and getString throw if a key is missing or has the
									// wrong type, which lands in the catch and reports an empty
									// link.
									int keyStatus = dataJson.getInt("status");
									String shareurl = dataJson.getString("shareurl");
									String msg = dataJson.getString("msg");
									Log.i("keyStatus", new StringBuilder(String.valueOf(keyStatus)).append(",")
											.append(shareurl).toString());
									Log.i("msg", new StringBuilder(String.valueOf(msg)).append("msg").toString());
									Log.i("shareurl", new StringBuilder(String.valueOf(shareurl)).append("msg")
											.toString());
									Log.i("msg", new StringBuilder(String.valueOf(msg)).append("msg").toString());
									// Status 0 passes the returned link on; any other status
									// reports an empty string with the same datatype.
									if (keyStatus == 0) {
										Log.i("if 0", new StringBuilder(String.valueOf(shareurl)).append("cc")
												.toString());
										isWorking = false;
										GameActivity.shareMethod(shareurl, datatype);
										files.size();
									} else {
										Log.i("else ", new StringBuilder(String.valueOf(shareurl)).append("xx")
												.toString());
										isWorking = false;
										GameActivity.shareMethod("", datatype);
									}

								} catch (Exception e) {
									isWorking = false;
									GameActivity.shareMethod("", datatype);

									e.printStackTrace();
									Log.i("Exception ", "xx");
								}
							}

							@Override
							public void setUploadProgress(long progress) {
								
							}
						});
			}
		}
	}
}
