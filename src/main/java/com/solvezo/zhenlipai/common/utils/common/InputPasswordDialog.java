/*
 * Asks for a password in a title-less dialog and compares the typed text with the expected value
 * passed to the constructor. A match posts message 99 to the caller's Handler and closes the
 * dialog. A mismatch clears the field and posts 98, and the dialog stays open for another try.
 * Cancel closes the dialog without posting anything.
 */
package com.solvezo.zhenlipai.common.utils.common;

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

public class InputPasswordDialog extends Dialog {
	private TextView tv_title;
	private EditText et_input;
	private Context context;
	private String notice;
	private String password;
	private Handler handler;

	private LinearLayout ll_cancel;
	private LinearLayout ll_sure;

	public InputPasswordDialog(Context context,String notice,String password,Handler handler) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.notice = notice;
		this.password = password;
		this.handler = handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_input_password);
		setCanceledOnTouchOutside(false);
		initWidget();
	}

	private void initWidget() {
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText(notice);
		
		et_input = (EditText)findViewById(R.id.et_input);
		
		ll_sure = (LinearLayout)findViewById(R.id.ll_sure);
		ll_sure.setOnClickListener((v)->{
			// The comparison is exact and case-sensitive. If the expected password is null, equals
			// returns false, so every attempt takes the mismatch branch.
			if(et_input.getText().toString().equals(password)){
				Message msg = new Message();
				msg.what = 99;
				handler.sendMessage(msg);
				dismiss();
			}else{
				et_input.setText("");
				Message msg = new Message();
				msg.what = 98;
				handler.sendMessage(msg);
			}
		});
		
		ll_cancel = (LinearLayout)findViewById(R.id.ll_cancel);
		ll_cancel.setOnClickListener((v)->{
			dismiss();
		});
		
	}
}
