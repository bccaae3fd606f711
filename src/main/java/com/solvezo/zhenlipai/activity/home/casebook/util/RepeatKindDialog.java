/*
 * Two-button dialog that carries a list position from its creator. Confirm posts what=98 and
 * cancel posts what=97, each with arg1 set to that position, and then closes. The receiving
 * Handler reads arg1 to know which item the answer concerns.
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

public class RepeatKindDialog extends Dialog {

	private Context context;
	private TextView tv_content;
	private LinearLayout ll_sure;
	private LinearLayout ll_cancel;
	private Handler handler;
	/**
	 * Copied into arg1 of either reply. Position 3 sends what=98, arg1=3 on confirm and what=97,
	 * arg1=3 on cancel.
	 */
	private int postion;
	public RepeatKindDialog(Context context, int postion,Handler handler) {
		super(context,R.style.MyDialogStyle);
		this.context = context;
		this.postion = postion;
		this.handler = handler;

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_repeat_kind);
		// Taps outside are ignored. Back still closes the dialog without sending 97 or 98.
		setCanceledOnTouchOutside(false);
		initWidget();
	}

	private void initWidget() {
		tv_content = (TextView) findViewById(R.id.tv_content);
		ll_sure = (LinearLayout) findViewById(R.id.ll_sure);
		ll_sure.setOnClickListener(v -> {
            Message msg = new Message();
            msg.what = 98;
            msg.arg1 = postion;
            handler.sendMessage(msg);
            dismiss();
        });

		ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
		ll_cancel.setOnClickListener(v -> {
            Message msg = new Message();
            msg.what = 97;
            msg.arg1 = postion;
            handler.sendMessage(msg);
            dismiss();
        });

	}

	

}
