/*
 * A yes/no dialog: confirming sends the position given to the constructor to the caller's Handler
 * and closes the dialog, while cancelling only closes it.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

public class DeleteSfDialog extends Dialog {
	private final Context context;
	private final int postion;
	private final Handler handler;
	private LinearLayout ll_sure, ll_cancel;
	private TextView tv_content;

	public DeleteSfDialog(Context context, int postion, Handler handler) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.postion = postion;
		this.handler = handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, and initWidget must follow
		// setContentView so that findViewById finds the layout's views.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_delete_sf);
		setCanceledOnTouchOutside(false);
		initWidget();
	}

	private void initWidget() {
		tv_content = findViewById(R.id.tv_content);

		ll_sure = findViewById(R.id.ll_sure);
		ll_sure.setOnClickListener(view -> {
			Message msg = new Message();
			// The receiver tells this message apart by what 33 and reads the position from arg1.
			msg.what = 33;
			msg.arg1 = postion;
			handler.sendMessage(msg);
			dismiss();
		});
		ll_cancel = findViewById(R.id.ll_cancel);
		ll_cancel.setOnClickListener(view -> dismiss());
	}
}
