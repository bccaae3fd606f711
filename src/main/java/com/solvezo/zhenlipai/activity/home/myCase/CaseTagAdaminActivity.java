/*
 * Manages case tags: shows the list passed in as "taglist", toggles the adapter's delete mode,
 * opens CaseTagCreateActivity to add a tag, and deletes a tag on the server. The adapter is given
 * the handler, and message 0, carrying a CaseTagBean, starts deleteTagAction. The delete thread
 * stores deleteResult and posts message 1. On success the handler returns the shortened list as
 * the activity result and closes the screen.
 */
package com.solvezo.zhenlipai.activity.home.myCase;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.myCase.adapter.TagAdminAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CaseTagBean;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class CaseTagAdaminActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout createNewTag_layout;
	private List<CaseTagBean> tagList = new ArrayList<CaseTagBean>();
	private TagAdminAdapter adapter;
	private ListView tagListview;
	private DefineProgressDialog wiatDialog;

	private CasesBusiness casesBusiness;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycase_tagadmin_activity);
		// initInstance runs before getIntentData, so the adapter is built around the initial empty
		// list; initData then points it at the list from the intent.
		initInstance();
		getIntentData();
		initWidget();
		initData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		// This is null when the starter sent no "taglist", and initData then skips setList.
		tagList = getIntent().getParcelableArrayListExtra("taglist");
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		adapter = new TagAdminAdapter(handler, context, tagList);
		wiatDialog = new DefineProgressDialog(context);

		casesBusiness = CasesBusinessImpl.getInstance(context);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		createNewTag_layout = (LinearLayout) findViewById(R.id.createnew_layout);
		createNewTag_layout.setOnClickListener(this);

		tagListview = (ListView) findViewById(R.id.listview);
		tagListview.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		super.initData();
		if (tagList != null) {
			adapter.setList(tagList);
		}
	}
	
	private CaseTagBean deleteBean;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The wait dialog closes for every message, including message 0, which opens it again
			// through deleteTagAction.
			if (wiatDialog != null && wiatDialog.isShowing()) {
				wiatDialog.dismiss();
			}
			switch (msg.what) {
			case 0:
				// Message 0 records the bean to delete and sends its delete, and message 1 removes
				// that bean once the server call returns.
				deleteBean = (CaseTagBean)msg.obj;
				deleteTagAction(deleteBean.getGroupId());
				break;
			case 1:
				// A deleteResult of 0 counts as success. Any other value, including the -1 set
				// when the call throws, shows the failure toast and keeps the screen open.
				if (deleteResult == 0) {
					Toast successToast = Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT);
					VdsAgent.showToast(successToast);
					tagList.remove(deleteBean);
					Intent intent = new Intent();
					intent.putParcelableArrayListExtra("taglist", (ArrayList<CaseTagBean>) tagList);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					Toast failToast = Toast.makeText(context, "删除失败，请检查网络连接！", Toast.LENGTH_SHORT);
					VdsAgent.showToast(failToast);
				}
				break;
			}
		}
	};
	// 判断是否是删除病例标签
	private boolean isDelete;

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.btn2_tv:
			// Each tap on btn2_tv flips delete mode and passes the new flag to the adapter.
			if (!isDelete) {
				isDelete = true;
				adapter.setisDelete(isDelete);
			} else {
				isDelete = false;
				adapter.setisDelete(isDelete);
			}
			break;
		case R.id.createnew_layout:
			Intent intent = new Intent(context, CaseTagCreateActivity.class);
			intent.putParcelableArrayListExtra("taglist", (ArrayList<CaseTagBean>) tagList);
			startActivityForResult(intent, 2);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result that carries data replaces tagList, whatever the request code. Request 2,
		// from CaseTagCreateActivity, returns the list with the new tag added.
		if (resultCode == RESULT_OK && data != null) {
			tagList = data.getParcelableArrayListExtra("taglist");
			if (tagList != null) {
				adapter.setList(tagList);
			}
		}
	}

	/**
	 * The delete thread writes this and the handler reads it on message 1. It holds the value from
	 * deleteTagToHttp, or -1 when that call throws.
	 */
	private int deleteResult;

	private void deleteTagAction(final int tagid) {

		wiatDialog.show();
		// note_Intent returning 0 is treated as no network: the dialog closes at once and no
		// request is sent.
		if (NetworkDetector.note_Intent(context) != 0) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						deleteResult = casesBusiness.deleteTagToHttp(userId, token, tagid);
						handler.sendEmptyMessage(1);
					} catch (Exception e) {
						e.printStackTrace();
						deleteResult = -1;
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
