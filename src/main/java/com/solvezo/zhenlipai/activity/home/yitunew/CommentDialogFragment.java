/*
 * Shows a comment or reply box as a dialog, with up to nine attached pictures and an anonymity
 * switch, using ids, token and hint text taken from the fragment arguments. Clicks are handled in
 * onClick: picking pictures opens a picker with request code 2, and tapping a thumbnail opens a
 * preview with request code 3. onActivityResult and the handler both change the shared path list,
 * then rebuild the grid from it. Sending hands the text, the list and the anonymity flag to
 * UploadPicCommentManager on a worker thread.
 */
package com.solvezo.zhenlipai.activity.home.yitunew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.common.UploadPicCommentManager;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.ArrayList;

public class CommentDialogFragment extends DialogFragment implements View.OnClickListener {
	private Activity activity;
	private RelativeLayout dialogLayout;// 查看提问dialog布局
	private EditText editText;
	private TextView send;
	private MyGridView imagGridview;

	private ImageView addImg;
	private LinearLayout niming_ll;
	private ImageView niming_iv;
	private TextView niming_tv;

	private String editHintStr;
	private int postStatus = -1;
	private int commentid;
	private int userId;
	private String token;
	private int datatype;// 回复的评论 类型
	private int fatherId;// 回复评论的父id
	private String actionName;
	private LinearLayout main_lay;
	private ForumBusiness forumBusiness;
	/**
	 * 0 or 1, flipped by each tap on niming_ll and passed as-is to startUpload.
	 */
	private int isAnonymous = 0;
	/**
	 * Picture paths shared by the grid adapter, the handler, onActivityResult and the upload
	 * thread; the click checks refuse to open the picker once it holds 9.
	 */
	private ArrayList<String> list = new ArrayList<String>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept here because initInstance, called from onCreate, needs it, and onAttach runs before
		// onCreate.
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_fragment);
		initInstance();
	}

	private void initInstance() {
		forumBusiness = ForumBusinessImpl.getInstance(activity);
		// getArguments() must be set before the fragment is shown; a missing int key reads as 0
		// and a missing string key as null.
		editHintStr = getArguments().getString("editHintStr");
		commentid = getArguments().getInt("commentid");
		userId = getArguments().getInt("userId");
		token = getArguments().getString("token");
		datatype = getArguments().getInt("datatype");
		fatherId = getArguments().getInt("fatherId");
		actionName = getArguments().getString("actionName");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The title feature must be requested before the dialog gets content, so it comes before
		// inflating.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.gdl_evaluate_ask_dialog, container);
		// Resize mode lets the layout shrink above the soft keyboard, so the input row stays
		// visible.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		initView(view);
		return view;
	}

	private void initView(View view) {
		addImg = (ImageView) view.findViewById(R.id.iv_add_img);
		View img1 = view.findViewById(R.id.img1);
		img1.setOnClickListener(this);
		addImg.setOnClickListener(this);

		send = (TextView) view.findViewById(R.id.send);
		send.setOnClickListener(this);
		dialogLayout = (RelativeLayout) view.findViewById(R.id.dialog_layout);
		dialogLayout.setOnClickListener(this);

		editText = (EditText) view.findViewById(R.id.edit_comment);
		editText.setHint(editHintStr);
		editText.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back while typing closes the whole dialog instead of only hiding the keyboard.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// 监控/拦截/屏蔽返回键
					dismiss();
					return true;
				}
				return false;
			}
		});
		
		imagGridview = (MyGridView) view.findViewById(R.id.forum_grid1);
		// The adapter gets the same list object and the handler, whose cases 110 and 120 read a
		// picture index from arg1.
		imgAdapter = new ForumImgsSelectedAdapter(activity, handler, list, imagGridview);
		imagGridview.setAdapter(imgAdapter);

		niming_ll = (LinearLayout) view.findViewById(R.id.niming_ll);
		niming_ll.setOnClickListener(this);
		niming_iv = (ImageView) view.findViewById(R.id.niming_iv);
		niming_tv = (TextView) view.findViewById(R.id.niming_tv);
		addImg.setVisibility(View.VISIBLE);
		imagGridview.setVisibility(View.VISIBLE);
		niming_tv.setText("匿名提问");
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	private DialogListener dialogLisener;

	public interface DialogListener {
		void commentResult(int result);
	}

	public void setDialogLisener(DialogListener dialogLisener) {
		this.dialogLisener = dialogLisener;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.img1:
			// Both add buttons share this cap, so a tenth picture cannot be requested once 9 paths
			// are held.
			if (list.size() >= 9) {
				Toast toast = Toast.makeText(getActivity(), "最多只能选择9张图片", Toast.LENGTH_SHORT);
				VdsAgent.showToast(toast);
			} else {
				choicePicsOrgetPhotos();
			}
			break;
		case R.id.iv_add_img:
			if (list.size() >= 9) {
				Toast toast = Toast.makeText(getActivity(), "最多只能选择9张图片", Toast.LENGTH_SHORT);
				VdsAgent.showToast(toast);
			} else {
				choicePicsOrgetPhotos();
			}
			break;
		case R.id.send:
			String content = editText.getText().toString();
			// getText() on an EditText gives an empty string rather than null, so the length test
			// is the one that matters.
			if (content == null || content.length() <= 0) {
				Toast toast = Toast.makeText(activity, "评论失败,请输入内容!", Toast.LENGTH_SHORT);
				VdsAgent.showToast(toast);
			} else {
				postingComment2Http(commentid, content);
			}
			// Dismissed in both branches, so an empty send closes the dialog right after the
			// toast.
			dismiss();
			break;
		case R.id.niming_ll:
			if (isAnonymous == 0) {
				isAnonymous = 1;
				niming_iv.setImageResource(R.drawable.gdl_pingjia_nimin_s);
			} else {
				isAnonymous = 0;
				niming_iv.setImageResource(R.drawable.gdl_pingjia_nimin);
			}
			break;

		case R.id.dialog_layout:
			// Hides the keyboard of whichever view has focus before closing, for a tap outside the
			// input area.
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			View focus = activity.getCurrentFocus();
			if (focus != null) {
				imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			dismiss();
			break;
		}
	}
	private static final int SELECT_PIC_BY_TACK_PHOTO = 2;

	private void choicePicsOrgetPhotos() {
		Intent it1 = new Intent(activity, ForumPicFolderActivity.class);
		// The picker receives the cap of 9 and the current count, e.g. 6 already chosen out of 9.
		it1.putExtra("amount_num", 9);
		it1.putExtra("selected_num", list.size());
		startActivityForResult(it1, SELECT_PIC_BY_TACK_PHOTO);
	}

	private ForumImgsSelectedAdapter imgAdapter;


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SELECT_PIC_BY_TACK_PHOTO) {
			if (resultCode == activity.RESULT_OK) {

				// A normal result adds every returned path to the end of the list, keeping the
				// ones already there.
				ArrayList<String> selectedImgs = data.getStringArrayListExtra("selectedImgs");
				if (selectedImgs != null) {
					for (int i = 0; i < selectedImgs.size(); i++) {
						list.add(selectedImgs.get(i));
					}
				}
				handler.sendEmptyMessage(2);
			} else if (resultCode == SELECT_PIC_BY_TACK_PHOTO) {
				String path = data.getStringExtra("takephotos");
				if (path != null && !path.equals("") && !path.equals("null")) {
					list.add(path);
				}
				handler.sendEmptyMessage(2);
			}
		}else if(requestCode ==3){
			if(resultCode==activity.RESULT_OK){
				ArrayList<String> removedimgs=data.getStringArrayListExtra("removedimgs");
				if(removedimgs!=null&&removedimgs.size()>0){
					for(int i=0;i<removedimgs.size();i++){
						// remove(Object) drops only the first equal path, so a path picked twice
						// loses one copy for each removed entry.
						list.remove(removedimgs.get(i));
					}
				}
				handler.sendEmptyMessage(2);
			}
		}
	}

	private void postingComment2Http(final int id, final String content) {
		// A return of 0 means no connection; the toast below is shown and nothing is sent.
		int network = NetworkDetector.note_Intent(activity);
		if (network != 0) {
			Thread post = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						NetworkDetector.note_Intent(activity);
						// The worker reads userId, token, isAnonymous and the live list at run
						// time, not when the thread was created.
						UploadPicCommentManager.getInstance(activity).startUpload(id, content, userId, token, fatherId, datatype, list, isAnonymous, actionName);
					} catch (Exception e) {
						// Toasts must be shown on the UI thread, so the failure message is posted
						// back to it.
						activity.runOnUiThread(() -> {
							Toast toast = Toast.makeText(activity.getApplicationContext(), "提交失败，请稍后重试。", Toast.LENGTH_SHORT);
							VdsAgent.showToast(toast);
						});
						e.printStackTrace();
					}
				}
			});
			post.start();
		} else {
			Toast toast = Toast.makeText(activity, "提交失败，请检查网络连接。", Toast.LENGTH_SHORT);
			VdsAgent.showToast(toast);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				// A new adapter over the same list replaces the old one instead of refreshing it,
				// and is given this handler again.
				imagGridview.setAdapter(new ForumImgsSelectedAdapter(activity, handler, list, imagGridview));
				if(list.size()>=1){
					imagGridview.setVisibility(View.VISIBLE);
				}else{
					// The grid is hidden when no picture is left, e.g. after the last one is
					// removed.
					imagGridview.setVisibility(View.GONE);
				}
				// The keyboard is brought back after picking, with 100 passed as the delay.
				SoftInputManage.show(editText, 100);
				break;	
			case 110:
				int index=msg.arg1;
				// Guards against a stale index, e.g. index 3 with only 3 paths left does nothing.
				if(list.size()>index){
					list.remove(index);
					imagGridview.setAdapter(new ForumImgsSelectedAdapter(activity, handler, list, imagGridview));
					if(list.size()>=1){
						imagGridview.setVisibility(View.VISIBLE);
					}else{
						imagGridview.setVisibility(View.GONE);
					}
				}
				break;
			case 120:// 打开图片预览
				int delpos=msg.arg1;
				clickMethod(delpos);
				break;
			}
		}
	};
	
	/**
	 * Builds the preview list without empty paths and opens it at pos; removals made there come
	 * back through request code 3.
	 */
	private void clickMethod(int pos){
		ArrayList<String> picpaths = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			if (!list.get(i).equals("")) {
				picpaths.add(list.get(i));
			}
		}
		Intent it = new Intent(activity, ForumPicDetailActivity.class);
		it.putStringArrayListExtra("fourmPicPath", picpaths);
		it.putExtra("fromflag", "publish");
		it.putExtra("position", pos);
		startActivityForResult(it, 3);
	}

}
