/*
 * Asks the user to confirm deleting the item at a given position and reports the answer through a
 * Handler: confirming sends message what 101 with arg1 set to that position, then closes the
 * dialog; cancelling only closes it. Touches outside the dialog do not close it.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

public class DeleteCycleDialog extends Dialog{

	private TextView tv_content;
	private LinearLayout ll_sure,ll_cancel;
	private Context context;
	private int postion;
	private Handler handler;
	public DeleteCycleDialog(Context context, int postion, Handler handler) {
		super(context, R.style.MyDialogStyle);
		this.context=context;
		this.postion=postion;
		this.handler=handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_delete_cycle);

		setCanceledOnTouchOutside(false);
		initWidget();
	}
	
	private void initWidget() {
		tv_content=(TextView)this.findViewById(R.id.tv_content);
		
		ll_sure=(LinearLayout)this.findViewById(R.id.ll_sure);
		ll_sure.setOnClickListener((v)->{
			Message message = new Message();
			// The handler's owner must match what 101 and read arg1 to get the position passed to
			// the constructor.
			message.what = 101;
			message.arg1 = postion;
			handler.sendMessage(message);
			dismiss();
		});

		ll_cancel=(LinearLayout)this.findViewById(R.id.ll_cancel);
		ll_cancel.setOnClickListener((v)->{
			dismiss();
		});
	}


}
