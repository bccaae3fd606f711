/*
 * Shows the clinical entries that match a keyword from the launching intent, searching once as
 * soon as the screen is created. getIntentData reads the key and section, initInstance builds the
 * adapter, and initWidget attaches it and sets the title. search then queries on a background
 * thread and posts what 1 or 0 to the weak handler. processHandlerMessage hides the spinner and
 * shows either the result list or the empty view.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ClinicalDownloadAdapter;
import com.solvezo.zhenlipai.business.ClinicBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ClinicBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ClinicDownload;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

public class ClinicalkeySearchsActivity extends BaseActivity implements
		View.OnClickListener {

	private ClinicBusiness clinicBusiness;

	private TextView none;
	private YListView clinicalListView;
	private ProgressBar progress;
	private ImageView back;

	private ArrayList<ClinicDownload> clinicals = new ArrayList<ClinicDownload>();

	private ClinicalDownloadAdapter clinicaladapter;

	private final Handler handler = new WeakHandler(this);// 消息

	private String sectionName = "";
	private int sectionId = 0;
	private TextView title_;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clinical_keysearch);

		getIntentData();
		initInstance();
		initWidget();
		// search runs last because the handler messages it produces touch the progress bar, list
		// and empty view that initWidget looks up.
		search(key);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Starts as an empty string but becomes null if the intent has no key extra; that value is
	 * then passed to the search as the message.
	 */
	String key = "";

	@Override
	protected void getIntentData() {
		super.getIntentData();
		
		try {
			key = getIntent().getStringExtra("key");
			sectionId = getIntent().getIntExtra("sectionId",0);
			sectionName = getIntent().getStringExtra("sectionName");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		
		clinicBusiness = ClinicBusinessImpl.getInstance(context);
		// Built around the initial empty list; processHandlerMessage later hands it the list
		// returned by the search.
		clinicaladapter = new ClinicalDownloadAdapter(this, userId, token,
				clinicals, clinicBusiness, false);
	}

	@Override
	protected void initWidget() 
	{
		super.initWidget();
		title_ = (TextView) findViewById(R.id.title);
		title_.setText("临床路径");

		title_.setVisibility(View.VISIBLE);

		back = (ImageView) findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);

		clinicalListView = (YListView) findViewById(R.id.clinical_search_list_clinicals);
		clinicalListView.setAdapter(clinicaladapter);
		clinicalListView.setPullLoadEnable(false, true);
		clinicalListView.setPullRefreshEnable(false);
		clinicalListView.setXListViewListener(null);

		progress = (ProgressBar) findViewById(R.id.clinical_search_progress);
		none = (TextView) findViewById(R.id.clinical_search_none);

		// The title keeps the fixed label unless the key is non-null, non-empty and not the
		// literal text null.
		if (key != null && !key.equals("") && !key.equals("null")) {
			title_.setText(key);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:
			// The on-screen back icon finishes without setting a result, whereas the hardware back
			// key below sets RESULT_OK first.
			finish();
			break;
		default:
			break;
		}
	}

	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			setResult(RESULT_OK);

			this.finish();

			return true;

		} else if (keyCode == KeyEvent.KEYCODE_MENU) {

			// Returning false leaves MENU unhandled instead of passing it to the default handling.
			return false;

		}

		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void processHandlerMessage(Message msg) {

		progress.setVisibility(View.GONE);

		switch (msg.what) {

		case 0: {
			none.setVisibility(View.VISIBLE);
			clinicalListView.setVisibility(View.GONE);
		}
			break;
		case 1: {
			none.setVisibility(View.GONE);
			clinicalListView.setVisibility(View.VISIBLE);
			// clinicals now refers to the list returned by the worker thread, so the adapter must
			// be given it before notifying.
			clinicaladapter.setDownloads(clinicals);

			clinicaladapter.setListView(clinicalListView);
			clinicaladapter.notifyDataSetChanged();
		}
			break;
		}
	}

	private void search(final String message) {

		if (NetworkDetector.note_Intent(context) != 0) {
			new Thread(() -> {
				try {

					// When the isTourist preference is 2, the query uses a fixed id and token
					// literal rather than the signed-in userId and token.
					if (spu.loadIntPrefer("isTourist") == 2) {
						clinicals = clinicBusiness.searchClinicals(
								Integer.parseInt("1093"), "TOURIST_TOKEN", message,
								sectionId, sectionName);
					} else {
						clinicals = clinicBusiness.searchClinicals(userId,
								token, message, sectionId, sectionName);
					}

					// Null, empty and exception outcomes all send 0, which shows the empty view.
					if (clinicals != null && clinicals.size() > 0) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(0);
					e.printStackTrace();
				}
			}).start();
		} else {
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessage(0);
		}
	}

}
