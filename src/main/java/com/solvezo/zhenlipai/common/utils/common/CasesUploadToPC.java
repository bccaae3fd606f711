/*
 * Sends a user's local case files to a PC on the local network. submit finds the PC's URL by UDP
 * broadcast on a worker thread. Handler message 1 then starts another worker that posts each
 * case's file list as JSON, in groups of up to ten, and keeps the files the PC names in its
 * "lists" reply. Message 2 uploads those files one at a time, reporting a percentage through
 * uploadTransferred and the final counts through uploadSuccess. Message 0 means nothing to upload
 * and -1 means failure. StringConstant.goOn is checked between files and during transfers so an
 * upload can stop early.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.common.entites.UploadParam;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步病例到PC端
 *
 */
public class CasesUploadToPC {
	/**
	 * Files the PC asked for across all cases, collected by postJson and turned into upload
	 * parameters in getFiles.
	 */
	private List<Files> uploadFiles_case = new ArrayList<Files>();
	private List<UploadParam> uploadFiles_all = new ArrayList<UploadParam>();
	/**
	 * Every file whose upload was attempted, successful or not; its size against allNum decides
	 * when the final report is sent.
	 */
	private List<UploadParam> finishFiles = new ArrayList<UploadParam>();
	private CasesBusiness casesBusiness;
	private CaseSynchronizeListener listener;
	private int allNum;
	private int successNum;
	private User user;
	private DefineProgressDialog progress;
	/**
	 * Denominator of the progress percentage, taken from FileSDcard.getMaxLen over all files to
	 * upload.
	 */
	private long maxLen;
	/**
	 * Last reported percentage, kept between 0 and 99 by the transfer callback.
	 */
	private int proValue;
	private String url;

	/**
	 * 构造
	 * 
	 * @param context
	 * @param user
	 */
	public CasesUploadToPC(Context context, User user) {
		super();
		this.user = user;
		casesBusiness = CasesBusinessImpl.getInstance(context);
		progress = new DefineProgressDialog(context);
		progress.setMessage("请求PC端");
		progress.setCanceledOnTouchOutside(false);
		progress.setCancelable(true);

	}

	/**
	 * 同步状态监听
	 * 
	 * @param listener
	 */
	public void setListener(CaseSynchronizeListener listener) {
		// Only the first listener is kept and later calls are ignored. The handler and upload
		// thread call listener without a null check, so it must be set before submit.
		if (this.listener == null) {
			this.listener = listener;
		}
	}

