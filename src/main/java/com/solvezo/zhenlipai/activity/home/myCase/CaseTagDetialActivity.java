/*
 * Shows the name of the case tag passed as the "casetag" extra in the title, and closes on
 * btn1_iv. Its handler and addTagAction use the same pattern as the other tag screens, with a wait
 * dialog and a message 1 posted from a thread. Here, though, message 1 only closes the dialog.
 */
package com.solvezo.zhenlipai.activity.home.myCase;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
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

public class CaseTagDetialActivity extends BaseActivity implements View.OnClickListener {

	private TagAdminAdapter adapter;
	private DefineProgressDialog wiatDialog;

	private CasesBusiness casesBusiness;

	private TextView title;

	private CaseTagBean caseTag = new CaseTagBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycase_tagdetial_activity);
		// onCreate itself calls only getIntentData and initWidget, not initInstance or initData.
		getIntentData();
		initWidget();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		// This is null when no "casetag" extra is given, and initWidget then leaves the title as
		// it is.
		caseTag = getIntent().getParcelableExtra("casetag");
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
		title = (TextView) findViewById(R.id.title);
		if (caseTag != null) {
			title.setText(caseTag.getGroupName());
		}
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog closes for any message, and case 1 does nothing more.
			if (wiatDialog != null && wiatDialog.isShowing()) {
				wiatDialog.dismiss();
			}
			switch (msg.what) {
			case 1:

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
		}
	}

	private void addTagAction(final String tagname) {

		wiatDialog.show();
		// The thread makes no request and posts message 1 at once, so the handler only closes the
		// dialog. Without a network a toast is shown instead.
		if (NetworkDetector.note_Intent(context) != 0) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						handler.sendEmptyMessage(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		} else {
			Toast toast = Toast.makeText(context, "当前网络不可用！", Toast.LENGTH_SHORT);
			VdsAgent.showToast(toast);
		}
	}

}
