/*
 * Two-choice dialog that reports the answer instead of acting on it. Confirm posts what=34 and
 * cancel posts what=35 to the caller's Handler, and each is followed by dismiss(). Taps outside
 * are ignored. The Back key still closes the dialog through default Dialog behaviour without
 * posting either code, so the caller must not rely on receiving one of the two.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

public class JumpNoticeDialog extends Dialog {

	private Context context;
	private int type;
	private TextView tv_content;
	private LinearLayout ll_sure;
	private LinearLayout ll_cancel;
	private Handler handler;
	
	public JumpNoticeDialog(Context context,int type,Handler handler) {
		super(context,R.style.MyDialogStyle);
		this.context = context;
		this.type = type;
		this.handler = handler;

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_yl_zlend);
		setCanceledOnTouchOutside(false);
		initWidget();
	}

	private void initWidget() {
		tv_content = (TextView) findViewById(R.id.tv_content);
		ll_sure = (LinearLayout) findViewById(R.id.ll_sure);
		ll_sure.setOnClickListener(v -> {
            // A new Message is built on every tap, so a message still waiting in the queue is
            // never reused.
            Message msg = new Message();
            msg.what = 34;
            handler.sendMessage(msg);
            dismiss();
        });

		ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
		ll_cancel.setOnClickListener(v -> {
            // Cancel is reported as well, unlike the single-report confirm dialogs, so the Handler
            // can react to either choice.
            Message msg = new Message();
            msg.what = 35;
            handler.sendMessage(msg);
            dismiss();
        });

	}

	

}
