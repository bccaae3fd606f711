/*
 * Shows a dialog for writing a comment or a reply, posts the text on a background thread and
 * reports the server's status to a registered listener. Every request parameter comes from the
 * arguments bundle read in onCreate, so the fragment must be given arguments before it is created.
 * Pressing send starts PtConnection.writeDiscuss and dismisses at once. The worker then stores the
 * returned code in postStatus and sends message 1 through a WeakHandler, whose processing hands
 * postStatus to the DialogListener. Cancel, the background area and the back key inside the text
 * field dismiss without posting.
 */
package com.solvezo.zhenlipai.activity.home.trainingPlatform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.solvezo.yiku_base.R;
import com.solvezo.zhenlipai.activity.home.trainingPlatform.utils.PtConnection;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.utils.WeakHandler;

public class PtInputDialogFragment extends DialogFragment implements View.OnClickListener, WeakHandler.MessageProcessor{
	private LinearLayout ll_send;
	private TextView tv_head;
	private RelativeLayout dialogLayout;
	private TextView cancle;
	private TextView send;
	private EditText editText;
	private LinearLayout ll_cancel;
	private LinearLayout bg_view;
	private Context mContext;//本fragment所在的activity(上下文)
	private LinearLayout main_lay;
	private DialogListener dialogLisener;
	private CommonBusinness commonBusinness;
	private String userId="";
	private String token="";
	private String dataid="";
	private String fatherId="";
	private String editHintStr="";
	private int level=1;
	private int datatype=2;
	private String discussid="";
	/**
	 * Status code of the last post; it stays -1 if writeDiscuss throws before any post has
	 * returned, and it is passed to the listener as is.
	 */
	private int postStatus = -1;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL,R.style.dialog_fragment);
		initInstance();
	}
	/**
     * 参数初始化
     */
	private void initInstance() {
		// getArguments() must not be null here. Absent int keys fall back to 1 for both level and
		// datatype, replacing the field defaults; absent string keys yield null.
		commonBusinness = CommonBusinnessImpl.getInstance();
		userId = getArguments().getString("userId");
		token = getArguments().getString("token");
		dataid = getArguments().getString("dataid");
		fatherId = getArguments().getString("fatherId");
		level = getArguments().getInt("level",1);
		editHintStr = getArguments().getString("editHintStr");
		datatype = getArguments().getInt("datatype",1);
		discussid = getArguments().getString("discussid");
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The no-title feature has to be requested before the dialog's content is set, so it comes
		// before inflation.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.popexam_pinglun, container);
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A fully transparent window background, so only the inflated layout shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x0000000));
		initView(view);
		return view;
	}
	
	/**
	 * 初始化控件
	 * @param view
	 */
	private void initView(View view) {
		cancle = (TextView) view.findViewById(R.id.tv_cancle);
		send = (TextView) view.findViewById(R.id.tv_send);
		ll_cancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
		ll_cancel.setOnClickListener(this);
		ll_send = (LinearLayout) view.findViewById(R.id.ll_send);
		ll_send.setOnClickListener(this);
		tv_head = (TextView) view.findViewById(R.id.tv_head);
		// Level 1 is a top-level comment; any other level gets the reply header.
		if(level==1){
			tv_head.setText("写评论");
		}else {
			tv_head.setText("写回复");
		}
		dialogLayout = (RelativeLayout) view.findViewById(R.id.dialog_layout);
		// dialog_layout has a listener but matches no branch in onClick, so taps on it do nothing.
		dialogLayout.setOnClickListener(this);
		bg_view = (LinearLayout) view.findViewById(R.id.bg_view);
		bg_view.setOnClickListener(this);
		editText = (EditText) view.findViewById(R.id.pinglun_edit);
		editText.setHint(editHintStr);
		// Back key events reaching the field dismiss the dialog and are consumed; other keys pass
		// through unhandled.
		editText.setOnKeyListener((v, keyCode, event) -> {
			if(keyCode == KeyEvent.KEYCODE_BACK){
				dismiss();
				return true;
			}
			return false;
		});
		//设置获取焦点
		editText.setFocusable(true);
		//触摸模式下也可获取焦点
		editText.setFocusableInTouchMode(true);
		//请求获取焦点
		editText.requestFocus();
		// Together with the focus request above, asks for the keyboard to be shown as soon as the
		// dialog window appears.
		if(getDialog() != null && getDialog().getWindow() != null){
			getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}

	}


	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}
	
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ll_cancel) {
			dismiss();
		} else if (id == R.id.ll_send) {
			// Whitespace-only input trims to empty and gets the warning toast instead of a
			// request.
			String content = editText.getText().toString().trim();
			if(content.length()>0){
				postingComment2Http(content);
				// Dismisses without waiting for the request; the result still reaches the listener
				// later through the handler, since dialogLisener stays set on this instance.
				dismiss();
			}else{
				Toast.makeText(getActivity(), "评论内容不能为空!", Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.bg_view) {
			dismiss();
		}
	}
	


	/**
	 * Built with this fragment as its MessageProcessor, so messages sent from the worker thread
	 * come back to processHandlerMessage.
	 */
	private final Handler handler = new WeakHandler(this);

	/**
	 * 评论请求
	 */
	private void postingComment2Http(final String content) {
		new Thread(()->{
			try {
				postStatus = PtConnection.writeDiscuss(userId, token, dataid, fatherId, level, content, datatype, discussid);
				// Message 1 is sent on success and on failure alike; the listener tells them apart
				// only by postStatus.
				handler.sendEmptyMessage(1);
			} catch (Exception e) {
				handler.sendEmptyMessage(1);
				e.printStackTrace();
			}
		}).start();
	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what){
			case 1:
				if(dialogLisener != null){
					dialogLisener.commentResult(postStatus);
				}
				break;
		}

	}

	@Override
	public boolean canProcessHandlerMessage() {
		// True only once a listener has been set through setDialogLisener.
		return dialogLisener != null;
	}

	/**
	 * Receives the post status; PlatformReplyAdapter treats 0 as success and any other value as
	 * failure.
	 */
	public interface DialogListener{
		public void commentResult(int i);
	}
	
	public void setDialogLisener(DialogListener dialogLisener){
		this.dialogLisener = dialogLisener;
	}
}
