/*
 * A titled-less two-button prompt dialog that cannot be dismissed by touching outside it. The
 * ll_to_attestation button only closes it. The ll_cancel button sends an empty message with what
 * 10 to the handler the caller passed in, then closes it, so the caller learns of that choice
 * alone.
 */
package com.solvezo.zhenlipai.activity.home.casesCommunication;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;

public class GotoSupplementDialog extends Dialog
{

	private Context				context;
	private Handler				handler;

	private LayoutInflater		inflater;
	private ViewGroup			view;

	private LinearLayout		ll_to_attestation;
	private LinearLayout		ll_cancel;

	public GotoSupplementDialog(Context context, Handler handler)
	{
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_goto_supplement);
		setCanceledOnTouchOutside(false);
		initWidget();
	}

	private void initWidget()
	{
		ll_to_attestation = (LinearLayout) findViewById(R.id.ll_to_attestation);
		ll_to_attestation.setOnClickListener(new View.OnClickListener()
			{

				@Override
				@Instrumented
				public void onClick(View v)
				{
					VdsAgent.onClick(this, v);
					dismiss();
				}
			});

		ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
		ll_cancel.setOnClickListener(new View.OnClickListener()
			{

				@Override
				@Instrumented
				public void onClick(View v)
				{
					VdsAgent.onClick(this, v);
					// The caller's handler must handle what 10, since it is the only signal this
					// dialog sends.
					handler.sendEmptyMessage(10);
					dismiss();
				}
			});
	}
}
