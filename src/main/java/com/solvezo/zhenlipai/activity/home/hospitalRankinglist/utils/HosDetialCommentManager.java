/*
 * Queues comment uploads on a singleton with a fixed pool of three threads. Each UploadTask sends
 * the comment fields as form parameters plus the existing image files as one multipart request. It
 * reports the outcome as a local broadcast on the task's action name, with a status extra. A
 * parsed reply also adds the comment text and a PraiseCommentEtBean. Receivers register for the
 * default action or the one the caller passed to learn the result.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.PraiseCommentEtBean;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.utils.common.JSONUtil;
import com.solvezo.zhenlipai.common.utils.connection.MimeUpload;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class HosDetialCommentManager {

	private Context context;
	/**
	 * Created lazily with the first caller's context; later calls get the same instance and their
	 * context is not used.
	 */
	private static HosDetialCommentManager instance;
	/**
	 * At most three uploads run at once; further tasks wait in the executor's queue.
	 */
	private ExecutorService executorService = Executors.newFixedThreadPool(3);

	private HosDetialCommentManager(Context context) {
		this.context = context;
	}

	public static HosDetialCommentManager getInstance(Context context) {
		if (instance == null) {
			instance = new HosDetialCommentManager(context);
		}
		return instance;
	}

	/**
	 * 加入到执行序列
	 */
	public void startUpload(int dataid, String postingcontent, int userId, String userToken,
			int fatherid, int datatype, ArrayList<String> paths, int isAnonymous) {
		// This overload broadcasts on the task's built-in default action name.
		UploadTask task = new UploadTask(dataid, postingcontent, userId, userToken, fatherid,
				datatype, paths, isAnonymous);
		executorService.submit(task);
	}

	public void startUpload(int dataid, String postingcontent, int userId, String userToken,
			int fatherid, int datatype, ArrayList<String> paths, int isAnonymous, String actionName) {
		UploadTask task = new UploadTask(dataid, postingcontent, userId, userToken, fatherid,
				datatype, paths, isAnonymous, actionName);
		executorService.submit(task);
	}

	class UploadTask implements Runnable {
		private int dataid;
		private String postingcontent;
		private int userId;
		private String userToken;
		private int fatherid;
		private int datatype;
		private ArrayList<String> paths;
		int isAnonymous;
		/**
		 * Set true in both constructors and cleared in every branch of the result callback.
		 */
		private boolean isWorking = false;
		private String actionName;

		public UploadTask(int dataid, String postingcontent, int userId, String userToken,
				int fatherid, int datatype, ArrayList<String> paths, int isAnonymous) {
			super();
			this.isWorking = true;
			this.dataid = dataid;
			this.postingcontent = postingcontent;
			this.fatherid = fatherid;
			this.datatype = datatype;
			this.userId = userId;
			this.userToken = userToken;
			this.paths = paths;
			this.isAnonymous = isAnonymous;
			this.actionName = "com.solvezo.zhenlipai.piccomment";

		}
		public UploadTask(int dataid, String postingcontent, int userId, String userToken,
				int fatherid, int datatype, ArrayList<String> paths, int isAnonymous, String actionName) {
			super();
			this.isWorking = true;
			this.dataid = dataid;
			this.postingcontent = postingcontent;
			this.fatherid = fatherid;
			this.datatype = datatype;
			this.userId = userId;
			this.userToken = userToken;
			this.paths = paths;
			this.isAnonymous = isAnonymous;
			this.actionName = actionName;

		}

		@Override
		public void run() {
			// The body repeats while isWorking is still true, rebuilding the parameters and the
			// file list from the same fields on each pass.
			while (isWorking) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("dataid", String.valueOf(dataid));
				params.put("postingcontent", postingcontent);
				params.put("userid", userId + "");
				params.put("usertoken", userToken);
				params.put("fatherid", String.valueOf(fatherid));
				params.put("datatype", String.valueOf(datatype));
				params.put("IsAnonymous", String.valueOf(isAnonymous));
				final List<File> files = new ArrayList<File>();
				// Paths whose files no longer exist are dropped, so the request can carry fewer
				// files than were selected; the files go under the field piclst[].
				for (String path : paths) {
					File file = new File(path);
					// 只上传存在的文件
					if (file != null && file.exists()) {
						files.add(file);
					}
				}
				// Copied to a final local so the anonymous listener can use it as the broadcast
				// action.
				final String actName=this.actionName;
				MimeUpload.upload(NetworkConfig.url("https://api.service.example/apidiscuss/usercomment?"), "piclst[]", files, params,
						new MimeUpload.UploadProgressListener() {
							@Override
							public void setUploadProgress(long uploadProgress) {
							}

							@Override
							public void setUploadResult(final String result) {
								Log.i("result", result);
								try {
									// A result of exactly "-1" is treated as failure and broadcast
									// as status -1 without parsing.
									if ("-1".equals(result)) {
										Intent intent = new Intent(actName);
										intent.putExtra("status", -1);
										LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
										isWorking = false;
									} else {
										String keyStatus = JSONUtil.getNodeByKey("status", result);
										Log.i("keyStatus", keyStatus);
										JSONObject object=new JSONObject(result);
										// alertmsg is required: if it is missing, getJSONObject
										// throws and the outer catch broadcasts status -1.
										// sharemsg is optional, and its absence only skips
										// setSharemsg.
										JSONObject ob=object.getJSONObject("alertmsg");
										PraiseCommentEtBean resultBean=new PraiseCommentEtBean(ob);
										try {
											JSONObject ob2=object.getJSONObject("sharemsg");
											Sharemsg sharemsg=new Sharemsg(ob2);
											resultBean.setSharemsg(sharemsg);
										} catch (JSONException e2) {
											e2.printStackTrace();
										}
										Intent intent = new Intent(actName);
										// A status that is not numeric makes parseInt throw, which
										// also ends in the status -1 broadcast.
										intent.putExtra("status", Integer.parseInt(keyStatus));
										intent.putExtra("commentContent", postingcontent);
										intent.putExtra("resultbean", resultBean);
										LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
										// Status "0" means success: the local image files just
										// uploaded are deleted. Any other status keeps them.
										if ("0".equals(keyStatus)) {// 结束并删除本地图片
											if (files.size() > 0) {
												for (File file : files) {
													if (file.exists()) {
														file.delete();
													}
												}
											}
											isWorking = false;
										} else {
											isWorking = false;
										}
									}
								} catch (Exception e) {
									// Any failure while handling the reply, including the JSON
									// parsing, still sends a status -1 broadcast and stops the
									// loop.
									Intent intent = new Intent(actName);
									intent.putExtra("status", -1);
									LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
									isWorking = false;
									e.printStackTrace();
								}
							}
						});
			}
		}

	}
}
