/*
 * Two-button dialog whose text comes from its layout. Confirming sends the caller's Handler what
 * 114 and cancelling sends what 113; both then close the dialog. Touching outside the dialog does
 * not close it, and neither message carries extra data.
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

public class BackNoticeDialog extends Dialog {
	private Context context;
	private Handler handler;
	private TextView tv_content;
	private LinearLayout ll_sure,ll_cancel;

	public BackNoticeDialog(Context context, Handler handler) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// setContentView runs after requestWindowFeature, as the platform requires.
		setContentView(R.layout.dialog_back_notice);
		setCanceledOnTouchOutside(false);
		initWidget();
	}

	private void initWidget() {
		tv_content = (TextView) findViewById(R.id.tv_content);
		ll_sure = (LinearLayout) findViewById(R.id.ll_sure);
		// The message is sent before dismiss(), so the handler receives the choice even as the
		// dialog closes.
		ll_sure.setOnClickListener(v -> {
            Message message = new Message();
            message.what = 114;
            handler.sendMessage(message);
            dismiss();
        });
		ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
		// Cancelling sends its own code instead of closing silently, so the handler sees both
		// outcomes.
		ll_cancel.setOnClickListener(v -> {
            Message message = new Message();
            message.what = 113;
            handler.sendMessage(message);
            dismiss();
        });
	}
}
