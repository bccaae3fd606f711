/*
 * Dialog with no title bar asking the user to confirm an action. Confirm posts what=31 to the
 * caller's Handler and closes. Cancel closes without posting anything, so silence means the user
 * declined.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

/**
 * 
* <p>Description: 保存二维码</p> 
 */
public class SaveQrcodeDialog extends Dialog {

	private Context context;
	private TextView tv_content;
	private LinearLayout ll_sure;
	private LinearLayout ll_cancel;
	/**
	 * Supplied by the creator, which interprets code 31. The dialog never reads from it; it only
	 * sends on confirm.
	 */
	private Handler handler;
	
	public SaveQrcodeDialog(Context context,Handler handler) {
		super(context,R.style.MyDialogStyle);
		this.context = context;
		this.handler = handler;

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_yl_save_qrcode);
		// Taps outside are ignored, so the user must pick a button. Back still closes the dialog
		// without sending 31.
		setCanceledOnTouchOutside(false);
		initWidget();
	}

	private void initWidget() {
		tv_content = (TextView) findViewById(R.id.tv_content);
		ll_sure = (LinearLayout) findViewById(R.id.ll_sure);
		ll_sure.setOnClickListener(v -> {
            Message msg = new Message();
            // Other confirm dialogs send the same 31. A Handler that hosts several of them cannot
            // tell from the message alone which dialog sent it.
            msg.what = 31;
            handler.sendMessage(msg);
            dismiss();
        });

		ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
		ll_cancel.setOnClickListener(v -> dismiss());

	}

	

}
