package com.solvezo.zhenlipai.activity.home.intestinal_lung.util;

import android.content.Context;
import android.os.Handler;

/**
 * Asked when leaving a form with unsaved edits. Confirm sends 88 (save) to the owner's handler, cancel sends 87 (leave without saving); back only closes the dialog.
 */
public class SaveEditorDialog extends UploadFailedDialog {

	public SaveEditorDialog(Context context, Handler handler) {
		super(context, handler, "内容已修改，是否保存？", 88, 87);
	}
}
