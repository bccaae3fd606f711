/*
 * Searches cases by a typed keyword for userId, lists the matches, and opens a tapped match in
 * CaseCreateMainActivity. A search starts from the search button or the keyboard's search action,
 * and both end in doSearch. doSearch hands the trimmed text to loadData, which queries on a
 * background thread and posts the outcome to the handler. The handler replaces the list field on
 * the main thread and picks a visual state: the list, the loading view or the failure view. Each
 * state is set by clearing every result view through initGone and then showing the views it needs.
 */
package com.solvezo.zhenlipai.activity.home.myCase;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.AllCasesAdapter;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.common.model.cases.CasesInfo;

import java.util.ArrayList;

public class CaseSearchActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener {
	private AllCasesAdapter adapter;
	/**
	 * Holds the rows behind the adapter. Each successful result replaces this list as a whole, so
	 * onItemClick reads whichever result arrived last.
	 */
	private ArrayList<CasesInfo> list = new ArrayList<CasesInfo>();
	private CasesBusiness casesInstance;
	/**
	 * 控件
	 */
	private EditText et_search;
	private TextView search_tv;
	private ListView listView;
	private LinearLayout ll_case_search_main;// 根布局
	private RelativeLayout rl_search_noData;// 找不到 或 加载失败 数据 的文字背景颜色
	private TextView tv_search_noData;// 加载失败的文字
	private ProgressBar progressBar;// 找不到或正在加载
	private RelativeLayout rl_searchlay01;

