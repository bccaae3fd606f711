/*
 * Sends case files to a PC on the local network. getUrl broadcasts the user's ID and name over UDP
 * and takes the reply as the server URL. getFiles then posts each case's file metadata as JSON and
 * keeps only the files whose names the PC lists back. submit uploads those files one by one on a
 * background thread as multipart posts, and CustomMultipartEntity reports transfer progress.
 * Callers run getUrl, then getFiles, then submit; the static counters and flag are shared with the
 * UI, and filesOk drives both progress and completion.
 */
package com.solvezo.zhenlipai.common.utils.common;

import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.entites.UploadParam;
import com.solvezo.zhenlipai.common.entites.User;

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
 * 上传电脑类
 */
public class UploadToPC {
	private User user;// 用户
	private CasesBusiness cdbBusniess;
	/**
	 * Set by broadCast and used as the target of every postPC call.
	 */
	private String url;// 服务器地址
	private long maxLen;// 上传文件总大小
	public static int sum;// 上传文件总数量
	public static int proValue;// 进度
	public static int success;// 上传成功数量
	public static boolean flag;// 上传标识符
	private List<UploadParam> filesUp = new ArrayList<UploadParam>();// 上传文件列表
	private List<UploadParam> filesOk = new ArrayList<UploadParam>();// 上传完成文件列表
	private UploadToPCListener listener;// 上传事件监听器

	public UploadToPC(User user, CasesBusiness cdbBusniess) {
		this.user = user;
		this.cdbBusniess = cdbBusniess;
	}

	public void setListener(UploadToPCListener listener) {
		if (null == this.listener) {
			this.listener = listener;
		}
	}

	/**
	 * 获取PC端URL
	 */
	public String getUrl() {
		String status = "no url";
		// Makes up to three broadcast attempts, each waiting up to 3 s; a timeout or error moves
		// on to the next attempt. Returns "get url" once url is non-null, otherwise "no url".
		for (int i = 0; i < 3; i++) {
			try {
				url = broadCast(user.getUserID() + "*" + user.getUserName());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (null != url) {
				status = "get url";
				break;
			}
		}
		return status;
	}

	/**
	 * 上传文件获取并初始化
	 */
	public String getFiles(List<Cases> casesLists) {
		filesOk.clear();
		proValue = 0;// 进度清空
		sum = 0;// 上传文件总数清空
		success = 0;// 上传成功数量
		String status;
		try {
			List<Files> files = new ArrayList<Files>();
			for (Cases cases : casesLists) {
                // Cases with no stored files are skipped, so json() never receives an empty list.
                List<Files> filesSDS = cdbBusniess.query(cases.getCaseId());
				if (null != filesSDS && filesSDS.size() > 0) { //第一个判断非空
                    List<UploadParam> allParams = cdbBusniess.getFilesPC(filesSDS, user);//把该病例下的所有文件都执行md5校验
					// This is a metadata-only request (file null); the reply must be a JSON object
					// whose "lists" array holds the names the PC wants.
					String json = postPC(allParams, null, url);
					JSONArray jsonArr = new JSONObject(json).getJSONArray("lists");
					if (jsonArr.length() > 0) {
						for (int i = 0; i < jsonArr.length(); i++) {
							String md5 = jsonArr.get(i).toString();
							for (Files f : filesSDS) {
								if (md5.equals(f.getName())) {
									files.add(f);
								}
							}
						}
					}
				}
			}
            // sum and maxLen are set only when at least one file was selected.
            filesUp = cdbBusniess.getFilesPC(files, user);
			if (filesUp.size() > 0) {
				status = "get files";
				sum = filesUp.size();
				maxLen = FileSDcard.getMaxLen(filesUp);
			} else {
				status = "no files";
			}
		} catch (JSONException e) {
			status = "-1";
			e.printStackTrace();
		} catch (Exception e) {
			status = "-1";
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 重置上传状态为可上传，开启上传进程
	 */
	public void submit() {
		StringConstant.uploading = 2;// 设置正在上传电脑，不可选择
		flag = true;// 上传标识符为可执行
		Thread exectuorThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Files go sequentially, because each postPC blocks until the server responds.
				for (UploadParam fileparams : filesUp) {
					if (flag) {
                        File file = new File(FileSDcard.filePath(user.getUserID(), fileparams.getfBean()));
						String status = postPC(null, file, url);
						// Only a body of exactly "OK" counts as success; any other reply,
						// including "-1", still adds the file to filesOk.
						if ("OK".equals(status)) {
							success++;
						}
						filesOk.add(fileparams);
						if (filesOk.size() == sum) {
							listener.setUploadPCDefault();// 更新界面状态
						}
					} else {
						break;
					}
				}
			}
		});
		exectuorThread.start();
	}

