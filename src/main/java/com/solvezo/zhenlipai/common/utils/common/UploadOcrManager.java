/*
 * Uploads OCR images in the background on a three-thread pool held by a singleton. startUpload
 * wraps an Ocr in an UploadTask, which posts a multipart form with the user, token, file and group
 * ids and the single image file. The result callback records the outcome through OcrBusiness and,
 * on status "0", sends a broadcast. Only the context and OcrBusiness from the first getInstance
 * call are kept; later arguments are ignored.
 */
package com.solvezo.zhenlipai.common.utils.common;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solvezo.zhenlipai.business.OcrBusiness;
import com.solvezo.zhenlipai.common.entites.Ocr;
import com.solvezo.zhenlipai.common.utils.connection.MimeUpload;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadOcrManager {

	private ExecutorService executorService;
	private static UploadOcrManager instance;
	private OcrBusiness ocrBusiness;
	private static Context context;
	
	private UploadOcrManager(Context context,OcrBusiness ocrBusiness) {
		executorService = Executors.newFixedThreadPool(3);
		this.ocrBusiness = ocrBusiness;
		UploadOcrManager.context = context;
	}
	public synchronized static UploadOcrManager getInstance(Context context,OcrBusiness ocrBusiness){
		if(instance==null){
			instance = new UploadOcrManager(context,ocrBusiness);
		}
		return instance;
	}
	
	public void startUpload(Ocr ocr){
		UploadTask uploadTask = new UploadTask(ocr);
		executorService.submit(uploadTask);
	}
	
	/**
	 * isWorking starts true and is cleared by stopTask or by any branch of the result callback,
	 * which ends the retry loop in run.
	 */
	class UploadTask implements Runnable{

		private Ocr ocr;
		private boolean isWorking = false;
		
		public UploadTask (Ocr ocr) {
			this.isWorking = true;
			this.ocr = ocr;
		}
		
		public void stopTask(){
			this.isWorking = false;
		}
		
		@Override
		public void run() {
			// A new request is built and sent on each pass while isWorking stays true; every
			// branch of the result callback, including the exception path, clears it.
			while(isWorking){
				HashMap<String, String> parameters = new HashMap<String, String>();
				parameters.put("userid", ocr.getUserId());
				parameters.put("fileremark", " ");
				parameters.put("usertoken", ocr.getToken());
				parameters.put("picguid",ocr.getFileId());
				parameters.put("groupname", ocr.getGroupname());
				parameters.put("groupguid",ocr.getGroupguid());
				List<File> files = new ArrayList<File>();
				File file = new File(ocr.getFilePath());
				files.add(file);
				MimeUpload.upload(NetworkConfig.url("https://api.ocr-service.example/Apidentifyv2/picidentifyv2"), "filename", files, parameters,new MimeUpload.UploadProgressListener() {
					@Override
					public void setUploadProgress(long currentBytes) {
					}
					@Override
					public void setUploadResult(String uploadResult) {
						Log.i("result", uploadResult);
						try {
							// A result of "-1" stores state 0 for the file.
							if("-1".equals(uploadResult)){
								isWorking = false;
								ocrBusiness.updateState(ocr.getFileId(), 0);
							}else{
								String status = JSONUtil.getNodeByKey("status", uploadResult);
								// A parsed status of "0" stores state 1 and broadcasts the
								// ocrreceiver action; any other status stops the task without
								// updating state.
								if("0".equals(status)){
									isWorking = false;
									ocrBusiness.updateState(ocr.getFileId(), 1);//失败是0  成功是1
									Intent intent = new Intent("com.solvezo.zhenlipai.ocrreceiver");
									context.sendBroadcast(intent );
								}else{
									isWorking = false;
								}
							}
						} catch (Exception e) {
							isWorking = false;
							e.printStackTrace();
						}
					}
				});
			}
		}
	}
}
