/*
 * A centred dialog that collects a link. The confirm button posts message 3, with the entered text
 * as obj, to the caller's Handler and then closes. Cancel, or a touch outside the dialog, closes
 * it without sending anything. The content view is inflated by hand and given focus before
 * initWidget looks up its children.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

public class InsertLinkDialog extends Dialog{

	private TextView cancle_tv,sure_tv;
	private EditText link_et;
	                                       
	private ViewGroup view;
	private LayoutInflater inflater;
	private Handler handler;
	private Context context;
	
	public InsertLinkDialog(Context context,Handler handler){
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.handler = handler;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		getWindow().setGravity(Gravity.CENTER);
		getWindow().setAttributes(lp);
		
		inflater = getLayoutInflater();		
		// Inflating with a null parent means the layout root's own layout parameters are not
		// applied; the view is then set as the whole content.
		view = (ViewGroup) inflater.inflate(R.layout.topic_detial_insertlink_dialog, null);
		setContentView(view);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		
		initWidget();
	}
	
	private void initWidget() {
		// These lookups work only because onCreate called setContentView before calling
		// initWidget.
		link_et = findViewById(R.id.link_et);

		cancle_tv = findViewById(R.id.cancle_tv);
		cancle_tv.setOnClickListener(v -> {
            dismiss();
        });
		
		sure_tv = findViewById(R.id.sure_tv);
		sure_tv.setOnClickListener(v -> {
            // The receiving Handler tells this message apart by what 3 and reads the link string
            // from obj.
            Message message = new Message();
            message.what = 3;
            // The text is passed as typed and not trimmed; an empty field still sends message
            // 3 with "".
            message.obj = link_et.getText().toString();
            handler.sendMessage(message);
            dismiss();
        });
	}

}
