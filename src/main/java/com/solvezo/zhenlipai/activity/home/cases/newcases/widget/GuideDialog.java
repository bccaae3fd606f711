/*
 * Shows a guide dialog with no title that stays open when the user touches outside it. The go
 * button sends message 77 to the caller's handler and then closes the dialog. The cancel icon only
 * closes it. The widgets are looked up in onCreate, so they exist only after the dialog has been
 * shown.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

public class GuideDialog extends Dialog {

	private Handler handler;
	private TextView tv_goto;
	private ImageView img_cancel;
	private Context context;
	public GuideDialog(Context context,Handler handler) {
		super(context, R.style.MyDialogStyle);
		this.context=context;
		this.handler=handler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_blb_guide);		
		setCanceledOnTouchOutside(false);
		// Must run after setContentView, because findViewById searches the layout set there.
		initWidge();
	}
	
	private void initWidge() {
		tv_goto = (TextView) findViewById(R.id.tv_goto);
		tv_goto.setOnClickListener(view -> {
            // The handler is used without a check, so the constructor must receive a non-null one.
            handler.sendEmptyMessage(77);
            dismiss();
        });

		img_cancel = (ImageView) findViewById(R.id.img_cancel);
		img_cancel.setOnClickListener(view -> dismiss());
	}
}
