/*
 * Collects a comment in a dialog and posts it for the article named in the fragment arguments,
 * optionally as a reply to fatherId. On send with non-empty text, a worker thread calls the
 * comment business and stores its status in postStatus, then signals the main-thread handler,
 * which passes that status to the listener set through setDialogLisener. The dialog closes as soon
 * as send is tapped, so the listener gets the result after the dialog is gone.
 */
package com.solvezo.zhenlipai.activity.home.orthopedics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.DialogFragment;
import android.util.Log;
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

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.CommentDnetBusinness;
import com.solvezo.zhenlipai.business.businessImpl.CommentDnetBusinnessImpl;

public class CommentDnetDialogFragment extends DialogFragment implements View.OnClickListener {
	private EditText editText;
	private TextView send, cancle;
	private String editHintStr, articleId;
	private CommentDnetBusinness commentDnetBusinness;
	/**
	 * postStatus starts at -1 and is overwritten only when the business call returns normally.
	 */
	private int postStatus = -1, userId, fatherId, articleType;
	private String token;
	private DialogListener dialogLisener;
	private RelativeLayout dialogLayout;
	private LinearLayout main_lay;
	private Context mContext;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle has to run before the dialog is built, which is why it is in onCreate and not
		// onCreateView.
		setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_fragment);
		initInstance();
	}

	private void initInstance() {
		commentDnetBusinness = CommentDnetBusinnessImpl.getInstance();
		// The fragment must be created with an arguments Bundle; getArguments() is null otherwise
		// and every read here would fail.
		editHintStr = getArguments().getString("editHintStr");
		articleId = getArguments().getString("articleId");
		Log.i("dialog--articleId= ", articleId);
		userId = getArguments().getInt("userId");
		Log.i("dialog--userId= ", "" + userId);
		token = getArguments().getString("token");
		fatherId = getArguments().getInt("fatherId");
		articleType = getArguments().getInt("articleType");
		Log.i("dialog--articleType= ", "" + articleType);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		@SuppressWarnings("static-access")
		View view = inflater.inflate(R.layout.popupwindow_pinglun, container);
		// 软键盘弹出时调整窗口大小
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		initView(view);
		return view;

	}

	@SuppressLint("InlinedApi")
	private void initView(View view) {
		cancle = (TextView) view.findViewById(R.id.tv_cancle);
		cancle.setOnClickListener(this);
		send = (TextView) view.findViewById(R.id.tv_send);
		send.setOnClickListener(this);
		dialogLayout = (RelativeLayout) view.findViewById(R.id.dialog_layout);
		dialogLayout.setOnClickListener(this);
		editText = (EditText) view.findViewById(R.id.pinglun_edit);
		editText.setHint(editHintStr);
		// 按返回键时关闭对话框
		editText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismiss();
					result = true;
				}
				return result;
			}
		});
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	public interface DialogListener {
		public void commentResult(int postState);
	}

	public void setDialogLisener(DialogListener lisener) {
		dialogLisener = lisener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_layout:
			this.dismiss();
			break;
		case R.id.tv_cancle:
			this.dismiss();
			break;
		case R.id.tv_send:
			String content = editText.getText().toString();
			// Any non-empty text counts, including text that is only spaces; empty text shows a
			// toast and posts nothing.
			if (content.length() > 0) {
				postingComment2Http(content);
			} else {
				Toast.makeText(getActivity(), "评论内容不能为空!", Toast.LENGTH_SHORT).show();
			}
			// The dialog closes on every send tap, whether or not a post was started.
			this.dismiss();
			break;
		default:
			break;
		}
	}

	private void postingComment2Http(final String content) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					postStatus = commentDnetBusinness.commentArticleToHttp(articleId, content, userId, fatherId, articleType);
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					// A failed call still signals the handler, so the listener receives postStatus
					// unchanged: -1 unless an earlier post in this fragment returned normally.
					handler.sendEmptyMessage(1);
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// With no listener set, the result is dropped.
				if (dialogLisener != null) {
					dialogLisener.commentResult(postStatus);
				}
				break;
			default:
				break;
			}
		}
	};
}
