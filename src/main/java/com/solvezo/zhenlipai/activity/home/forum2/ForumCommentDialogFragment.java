/*
 * Collects a comment's text and picked pictures, passes copies of both to the upload manager on a
 * new thread, then closes. The picture list is the shared state. onActivityResult adds to it or
 * removes from it, the handler trims it, and showPics rebuilds the grid from it after each change.
 * getArguments must be non-null by onCreate, and the fragment must be attached to an Activity,
 * because onAttach casts the context.
 */
package com.solvezo.zhenlipai.activity.home.forum2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.adapter.ForumImgsSelectedAdapter;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.ArrayList;

/**
 * Comment input of a forum post: text and up to 9 pictures, sent through UploadForumCommentManager
 * to "commentid" (the post, or the comment replied to). The result comes back to the screens as
 * the "com.solvezo.zhenlipai.forumcommentsend" broadcast.
 */
public class ForumCommentDialogFragment extends DialogFragment implements View.OnClickListener {

	/**
	 * The picker is opened only below this cap, and it is given the cap as "amount_num" and the
	 * count already chosen as "selected_num".
	 */
	private static final int MAX_PICS = 9;

	private Activity activity;
	private MyGridView imagGridview;
	private EditText editText;
	private int commentid;
	private int userId;
	private String token;
	private String editHintStr;

	/**
	 * Picked picture paths in grid order.
	 */
	private final ArrayList<String> list = new ArrayList<String>();

	/**
	 * Messages 110 and 120 carry a grid position in arg1; message 2 is posted by onActivityResult
	 * after the list has changed.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 110:// 删除选择后的照片
					// A position past the end of the list is ignored instead of throwing.
					if (list.size() > msg.arg1) {
						list.remove(msg.arg1);
						showPics();
					}
					break;
				case 120:// 点击图片放大
					clickMethod(msg.arg1);
					break;
				case 2:
					showPics();
					// Redraws the grid and shows the keyboard again after a picker or viewer
					// screen returns.
					SoftInputManage.show(editText, 100);
					break;
			}
		}
	};

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.activity = (Activity) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_fragment);
		// Missing int keys read as 0 and missing string keys as null.
		Bundle args = getArguments();
		editHintStr = args.getString("editHintStr");
		commentid = args.getInt("commentid");
		userId = args.getInt("userId");
		token = args.getString("token");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.gdl_prachospital_comment_dialog, container);
		// Resize mode keeps the input row above the keyboard. The transparent background leaves
		// only the layout itself visible.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		view.findViewById(R.id.iv_add_img).setOnClickListener(this);
		view.findViewById(R.id.img1).setOnClickListener(this);
		view.findViewById(R.id.send).setOnClickListener(this);
		view.findViewById(R.id.dialog_layout).setOnClickListener(this);
		// Forum comments are never anonymous.
		view.findViewById(R.id.niming_ll).setVisibility(View.GONE);
		editText = view.findViewById(R.id.edit_comment);
		editText.setHint(editHintStr);
		// Back closes the dialog directly while the edit box has focus, and returning true
		// consumes the key.
		editText.setOnKeyListener((v, keyCode, event) -> {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				dismiss();
				return true;
			}
			return false;
		});
		imagGridview = view.findViewById(R.id.forum_grid1);
		showPics();
		return view;
	}

	private void showPics() {
		// A new adapter is built on every change; it gets the live list and the handler rather
		// than a copy.
		imagGridview.setAdapter(new ForumImgsSelectedAdapter(activity, handler, list, imagGridview));
		imagGridview.setVisibility(list.size() >= 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.img1 || id == R.id.iv_add_img) {
			// With 9 paths, only the toast shows. With 4, the picker opens with selected_num 4,
			// which leaves room for 5 more.
			if (list.size() >= MAX_PICS) {
				Toast.makeText(activity, "最多只能选择9张图片", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(activity, ForumPicFolderActivity.class);
				intent.putExtra("amount_num", MAX_PICS);
				intent.putExtra("selected_num", list.size());
				startActivityForResult(intent, 2);
			}
		} else if (id == R.id.send) {
			String content = editText.getText().toString();
			if (content.trim().length() > 0) {
				postingComment2Http(content);
			} else {
				Toast.makeText(activity, "评论失败,请输入内容!", Toast.LENGTH_SHORT).show();
			}
			dismiss();
		} else if (id == R.id.dialog_layout) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (activity.getCurrentFocus() != null) {
				// Hides the keyboard from the focused view, when there is one, before closing.
				imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			dismiss();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every branch reads extras, so a result without an Intent is dropped.
		if (data == null) {
			return;
		}
		if (requestCode == 2) {// 本地选择与拍照返回
			// RESULT_OK returns a list of gallery paths; result code 2 returns one camera path.
			// Both post message 2 to redraw.
			if (resultCode == Activity.RESULT_OK) {
				ArrayList<String> paths = data.getStringArrayListExtra("selectedImgs");
				if (paths != null) {
					list.addAll(paths);
				}
				handler.sendEmptyMessage(2);
			} else if (resultCode == 2) {
				String path = data.getStringExtra("takephotos");
				// The text "null" is treated like a missing path.
				if (path != null && !path.equals("") && !path.equals("null")) {
					list.add(path);
				}
				handler.sendEmptyMessage(2);
			}
		} else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {// 大图返回
			ArrayList<String> removed = data.getStringArrayListExtra("removedimgs");
			if (removed != null) {
				list.removeAll(removed);
			}
			handler.sendEmptyMessage(2);
		}
	}

	private void postingComment2Http(final String content) {
		// A result of 0 aborts before any thread starts; onClick still closes the dialog.
		if (NetworkDetector.note_Intent(activity) == 0) {
			Toast.makeText(activity, "提交失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
			return;
		}
		// The copy keeps later list edits away from the upload thread. The application context is
		// used because it outlives this dialog.
		final ArrayList<String> paths = new ArrayList<>(list);
		final Context appContext = activity.getApplicationContext();
		// Nothing here waits for startUpload or reads its result.
		new Thread(() -> UploadForumCommentManager.getInstance(appContext).startUpload(userId, token, content, commentid, paths)).start();
	}

	/**
	 * 点击gridview中的图片进入大图
	 */
	private void clickMethod(int position) {
		// The viewer gets a copy, so removals come back only through request code 3.
		Intent intent = new Intent(activity, ForumPicDetailActivity.class);
		intent.putStringArrayListExtra("fourmPicPath", new ArrayList<>(list));
		intent.putExtra("fromflag", "publish");
		intent.putExtra("position", position);
		startActivityForResult(intent, 3);
	}
}
