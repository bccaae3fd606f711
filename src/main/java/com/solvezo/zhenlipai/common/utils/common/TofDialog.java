/*
 * Confirmation dialog with a message and two buttons whose texts come from the constructor. Each
 * button posts a message to the caller's Handler and then closes the dialog. Confirm sends what 99
 * with the given position in arg1, so the receiver can tell which item was confirmed, while cancel
 * sends what 98.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

public class TofDialog extends Dialog {
	private LinearLayout ll_cancel;
	private LinearLayout ll_sure;
	private Context context;
	private Handler handler;
	private TextView tv_content;
	private TextView tv1;
	private TextView tv2;
	private String notice;
	private String cancel;
	private String affirm;
	private int postion;
	
	public TofDialog(Context context,String notice, String cancel, String affirm,int postion,Handler handler) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.notice=notice;
		this.cancel=cancel;
		this.affirm=affirm;
		this.postion=postion;
		this.handler=handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_common_operate);
		// Outside taps do not close it. The back key still cancels by default, and then no message
		// is sent.
		this.setCanceledOnTouchOutside(false);
		this.initWidget();
	}

	private void initWidget() {
		tv_content = (TextView) this.findViewById(R.id.tv_content);
		tv_content.setText(notice);
		
		tv1 = (TextView) this.findViewById(R.id.tv1);
		tv1.setText(cancel);
		
		tv2 = (TextView) this.findViewById(R.id.tv2);
		tv2.setTextColor(Color.parseColor("#2280ff"));
		tv2.setText(affirm);
		
		ll_sure = (LinearLayout) this.findViewById(R.id.ll_sure);
		ll_sure.setOnClickListener(v->{
			Message message=new Message();
			message.what=99;
			// The position passed at construction comes back in arg1, which lets one handler serve
			// a whole list of rows.
			message.arg1=postion;
			
			// handler must be non-null, since both buttons send through it.
			handler.sendMessage(message);
			this.dismiss();
		});
		
		
		
		ll_cancel = (LinearLayout) this.findViewById(R.id.ll_cancel);
		ll_cancel.setOnClickListener(v->{
			handler.sendEmptyMessage(98);
			this.dismiss();
		});
		
	
	}
}
