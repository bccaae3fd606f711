/*
 * Shows a title-less prompt with text from the caller and two actions. The confirm area always
 * posts message 98 to the caller's Handler and closes the dialog. What the second button says and
 * does depends on the type fixed at construction.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

public class JoionAttentationDialog extends Dialog {

	private LinearLayout ll_cancel;
	private LinearLayout ll_to_attestation;
	private String title;
	private TextView tv_content;
	private TextView tv_cancel;
	private int type;
	private Handler handler;
	private ViewGroup view;
	private LayoutInflater inflater;
	private Context context;

	public JoionAttentationDialog(Context context,String title,int type,Handler handler) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.title = title;
		this.type = type;
		this.handler = handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_go_attestation);
		setCanceledOnTouchOutside(false);
		initWidget();
	}

	private void initWidget() {

		tv_content = (TextView)findViewById(R.id.tv_content);
		tv_content.setText(title);
		
		tv_cancel = (TextView)findViewById(R.id.tv_cancel);
		// Type 0 labels the second button 取消 and makes it a plain close. Any other type labels it
		// 继续参加 and makes it post 97 before closing.
		if(type == 0){
			tv_cancel.setText("取消");
		}else{
			tv_cancel.setText("继续参加");
		}
		
		ll_to_attestation = (LinearLayout)findViewById(R.id.ll_to_attestation);
		ll_to_attestation.setOnClickListener((v)->{
				handler.sendEmptyMessage(98);
				dismiss();
		});
		
		ll_cancel = (LinearLayout)findViewById(R.id.ll_cancel);
		ll_cancel.setOnClickListener((v)->{
			// This branch tests the same type value as the label choice above, so the two must be
			// changed together.
			if(type == 0){
				dismiss();
			}else{
				handler.sendEmptyMessage(97);
				dismiss();
			}
		});
		
	}
}
