/*
 * Shows a dialog for writing a comment or reply, with up to nine attached images and an anonymous
 * toggle, then hands the text and image paths to HosDetialCommentManager for upload. onCreate
 * reads the arguments (hint, ids, token, broadcast action) before onCreateView builds the views
 * that use them. Image picking and the full-size preview run as activities for results (request
 * codes 2 and 3). Their results edit the shared path list and post message 2 to the handler, which
 * rebuilds the grid. The same handler is given to every grid adapter and handles removal (110) and
 * preview (120) messages, with the position in arg1.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.forum2.ForumPicFolderActivity;
import com.solvezo.zhenlipai.adapter.ForumImgsSelectedAdapter;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.ArrayList;

public class HosDetialCommentDialogFragment extends DialogFragment implements View.OnClickListener {

	/**
	 * Stored in onAttach and used as the context for adapters, intents, toasts, the keyboard
	 * service and the upload manager.
	 */
	private Activity activity;
	private MyGridView imagGridview;
	private ForumImgsSelectedAdapter imgAdapter;
	private int commentid;
	private ImageView addImg;
	private TextView send;
	private RelativeLayout dialogLayout;
	private EditText editText;
	private int fatherId;
	private int datatype;
	private int userId;
	private String token;
	/**
	 * Holds 0 or 1, flipped by taps on niming_ll and sent to the server as IsAnonymous.
	 */
	private int isAnonymous = 0;
	private String editHintStr;
	private String broadcastStr;
	private ImageView niming_iv;
	private TextView niming_tv;
	private LinearLayout niming_ll;

	/**
	 * Selected image paths. The grid adapters, the handler, the result handling and the upload
	 * task all use this same list object.
	 */
	private ArrayList<String> list = new ArrayList<String>();

	/**
	 * Runs on the thread that created the fragment, so grid changes made from activity results are
	 * applied there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 110:// 删除选择后的照片
				int position = msg.arg1;
				// Ignores a position past the end, e.g. arg1 3 with only three paths left does
				// nothing.
				if (list.size() > position) {
					list.remove(position);
					// A fresh adapter is built over the list rather than notifying the old one,
					// and it receives the same handler.
					imagGridview.setAdapter(new ForumImgsSelectedAdapter(activity, handler, list,
							imagGridview));
					// The grid is hidden when no images remain, so an empty grid takes no space.
					if (list.size() >= 1) {
						imagGridview.setVisibility(View.VISIBLE);
					} else {
						imagGridview.setVisibility(View.GONE);
					}
				}
				break;
			case 120:// 点击图片放大
				int index = msg.arg1;
				clickMethod(index);
				break;
			case 2:
				imagGridview.setAdapter(new ForumImgsSelectedAdapter(activity, handler, list,
						imagGridview));
				if (list.size() >= 1) {
					imagGridview.setVisibility(View.VISIBLE);
				} else {
					imagGridview.setVisibility(View.GONE);
				}
				// Shows the soft keyboard for the comment field again after the grid is refreshed.
				SoftInputManage.show(editText, 100);
				break;
			}
		}
	};

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_fragment);
		initInstance();
	}

	private void initInstance() {
		// Arguments must be set before the fragment is created. Missing int keys read as 0 and
		// missing strings as null, and editHintStr must not be null because initView calls
		// startsWith on it.
		this.editHintStr = getArguments().getString("editHintStr");
		this.commentid = getArguments().getInt("commentid");
		this.userId = getArguments().getInt("userId");
		this.token = getArguments().getString("token");
		this.datatype = getArguments().getInt("datatype");
		this.fatherId = getArguments().getInt("fatherId");
		this.broadcastStr = getArguments().getString("broadcastStr");
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Requesting no title has to happen before the content view is added to the dialog window.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.gdl_prachospital_comment_dialog, container);
		// ADJUST_RESIZE shrinks the dialog window when the keyboard opens, keeping the input row
		// above it.
		getDialog().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		initView(view);
		return view;
	}

	private void initView(View view) {
		addImg = view.findViewById(R.id.iv_add_img);
		view.findViewById(R.id.img1).setOnClickListener(this);
		addImg.setOnClickListener(this);
		send = view.findViewById(R.id.send);
		send.setOnClickListener(this);
		dialogLayout = view.findViewById(R.id.dialog_layout);
		dialogLayout.setOnClickListener(this);
		editText = view.findViewById(R.id.edit_comment);
		editText.setHint(editHintStr);
		// Back pressed while the field has focus closes the dialog and consumes the event.
		editText.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean returnboolean = false;
				// 返回键关闭对话框
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismiss();
					returnboolean = true;
				}
				return returnboolean;
			}
		});
		imagGridview = view.findViewById(R.id.forum_grid1);
		imgAdapter = new ForumImgsSelectedAdapter(activity, handler, list, imagGridview);
		imagGridview.setAdapter(imgAdapter);
		niming_ll = view.findViewById(R.id.niming_ll);
		niming_ll.setOnClickListener(this);
		niming_iv = view.findViewById(R.id.niming_iv);
		niming_tv = view.findViewById(R.id.niming_tv);
		// A hint starting with the word for "reply" gives the anonymous-reply label; any other
		// hint gives the anonymous-comment label.
		if(editHintStr.startsWith("回复")){
			niming_tv.setText("匿名回复");
		}else{
			niming_tv.setText("匿名评论");
		}

	}

	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
			case R.id.img1:
			case R.id.iv_add_img:
				// The nine-image cap is checked against the current list size before the picker
				// opens.
				if (list.size() >= 9) {
					VdsAgent.showToast(Toast.makeText(getActivity(), "最多只能选择9张图片", Toast.LENGTH_SHORT));
				} else {
					choicePicsOrgetPhotos();//选取图片，去拍照
				}
				break;
			case R.id.send:
				String content = editText.getText().toString();
				// With empty text only a toast is shown. The dialog is dismissed either way, and
				// an upload already handed off keeps running on its own thread.
				if (content != null && content.length() > 0) {
					postingComment2Http(commentid, content);
				} else {
					VdsAgent.showToast(Toast.makeText(activity, "评论失败,请输入内容!", Toast.LENGTH_SHORT));

				}
				dismiss();
				break;
			case R.id.niming_ll:
				if (isAnonymous == 0) {
					isAnonymous = 1;
					niming_iv.setImageResource(R.drawable.gdl_pingjia_nimin_s);
				} else {
					isAnonymous = 0;
					niming_iv.setImageResource(R.drawable.gdl_pingjia_nimin_new);
				}
				break;
			case R.id.dialog_layout:
				// Tapping the outer layout hides the keyboard before dismissing, so it does not
				// stay open over the page.
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
				dismiss();
				break;
		}
	}

	private void choicePicsOrgetPhotos() {
 		Intent intent = new Intent(activity, ForumPicFolderActivity.class);
		// The picker gets the cap and the current count, e.g. 9 and 4, so it can limit how many
		// more images may be chosen.
		intent.putExtra("amount_num", 9);
		intent.putExtra("selected_num", list.size());
		startActivityForResult(intent, 2);
	}

	// 返回
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2) {// 本地选择与拍照返回
			// RESULT_OK carries a list of picked paths that are appended. Result code 2 carries
			// one photo path, which is skipped if empty or the text "null". Both paths post
			// message 2.
			if (resultCode == activity.RESULT_OK) {
				ArrayList<String> paths = data.getStringArrayListExtra("selectedImgs");
				if (paths != null) {
					for (int i = 0; i < paths.size(); i++) {
						list.add(paths.get(i));
					}
				}
				handler.sendEmptyMessage(2);

			} else if (resultCode == 2) {
				String paths = data.getStringExtra("takephotos");
				if (paths != null && !paths.equals("") && !paths.equals("null")) {
					list.add(paths);
				}
				handler.sendEmptyMessage(2);
			}
		} else if (requestCode == 3) {// 大图返回
			if (resultCode == activity.RESULT_OK) {
				ArrayList<String> listremove = data.getStringArrayListExtra("removedimgs");
				if (listremove != null && listremove.size() > 0) {
					for (int i = 0; i < listremove.size(); i++) {
						// Removal is by value, so each returned path drops its first matching
						// entry.
						list.remove(listremove.get(i));
					}
				}
				handler.sendEmptyMessage(2);
			}
		}
	}
	
	
	private void postingComment2Http(final int id, final String content) {
		int netWork = NetworkDetector.note_Intent(activity);
		// Any value other than 0 from the network check counts as connected. The thread only calls
		// the manager, which queues the real work on its own pool; exceptions from that call are
		// just printed.
		if (netWork != 0) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						HosDetialCommentManager.getInstance(activity).startUpload(id, content,
								userId, token, fatherId, datatype, list, isAnonymous, broadcastStr);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		} else {
			VdsAgent.showToast(Toast.makeText(activity, "提交失败，请检查网络连接。", Toast.LENGTH_SHORT));
		}
	}
	
	
	/**
	 * 点击gridview中的图片进入大图
	 */
	private void clickMethod(int position) {
		ArrayList<String> picpaths = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			// Empty path strings are left out of the list given to the preview.
			if (!list.get(i).equals("")) {
				picpaths.add(list.get(i));
			}
		}
		Intent intent = new Intent(activity, ForumPicDetailActivity.class);
		intent.putStringArrayListExtra("fourmPicPath", picpaths);
		intent.putExtra("fromflag", "publish");
		intent.putExtra("position", position);
		// Request code 3 makes the preview's removed paths come back to onActivityResult.
		startActivityForResult(intent, 3);
	}
}
