/*
 * Uploads one file with the user's id, token and email to a mail endpoint, starting a new thread
 * for each call, then shows a toast through a Handler. Success shows a long toast saying the file
 * will be mailed, and anything else shows a short failure toast. The local path is deleted as soon
 * as any result arrives, before its status is checked.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.connection.MimeUpload;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UploadLiteratureManager {
	private static UploadLiteratureManager instance;

	private Context context;
	private Handler handler;

	private UploadLiteratureManager(Context context) {
		this.context = context;
		// new Handler() binds to the Looper of the thread making the first getInstance call, so
		// that thread must have one, such as the main thread; the toasts run there.
		this.handler = new MyHandler(context);
	}

	public static synchronized UploadLiteratureManager getInstance(Context c) {
		if (instance == null) {
			instance = new UploadLiteratureManager(c);
		}
		return instance;
	}

	public void start(User user, File file){
		// Each call starts its own thread instead of using a pool, so simultaneous calls all
		// upload at once.
		new Thread(() -> {
			HashMap<String, String> params = new HashMap<>();
			params.put("userid", String.valueOf(user.getUserID()));
			params.put("usertoken", user.getUsertoken());
			params.put("usermail", user.getUseremail());
			params.put("literature", "");// 暂时为空
			params.put("literaturetype", "1");
			List<File> files = new ArrayList<>();
			files.add(file);
			MimeUpload.upload(UrlConstant.sendemail_url, "filename", files, params, new MimeUpload.UploadProgressListener() {
				@Override
				public void setUploadProgress(long paramInt) {
				}

				@Override
				public void setUploadResult(String result) {
					try {
						// Runs before the status check, so the file is removed on failure too; if
						// deleting throws, the catch reports failure.
						FileSDcard.DeleteFolder(file.getPath());
						if ("0".equals(JSONUtil.getNodeByKey("status", result))) {
							// 1 maps to the success toast; -1, like any other value, falls to the
							// default failure toast.
							handler.sendEmptyMessage(1);
						} else {
							handler.sendEmptyMessage(-1);
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(-1);

						e.printStackTrace();
					}
				}
			});

		}).start();
	}

	private static class MyHandler extends Handler {
		/**
		 * The weak reference lets the context be collected; once it is, incoming messages show
		 * nothing.
		 */
		private WeakReference<Context> mContextRef;

		public MyHandler(Context context) {
			mContextRef = new WeakReference<Context>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			if (mContextRef != null) {
				Context context = mContextRef.get();
				if (context != null) {
					try {
						switch (msg.what) {
							case 1:
								Toast.makeText(context, "我们将在48小时内发到您的指定邮箱", Toast.LENGTH_LONG).show();
								break;
							default:
								Toast.makeText(context, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
								break;
						}
					} catch (Exception e) {
					}
				}
			}
		}
	}

}
