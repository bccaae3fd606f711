/*
 * Dialog fragment for writing a comment or reply on a case. onCreate reads the creator's
 * arguments: user id, token, case id, level, hint, reply prefix and reply flag. onCreateView
 * builds the input layout. Send, with non-blank text, starts a worker thread that posts through
 * CaseActivtyBusiness and closes the dialog at once. The worker stores the result code in
 * postStatus and signals the WeakHandler with what=1, and processHandlerMessage passes that code
 * to the DialogListener if one is set.
 */
package com.solvezo.zhenlipai.activity.home.casebook.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.CaseActivtyBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CaseActivityBusinessImpl;
import com.solvezo.zhenlipai.utils.WeakHandler;

/**
 * 评论回复对话框
 * 
 */
public class InputDialogFragment extends DialogFragment implements View.OnClickListener,WeakHandler.MessageProcessor {
	
	/**
	 * While this is null, processHandlerMessage delivers nothing and canProcessHandlerMessage
	 * reports false.
	 */
	private DialogListener dialogLisener;
	
	private TextView tv_head;
	
	private TextView cancle;
	private TextView send;
	private EditText editText;
	private LinearLayout ll_cancel;
	private LinearLayout ll_send;
	private LinearLayout main_lay;
	private LinearLayout bg_view;
	private RelativeLayout dialogLayout;

	private Context mContext;
	
	private String userId = "";
	private String token = "";
	private String editHintStr = "";
	private String replyHead = "";
	private int caseid;
	private int level = 1;//执业考试 2号位数字 二级评论是2，一级评论是1
	private boolean replyFlag  = false;
	/**
	 * Holds -1 until a post returns. If the post throws, it keeps its previous value, and that
	 * value is what the listener receives.
	 */
	private int postStatus = -1;      //评论结果码
	
	private CaseActivtyBusiness business;
	/**
	 * Created with the fragment. The worker thread signals through it, and processHandlerMessage
	 * handles the signal.
	 */
	private final Handler handler = new WeakHandler(this);
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreate, so mContext is ready when initInstance hands it to the
		// business layer.
		mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_fragment);
		initInstance();
	}
	
	private void initInstance() {
		business = CaseActivityBusinessImpl.getInstance(mContext);
		// Fails if the fragment was created without an arguments Bundle. Missing string keys give
		// null, level defaults to 1, caseid to 0 and replyFlag to false.
		userId = getArguments().getString("userId");
		token = getArguments().getString("token");
		caseid = getArguments().getInt("caseid");
		level = getArguments().getInt("level",1);
		editHintStr = getArguments().getString("editHintStr");
		replyHead = getArguments().getString("replyHead");
		replyFlag = getArguments().getBoolean("replyFlag");
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Set on the dialog before DialogFragment installs this view as its content, because
		// features cannot change afterwards.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View rootView = inflater.inflate(R.layout.popexam_pinglun, container);
		// ADJUST_RESIZE shrinks the window when the keyboard opens, so the input row stays on
		// screen. The transparent background lets the layout's own backgrounds show.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		initView(rootView);
		return rootView;
	}
	
	private void initView(View view) {
		cancle = (TextView) view.findViewById(R.id.tv_cancle);
		send = (TextView) view.findViewById(R.id.tv_send);
		ll_cancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
		ll_cancel.setOnClickListener(InputDialogFragment.this);
		ll_send = (LinearLayout) view.findViewById(R.id.ll_send);	
		ll_send.setOnClickListener(InputDialogFragment.this);
		tv_head = (TextView) view.findViewById(R.id.tv_head);
		// Level 1 shows the comment heading. Any other value, for example 2, shows the reply
		// heading.
		if(level == 1){
			tv_head.setText("写评论");
		}else{
			tv_head.setText("写回复");
		}	
		dialogLayout = (RelativeLayout) view.findViewById(R.id.dialog_layout);
		// onClick has no branch for this id, so taps on this layout do nothing.
		dialogLayout.setOnClickListener(InputDialogFragment.this);
		bg_view = (LinearLayout) view.findViewById(R.id.bg_view);
		bg_view.setOnClickListener(InputDialogFragment.this);		
		editText = (EditText) view.findViewById(R.id.pinglun_edit);
		editText.setHint(editHintStr);
		// Back pressed inside the EditText closes the dialog and consumes the key. All other keys
		// return false and reach normal text entry.
		editText.setOnKeyListener((v, keyCode, event) -> {
            if(keyCode== KeyEvent.KEYCODE_BACK){
                dismiss();
                return true;
            }
            return false;
        });
	
	}
	
	/** 关闭dialog时调用*/
	@Override 
	public void onDismiss(DialogInterface dialog) { 
		super.onDismiss(dialog);
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.ll_cancel) {
			this.dismiss();
		} else if (id == R.id.ll_send) {
			// Trimming happens before the length test, so input of only spaces becomes empty,
			// shows the toast and keeps the dialog open.
			String value = editText.getText().toString().trim();
			if(value.length()>0){
				// The post runs on its own thread, so dismissing right after it does not wait for
				// the result. The result arrives later through the handler.
				postingComment2Http(value);
				this.dismiss();
				//点击提交，开始向服务器请求发表评论
			} else{
				Toast.makeText(getActivity(), "评论内容不能为空!", Toast.LENGTH_SHORT).show();	
			}
		} else if (id == R.id.bg_view) {
			this.dismiss();
		}
	}
	
	private void postingComment2Http(final String value) {
		new Thread(() -> {
            try {
                // A reply is sent as replyHead, a colon and the text: replyHead "A" with text "ok"
                // gives "A:ok". userId must parse as an int, otherwise NumberFormatException goes
                // to the catch.
                if(replyFlag){
                    postStatus = business.addCmt2httpV2(caseid,replyHead+":"+value,Integer.parseInt(userId),token,0,5,mContext);
                }else{
                    postStatus = business.addCmt2httpV2(caseid,value,Integer.parseInt(userId),token,0,5,mContext);
                }

                // what=1 is the only code processHandlerMessage acts on.
                handler.sendEmptyMessage(1);
            }catch(Exception e){
                // Failure is signalled too, so the listener still gets a callback, carrying the
                // unchanged postStatus.
                handler.sendEmptyMessage(1);
                e.printStackTrace();
            }

        }).start();
	}
	
	@Override
	public boolean canProcessHandlerMessage() {
		// True only once a listener exists, since otherwise the result has no recipient.
		return dialogLisener != null;
	}
	
	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
			case 1:
				if(dialogLisener!=null){
					dialogLisener.commentResult(postStatus);
				}
				break;
			default:
				break;
		}
		
	}
	
	/**在创建此dialog的Fragment中解析回复的结果*/
	public void setDialogLisener(DialogListener dialogLisener) {
		// Set this before the user can press send, or the result may arrive while no listener is
		// set.
		this.dialogLisener = dialogLisener;
	}

	/**
	 *接口：接收回复
	 */
	public interface DialogListener {
		/**创建此dialog的Fragment解析回复结果*/
		void commentResult(int result);
	}
	
	
	
}
