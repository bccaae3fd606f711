package com.solvezo.zhenlipai.activity.home.intestinal_lung.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

/**
 * Shown when a picture upload fails. Confirm sends 99 (upload again) to the owner's handler, cancel sends 98 (give up).
 */
public class UploadFailedDialog extends Dialog {

	private TextView tv_content;
	private LinearLayout ll_sure, ll_cancel;
	private Handler handler;
	private final String content;
	private final int sure, cancel;

	public UploadFailedDialog(Context context, Handler handler) {
		this(context, handler, "图片上传失败，是否重新上传？", 99, 98);
	}

	/** Asks content; confirm sends sure to handler, cancel sends cancel (none when it is below 0). */
	protected UploadFailedDialog(Context context, Handler handler, String content, int sure, int cancel) {
		super(context, R.style.MyDialogStyle);
		this.handler = handler;
		this.content = content;
		this.sure = sure;
		this.cancel = cancel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_delete_cycle);
		setCanceledOnTouchOutside(false);
		initWidget();
	}

	private void initWidget() {
		tv_content = (TextView) this.findViewById(R.id.tv_content);
		tv_content.setText(content);

		ll_sure = (LinearLayout) this.findViewById(R.id.ll_sure);
		ll_sure.setOnClickListener((v) -> {
			handler.sendEmptyMessage(sure);
			dismiss();
		});

		ll_cancel = (LinearLayout) this.findViewById(R.id.ll_cancel);
		ll_cancel.setOnClickListener((v) -> {
			if (cancel >= 0) {
				handler.sendEmptyMessage(cancel);
			}
			dismiss();
		});
	}
}
