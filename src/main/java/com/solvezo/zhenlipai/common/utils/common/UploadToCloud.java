/*
 * Uploads the chosen cases' files to cloud storage and reports progress and completion through a
 * listener. Callers run getFiles first, which sorts the files into remark files (type 3) and media
 * files, then getToken, then submit. submit starts one background thread per non-empty group:
 * remarks are sent through cdbBusniess.synchronizationMessage, and media go one at a time through
 * the Qiniu IO.putFile call in qiniuAction. Both threads add every finished file, whether it
 * succeeded or failed, to filesOk under its lock. Completion is signalled when filesOk reaches
 * sum, and the static counters and flag are shared with the UI.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.net.Uri;

import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.entites.UploadParam;
import com.solvezo.zhenlipai.common.entites.User;
import com.qiniu.auth.Authorizer;
import com.qiniu.io.IO;
import com.qiniu.rs.CallBack;
import com.qiniu.rs.CallRet;
import com.qiniu.rs.PutExtra;
import com.qiniu.rs.UploadCallRet;
import com.qiniu.rs.UploadTaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class UploadToCloud {
	private Context context;// Context对象
	private User user;// 用户
	private CasesBusiness cdbBusniess;
    private UserBusiness userBusiness;
	private String token;// 上传令牌
	/**
	 * Set false when qiniuAction starts an upload and true in onSuccess or onFailure; the media
	 * thread waits on it, so only one putFile is in flight at a time.
	 */
	private volatile boolean next;// 下一个文件上传标识
	/**
	 * Total byte size of every file from getFiles; it is the denominator of the progress
	 * percentage.
	 */
	private long maxLen;// 上传文件总大小
	public static int sum;// 上传文件总数量
	public static int proValue;// 进度
	public static int success;// 上传成功数量
	/**
	 * Both upload threads check this before each file, so setting it false stops them at the next
	 * file boundary.
	 */
	public static boolean flag;// 上传标识符
	private List<UploadParam> files = new ArrayList<UploadParam>();// 上传文件列表
	/**
	 * Holds the handle returned by the most recent IO.putFile call.
	 */
	public  static UploadTaskExecutor executor = null;
	private List<UploadParam> medias = new ArrayList<UploadParam>();// 音视频文件
	private List<UploadParam> remarks = new ArrayList<UploadParam>();// 备注文件
	/**
	 * Holds every file that has been attempted, whatever the outcome, and is also the lock
	 * guarding success and the completion check.
	 */
	private List<UploadParam> filesOk = new ArrayList<UploadParam>();// 上传完成文件列表
	private UploadToCloudListener listener;// 上传事件监听器
	private Authorizer auth = new Authorizer();// 七牛对象

	public UploadToCloud(Context context, User user, CasesBusiness cdbBusniess, UserBusiness userBusiness) {
		this.context = context;
		this.user = user;
		this.cdbBusniess = cdbBusniess;
		this.userBusiness=userBusiness;
	}

	/**
	 * Only the first listener is kept; later calls are ignored.
	 */
	public void setListener(UploadToCloudListener listener) {
		if (null == this.listener) {
			this.listener = listener;
		}
	}

	/**
	 * 上传文件获取并初始化
	 */
	public String getFiles(List<Cases> casesLists) {
		filesOk.clear();
		medias.clear();
		remarks.clear();
		proValue = 0;// 进度清空
		sum = 0;// 数量清空
		success = 0;// 上传成功数量清空
		String status;
		try {
            // Status is "have medias", "no medias", "no files" or "-1" on error. Example: two
            // photos and one remark give sum 3, medias 2, remarks 1 and "have medias".
            files = cdbBusniess.getFilesCloud(casesLists, user);
			if (files.size() > 0) {
				sum = files.size();
				maxLen = FileSDcard.getMaxLen(files);
				for (int i = 0; i < files.size(); i++)
				{
					// Type 3 entries are sent as messages instead of file uploads.
					if (files.get(i).getfBean().getType()!=3) {
						medias.add(files.get(i));
					}else {
						remarks.add(files.get(i));
					}
				}
				if (medias.size() > 0) {
					status = "have medias";
				}else {
					status = "no medias";
				}
			} else {
				status = "no files";
			}
		} catch (Exception e) {
			status = "-1";
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 获取上传token
	 */
	public int getToken() {
		// Returns 1 when a token is obtained and 0 when the token is null or the call throws.
		int status = 1;
		try {
			token = userBusiness.upToken(user.getUserID(), user.getUsertoken());
			if (null == token) {
				status--;
			}
		} catch (Exception e) {
			status--;
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 重置上传状态为可上传，开启上传进程
	 */
	public void submit() {
		StringConstant.uploading = 1;// 设置正在上传云端，不可选择
		flag = true;// 上传标识符为可执行
		// Resetting here lets the first media file start at once even if an earlier run left next
		// false.
		next = true;// 设置可以上传第一个文件，对七牛多次IO请求无响应的状态进行重置
		if (remarks.size() > 0) {// 判断备注文件是否大于0
			remarkThread();// 开启备注上传进程
		}
		if (medias.size() > 0) {// 判断音视频文件是否大于0
			mediaThread();// 开启音视频上传进程
		}
	}

	/**
	 * 创建音视频上传进程
	 */
	private void mediaThread() {
		Thread exectuorThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					for (UploadParam fileparams : medias) {
						if (flag) {
							// Polls once per second until the previous upload's callback sets
							// next, or leaves early if flag is cleared.
							while (!next) {// 上一个文件仍在上传，则每1s检查一次状态
								if (!flag) {
									break;
								} else {
									Thread.sleep(1000);
								}
							}
							// Checked again because the wait loop may have ended by flag being
							// cleared.
							if (flag) {
								// This returns once the upload has started, and next stays false
								// until the callback, so the next iteration waits.
								qiniuAction(token, fileparams);
							}
						} else {
							break;
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		exectuorThread.start();
	}
	
	
	/**
	 * 创建备注上传进程
	 */
	private void remarkThread() {
		Thread exectuorThread = new Thread(new Runnable() {
			@Override
			public void run() {
				int status = -1;
				try {
					for (UploadParam fileparams : remarks) {
						if (flag) {
							try {
                            String result = cdbBusniess.synchronizationMessage(fileparams);
                            // A null result or the literal text "null" counts as a failure.
                            status = (result != null && !"null".equals(result)) ? 0 : -1;
							if (0 == status) {
								synchronized (filesOk) {
									success++;
								}
                                Files fBean = fileparams.getfBean();
                                cdbBusniess.update_upload(fBean.getName(), 1);
                                cdbBusniess.updateCases_upload(fBean.getCaseId(), 1);
							}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// The file is added even when syncing failed, so completion still
							// fires once every file has been tried; whichever thread adds the last
							// one calls setUploadCloudDefault.
							synchronized (filesOk) {
								filesOk.add(fileparams);
								if (filesOk.size() == sum) {
									listener.setUploadCloudDefault();// 更新界面状态
								}
							}
						} else {
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		exectuorThread.start();
	}

	/**
	 * 七牛云存储服务上传操作
	 */
	private void qiniuAction(String token, final UploadParam param) {
		next = false;
		// For a file with a null or empty GUID, update_guid is called before the metadata is
		// built.
		if (  null == param.getfBean().getGuid() || "".equals( param.getfBean().getGuid())) {
			try {
                cdbBusniess.update_guid(param.getfBean().getName());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		PutExtra extra = new PutExtra();
		extra.params = new HashMap<String, String>();
		extra.params.put("x:userid", String.valueOf(user.getUserID()));// 用户ID
		extra.params.put("x:username", user.getUserName());// 用户姓名
		extra.params.put("x:caseguid", param.getcBean().getCaseId());// 病例GUID
		extra.params.put("x:casename", param.getcBean().getName());// 病例名称
		String createtime = param.getcBean().getCreateDate();// 病例创建日期
		// A case with no creation date gets a fixed fallback timestamp.
		if (null != createtime && !"".equals(createtime)) {
			extra.params.put("x:createtime", createtime);
		} else {
			extra.params.put("x:createtime", "2014-09-18 16:24:17");
		}
		extra.params.put("x:itemid", String.valueOf(param.getfBean().getItemId()));// 条目Id
		extra.params.put("x:barcode", "");// 条码
		extra.params.put("x:filename", param.getfBean().getName());// 文件名称
		extra.params.put("x:fileremark", param.getfBean().getMessage());// 文件描述
		extra.params.put("x:filetype",String.valueOf(param.getfBean().getType()));// 文件类型
		extra.params.put("x:usertoken", user.getUsertoken());// 用户令牌
		String patdetail = "";// 病人辅助信息
		// Patient details are sent only when the patient has a non-empty name; otherwise an empty
		// string is sent.
		if (null != param.getpBean().getName() && !"".equals(param.getpBean().getName())) {
			patdetail = JSONUtil.patJSON(param.getpBean());
		}
		extra.params.put("x:patdetail", patdetail);
		extra.params.put("x:identify", "0");// 用户身份
		extra.params.put("x:picguid", param.getfBean().getGuid());// 文件GUID
		// The storage key is the file's name.
		String key = param.getfBean().getName();// 图片名称
		String path = FileSDcard.filePath(user.getUserID(), param.getfBean());// 图片路径
		auth.setUploadToken(token);// 设置上传七牛的token
		executor = IO.putFile(context, auth, key, Uri.parse(path), extra, new CallBack() {
			@Override
			public void onProcess(long current, long total){
				// Progress is the current file's uploaded bytes plus the sizes of finished files,
				// over maxLen, capped at 99. Example: maxLen 1000, finished 400, current 300 gives
				// 70.
				if (flag && filesOk.size() < sum) {
					float hasUp;
					synchronized (filesOk) {
						hasUp = current + FileSDcard.getMaxLen(filesOk);
					}
					float ret = hasUp / maxLen;
					proValue = (int) (ret * 100);
					if (proValue > 99) {//最后1%是服务端给的，so 进度最多显示99%
						proValue = 99;
					}
					listener.setUploadCloudProgress();
				}
			}

			@Override
			public void onSuccess(UploadCallRet ret) {
				try {
					// Released before the database updates, so a throwing update cannot stall the
					// media thread.
					next = true;
					synchronized (filesOk) {
						success++;
					}
                    cdbBusniess.update_upload(param.getfBean().getName(), 1);
                    cdbBusniess.updateCases_upload(param.getcBean().getCaseId(), 1);
					synchronized (filesOk) {
						filesOk.add(param);
						if (filesOk.size() == sum) {
							listener.setUploadCloudDefault();// 更新界面状态
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(CallRet ret) {
				// A failed upload still counts as finished, but success is not incremented.
				next = true;
				synchronized (filesOk) {
					filesOk.add(param);
					if (filesOk.size() == sum) {
						listener.setUploadCloudDefault();// 更新界面状态
					}
				}
			}
		});
	}

	/**
	 * 上传事件监听器
	 */
	public interface UploadToCloudListener {
		public void setUploadCloudProgress();// 上传进度更新

		public void setUploadCloudDefault();// 上传最终状态
	}
}
