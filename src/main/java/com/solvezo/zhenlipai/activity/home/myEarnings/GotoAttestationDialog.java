/*
 * Dialog with two buttons: the confirm button sends empty message 10 to the handler passed in and
 * then dismisses, while cancel only dismisses. requestWindowFeature is called before
 * setContentView, as Android requires.
 */
package com.solvezo.zhenlipai.activity.home.myEarnings;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.solvezo.zhenlipai.R;

/**
 * 未认证提示
 ***/
public class GotoAttestationDialog extends Dialog{
	private Context context;
	private Handler handler;
	private LayoutInflater inflater; // 视图容器
	private ViewGroup view; // 自定义布局view
	private LinearLayout ll_to_attestation; // 去认证按钮
	private LinearLayout ll_cancel; // 取消按钮
	
	public GotoAttestationDialog(Context context,Handler handler) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.handler = handler;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 引入窗口配置
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 加载布局文件
		setContentView(R.layout.dialog_goto_attestation);
		// Touches outside the window do not close it, so only the two buttons do.
		this.setCanceledOnTouchOutside(false);
		initWidget();
	}
	
	private void initWidget(){
		ll_to_attestation = (LinearLayout) findViewById(R.id.ll_to_attestation);
		ll_to_attestation.setOnClickListener(v -> {
            // 去认证
            handler.sendEmptyMessage(10);
            dismiss();
        });

		ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
		ll_cancel.setOnClickListener(v -> dismiss());
	}

}
