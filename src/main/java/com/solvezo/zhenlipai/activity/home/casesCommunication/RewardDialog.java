/*
 * Shows a titleless dialog where the user types an amount and either closes it or confirms.
 * Confirming posts the typed text to the handler the owner supplied, then dismisses. Widgets are
 * looked up in onCreate after setContentView, so the listeners exist only once the dialog is
 * shown.
 */
package com.solvezo.zhenlipai.activity.home.casesCommunication;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;

public class RewardDialog extends Dialog {
	private Context context;
	private Handler handler;
	private EditText edt_number;
	private LinearLayout ll_close;
	private TextView tv_shang;

	public RewardDialog(Context context, Handler handler) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reward_dialog);
		// Touches outside do not dismiss it, so the close area, the confirm text or back must be
		// used.
		setCanceledOnTouchOutside(false);
		initWidge();
	}

	private void initWidge() {
		edt_number = (EditText) findViewById(R.id.edt_number);
		ll_close = (LinearLayout) findViewById(R.id.ll_close);
		ll_close.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				dismiss();
			}
		});
		tv_shang = (TextView) findViewById(R.id.tv_shang);
		tv_shang.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Hand the entered amount to the owner's handler
				Message message = new Message();
				// The owner's handler tells this message apart by what == 2. obj carries the raw
				// text as typed, so it can be empty.
				message.what = 2;
				message.obj = edt_number.getText().toString();
				handler.sendMessage(message);
				dismiss();
			}
		});

	}

}
