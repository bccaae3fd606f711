package com.solvezo.zhenlipai.activity.home.intestinal_lung.util;

import android.content.Context;
import android.os.Handler;

/**
 * Shown when the server reports the patient already exists. Confirm sends 105 (save anyway) to the owner's handler; cancel only closes the dialog.
 */
public class RepetitionDialog extends UploadFailedDialog {

	public RepetitionDialog(Context context, Handler handler) {
		super(context, handler, "该患者信息已存在，是否继续保存？", 105, -1);
	}
}
