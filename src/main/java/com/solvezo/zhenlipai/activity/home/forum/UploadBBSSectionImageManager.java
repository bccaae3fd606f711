/*
 * Uploads one section image at a time as a multipart request, with the user id, token and section
 * id as form fields. Uploads run on a shared pool through the single instance from getInstance,
 * and every outcome goes to the one listener set with setListener. The listener gets status 1 with
 * the server's sectionimg value on success. It gets 0 with the local path when the upload call
 * returns "-1", and -1 with the local path on any other reply or a parse error.
 */
package com.solvezo.zhenlipai.activity.home.forum;

import android.util.Log;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.common.JSONUtil;
import com.solvezo.zhenlipai.common.utils.connection.MimeUpload;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class UploadBBSSectionImageManager {
	private ExecutorService executorService;
	private static UploadBBSSectionImageManager instance;
	/**
	 * Shared by every task. It is read when a result arrives, so replacing it also redirects
	 * uploads that are still pending.
	 */
	private UploadBBSSectionImageListener listener;
	
	public interface UploadBBSSectionImageListener {
		void setUploadBBSSectionImageListener(int status, String imgPath);
	}
	
	public void setListener(UploadBBSSectionImageListener listener) {
		this.listener = listener;
	}
	
	private UploadBBSSectionImageManager() {
		// At most three uploads run at once; further tasks wait in the pool's queue.
		executorService = Executors.newFixedThreadPool(3);
	}
	
	/**
	 * Synchronized so that two threads calling this at the same time cannot create two instances.
	 */
	public static synchronized UploadBBSSectionImageManager getInstance() {
		if (instance == null) {
			instance = new UploadBBSSectionImageManager();
		}
		return instance;
	}
	
	public void startUpload(int userid, String usertoken, String imgPath, int sectionid) {
		UploadTask task = new UploadTask(userid, usertoken, imgPath, sectionid);
		executorService.submit(task);
	}
	
	class UploadTask implements Runnable {

		private int userid;
		private String userToken;
		private String imgPath;
		private boolean isWorking = true;
		private int sectionid;

		public UploadTask(int userid, String userToken, String imgPath, int sectionid) {
			this.userid = userid;
			this.userToken = userToken;
			this.imgPath = imgPath;
			this.sectionid = sectionid;
		}

		@Override
		public void run() {
			// Each pass builds fresh parameters and a fresh file list and uploads again. The loop
			// ends once setUploadResult has cleared isWorking, which every branch there does.
			while (isWorking) {
				Map<String, String> param = new HashMap<String, String>();
				param.put("userid", ""+userid);
				param.put("usertoken", userToken);
				// 设置专业文件id
				param.put("sectionid", ""+sectionid);
				List<File> images = new ArrayList<File>();
				images.add(new File(imgPath));
				MimeUpload.upload(UrlConstant.setSectionImage_url, "sectionimg", images, param, new MimeUpload.UploadProgressListener() {
					
					@Override
					public void setUploadProgress(long current) {
						Log.i("current", ""+current);
					}
					
					@Override
					public void setUploadResult(String result) {
						Log.i("result", result);
						try {
							// A "-1" result reports status 0 with the original local path.
							if ("-1".equals(result)) {
								isWorking = false;
								listener.setUploadBBSSectionImageListener(0, imgPath);
								
							} else {
								// A JSON status of "0" counts as success: the local file is
								// deleted, and the listener gets status 1 with the reply's
								// sectionimg value. For example, a reply of status "0" and
								// sectionimg "a.jpg" calls the listener with 1 and "a.jpg".
								if ("0".equals(JSONUtil.getNodeByKey("status", result))) {
									File file = new File(imgPath);
									file.delete();
									isWorking = false;
									JSONObject jsonObject = new JSONObject(result);
									String newImgPath = jsonObject.getString("sectionimg");
									listener.setUploadBBSSectionImageListener(1, newImgPath);
								} else {
									isWorking = false;
									listener.setUploadBBSSectionImageListener(-1, imgPath);
								}
							}
							
						} catch (Exception e) {
							// Reached when the reply is not valid JSON or lacks sectionimg. In
							// that second case the local file has already been deleted, yet the
							// listener still gets -1 with its old path.
							isWorking = false;
							listener.setUploadBBSSectionImageListener(-1, imgPath);
							e.printStackTrace();
						}
					}
				});
			}
		}
	}
}
