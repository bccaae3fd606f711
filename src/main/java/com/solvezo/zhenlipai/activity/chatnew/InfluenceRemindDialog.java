/*
 * Shows a centered reminder dialog with two buttons: the remind button posts message 113 on the
 * handler given at construction and then closes the dialog, and the cancel button only closes it.
 */
package com.solvezo.zhenlipai.activity.chatnew;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.solvezo.zhenlipai.R;

/**
 * Expects a handler whose owner reacts to message 113; InfluenceMainActivity stores the tapped row
 * before showing this dialog.
 */
public class InfluenceRemindDialog extends Dialog {

	private LayoutInflater inflater;
	private ViewGroup view;
	private Context context;
	private Handler handler;
	private LinearLayout ll_remind, ll_cancel;

	public InfluenceRemindDialog(Context context, Handler handler) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Touching outside the dialog also dismisses it without posting anything.
		setCanceledOnTouchOutside(true);
		final WindowManager.LayoutParams lps = getWindow().getAttributes();
		getWindow().setGravity(Gravity.CENTER);
		getWindow().setAttributes(lps);
		inflater = this.getLayoutInflater();

		view = (ViewGroup) inflater.inflate(R.layout.dialog_influence_remind, null);
		setContentView(view);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		initWidget();

	}

	private void initWidget() {
		ll_remind = (LinearLayout) findViewById(R.id.ll_remind);
		ll_remind.setOnClickListener(view -> {
			// The message is posted before dismiss, so the handler receives it even though the
			// dialog closes right away.
			handler.sendEmptyMessage(113);
			dismiss();
		});
		ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
		ll_cancel.setOnClickListener(view -> dismiss());
	}
}
