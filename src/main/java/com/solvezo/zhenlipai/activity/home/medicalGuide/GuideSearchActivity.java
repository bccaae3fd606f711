/*
 * Searches one section's medical guide downloads by keyword and lists the results. onCreate reads
 * the section id and name from the intent, builds the business object and the adapter over guides,
 * then binds the views. A text watcher switches the single button between search and cancel
 * through the action flag. A search click hides the list, shows the spinner and calls search,
 * which queries on a worker thread and sends message 1 or 0 through the handler.
 * processHandlerMessage handles those two values by showing either the list or the empty notice.
 */
package com.solvezo.zhenlipai.activity.home.medicalGuide;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MedicalGuideDownloadAdapter;
import com.solvezo.zhenlipai.business.MedicalGuideBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MedicalGuideBusinessImpl;
import com.solvezo.zhenlipai.common.entites.MedicalGuideDownload;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

public class GuideSearchActivity extends BaseActivity implements View.OnClickListener {

	private MedicalGuideBusiness business;

	/**
	 * The worker in search replaces this reference with the query result, so processHandlerMessage
	 * passes the current list to the adapter before refreshing.
	 */
	private ArrayList<MedicalGuideDownload> guides = new ArrayList<MedicalGuideDownload>();

	private MedicalGuideDownloadAdapter guideAdapter;

	private TextView search_btn, none;

	private EditText search_message;

	private YListView guideListView;

	private ProgressBar progress;

	/**
	 * The extra defaults to 0 when it is absent. It is sent unchanged with every query together
	 * with sectionName.
	 */
	private int sectionId;
	
	private String sectionName;

	private Handler handler = new WeakHandler(this);

	/**
	 * When true, the button runs a search; when false, it closes the screen. The text watcher, the
	 * clean action and search each set it together with the button label so the two stay matched.
	 */
	private boolean action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clinical_search);
		getIntentData();
		initInstance();
		initWidget();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();

		sectionId = this.getIntent().getIntExtra("sectionId", 0);
		sectionName = this.getIntent().getStringExtra("sectionName");
	}

	@Override
	protected void initInstance() {
		super.initInstance();

		business = MedicalGuideBusinessImpl.getInstance(context);
		// The adapter is built over the still-empty guides list, so nothing shows until a search
		// succeeds.
		guideAdapter = new MedicalGuideDownloadAdapter(context, userId, token,
				guides, business);
	}

	@Override
	protected void initWidget() {
		super.initWidget();

		search_message = (EditText) GuideSearchActivity.this
				.findViewById(R.id.clinical_search_message);
		search_message.setHint("关键字");
		search_message.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// The text is trimmed, so input of only spaces counts as empty: typing "  " shows
				// 取消 and leaves action false.
				if (search_message.getText().toString().trim().length() > 0) {
					search_btn.setText("搜索");
					action = true;
				} else {
					search_btn.setText("取消");
					action = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		// The watcher above uses search_btn, which is assigned only here, so it depends on no text
		// change firing before this line.
		search_btn = (TextView) findViewById(R.id.clinical_search_btn);
		guideListView = (YListView) GuideSearchActivity.this
				.findViewById(R.id.clinical_search_list_clinicals);
		guideListView.setAdapter(guideAdapter);
		// Pull-to-load and pull-to-refresh are turned off and no listener is set, so the list
		// changes only through an explicit search.
		guideListView.setPullLoadEnable(false, true);
		guideListView.setPullRefreshEnable(false);
		guideListView.setXListViewListener(null);
		progress = (ProgressBar) findViewById(R.id.clinical_search_progress);
		none = (TextView) findViewById(R.id.clinical_search_none);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.clinical_search_btn:
			if (action) {
				String message = search_message.getText().toString();
				// The untrimmed text is sent. Because action is true only for non-blank text, this
				// check rejects only an exactly empty string.
				if (message == null || "".equals(message)) {
					Toast.makeText(context, "没有搜索内容", Toast.LENGTH_SHORT)
							.show();
				} else {
					// Switches to cancel mode before the query starts, so a second tap closes the
					// screen instead of starting another search.
					search_btn.setText("取消");
					progress.setVisibility(View.VISIBLE);
					none.setVisibility(View.GONE);
					guideListView.setVisibility(View.GONE);
					action = false;
					search(message);
				}
			} else {
				// Cancel mode finishes with RESULT_OK, the same result the back key gives.
				GuideSearchActivity.this.setResult(RESULT_OK);
				GuideSearchActivity.this.finish();
			}
			break;
		case R.id.clinical_search_clean:
			SoftInputManage.show(search_message, 200L);
			// Setting an empty text fires the watcher, and the next two lines set the same label
			// and flag explicitly.
			search_message.setText("");
			search_btn.setText("取消");
			action = false;
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back always closes with RESULT_OK. Menu is reported as unhandled. Every other key goes
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GuideSearchActivity.this.setResult(RESULT_OK);
			GuideSearchActivity.this.finish();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void processHandlerMessage(Message msg) {

		// These steps run for every message, so the spinner hides and the keyboard closes whether
		// or not results came back.
		progress.setVisibility(View.GONE);
		SoftInputManage.close(context, search_message);
		switch (msg.what) {
		case 1:
			none.setVisibility(View.GONE);
			guideListView.setVisibility(View.VISIBLE);
			guideAdapter.setDownloads(guides);
			guideAdapter.setListView(guideListView);
			guideAdapter.notifyDataSetChanged();
			break;
		// A null list, an empty list and a thrown exception all arrive as 0, so the user sees the
		// same empty notice in each case.
		case 0:
			none.setVisibility(View.VISIBLE);
			guideListView.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Queries on a background thread and reports through the handler. It sends 1 for at least one
	 * result, and 0 for a null or empty list or any exception. With no network it shows a toast
	 * and restores the spinner, list and button.
	 */
	private void search(final String message) {

		// A return of 0 from note_Intent is treated as offline and skips the query.
		if (NetworkDetector.note_Intent(context) != 0) {

			new Thread(() -> {
				try {
					// Sessions whose isTourist preference equals 2 query with fixed credentials
					// instead of the logged-in userId and token.
					if (spu.loadIntPrefer("isTourist") == 2) {// 游客登录
						guides = business
								.searchDownloads(
										Integer.parseInt("1093"),
										"TOURIST_TOKEN_PLACEHOLDER", sectionId,
										sectionName, message);
					} else {
						guides = business.searchDownloads(userId, token,
								sectionId, sectionName, message);
					}
					if (guides != null && guides.size() > 0) {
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
			// Offline, the code shows the list again and restores search mode, so the same text
			// can be retried with one more tap.
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			progress.setVisibility(View.GONE);
			guideListView.setVisibility(View.VISIBLE);
			search_btn.setText("搜索");
			action = true;
		}
	}

}
