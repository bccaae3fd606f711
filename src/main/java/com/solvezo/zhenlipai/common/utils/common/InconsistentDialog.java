/*
 * Shows a title-less dialog with a message from the caller and one confirm area. Pressing that
 * area posts empty message 11 to the caller's Handler and then closes the dialog, so the code that
 * owns the Handler decides what confirming means.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

public class InconsistentDialog extends Dialog {

	private TextView tv1;
	private TextView tv_content;
	private LinearLayout ll_sure;
	private String msg;
	private Handler handler;
	private Context context;

	public InconsistentDialog(Context context,Handler handler,String msg) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.handler = handler;
		this.msg = msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_idefity_inconsistent);
		setCanceledOnTouchOutside(false);
		initWidget();
	}

	private void initWidget() {

		tv1 = (TextView)findViewById(R.id.tv1);
		
		tv_content = (TextView)findViewById(R.id.tv_content);
		tv_content.setText(msg);
		
		ll_sure = (LinearLayout)findViewById(R.id.ll_sure);
		// The message is posted before dismiss. Touching outside cannot close the dialog, so the
		// only ways out are this area and the back key.
		ll_sure.setOnClickListener((v)->{
			handler.sendEmptyMessage(11);
			dismiss();
		});
	}
}
