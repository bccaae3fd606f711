/*
 * Creates a new case tag. Existing tags from the "taglist" extra are shown in a TagView, and
 * btn2_tv sends the typed name to the server on a background thread. The thread stores the
 * returned tag in addedTag, or null on an exception, and posts message 1. The handler then appends
 * that tag, returns the list as the activity result and closes the screen.
 */
package com.solvezo.zhenlipai.activity.home.myCase;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.yitu.bean.TagBean;
import com.solvezo.yitu.view.TagView;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CaseTagBean;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class CaseTagCreateActivity extends BaseActivity implements View.OnClickListener {
	private CasesBusiness casesBusiness;
	private List<CaseTagBean> tagList = new ArrayList<CaseTagBean>();
	private List<TagBean> tags = new ArrayList<TagBean>();
	private EditText et_createtag;
	private TagView tagview1;
	private TagView tagview2;
	private DefineProgressDialog wiatDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycase_tagcreate_activity);
		initInstance();
		getIntentData();
		initWidget();
		initData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		tagList = getIntent().getParcelableArrayListExtra("taglist");
		// A missing extra becomes an empty list, so initWidget's loop and the later add need no
		// null checks.
		if (tagList == null) {
			tagList = new ArrayList<CaseTagBean>();
		}
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		casesBusiness = CasesBusinessImpl.getInstance(context);
		wiatDialog = new DefineProgressDialog(context);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		et_createtag = (EditText) findViewById(R.id.et_createtag);

		// Maps each CaseTagBean to a TagBean for the TagView, using the group id as tag id and the
		// group name as tag name.
		for (CaseTagBean item : tagList) {
			TagBean tagBean = new TagBean();
			tagBean.setTagId(item.getGroupId());
			tagBean.setTagName(item.getGroupName());
			tags.add(tagBean);
		}

		tagview1 = (TagView) findViewById(R.id.tagview1);

		tagview1.setTag(tags);
	}

	@Override
	protected void initData() {
		super.initData();
	}

	/**
	 * Starts as an empty bean and is replaced by the server's response. Success is judged by its
	 * group name, not by a status code.
	 */
	private CaseTagBean addedTag = new CaseTagBean();

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (wiatDialog != null && wiatDialog.isShowing()) {
				wiatDialog.dismiss();
			}
			switch (msg.what) {
			case 1:
				// Success needs a non-null tag with a non-empty name. A null from an exception, or
				// an empty name, shows the failure toast and leaves the screen open.
				if (addedTag != null && !addedTag.getGroupName().equals("")) {
					Toast successToast = Toast.makeText(context, "添加成功！", Toast.LENGTH_SHORT);
					VdsAgent.showToast(successToast);
					tagList.add(addedTag);
					Intent intent = new Intent();
					intent.putParcelableArrayListExtra("taglist", (ArrayList<CaseTagBean>) tagList);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					Toast failToast = Toast.makeText(context, "添加失败，请检查网络连接！", Toast.LENGTH_SHORT);
					VdsAgent.showToast(failToast);
				}
				break;
			}
		}
	};

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.btn2_tv:
			// The name is sent as typed, with no trimming and no empty check.
			String tagname = et_createtag.getText().toString();
			addTagAction(tagname);
			break;
		}
	}

	private void addTagAction(final String tagname) {

		wiatDialog.show();
		// A note_Intent result of 0 means no network, so the dialog closes and nothing is sent.
		if (NetworkDetector.note_Intent(context) != 0) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						addedTag = casesBusiness.addTagToHttp(userId, token, tagname);
						handler.sendEmptyMessage(1);
					} catch (Exception e) {
						e.printStackTrace();
						addedTag = null;
						handler.sendEmptyMessage(1);
					}
				}
			}).start();
		} else {
			wiatDialog.dismiss();
			Toast toast = Toast.makeText(context, "当前网络不可用！", Toast.LENGTH_SHORT);
			VdsAgent.showToast(toast);
		}
	}
}
