/*
 * Search screen for clinical entries within a section given by intent extras. Typing switches a
 * single button between search and cancel through the action flag. On a connected network a search
 * runs the business query on a background thread, which stores the results in clinicals and posts
 * message 0 (nothing found or an error) or 1 (results) to a main-thread handler that hides the
 * spinner, closes the keyboard and shows either the empty text or the list. Cancel and the back
 * key both finish with RESULT_OK. onCreate must read the extras, then build the business object
 * and adapter, then bind the widgets.
 */
package com.solvezo.zhenlipai.activity.home.clinic;

import android.app.Activity;
import android.annotation.SuppressLint;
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ClinicalDownloadAdapter;
import com.solvezo.zhenlipai.business.ClinicBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ClinicBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ClinicDownload;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.util.ArrayList;

/**
 * 类作用 : 临床搜索页面
 */
public class ClinicalSearchActivity extends BaseActivity implements
		View.OnClickListener {
	private int sectionId;
	private String sectionName;
	private EditText search_message;
	/**
	 * True when the button acts as search and false when it acts as cancel; it is kept in step
	 * with the button label.
	 */
	private boolean action;
	private TextView search_btn, none;
	private YListView clinicalListView;
	private ClinicalDownloadAdapter clinicaladapter;
	private ProgressBar progress;
	/**
	 * The search thread replaces this list wholesale with each result, and the handler then passes
	 * it to the adapter.
	 */
	private ArrayList<ClinicDownload> clinicals = new ArrayList<ClinicDownload>();
	private ClinicBusiness clinicBusiness;

	/**
	 * Created on the main thread during field setup, so handleMessage runs on the UI thread and
	 * may touch views even though messages come from the search thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			progress.setVisibility(View.GONE);
			// 关闭虚拟键盘
			SoftInputManage.close(context, search_message);
			switch (msg.what) {
			case 0:
				none.setVisibility(View.VISIBLE);
				clinicalListView.setVisibility(View.GONE);
				break;
			case 1:
				none.setVisibility(View.GONE);
				clinicalListView.setVisibility(View.VISIBLE);
				// The field was reassigned rather than the adapter's list being updated, so the
				// adapter must be handed the latest list before the refresh.
				clinicaladapter.setDownloads(clinicals);
				clinicaladapter.setListView(clinicalListView);
				clinicaladapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clinical_search);
		getIntentData();
		// Must run before initWidget, which sets clinicaladapter on the list view.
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
		sectionId = getIntent().getIntExtra("sectionId", 0);
		sectionName = getIntent().getStringExtra("sectionName");
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		clinicBusiness = ClinicBusinessImpl.getInstance(context);
		clinicaladapter = new ClinicalDownloadAdapter((Activity) context, userId, token,
				clinicals, clinicBusiness, false);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		search_message = (EditText) findViewById(R.id.clinical_search_message);
		search_message.setHint("关键字");
		search_message.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// The trimmed text decides the mode, so input made only of spaces counts as empty
				// and leaves the button as cancel.
				String message = search_message.getText().toString().trim();
				if (message.length() > 0) {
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
		search_btn = (TextView) findViewById(R.id.clinical_search_btn);
		clinicalListView = (YListView) findViewById(R.id.clinical_search_list_clinicals);
		clinicalListView.setAdapter(clinicaladapter);
		// Pull-to-refresh and load-more are turned off, so results come only from a search.
		clinicalListView.setPullLoadEnable(false, true);
		clinicalListView.setPullRefreshEnable(false);
		clinicalListView.setXListViewListener(null);
		progress = (ProgressBar) findViewById(R.id.clinical_search_progress);

		none = (TextView) findViewById(R.id.clinical_search_none);
	}

	@Override
	@Instrumented
	public void onClick(View view) {
        VdsAgent.onClick(this,view);
		switch (view.getId()) {
		case R.id.clinical_search_btn:
			// The UI switches to loading and the button flips to cancel before the query starts,
			// so a second tap while loading finishes the screen.
			if (action) {
				// The text is not trimmed here, unlike the check in the text watcher, so spaces
				// around the keyword reach the query.
				String message = search_message.getText().toString();
				if (message == null || "".equals(message)) {
					Toast toast = Toast.makeText(context, "没有搜索内容", Toast.LENGTH_SHORT);
					if (!(toast instanceof Toast)) {
						toast.show();
					} else {
						VdsAgent.showToast(toast);
					}
					return;
				}
				search_btn.setText("取消");
				progress.setVisibility(View.VISIBLE);
				none.setVisibility(View.GONE);
				clinicalListView.setVisibility(View.GONE);
				action = false;
				search(message);
			} else {
				setResult(RESULT_OK);
				finish();
			}
			break;
		case R.id.clinical_search_clean:
			// Clearing the text also fires the watcher, which sets the same cancel state that the
			// next lines set.
			SoftInputManage.show(search_message, 200);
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
		// Back finishes with RESULT_OK, menu returns false so the system handles it, and every
		// other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	};

	/**
	 * 搜索
	 * 
	 * @param message 搜索关键字
	 */
	private void search(final String message) {
		int netWork = NetworkDetector.note_Intent(context);
		// A result of 0 is treated as no connection: a toast, and the spinner, list and button are
		// restored.
		if (netWork != 0) {
			// The query runs off the main thread, and its results come back only through handler
			// messages, because views cannot be touched from here.
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// 游客使用固定账号搜索
						if (spu.loadIntPrefer("isTourist")==2) {
							clinicals = clinicBusiness.searchClinicals(Integer.parseInt("1093"), "TOURIST_TOKEN_PLACEHOLDER",message, sectionId, sectionName);
						}else{
							clinicals = clinicBusiness.searchClinicals(userId, token, message, sectionId, sectionName);
						}
						// A null or empty result and any exception all send 0, so the user sees
						// the empty text in each case.
						if (clinicals == null || clinicals.size() <= 0) {
							handler.sendEmptyMessage(0);
						} else {
							handler.sendEmptyMessage(1);
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(0);
						e.printStackTrace();
					}
				}
			});

			thread.start();

		} else {
			Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
			// Undoes the loading state set in onClick and returns the button to search mode so the
			// user can retry.
			progress.setVisibility(View.GONE);
			clinicalListView.setVisibility(View.VISIBLE);
			search_btn.setText("搜索");
			action = true;
		}
	}

}
