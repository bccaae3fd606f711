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
 * Shown after a case is saved. Confirm sends 99 (upload the case now) to the owner's handler, cancel sends 100 (go on without uploading).
 */
public class SaveSuccessDialog extends Dialog {

	private TextView tv_content;
	private LinearLayout ll_sure, ll_cancel;
	private Handler handler;

	public SaveSuccessDialog(Context context, Handler handler) {
		super(context, R.style.MyDialogStyle);
		this.handler = handler;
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
		tv_content.setText("保存成功，是否立即上传病例？");

		ll_sure = (LinearLayout) this.findViewById(R.id.ll_sure);
		ll_sure.setOnClickListener((v) -> {
			handler.sendEmptyMessage(99);
			dismiss();
		});

		ll_cancel = (LinearLayout) this.findViewById(R.id.ll_cancel);
		ll_cancel.setOnClickListener((v) -> {
			handler.sendEmptyMessage(100);
			dismiss();
		});
	}
}
