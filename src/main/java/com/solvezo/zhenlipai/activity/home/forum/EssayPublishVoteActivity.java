/*
 * Screen for editing the options of a vote, at most five, which arrive and leave as the
 * string-list extra votelist. The options sit in votelist, which is shared with
 * ForumEssayPublishVoteAdapter. Position-based edit and delete requests come back as handler
 * messages 100 and 110, and the add row opens the same editor. Every change sets editflag, which
 * makes leaving ask whether to save; saveVoteList tidies blanks and sets result code 4 with the
 * list.
 */
package com.solvezo.zhenlipai.activity.home.forum;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ForumEssayPublishVoteAdapter;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

public class EssayPublishVoteActivity extends BaseActivity implements View.OnClickListener {

	private ImageView btn1_iv, btn2_iv;
	private TextView title_tv, save_tv;
	private ExpandFullListView listView;

	/**
	 * The same list object is given to the adapter, and each change mutates it and then calls
	 * setMlist and notifyDataSetChanged.
	 */
	private ArrayList<String> votelist = new ArrayList<String>();
	private ForumEssayPublishVoteAdapter adapter;
	private InputMethodManager inputManager;

	private boolean editflag = false;
	Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_essay_publish_vote);

		// getIntentData replaces votelist, so it must run before initInstance builds the adapter
		// around that list; initWidget then needs the adapter.
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void getIntentData() {

		super.getIntentData();
		votelist = getIntent().getStringArrayListExtra("votelist");

		if(votelist==null) votelist=new ArrayList<String>();

		// Pads the list to two options: a missing extra gives two blanks, and a one-item list gets
		// one blank appended.
		if(votelist.size()<2){
			int ss=votelist.size();
			for(int i=ss;i<2;i++){
				votelist.add("");
			}
		}

	}

	@Override
	protected void initInstance() {

		adapter = new ForumEssayPublishVoteAdapter(context, votelist, handler);
		inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	private void hideKeyboard() {
		try {
			if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
				View v = getCurrentFocus();
				if (v != null)
					inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {

		}
	}

	@Override
	protected void initWidget() {

		btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
		btn1_iv.setVisibility(View.VISIBLE);
		btn1_iv.setImageResource(R.drawable.read_back);
		btn1_iv.setOnClickListener(this);

		title_tv = (TextView) findViewById(R.id.title);
		title_tv.setVisibility(View.VISIBLE);
		title_tv.setText("发起投票");

		btn2_iv = (ImageView) findViewById(R.id.btn2_iv);
		btn2_iv.setVisibility(View.VISIBLE);
		btn2_iv.setImageResource(R.drawable.forum_vote_delete_all);

		listView = (ExpandFullListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);

		add_voteitem_ll = (LinearLayout) findViewById(R.id.add_voteitem_ll);
		add_voteitem_ll.setOnClickListener(this);

		save_tv = (TextView) findViewById(R.id.save_tv);
		save_tv.setOnClickListener(this);
	

	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void processHandlerMessage(Message msg) {

		// 100：编辑选项，110：删除选项，arg1 为选项位置
		switch (msg.what) {
		case 100:
			int vv = msg.arg1;
			editContent(vv, false);
			break;

		case 110:
			int dd = msg.arg1;
			votelist.remove(dd);
			adapter.setMlist(votelist);
			adapter.notifyDataSetChanged();
			editflag = true;

	
			break;
		}
	}

	/**
	 * With more than two options, each blank is named "投票" plus its zero-based index, so ["a", "",
	 * "c"] becomes ["a", "投票1", "c"]. With two or fewer, blanks are removed, walking from the end
	 * so that a removal does not shift entries not yet checked. It sets the result but does not
	 * close the screen; callers finish afterwards.
	 */
	void saveVoteList() {
		   try {
			   Intent i = new Intent();
				
				if(votelist.size()>2){
					for(int ww=0;ww<votelist.size();ww++){
						if(votelist.get(ww).equals("")){
							votelist.set(ww, "投票"+ww);
						}
					}

				}else{

					for(int kp=votelist.size()-1;kp>=0;kp--){
						if(votelist.get(kp).equals("")){
							   votelist.remove(kp);
						}
					}
				}

				i.putStringArrayListExtra("votelist", votelist);
				setResult(4, i);
				editflag = false;
		} catch (Exception e) {

				e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.add_voteitem_ll:
			// A new option gets position size, so its hint and title number follow the last
			// option.
			if (votelist.size() >= 5) {
				Toast.makeText(context, "投票选项最多5条", Toast.LENGTH_SHORT).show();
			} else {
				editContent(votelist.size(), true);
			}

			break;

		case R.id.btn1_iv:
			finishDialog();
			break;
		case R.id.btn2_iv:
			deleteDialog();
			break;

		case R.id.save_tv:
	   
				// Saving from this button skips the confirmation, even when nothing has changed.
				saveVoteList();
	         finish();
			break;
		}
	}

	private LinearLayout add_voteitem_ll;

	private void deleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("删除这次投票？");

		// Clearing can leave zero options, because the two-option padding applies only when the
		// screen opens; saving then returns an empty list.
		builder.setPositiveButton("删除", (dialog, which) -> {
			votelist.clear();
			adapter.setMlist(votelist);
			adapter.notifyDataSetChanged();
			editflag = true;
		});
		builder.setNegativeButton("取消", null);
		builder.create().show();

	}

	@Override
	public void onBackPressed() {
		finishDialog();
	}

	private void finishDialog() {
		
		// Both buttons close the screen, and only the positive one saves first.
		if(editflag){
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("保存并退出这次投票？");

			builder.setPositiveButton("确定", (dialog, which) -> {
				saveVoteList();
				finish();
			});
			builder.setNegativeButton("取消", (dialog, which) -> {
				finish();
			});
			builder.create().show();
		}else{
			finish();
		}
  
	}

	static void setLeftCount(long mInput) {
		Log.i("long", "long=" + mInput);
	}

	/**
	 * Opens a one-field dialog for option vv, which the user sees as vv + 1; isadd means vv is the
	 * next free position. Adding appends the trimmed text only when it is non-empty and not an
	 * exact match of an existing option. Editing replaces the entry only when the text is
	 * non-empty and different, so blank input keeps the old text.
	 */
	private void editContent(final int vv, final boolean isadd) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final EditText edit = new EditText(this);
		edit.addTextChangedListener(new MaxLengthWatcher(30,edit,context));
		edit.setHint("请输入投票" + (vv + 1));
		if (!isadd) {
			edit.setText(votelist.get(vv));
		}

		edit.setBackgroundColor(Color.TRANSPARENT);

		SoftInputManage.show(edit, 200);

		builder.setView(edit);
		builder.setTitle("投票" + (vv + 1)).setPositiveButton("确定", (dialog, which) -> {
	
		if (isadd) {
			String updateStr = edit.getText().toString().trim();
			boolean itemExist = false;
			for (int bb = 0; bb < votelist.size(); bb++) {
				if (votelist.get(bb).equals(updateStr)) {
					itemExist = true;
					break;
				}
			}
			if (!"".equals(updateStr) && !itemExist) {

				editflag = true;
				votelist.add(updateStr);
				adapter.setMlist(votelist);
				adapter.notifyDataSetChanged();

			}
		} else {
			String currentStr = votelist.get(vv);
			String updateStr = edit.getText().toString().trim();

			if (!"".equals(updateStr)) {
				if (!currentStr.equals(updateStr)) {
					editflag = true;
					votelist.set(vv, updateStr);
					adapter.setMlist(votelist);
					adapter.notifyDataSetChanged();
				}
			}
		}

			// The keyboard is closed here only on the confirm path.
			SoftInputManage.close(context, edit);
		});
		builder.setNegativeButton("取消", null);
		builder.create().show();

	}

}
