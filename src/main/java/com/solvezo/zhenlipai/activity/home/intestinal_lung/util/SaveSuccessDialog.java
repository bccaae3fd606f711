package com.solvezo.zhenlipai.activity.home.intestinal_lung.util;

import android.content.Context;
import android.os.Handler;

/**
 * Shown after a case is saved. Confirm sends 99 (upload the case now) to the owner's handler, cancel sends 100 (go on without uploading).
 */
public class SaveSuccessDialog extends UploadFailedDialog {

	public SaveSuccessDialog(Context context, Handler handler) {
		super(context, handler, "保存成功，是否立即上传病例？", 99, 100);
	}
}
