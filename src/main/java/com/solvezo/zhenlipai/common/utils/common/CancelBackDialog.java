/*
 * Confirmation dialog showing a message and two button labels taken from the notice, cancel and
 * affirm constructor arguments. The ll_sure view only closes the dialog. The ll_cancel view posts
 * a Message with what 99 and arg1 set to postion to the supplied handler, then closes. The
 * caller's handler thus decides what to do for that position.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

public class CancelBackDialog extends Dialog {

	private final Context context; // Activity的上下文对象
	private String notice; // 提示框提示语
	private String cancel; // 取消键提示
	private String affirm; // 确认键提示
	private final int postion; // 位置
	private final Handler handler;

	private TextView tv_content;
	private TextView tv1;
	private TextView tv2;
	private LinearLayout ll_sure;
	private LinearLayout ll_cancel;

	/**
	 * 有消息提示框的后退
	 * 
	 * @param contextPara
	 */
	public CancelBackDialog(Context contextPara, String notice, String cancel, String affirm, int postion, Handler handler) {

		// MyDialogStyle is applied through the Dialog constructor, before onCreate sets the
		// layout.
		super(contextPara, R.style.MyDialogStyle);
		this.context = contextPara;
		this.notice = notice;
		this.cancel = cancel;
		this.affirm = affirm;
		this.postion = postion;
		this.handler = handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// 去掉dialog标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title request must come before setContentView. Touches outside the dialog do not
		// close it.
		setCanceledOnTouchOutside(false);

		setContentView(R.layout.dialog_common_operate);
		// initWidget must run after setContentView so findViewById can find the layout's views.
		initWidget();
	}

	private void initWidget() {
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_content.setText(notice);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv1.setText(cancel);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv2.setText(affirm);
		ll_sure = (LinearLayout) findViewById(R.id.ll_sure);
		ll_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes without sending anything to the handler.
				dismiss();
			}
		});
		ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
		ll_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 99;
				// arg1 tells the handler which position the dialog was opened for; handler must
				// not be null.
				msg.arg1 = postion;
				handler.sendMessage(msg);
				dismiss();
			}
		});
	}

}
