/*
 * A centred dialog built from dialog_unrecognized that closes when the user touches outside it or
 * taps the rel_sure view.
 */
package com.solvezo.zhenlipai.activity.chatnew;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.solvezo.zhenlipai.R;

// 定义对话框
public class UnRecognizedDialog extends Dialog {
	private RelativeLayout rel_sure;
	private ViewGroup view;
	private LayoutInflater inflater;
	private Handler handler;
	private Context context;

	public UnRecognizedDialog(Context context, Handler handler) {
		super(context, R.style.MyDialogStyle); // 使用自定义的style
		this.context=context;
		this.handler=handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(true); // 触摸窗体边界自动关闭dialog

		// The window attributes are read, the gravity is set, and the attributes are written back.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		getWindow().setGravity(Gravity.CENTER); // 居中显示
		
		getWindow().setAttributes(lp);
		inflater = getLayoutInflater();
		// With a null parent, layout_ attributes on the inflated root are not applied, so the
		// dialog window decides its size.
		view = (ViewGroup) inflater.inflate(R.layout.dialog_unrecognized, null);
		this.setContentView(view);
		view.setFocusable(true); // 这个和下面这个可以让根布局获得焦点
		view.setFocusableInTouchMode(true); // 如上
		view.requestFocus(); // 请求焦点
		
		// Must run after setContentView, because findViewById searches the dialog's content view.
		initWidget();
	}
	
	private void initWidget(){
		rel_sure=(RelativeLayout)this.findViewById(R.id.rel_sure);
		rel_sure.setOnClickListener(v -> dismiss());
	}

}
