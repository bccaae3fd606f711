/*
 * Information dialog that shows the caller's text in tv_content under its own layout and offers
 * one button, which only closes it. Nothing is posted to the Handler it is given.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

public class DrrmainedDialog extends Dialog {

	private Context context;
	private String content;
	private TextView tv1;
	private TextView tv_content;
	private LinearLayout ll_sure;
	private Handler handler;
	
	public DrrmainedDialog(Context context,String content,Handler handler) {
		super(context,R.style.MyDialogStyle);
		this.context = context;
		this.content = content;
		this.handler = handler;

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, because a window feature cannot be requested once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_drremained_select);
		setCanceledOnTouchOutside(false);
		initWidget();
	}

	private void initWidget() {
		tv1 = (TextView) findViewById(R.id.tv1);
		tv_content = (TextView) findViewById(R.id.tv_content);
		// The text is shown exactly as passed in the constructor. A null content leaves the view
		// blank.
		tv_content.setText(content);
		ll_sure = (LinearLayout) findViewById(R.id.ll_sure);
		// Closing is the only action, so the dialog reports nothing back to its creator.
		ll_sure.setOnClickListener(v -> dismiss());

		
	}

	

}
