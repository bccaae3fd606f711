/*
 * Uploads a user's case files and reports progress and one final result to a
 * CaseSynchronizeListener. submit resets all state and collects files on a worker thread into
 * txtFiles (type 3) and mediaFiles (other types). MyHandler then starts txtThread and/or
 * mediaThread, or reports 0,0 when nothing is queued. Text items go through caseBusiness calls.
 * Media files go one at a time through the com.qiniu IO.putFile upload, and the volatile next flag
 * keeps them in sequence. Both paths add each finished item to finishFiles under its lock; the
 * item that brings its size to allNum triggers the final uploadSuccess.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.solvezo.zhenlipai.activity.home.excellent.bean.ExcellentCaseUploadParam;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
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

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//qiniu
public class CasesUploadToCloud {

	private List<UploadParam> mediaFiles = new ArrayList<UploadParam>();
	private List<UploadParam> txtFiles = new ArrayList<UploadParam>();
	/**
	 * Holds every processed item, succeeded or failed; its monitor also guards successNum and the
	 * final-callback check.
	 */
	private List<UploadParam> finishFiles = new ArrayList<UploadParam>();

	private Context context;
	private User user;
	private CasesBusiness caseBusiness;
	private UserBusiness userBusiness;
	private CaseSynchronizeListener listener;

	/**
	 * False while a media upload is in flight; set true again in onSuccess or onFailure, and
	 * polled by mediaThread every second.
	 */
	private volatile boolean next = true;

	private int allNum;
	private String token;
	private int successNum;
	/**
	 * Total byte size of all queued files, used as the denominator of the progress percentage.
	 */
	private long maxLen;

	//qiniu
	private Authorizer auth = new Authorizer();
	/**
	 * Static and overwritten by each putFile call, so it always refers to the most recently
	 * started upload task.
	 */
	public static UploadTaskExecutor executor;

	// 上传进度
	private int proValue;

	public CasesUploadToCloud(Context context, User user) {
		this.context = context;
		this.user = user;
		this.caseBusiness = CasesBusinessImpl.getInstance(context);
		this.userBusiness = UserBusinessImpl.getInstance(context);
	}



	/**
	 * Built during field initialisation, so the object must be constructed on a thread with a
	 * Looper; the messages sent from submit's worker are handled there.
	 */
	private final Handler handler = new MyHandler(this);

	private static class MyHandler extends Handler {
		private WeakReference<CasesUploadToCloud> mInstanceRef;

		public MyHandler(CasesUploadToCloud instance) {
			mInstanceRef = new WeakReference<CasesUploadToCloud>(instance);
		}

		@Override
		public void handleMessage(Message msg) {
			if (mInstanceRef == null) {
				return;
			}

			CasesUploadToCloud instance = mInstanceRef.get();

			if (instance == null) {
				return;
			}

			try {
				switch (msg.what) {
				case 0:
					// Nothing was queued, so the run ends at once with zero totals; this relies on
					// a listener having been set before submit.
					instance.listener.uploadSuccess(0, 0, null);
					break;
				// When both lists have items, the text and media threads run at the same time.
				case 1:
					if (instance.txtFiles.size() > 0) {
						instance.txtThread();
					}
					if (instance.mediaFiles.size() > 0) {
						instance.mediaThread();
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Sums File.length over each item's local path; a missing file adds 0, so files of 300 and 700
	 * bytes give 1000.
	 */
	public static long getMaxLen(List<UploadParam> uploadFiles) {
		long len = 0;
		for (UploadParam uParam : uploadFiles) {
			File f = new File(FileSDcard.filePath(uParam.getUser()
					.getUserID(), uParam.getfBean()));
			len += f.length();
		}
		return len;
	}

	public void submit(final ExcellentCaseUploadParam caseUploadParam) throws Exception {
		// Every list and counter is reset before the worker starts, so each submit starts counting
		// from zero.
		mediaFiles.clear();
		txtFiles.clear();
		finishFiles.clear();
		token = null;
		next = true;
		allNum = 0;
		successNum = 0;
		maxLen = 0;
		proValue = 0;
		new Thread(() -> {
			try {
				if (caseUploadParam != null) {
					getFiles(caseUploadParam);
				} else {
					getFiles(null);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				// The finally block runs even if getFiles throws, so the handler always gets 1
				// when anything was queued before the failure, or 0 otherwise.
				if (mediaFiles.size() > 0
						|| txtFiles.size() > 0) {
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(0);
				}
			}
		
		
		}).start();
	}

	public void submit() throws Exception {
		submit(null);
	}

	private void getFiles(ExcellentCaseUploadParam caseUploadParam) throws Exception {

		List<Cases> caseList = new ArrayList<Cases>();
		// Without a param, all of the user's cases are queried with flag 0; with one, a single
		// case is looked up by id with flag -1.
		if (caseUploadParam == null) {
			caseList = caseBusiness.queryCasesByUserId(user.getUserID(), 0);
		} else {
			Cases cases = caseBusiness.queryCase(caseUploadParam.getCaseId(), -1);
			if (cases != null) {
				caseList.add(cases);
			}
		}

		List<UploadParam> uploadFiles = caseBusiness
				.getFilesCloud(caseList, user, caseUploadParam);
		for (UploadParam uParam : uploadFiles) {
			if (uParam.getfBean().getType() != 3) {
				// A normal sync queues only media whose upload flag is 0, while a param-driven
				// upload queues all its media; type 3 files always go to txtFiles.
				if (caseUploadParam == null) {
					// 0代表图片原图未同步
					if (uParam.getfBean().getUpload() == 0) {
						mediaFiles.add(uParam);
					}
				} else {
					mediaFiles.add(uParam);
				}
			} else if(uParam.getfBean().getType() == 3){
				txtFiles.add(uParam);
			}
		}

		allNum = mediaFiles.size() + txtFiles.size();
		maxLen = CasesUploadToCloud.getMaxLen(this.mediaFiles)
				+ CasesUploadToCloud.getMaxLen(txtFiles);
		// The upload token is fetched only when there is media, since the text path does not use
		// it.
		if (mediaFiles.size() > 0) {
			token = userBusiness.upToken(user.getUserID(), user.getUsertoken(), caseUploadParam);
		}
	}

	private void txtThread() {
		new Thread(() -> {
			try {
				for (UploadParam uploadParam : txtFiles) {
					// goOn is checked per item; once it is false, the remaining text items are
					// skipped and never added to finishFiles.
					if (StringConstant.goOn) {
						String result = null;
						//如果是优访病例的上传 则使用不同的接口
						if (uploadParam.getCaseUploadParam() == null) {
							result = caseBusiness.synchronizationMessage(uploadParam);
						} else {
							result = caseBusiness.synMsg_excellent(uploadParam);
						}
						synchronized (finishFiles) {
							// A result counts as success only if it is non-null and not the
							// literal "null"; failed items still enter finishFiles so the total
							// can reach allNum.
							if (result != null && !"null".equals(result)) {
								successNum++;
								Files files = uploadParam.getfBean();
								caseBusiness.update_upload(files.getName(), 1);
								caseBusiness.updateCases_upload(files.getCaseId(), 1);
							}
							finishFiles.add(uploadParam);
							if (finishFiles.size() == allNum) {
								// The final callback carries the result of this last text item.
								listener.uploadSuccess(allNum, successNum, result);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	private void mediaThread() {
		new Thread(() -> {
			try {
				// Makes sure that stopping via goOn reports uploadSuccess only once for the
				// remaining items.
				boolean isProcess = true;
				for (UploadParam uploadParam : mediaFiles) {
					if (StringConstant.goOn) {
						// putFile returns before the upload finishes, so this wait keeps one file
						// in flight at a time; it also ends early if goOn turns false.
						while (next == false && StringConstant.goOn) {
								Thread.sleep(1000);
						}
						qiniuAction(token, uploadParam);
					} else {
						if (isProcess) {
							isProcess = false;
							listener.uploadSuccess(allNum, successNum, null);
						}

					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}).start();
	}

	private void qiniuAction(String token, final UploadParam uploadParam) {
		// Cleared before the upload starts so mediaThread waits for this file's callback.
		next = false;
		ExcellentCaseUploadParam caseUploadParam = uploadParam.getCaseUploadParam();
		
		PutExtra extra = new PutExtra();
		extra.params = new HashMap<String, String>();
		extra.params.put("x:userid", "" + this.user.getUserID());
		extra.params.put("x:username", this.user.getUserName());
		extra.params.put("x:caseguid", uploadParam.getcBean().getCaseId());
		if (caseUploadParam != null) {
			extra.params.put("x:casename", caseUploadParam.getTitle());
		} else {
			extra.params.put("x:casename", uploadParam.getcBean().getName());
		}
		extra.params.put("x:createtime",
				uploadParam.getcBean().getCreateDate());
		extra.params.put("x:itemid", "" + uploadParam.getfBean().getItemId());
		extra.params.put("x:barcode", "");
		extra.params.put("x:filename", uploadParam.getfBean().getName());
		extra.params.put("x:fileremark",
				uploadParam.getfBean().getMessage());
		extra.params.put("x:filetype", "" + uploadParam.getfBean().getType());
		extra.params.put("x:usertoken", this.user.getUsertoken());
		// 病患详情
		String opJson = "";
		if (uploadParam.getpBean() != null) {
			opJson = JSONUtil.patJSON(uploadParam.getpBean());
		}
		extra.params.put("x:patdetail", opJson);
		extra.params.put("x:identify", "0");
		extra.params.put("x:picguid", uploadParam.getfBean().getGuid());
		
		if (caseUploadParam != null) {
			extra.params.put("x:hidetype", "" + caseUploadParam.getHidetype());
			extra.params.put("x:diseasejson", caseUploadParam.getDiseases());
			extra.params.put("x:depart", "" + caseUploadParam.getDepart());
		}
		
		String key = uploadParam.getfBean().getName();
		// The same path getMaxLen measures, so progress bytes and maxLen refer to the same files.
		String url = FileSDcard.filePath(this.user.getUserID(), uploadParam.getfBean());
				
		// 设置token
		auth.setUploadToken(token);
		// 上传文件
		executor = IO.putFile(context, auth, key, Uri.parse(url), extra,
				new CallBack() {

					@Override
					public void onProcess(long current, long total) {
						// Progress example: 400 bytes already finished plus current 100 over
						// maxLen 1000 gives 0.5, so 50 is reported.
						if (StringConstant.goOn
								&& finishFiles.size() < allNum) {
							long finishedLen;
							synchronized (finishFiles) {
								finishedLen = CasesUploadToCloud.getMaxLen(finishFiles);
							}
							float percent = (float) (current + finishedLen) / maxLen;
							proValue = (int) (percent * 100);
							// 未全部完成前最多显示99
							if (proValue > 99) {
								// Capped at 99, so 100 percent is implied only by the final
								// uploadSuccess.
								proValue = 99;
							}
							listener.uploadTransferred(proValue);
						}
					}

					@Override
					public void onSuccess(UploadCallRet ret) {
						try {
							// Released first, so the media loop can move on even if the
							// bookkeeping below throws.
							next = true;
							synchronized (finishFiles) {
								successNum++;
								caseBusiness.update_upload(uploadParam.getfBean()
										.getName(), 1);
								caseBusiness.updateCases_upload(uploadParam
										.getcBean().getCaseId(), 1);
								finishFiles.add(uploadParam);
								if (finishFiles.size() == allNum) {
									String json;
									try {
										// Only the final callback parses the response; a parse
										// failure gives a null json instead of skipping the
										// callback.
										json = jsonURL(ret.getResponse());
									} catch (JSONException e) {
										e.printStackTrace();
										json = null;
									}
									listener.uploadSuccess(allNum, successNum,
											json);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}

					@Override
					public void onFailure(CallRet ret) {
						// A failure is not counted in successNum but still completes the count, so
						// the final callback still fires.
						next = true;
						synchronized (finishFiles) {
							finishFiles.add(uploadParam);
							if (finishFiles.size() == allNum) {

								try {
									String json = jsonURL(ret.getResponse());
									listener.uploadSuccess(allNum, successNum,
											json);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

					}
				});
	}

	/**
	 * The response's "data" field is itself a JSON string, parsed a second time to read
	 * "sharecaseurl"; a missing field throws JSONException.
	 */
	private String jsonURL(String result) throws Exception {
		JSONObject json = new JSONObject(result);
		String data = json.getString("data");
		json = new JSONObject(data);
		return json.getString("sharecaseurl");
	}

	public void setListener(CaseSynchronizeListener listener) {
		// The first listener set stays for the object's lifetime; later calls have no effect.
		if (this.listener == null) {
			this.listener = listener;
		}
	}

}
