/*
 * Shows a titleless dialog with a number field that stays open on outside touches. Close dismisses
 * it. The tv_shang button posts message 2 to the caller's handler with the entered text as a
 * String, then dismisses.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

public class RewardDialog extends Dialog{
	
	private EditText edt_number;
	private LinearLayout ll_close;
	private TextView tv_shang;
	private Context context;
	private Handler handler;

	public RewardDialog(Context context,Handler handler) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reward_dialog);
		setCanceledOnTouchOutside(false);
		initWidge();
	}

	private void initWidge() {
		
		edt_number = (EditText) findViewById(R.id.edt_number);
		ll_close =(LinearLayout) findViewById(R.id.ll_close);
		ll_close.setOnClickListener((view) -> dismiss());
		
		tv_shang =(TextView) findViewById(R.id.tv_shang);
		tv_shang.setOnClickListener((view) -> {
            Message msg = new Message();
            msg.what = 2;
            // The text is sent unparsed and may be empty, so the handler that receives message 2
            // must validate the number itself.
            msg.obj = edt_number.getText().toString();
            handler.sendMessage(msg);
            dismiss();
        });
		
	}

}
