/*
 * Shows a comment box as a dialog fragment, posts the typed text on a background thread and
 * reports the result by broadcast. onCreate reads the target and the credentials from the fragment
 * arguments. onCreateView inflates the layout and wires the clicks, and onClick handles sending,
 * the anonymous toggle and taps on the backdrop. The caller gets the result only through a
 * broadcast whose action is the actionName argument, carrying the int extra "status".
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

public class AskDetialCommentDialogFragment extends DialogFragment implements View.OnClickListener{

	private String dataid;
	/**
	 * isAnonymous is 0 or 1; the anonymous row flips it, and it is sent with the comment.
	 */
	private int userId,isAnonymous=0;
	private String token, fatherId, actionName,editHintStr;
	private int  commenttype; // 评论类型
	private RelativeLayout dialogLayout;
	private EditText editText;
	private LinearLayout niming_ll;
	private ImageView niming_iv;
	private TextView niming_tv;
	private TextView send;
	/**
	 * Set in onAttach and used for toasts, the input method service and the result broadcast.
	 */
	private Activity activity;


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_fragment);
		initInstance();
	}

	private void initInstance() {
		// getArguments() must be non-null. Missing string keys come back null and missing int keys
		// come back as 0.
		dataid = getArguments().getString("dataid");
		userId = getArguments().getInt("userId");
		token = getArguments().getString("token");
		fatherId = getArguments().getString("fatherId");
		commenttype = getArguments().getInt("commenttype");
		actionName = getArguments().getString("actionName");
		editHintStr = getArguments().getString("editHintStr");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The no-title feature has to be requested before the dialog's content view is created.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.hosranking_askdetial_comment_dialogfragment, container);
		// Resizing on keyboard show keeps the edit box above the soft keyboard. The transparent
		// background lets the layout draw its own edges.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        initView(view);
        

		return view;

	}

	private void initView(View view) {
		dialogLayout = (RelativeLayout) view.findViewById(R.id.dialog_layout);
		dialogLayout.setOnClickListener(this);
		
		editText = (EditText) view.findViewById(R.id.edit_comment);
		editText.setHint(editHintStr);
		editText.setOnKeyListener(new View.OnKeyListener() {			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;  
				  // Back on the edit box closes the dialog and consumes the key, so the key does
				  // not reach the activity.
				  if (keyCode == KeyEvent.KEYCODE_BACK){   
				     AskDetialCommentDialogFragment.this.dismiss();  
				     flag = true;  
				  }  
				return flag;
			}
		});
		
		niming_ll = (LinearLayout) view.findViewById(R.id.niming_ll);
		niming_ll.setOnClickListener(this);
		niming_iv = (ImageView) view.findViewById(R.id.niming_iv);
		niming_tv = (TextView) view.findViewById(R.id.niming_tv);
		niming_tv.setText("匿名回答");
		
		send = (TextView) view.findViewById(R.id.send);
		send.setOnClickListener(this);


	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}
 
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.send:
			String content = editText.getText().toString();
			// Empty text only shows a toast; either way the dialog closes right after.
			if (content.length() > 0) {
				postingComment2Http(content);
			} else {
				Toast toast = Toast.makeText(activity, "评论失败,请输入内容!", Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
			}
			dismiss();
			break;
		case R.id.niming_ll:
			// Each tap flips 0 to 1 or 1 to 0 and swaps the icon to match.
			if (isAnonymous == 0) {
				isAnonymous = 1;
				niming_iv.setImageResource(R.drawable.gdl_pingjia_nimin_s);
			} else {
				isAnonymous = 0;
				niming_iv.setImageResource(R.drawable.gdl_pingjia_nimin);
			}
		      break;
		case R.id.dialog_layout:
			 // A tap on the backdrop first hides the keyboard, if some view in the activity has
			 // focus, and then closes the dialog.
			 InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			 View focus = activity.getCurrentFocus();
			 if (focus != null) {
				 imm.hideSoftInputFromWindow(focus.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			 }
		     dismiss();
			break;
		}
	}
	

	private void postingComment2Http(final String content) {

		int netWork = NetworkDetector.note_Intent(activity);
		// A zero from note_Intent is treated as no connection, and that case ends with a toast
		// instead of a request.
		if (netWork != 0) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Runs on a new thread because it is a network call. The dialog may
						// already be dismissed by then, so the stored activity is what sends the
						// broadcast.
						int commentStatus = RankhosConn.commentToHttp(dataid, userId, token, content,fatherId, commenttype, "", isAnonymous);

						Intent intent = new Intent(actionName);
						intent.putExtra("status", commentStatus);
						activity.sendBroadcast(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		} else {
			Toast toast = Toast.makeText(activity, "提交失败，请检查网络连接。", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
		}

	}
}
