/*
 * Uploads an order comment, its rating level and any picture files found on disk as a multipart
 * request, on a pool of three threads. The outcome goes to the caller's Handler as an empty
 * message. Message 98 means the server returned status 0, and message 99 means any other status or
 * a parse error.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.connection.MimeUpload;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadKYCmtPicManager {
	/**
	 * Created under the class lock by the first getInstance call, whose context is then kept;
	 * contexts passed by later calls are ignored.
	 */
	private static UploadKYCmtPicManager instance;

	private ExecutorService executorService;
	private Context context;
	
	private UploadKYCmtPicManager(Context context) {
		// At most three comment uploads run at once; others wait in the queue.
		this.executorService = Executors.newFixedThreadPool(3);
		this.context = context;
	}

	public static synchronized UploadKYCmtPicManager getInstance(Context context) {
		if (instance == null) {
			instance = new UploadKYCmtPicManager(context);
		}

		return instance;
	}
	/**
	 * handler must not be null, since each result goes to it as message 98 or 99, handled on the
	 * thread its Looper belongs to.
	 */
	public void startUpload (int userid,String usertoken,int orderid,   String commentmsg, int commentlevel, ArrayList<String> picPaths,Handler handler){
		UploadTask uploadTask = new UploadTask(userid,usertoken,orderid,commentmsg,commentlevel,picPaths,handler);
        executorService.submit(uploadTask);
	}
	
     class UploadTask implements Runnable {
         private  boolean working;
         private int userid;
         private String usertoken;
         private int orderid;
         private String commentmsg;
         private int commentlevel;
         private ArrayList<String> picPaths;
         private Handler handler;
          
   	    public UploadTask(int userid,String usertoken,int orderid,   String commentmsg, int commentlevel, ArrayList<String> picPaths,Handler handler) {
   	        super();
   	        this.working = true;
   	        this.userid = userid;
   	        this.usertoken = usertoken;
   	        this.orderid = orderid;
   	        this.commentmsg = commentmsg;
   	        this.commentlevel = commentlevel;
   	        this.picPaths = picPaths;
   	        this.handler = handler;
   	    }

   		@Override
   		public void run() {
   			// Repeats the upload until the result callback clears working, rebuilding parameters
   			// and files each time.
   			while (working) {
   				HashMap<String, String> params = new HashMap<String, String>();
   				params.put("userid", String.valueOf(userid));
   				params.put("usertoken", usertoken);

   				params.put("orderid", String.valueOf(orderid));
   				params.put("commentmsg", commentmsg);
   				params.put("commentlevel",String.valueOf(commentlevel));
   				List<File> files = new ArrayList<File>();
   				// Missing picture paths are skipped; if none exist, the list handed to MimeUpload
   				// is empty.
   				for (String path : picPaths) {
   					Log.i("===", path);
   					File file = new File(path);
   					if (file.exists()) {
   						files.add(file);
   					}
   				}
   				// Pictures are sent under the form field commentfile[].
   				MimeUpload.upload(UrlConstant.cmtService_url, "commentfile[]", files, params, new MimeUpload.UploadProgressListener() {
   					@Override
   					public void setUploadProgress(long percent) {
   					}

   					@Override
   					public void setUploadResult(String result) {
   						try {
   							// A raw "-1" result is not checked separately here; it goes through
   							// the status parse like any other reply.
   							String mUploadStatus = JSONUtil.getNodeByKey("status", result);
   							Log.i("===", result);
   							if ("0".equals(mUploadStatus)) {
   								working = false;
   								handler.sendEmptyMessage(98);
   							} else {
   								working = false;
   								handler.sendEmptyMessage(99);
   							}
   						} catch (Exception e) {
   							working = false;
   							e.printStackTrace();
   							handler.sendEmptyMessage(99);
   						}
   					}
   				});
   			}
   		}
   	}
}
