/*
 * Dialog without a title bar whose confirm button posts what=31 to the caller's Handler before
 * closing. Its cancel button closes with no message. Taps outside are ignored.
 */
package com.solvezo.zhenlipai.activity.home.casebook.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

/**
 * 删除part时的提示对话框
 */
public class DeleteAslPartDialog extends Dialog {

	private Context context;
	private TextView tv_content;
	private LinearLayout ll_sure;
	private LinearLayout ll_cancel;
	/**
	 * Provided by the creator, which decides what happens on code 31.
	 */
	private Handler handler;
	
	public DeleteAslPartDialog(Context context, Handler handler) {
		super(context,R.style.MyDialogStyle);
		this.context = context;
		this.handler = handler;

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_delete_asl_part);
		setCanceledOnTouchOutside(false);
		// Runs after setContentView, because findViewById finds nothing until the layout exists.
		initWidget();
	}

	private void initWidget() {
		tv_content = (TextView) findViewById(R.id.tv_content);
		ll_sure = (LinearLayout) findViewById(R.id.ll_sure);
		ll_sure.setOnClickListener(v -> {
            Message msg = new Message();
            msg.what = 31;
            handler.sendMessage(msg);
            dismiss();
        });

		ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
		// Cancel sends nothing, so the creator treats a missing 31 as declined.
		ll_cancel.setOnClickListener(v -> dismiss());

	}

	

}
