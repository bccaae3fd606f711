/*
 * Dialog that collects a link and passes it to the caller's handler. onCreate centres the window,
 * inflates the layout and gives it focus, then initWidget wires the two buttons. Cancel only
 * dismisses. Confirm sends a Message with what 3 and the typed text as obj, then dismisses.
 * Touching outside also closes the dialog without sending anything.
 */
package com.solvezo.zhenlipai.activity.home.casesCommunication;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;

public class InsertLinkDialog extends Dialog
{
	private Context			context;
	private Handler			handler;
	private LayoutInflater	inflater;
	private ViewGroup		view;

	private EditText		link_et;
	private TextView		sure_tv;
	private TextView		cancle_tv;

	public InsertLinkDialog(Context context, Handler handler)
	{
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(true);
		ViewGroup.LayoutParams params = getWindow().getAttributes();
		getWindow().setGravity(Gravity.CENTER);
		getWindow().setAttributes((WindowManager.LayoutParams) params);
		inflater = getLayoutInflater();
		// The layout is inflated with a null parent, so the root's own layout attributes are not
		// resolved against a parent; setContentView then hosts the view.
		view = (ViewGroup) inflater.inflate(R.layout.topic_detial_insertlink_dialog, null);
		setContentView(view);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		initWidget();
	}

	private void initWidget()
	{
		link_et = (EditText) findViewById(R.id.link_et);
		cancle_tv = (TextView) findViewById(R.id.cancle_tv);
		cancle_tv.setOnClickListener(new View.OnClickListener()
			{

				@Override
				@Instrumented
				public void onClick(View v)
				{
					VdsAgent.onClick(this, v);
					dismiss();
				}
			});
		sure_tv = (TextView) findViewById(R.id.sure_tv);
		sure_tv.setOnClickListener(new View.OnClickListener()
			{

				@Override
				@Instrumented
				public void onClick(View v)
				{
					VdsAgent.onClick(this, v);
					// 把输入的链接交给handler
					Message msg = new Message();
					msg.what = 3;
					// The text goes as typed, untrimmed and possibly empty, so any check belongs
					// to the handler's case for what 3.
					msg.obj = link_et.getText().toString();
					handler.sendMessage(msg);
					dismiss();
				}
			});
	}
}
