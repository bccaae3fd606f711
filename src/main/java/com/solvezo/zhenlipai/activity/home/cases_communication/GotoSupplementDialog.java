/*
 * A modal dialog with two choices reported through the caller's Handler. Confirming only closes
 * the dialog. Cancelling first posts message 10 and then closes. Touches outside the dialog do not
 * dismiss it, so the user must pick one of the two.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.solvezo.zhenlipai.R;

public class GotoSupplementDialog extends Dialog{
	private LinearLayout ll_to_attestation,ll_cancel;
	
	private ViewGroup view;
	private LayoutInflater inflater;
	private Handler handler;
	private Context context;
	
	public GotoSupplementDialog(Context context,Handler handler){
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.handler = handler;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_goto_supplement);
		setCanceledOnTouchOutside(false);
		initWidget();
	}
	
	private void initWidget() {
		ll_to_attestation = findViewById(R.id.ll_to_attestation);
		ll_to_attestation.setOnClickListener(v -> {
			dismiss();
		});
		ll_cancel = findViewById(R.id.ll_cancel);
		ll_cancel.setOnClickListener(v -> {
			// The caller can tell the cancel choice apart only by what 10; the confirm path sends
			// no message at all.
			handler.sendEmptyMessage(10);
			dismiss();
		});
	}
}
