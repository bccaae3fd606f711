/*
 * Shows the case's current tags and sends a new tag name, typed into a text field, to the server
 * when the second title button is pressed. The request runs on a worker thread that stores the
 * returned tag in addedTag and posts message 1 to handler. The handler hides the progress dialog
 * and, on success, appends the tag to tagList and finishes with RESULT_OK, returning the whole
 * list under "taglist". A null result or an empty group name counts as failure and leaves the
 * screen open.
 */
package com.solvezo.zhenlipai.activity.home.myCase;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.yitu.view.TagView;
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

/**
 * 病例标签编辑页
 *
 */
public class CaseTagEditActivity extends BaseActivity implements View.OnClickListener {

	private TagAdminAdapter adapter;

	private TagView tagview1;
	private TagView tagview2;

	private DefineProgressDialog wiatDialog;
	/**
	 * Replaced by the caller's "taglist" extra, which is null when the caller passed none;
	 * initData and the handler both check for that.
	 */
	private List<CaseTagBean> tagList = new ArrayList<CaseTagBean>();

	private CasesBusiness casesBusiness;

	/**
	 * Written by the worker thread and read by handler; null means the request threw.
	 */
	private CaseTagBean addedTag = new CaseTagBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycase_tagedit_activity);
	}

	protected void getIntentData() {
		super.getIntentData();
		tagList = getIntent().getParcelableArrayListExtra("taglist");
	}

	protected void initInstance() {
		super.initInstance();
		// 病例业务
		casesBusiness = CasesBusinessImpl.getInstance(context);
		wiatDialog = new DefineProgressDialog(context);
		// 病例标签适配器
		adapter = new TagAdminAdapter(handler, context, tagList);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		et_createtag = (EditText) findViewById(R.id.et_createtag);
	}

	@Override
	protected void initData() {
		super.initData();
		if (tagList != null) {
			adapter.setList(tagList);
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn1_iv:// 返回按钮
			finish();
			break;
		case R.id.btn2_tv:// 完成提交
			// The text is sent as is, so an empty field is still submitted.
			final String tagname = et_createtag.getText().toString();
			addTagAction(tagname);
			break;
		default:
			break;
		}

	}

	private EditText et_createtag;

	private void addTagAction(final String tagname) {
		wiatDialog.show();
		// A return of 0 from note_Intent counts as no connection, so no request is made and the
		// dialog shown just above is closed at once.
		if (NetworkDetector.note_Intent(context) == 0) {
			VdsAgent.showToast(Toast.makeText(context, "当前网络不可用！", Toast.LENGTH_SHORT));
			wiatDialog.dismiss();
		} else {
			// Both the success path and the exception path post message 1, so the handler always
			// runs and closes the dialog.
			new Thread(new Runnable() {
				@Override
				public void run() {

					try {
						addedTag = casesBusiness.addTagToHttp(userId, token, tagname);
						// 通知界面处理添加结果
						handler.sendEmptyMessage(1);
					}catch (Exception e) {
						e.printStackTrace();
						// Clearing the field makes the handler report failure instead of reusing a
						// tag from an earlier attempt.
						addedTag = null;
						handler.sendEmptyMessage(1);
					}

				}
			}).start();
		}

	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (wiatDialog != null && wiatDialog.isShowing()) {
				wiatDialog.dismiss();
			}

			switch (msg.what) {
			case 1:
				if (addedTag == null
						|| addedTag.getGroupName().equals("")) {
					VdsAgent.showToast(Toast.makeText(context, "添加失败，请检查网络连接！", Toast.LENGTH_SHORT));
					return;
				}
				VdsAgent.showToast(Toast.makeText(context, "添加成功！", Toast.LENGTH_SHORT));
				// With no list from the caller, the result still carries at least the new tag.
				if (tagList == null) tagList = new ArrayList<CaseTagBean>();
				tagList.add(addedTag);
				Intent intent = new Intent();
				// The cast holds because tagList is either the ArrayList read from the intent or
				// the one created above.
				intent.putParcelableArrayListExtra("taglist", (ArrayList<? extends Parcelable>) tagList);
				setResult(RESULT_OK, intent);
				finish();
				break;
			}

		}
	};

}