	/**
	 * 广播数据
	 */
	public String broadCast(String data) throws Exception {
		// 新建套接字等待接收数据
		DatagramSocket client = new DatagramSocket();
		try {
			// receive waits at most 3000 ms, after which the timeout exception propagates to
			// getUrl.
			client.setSoTimeout(3000);
			// 服务器端口
			int port = 40000;

			// 广播地址
			String broadcastAddress = NetworkConfig.host("255.255.255.255");
			// 包装要发送的数据
			byte[] data_byte = data.getBytes("utf-8");
			DatagramPacket sendPacket = new DatagramPacket(data_byte, data_byte.length,
					InetAddress.getByName(broadcastAddress), port);
			// 广播数据
			client.send(sendPacket);
			// 包装要接收的数据
			byte[] resveData = new byte[1024];
			// A reply longer than 1024 bytes is cut to fit; the kept bytes are decoded with the
			// platform default charset.
			DatagramPacket receivePacket = new DatagramPacket(resveData, resveData.length);
			// 接收数据
			client.receive(receivePacket);
			String ip = new String(resveData, 0, receivePacket.getLength());
			// Also stored in the url field, so it becomes the post target directly.
			url = ip;
			return ip;
		} finally {
			// The socket is closed whether the exchange succeeds or throws.
			client.close();
		}
	}

	/**
	 * 发送请求
	 */
	public String postPC(List<UploadParam> params, File file, String httpUrl) {
		// Returns the response body on HTTP 200 and "-1" on any other status or a caught
		// exception.
		String ret = "-1";
		HttpClient httpClient = new DefaultHttpClient();
		try {
			httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

			HttpPost httpPost = new HttpPost(httpUrl);
			// With no file, only the metadata JSON is sent in a "json" part; otherwise the file
			// goes in a "file" part with progress callbacks.
			if (null == file) {
				MultipartEntity mEntity = new MultipartEntity();
				StringBody sbody = new StringBody(json(params), Charset.forName("utf-8"));
				mEntity.addPart("json", sbody);
				httpPost.setEntity(mEntity);
			} else {
				CustomMultipartEntity mEntity = new CustomMultipartEntity(
						new CustomMultipartEntity.ProgressListener() {
							@Override
							public void transferred(long num) {
								if (flag && filesOk.size() < sum) {
									// Transferred bytes of the current file plus finished files,
									// over maxLen, capped at 99. Example: maxLen 2000, finished
									// 1000, num 500 gives 75.
									float hasUp = num + FileSDcard.getMaxLen(filesOk);
									float ret = hasUp / maxLen;
									proValue = (int) (ret * 100);
									if (proValue > 99) {//最后1%是服务端给的，so 进度最多显示99%
										proValue = 99;
									}
									listener.setUploadPCProgress();
								}
							}
						});
				mEntity.addPart("file", new FileBody(file));
				httpPost.setEntity(mEntity);
			}
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				ret = EntityUtils.toString(response.getEntity(), "utf-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The connection manager is shut down after each call, so every postPC builds a new
			// client.
			httpClient.getConnectionManager().shutdown();
		}
		return ret;
	}

	/**
	 * 获取上传json数据
	 */
	private String json(List<UploadParam> params) {
		JSONObject json = new JSONObject(); // json对象
		try {
			JSONArray fArray = new JSONArray();
			for (UploadParam param : params) {// 文件属性
				JSONObject object = new JSONObject();
                // Each file's MD5 is computed from its bytes on disk.
                object.put("checksum", FileSDcard.getMd5(new File(FileSDcard.filePath(user.getUserID(), param.getfBean()))));
				object.put("name", param.getfBean().getName());
				object.put("itemid", param.getfBean().getItemId());
				object.put("size", param.getfBean().getSize());
				object.put("type", param.getfBean().getType());
				fArray.put(object);
			}
			JSONArray pArray = new JSONArray();
			JSONObject pObject = new JSONObject();
			// Patient and case fields come from the first entry only; getFiles passes one case's
			// files per call.
			pObject.put("patname", params.get(0).getpBean().getName());// 姓名
			pObject.put("patgender", params.get(0).getpBean().getSex());// 性别
			pObject.put("patbarth", params.get(0).getpBean().getBirthday());// 生日
			pObject.put("patnum", params.get(0).getpBean().getNum());// 病历编号
			pObject.put("patlinkphone", params.get(0).getpBean().getTel());// 电话号码
			pObject.put("pataddress", params.get(0).getpBean().getAddress());// 地址
			pObject.put("patqq", params.get(0).getpBean().getQq());// QQ
			pObject.put("patwechat", params.get(0).getpBean().getWeixin());// 微信
			pObject.put("patemail", params.get(0).getpBean().getEmail());// 邮箱
			pObject.put("patqita", params.get(0).getpBean().getOther());// 其它
			pObject.put("patguid", params.get(0).getpBean().getPatientId());// 病人GUID
			pArray.put(pObject);
			json.put("caseId", params.get(0).getcBean().getCaseId());// 病例GUID
			json.put("caseName", params.get(0).getcBean().getName());// 病例名称
			json.put("createTime", params.get(0).getcBean().getCreateDate());// 创建日期
			json.put("patient", pArray);
			json.put("files", fArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * 上传事件监听器
	 */
	public interface UploadToPCListener {
		public void setUploadPCProgress();// 上传进度更新

		public void setUploadPCDefault();// 上传最终状态
	}
}