	/**
	 * 上传
	 */
	public void submit() {
		// Clears state from any earlier run, because the same instance can be submitted again.
		uploadFiles_case.clear();
		uploadFiles_all.clear();
		finishFiles.clear();
		allNum = 0;
		successNum = 0;
		maxLen = 0;
		proValue = 0;
		StringConstant.uploading = 2;
		StringConstant.goOn = true;
		progress.show();
		// Broadcast and wait run off the calling thread; the result goes back through the handler
		// as message 1 (URL found) or -1 (no reply).
		new Thread(new Runnable() {
			@Override
			public void run() {
				getUrl();
				if (url == null) {
					handler.sendEmptyMessage(-1);
				} else {
					handler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	/**
	 * 获取url，最多尝试3次
	 */
	private void getUrl() {
		// Up to three attempts, each waiting at most 3 seconds for a reply, so about 9 seconds
		// pass before failing. Exceptions are printed and swallowed, which leaves url null.
		for (int i = 0; i < 3; i++) {
			try {
				// The request text is the user ID and user name joined by an asterisk.
				url = broadCast(user.getUserID() + "*" + user.getUserName());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (url != null) {
				break;
			}
		}

	}

	// 广播信息，接收回答的信息
	private String broadCast(String message) throws Exception {

		// Sends one datagram to port 40000 and waits for a single reply, whose text is taken as
		// the upload URL. A timeout throws SocketTimeoutException, and the socket is closed in
		// every case.
		DatagramSocket client = new DatagramSocket();// 创建客户端套接字
		try {
			client.setSoTimeout(3000);
			byte[] dataByte = message.getBytes("utf-8");// 获得数据的字节数组

			DatagramPacket sendPacket = null;
			InetAddress address = InetAddress.getByName(NetworkConfig.host("255.255.255.255"));
			sendPacket = new DatagramPacket(dataByte, dataByte.length, address,
					40000);// 构造发送数据报文

			client.send(sendPacket);// 发送数据

			byte[] buff = new byte[1024];
			DatagramPacket receivePacket = new DatagramPacket(buff, buff.length);
			client.receive(receivePacket);// 接收回答的数据

			// Only the bytes actually received are decoded, up to the 1024-byte buffer, using the
			// platform default charset.
			String result = new String(buff, 0, receivePacket.getLength());// 应答的结果
			url = result;
			return result;
		} finally {
			client.close();
		}
	}

	/**
	 * 获取文件
	 */
	public void getFiles(List<Cases> cases) throws Exception {
		// Runs on a worker thread. A JSON post that fails throws out of here, and the caller in
		// the handler turns that into message -1.
		for (Cases case_ : cases) {
			List<Files> caseFiles = casesBusiness.query(case_.getCaseId(), false);
			if (caseFiles != null && caseFiles.size() > 0) {

				// Batches of ten: 23 files give num 2, sending indexes 0-9 and 10-19, then
				// remainder 3 sends 20-22. Exactly ten files take the else branch as one batch.
				if (caseFiles.size() > 10) {
					int num = caseFiles.size() / 10;
					for (int k = 0; k < num; k++) {
						List<Files> list2 = new ArrayList<Files>();
						for (int j = k * 10; j < k * 10 + 10; j++) {
							list2.add(caseFiles.get(j));
						}
						postJson(list2);

					}
					int remainder = caseFiles.size() % 10;
					if (remainder != 0) {
						List<Files> list2 = new ArrayList<Files>();
						for (int index = caseFiles.size() - remainder; index < caseFiles.size(); index++) {
							list2.add(caseFiles.get(index));
						}
						postJson(list2);
					}
				} else {
					postJson(caseFiles);
				}
			}
		}
		// Replaces the earlier list with parameters for only the files the PC accepted.
		uploadFiles_all = casesBusiness.getFilesPC(uploadFiles_case,user);
		if (uploadFiles_all.size() > 0) {
			allNum = uploadFiles_all.size();
			maxLen = FileSDcard.getMaxLen(uploadFiles_all);
			handler.sendEmptyMessage(2);
		} else {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * postPC returns "-1" on failure, which JSONObject rejects with a JSONException, so a failed
	 * batch aborts getFiles. Each name in "lists" is compared against every file in the batch, and
	 * each match is added.
	 */
	private void postJson(List<Files> files) throws Exception {
		List<UploadParam> params = casesBusiness.getFilesPC(files,user);
		String json = postPC(params, null, url);
		JSONObject jb = new JSONObject(json);
		JSONArray array = jb.getJSONArray("lists");
		if (array.length() > 0) {
			for (int i = 0; i < array.length(); i++) {
				String name = array.get(i).toString();
				for (Files f : files) {
					if (name.equals(f.getName())) {
						uploadFiles_case.add(f);
					}
				}
			}
		}
	}

	// 处理上传流程各阶段的消息
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages come from the worker threads; this switch is where the stages hand over to
			// one another.
			switch (msg.what) {
			case 2:
				progress.dismiss();
				upload();
				break;
			case 0:
				progress.dismiss();
				listener.uploadSuccess(0, 0, null);
				break;
			case 1:

				// Database queries and network posts go to a new thread instead of running on the
				// handler's thread.
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							List<Cases> cases = casesBusiness.queryCasesByUserId(user.getUserID(), 0);
							getFiles(cases);
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(-1);
						}
					}
				}).start();

				break;
			case -1:
				progress.dismiss();
				listener.uploadSuccess(-1, -1, null);
				break;
			}
		}

	};

	/**
	 * Files are uploaded one after another on a single new thread, so listener callbacks arrive on
	 * that thread, not on the handler's. Only a response body of exactly "OK" counts as a success.
	 */
	public void upload() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				for (UploadParam param : uploadFiles_all) {
					if (StringConstant.goOn) {
						File file = new File(FileSDcard
								.filePath(user.getUserID(), param.getfBean()));
						String result = postPC(null, file, url);
						if ("OK".equals(result)) {
							successNum++;
						}
						finishFiles.add(param);
						// The final report fires once, when the last file has been attempted.
						if (finishFiles.size() == allNum) {
							listener.uploadSuccess(allNum, successNum, null);
						}
					} else {
						// goOn turned false stops the loop after reporting the counts reached so
						// far.
						listener.uploadSuccess(allNum, successNum, null);
						break;
					}
				}
			}
		});
		thread.start();
	}

	/**
	 * 上传json（file为null时）或文件
	 * 
	 * @return 服务器返回内容，失败时为"-1"
	 */
	private String postPC(List<UploadParam> params, File file, String url) {
		// Two modes share one request path: a null file posts the params as a "json" part, and
		// otherwise posts the file as a "file" part with progress callbacks. Any status other than
		// 200, or any caught exception, returns "-1".
		String result = "-1";
		HttpClient client = new DefaultHttpClient();
		try {
			client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
					HttpVersion.HTTP_1_1);
			HttpPost post = new HttpPost(url);
			if (file == null) {
				MultipartEntity mEntity = new MultipartEntity();
				StringBody sbody = new StringBody(json(params), Charset.forName("utf-8"));

				mEntity.addPart("json", sbody);
				post.setEntity(mEntity);

			} else {
				CustomMultipartEntity mEntity = new CustomMultipartEntity(
						new CustomMultipartEntity.ProgressListener() {

							@Override
							public void transferred(long num) {
								if (StringConstant.goOn
										&& finishFiles.size() < allNum) {
									// Example: bytes of finished files 600, bytes of the current
									// file sent 150, maxLen 1000, so (150+600)/1000 = 0.75 and
									// proValue 75. Completion is reported through uploadSuccess,
									// not as 100 here.
									float num1 = (num + FileSDcard.getMaxLen(finishFiles)) / (float) maxLen;
									proValue = (int) (100 * num1);
									if (proValue > 99) {
										proValue = 99;
									}
									listener.uploadTransferred(proValue);
								}
							}
						});
				mEntity.addPart("file", new FileBody(file));
				post.setEntity(mEntity);
			}

			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity(), "utf-8");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// A new client is built for each request and its connections are shut down here,
			// whether or not the request succeeded.
			client.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * Builds the request for one batch: a files array plus patient and case data taken from the
	 * first param. Every batch comes from a single case in getFiles. A JSONException is printed,
	 * and the object built so far is returned.
	 */
	private String json(List<UploadParam> params) {
		JSONObject json = new JSONObject();
		try {
			JSONArray fArray = new JSONArray();
			for (UploadParam param : params) {
				JSONObject object = new JSONObject();
				// Type 3 entries send their message text as the name with an empty checksum; other
				// types send the MD5 of the local file.
				if (param.getfBean().getType() == 3) {
					object.put("checksum", "");
					object.put("name", param.getfBean().getMessage());
				} else {
					object.put(
							"checksum",
							FileSDcard.getMd5(new File(FileSDcard.filePath(
									user.getUserID(), param.getfBean()))));
					object.put("name", param.getfBean().getName());
				}
				object.put("itemid", param.getfBean().getItemId());
				object.put("type", param.getfBean().getType());
				fArray.put(object);
			}

			JSONArray pArray = new JSONArray();
			JSONObject pObject = new JSONObject();
			Patient patient = params.get(0).getpBean();
			if (patient != null) {
				pObject.put("patname", patient.getName());
				pObject.put("patgender", patient.getSex());
				pObject.put("patbarth", patient.getBirthday());
				pObject.put("patnum", patient.getNum());
				pObject.put("patlinkphone", patient.getTel());
				pObject.put("pataddress", patient.getAddress());
				pObject.put("patqq", patient.getQq());
				pObject.put("patwechat", patient.getWeixin());
				pObject.put("patemail", patient.getEmail());
				pObject.put("patqita", patient.getOther());
				pObject.put("patguid", patient.getPatientId());
				pArray.put(pObject);
			} else {
				// With no patient, placeholder values are sent, with gender 1 and empty strings
				// elsewhere.
				pObject.put("patname", "");
				pObject.put("patgender", 1);
				pObject.put("patbarth", "");
				pObject.put("patnum", "");
				pObject.put("patlinkphone", "");
				pObject.put("pataddress", "");
				pObject.put("patqq", "");
				pObject.put("patwechat", "");
				pObject.put("patemail", "");
				pObject.put("patqita", "");
				pObject.put("patguid", "");
				pArray.put(pObject);
			}

			json.put("caseId", params.get(0).getcBean().getCaseId());
			json.put("caseName", params.get(0).getcBean().getName());
			json.put("createTime", params.get(0).getcBean().getCreateDate());
			json.put("patient", pArray);
			json.put("files", fArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.e("返回json", json.toString());
		return json.toString();
	}
}
