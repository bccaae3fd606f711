package com.solvezo.zhenlipai.activity.home.intestinal_lung.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Spinning wait dialog shown while a case is saved or its pictures are uploaded; the owner sets
 * the text ("保存中..." / "上传中...") after show().
 */
public class UploadingDialog extends ProgressDialog {

	public UploadingDialog(Context context) {
		super(context);
		setProgressStyle(ProgressDialog.STYLE_SPINNER);
		setMessage("上传中...");
	}
}