	private String searchStr;
	private InputMethodManager inputManager;
	private ImageView iv_search_delete;// 搜索删除图标

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_case_search);
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void initInstance() {
		casesInstance = CasesBusinessImpl.getInstance(this);
		adapter = new AllCasesAdapter(context, list);
		inputManager = (InputMethodManager) context
				.getSystemService(INPUT_METHOD_SERVICE);
		searchStr = "";
	}

	/**
	 * Hides the soft keyboard only when the window's input mode is not already set to hidden and
	 * some view has focus, because the call needs the focused view's window token.
	 */
	private void hideKeyboard() {
		if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (CaseSearchActivity.this.getCurrentFocus() != null) {
				inputManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	@Override
	protected void initWidget() {
		Log.i("userId", "userId=" + userId);
		ll_case_search_main = (LinearLayout) findViewById(R.id.ll_case_search_main);
		ll_case_search_main.setOnTouchListener(this);
		search_tv = (TextView) findViewById(R.id.search_tv);
		search_tv.setOnClickListener(this);
		rl_searchlay01 = (RelativeLayout) findViewById(R.id.rl_searchlay01);
		rl_searchlay01.setOnClickListener(this);
		et_search = (EditText) findViewById(R.id.et_search);
		iv_search_delete = (ImageView) findViewById(R.id.iv_search_delete);
		iv_search_delete.setOnClickListener(this);

		et_search.setHint("输入患者姓名、病例关键词");
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				Log.i("beforeTextChanged", "beforeTextChanged");
			}

			@Override
			public void afterTextChanged(Editable s) {
				Log.i("afterTextChanged", "afterTextChanged");
			}
		});
		// Only the IME search action is consumed, and returning false for other actions leaves
		// them to the EditText. Unlike the search button, this path does not call gotoLoading
		// first, so no progress state shows while the query runs.
		et_search
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean flag = false;
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							// 首先隐藏软键盘
							hideKeyboard();
							doSearch();
							flag = true;
						}
						return flag;
					}
				});
		listView = (ListView) findViewById(R.id.listView);
		// The list and the progress bar start hidden. Only a handler result later makes the list
		// or the failure message visible.
		listView.setVisibility(View.GONE);
		listView.setOnItemClickListener(this);
		listView.setOnTouchListener(this);
		listView.setAdapter(adapter);

		rl_search_noData = (RelativeLayout) findViewById(R.id.rl_search_noData);
		tv_search_noData = (TextView) findViewById(R.id.tv_search_noData);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);

	}

	/**
	 * 搜索病例
	 */
	private void doSearch() {
		// The trimmed input sets both the delete icon and whether a query runs. For "  abc " the
		// icon shows and "abc" is searched; blank input hides the icon and sends nothing.
		String search_str = et_search.getText().toString().trim();
		if (search_str.length() > 0) {
			iv_search_delete.setVisibility(View.VISIBLE);
		} else {
			iv_search_delete.setVisibility(View.INVISIBLE);
		}
		if (search_str == null || search_str.equals("")) {
		} else {
			hideKeyboard();
			searchStr = search_str;
			loadData(search_str);
		}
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
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		// Positions at or beyond the current list size are ignored.
		if (list.size() > position) {
			CasesInfo casesInfo = list.get(position);

			if (casesInfo != null) {
				Intent intent = new Intent(this, CaseCreateMainActivity.class);
				// A case opens only if it has a non-null id, and the patient id is added only when
				// a patient is attached. The extras countercheck=2 and caseType=0 are passed as
				// fixed values under request code 1.
				if (casesInfo != null && casesInfo.getCasesId() != null) {

					if (casesInfo.getPatient() != null)
						intent.putExtra("patientId", casesInfo.getPatient()
								.getPatientId());
					intent.putExtra("casesId", casesInfo.getCasesId());
					intent.putExtra("countercheck", 2);
					intent.putExtra("caseType", 0);
					startActivityForResult(intent, 1);
				}
			}
		}
	}

	/**
	 * Runs the keyword query off the main thread, passing userId and two zero arguments. A
	 * non-empty result goes to the handler as message 2 with the list attached; a null or empty
	 * result, or any exception, becomes message -2.
	 */
	private void loadData(final String key) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The field is replaced rather than filled in place, on the main thread by the
					// handler, so the adapter sees the new rows only after updateList there.
					ArrayList<CasesInfo> result = (ArrayList<CasesInfo>) casesInstance
							.queryCasesInfosByKey(key, userId, 0, 0);
					if (result != null && result.size() > 0) {
						handler.obtainMessage(2, result).sendToTarget();
					} else {
						handler.sendEmptyMessage(-2);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(-2);
					e.printStackTrace();
				}
			}
		});
		t.start();
	}

	/*** 隐藏 等待、加载失败 */
	private void initGone() {
		// Every state method below calls this first, so each one only has to turn on the views it
		// uses.
		listView.setVisibility(View.GONE);
		rl_search_noData.setVisibility(View.GONE);
		tv_search_noData.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	private void loadSuccessful() {
		initGone();
		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * 进入加载状态
	 */
	private void gotoLoading() {
		initGone();
		rl_search_noData.setVisibility(View.VISIBLE);
		tv_search_noData.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

	private void loadfailed() {
		initGone();
		rl_search_noData.setVisibility(View.VISIBLE);
		tv_search_noData.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	private void updateList() {
		// Must run after the handler assigns list, or the adapter redraws the previous rows.
		adapter.setList(list);
		adapter.notifyDataSetChanged();// 改变数据源 刷新listview
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.search_tv:
			// The loading state is shown only for non-blank text. doSearch then checks the text
			// again on its own.
			if (et_search.getText().toString().trim().length() > 0)
				gotoLoading();
			doSearch();
			break;
		case R.id.iv_search_delete:// 清空搜索
			// Clearing the text is followed by BaseActivity's initData.
			et_search.setText("");
			initData();
			break;
		default:
			break;
		}
	}

	/**
	 * Created with the activity on the main thread, so the search thread's results change views
	 * here. Message 2 carries the result list, -2 means no rows or a failure, and other codes are
	 * ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				list = (ArrayList<CasesInfo>) msg.obj;
				loadSuccessful();
				updateList();
				break;
			case -2:
				loadfailed();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}
