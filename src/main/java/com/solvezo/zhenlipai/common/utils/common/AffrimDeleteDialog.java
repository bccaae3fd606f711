/*
 * Shows a caller-supplied notice in a confirm dialog that cannot be closed by touching outside it.
 * Confirming sends the caller's Handler a message with what 99 and the stored position in arg1,
 * then closes the dialog. Cancelling only closes it and sends nothing.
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

import com.solvezo.library.R;

public class AffrimDeleteDialog extends Dialog {
	private Context context;
	private Handler handler;
	private TextView tv_content;
	private String notice;
	private LinearLayout ll_sure,ll_cancel;
	/**
	 * Passed back unchanged in arg1, so the receiver can tell which item the confirmation is for.
	 */
	private int postion;

	public AffrimDeleteDialog(Context context, String notice, int postion, Handler handler) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.notice = notice;
		this.postion = postion;
		this.handler = handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The platform requires window features to be requested before setContentView; reversing
		// these two calls throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_affirm_delete);
		setCanceledOnTouchOutside(false);
		initWidget();
	}

	private void initWidget() {
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_content.setText(notice);
		ll_sure = (LinearLayout) findViewById(R.id.ll_sure);
		// The message is posted before dismiss(), so the handler receives it even though the
		// dialog is closing.
		ll_sure.setOnClickListener(v -> {
            Message message = new Message();
            message.what = 99;
            message.arg1 = postion;
            handler.sendMessage(message);
            dismiss();
        });
		ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
		ll_cancel.setOnClickListener(v -> dismiss());
	}
}
