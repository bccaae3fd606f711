/*
 * Shows a modal dialog with no title, built from the common-operate layout with the caller's
 * message and button texts. It reports the pressed button by sending an empty message to the
 * caller's Handler: 99 for the sure row and 100 for the cancel row. After either click the dialog
 * dismisses itself, and a tap outside it does not close it.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.library.R;

/*
 * 操作确认对话框, 点击结果通过 Handler 回传
 * */
public class WechatBindDialog extends Dialog {

	private Context context;
	private String cancel;
	private String affirm;
	private String notice;

	private TextView tv1, tv2, tv_content;
	private LinearLayout ll_sure, ll_cancel;
	private int postion;
	private Handler handler;

	public WechatBindDialog(Context context, String notice, String cancel,
	                        String affirm, int postion, Handler handler) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.notice = notice;
		this.cancel = cancel;
		this.affirm = affirm;
		this.postion = postion;
		this.handler = handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because requesting a window feature after the
		// content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_common_operate);
		this.setCanceledOnTouchOutside(false);
		// 初始化界面控件
		initWidget();
	}

	private void initWidget() {
		tv_content = (TextView) this.findViewById(R.id.tv_content);
		tv_content.setText(notice);
		tv1 = (TextView) this.findViewById(R.id.tv1);
		tv1.setText(affirm);
		tv1.setTextColor(Color.parseColor("#a0a0a0"));

		tv2 = (TextView) this.findViewById(R.id.tv2);
		tv2.setText(cancel);

		ll_sure = (LinearLayout) this.findViewById(R.id.ll_sure);
		ll_sure.setOnClickListener(v -> {
			// The message is sent before dismiss, so the handler receives it even though the
			// dialog closes at once.
			handler.sendEmptyMessage(99);
			dismiss();
		});

		ll_cancel = (LinearLayout) this.findViewById(R.id.ll_cancel);
		ll_cancel.setOnClickListener(v -> {
			handler.sendEmptyMessage(100);
			dismiss();
		});

	}

}
