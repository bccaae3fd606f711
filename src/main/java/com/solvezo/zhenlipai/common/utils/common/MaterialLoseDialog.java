/*
 * Shows a title-less two-button confirmation. Confirm posts message 114 and cancel posts 113 to
 * the caller's Handler, then the dialog closes. Both messages carry the constructor's status in
 * arg1 and acid in arg2.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

public class MaterialLoseDialog extends Dialog {

	private LinearLayout ll_cancel;
	private LinearLayout ll_sure;
	private TextView tv_content;
	private Handler handler;
	private Context context;
	private int status;
	private int acid;

	public MaterialLoseDialog(Context context,Handler handler,int stauts,int acid) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.handler = handler;
		this.status= stauts;
		this.acid = acid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_lose_material);
		setCanceledOnTouchOutside(false);
		initWidget();
	}

	private void initWidget() {

		tv_content = (TextView)findViewById(R.id.tv_content);

		ll_sure = (LinearLayout)findViewById(R.id.ll_sure);
		ll_sure.setOnClickListener((v)->{
				Message msg =new Message();
				// arg1 and arg2 hold the two ints without using obj, so the Handler must read them
				// back from these same slots.
				msg.what=114;
				msg.arg1 = status;
				msg.arg2 = acid;
				handler.sendMessage(msg);
				dismiss();
		});
		
		ll_cancel = (LinearLayout)findViewById(R.id.ll_cancel);
		ll_cancel.setOnClickListener((v)->{
			Message msg =new Message();
			msg.what=113;
			msg.arg1 = status;
			msg.arg2 = acid;
			handler.sendMessage(msg);
			dismiss();
		});
	}
}
