/*
 * Searches medical test entries and shows either saved search history or paged results. Typing in
 * the field starts a background query for page 1. Pull-to-refresh and load-more reuse the same
 * query with the shared page counter. Each worker captures its page and keyword and posts back to
 * handler, where results that no longer match the field or page are dropped. Message 0 shows "no
 * results", 1 shows history and 2 appends a results page. Tapping any item records it in history
 * and opens the detail screen.
 */
package com.solvezo.zhenlipai.activity.home.medicalTest;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MedicalTSearchAdapter;
import com.solvezo.zhenlipai.adapter.MedicalTechSearchAdapter;
import com.solvezo.zhenlipai.business.MedicalTestBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MedicalTestBusinessImpl;
import com.solvezo.zhenlipai.common.entites.MediCheckClassify;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.util.ArrayList;
import java.util.List;

public class MedicalTSearchActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,YListView.IXListViewListener,View.OnTouchListener {
	private MedicalTechSearchAdapter searchAdapter;
	private RelativeLayout all_layout;
	private TextView tv_cancle,noData;
	private YListView listview_Search;
	private ListView listview_History;
	private LinearLayout ll_deleteHistory;
	private EditText et_Search;
	private ProgressBar progressBar;
	/**
	 * searchList_all collects every loaded page and backs searchAdapter. searchList_page holds
	 * only the latest page; it is replaced on the main thread just before message 2 is handled.
	 */
	private List<MediCheckClassify> searchList_all = new ArrayList<MediCheckClassify>(),searchList_page = new ArrayList<MediCheckClassify>(),historyList = new ArrayList<MediCheckClassify>();
	private MedicalTestBusiness medicalTestBusiness;
	/**
	 * Next page to request, starting at 1. New text and refresh reset it to 1, load-more
	 * increments it, and loadData captures it per request.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medicaltest_search_activity);

		// The order matters: initInstance creates the adapter and business object that initWidget
		// binds to the list and initData queries.
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();

	}

	@Override
	protected void initInstance() {
		super.initInstance();

		searchAdapter = new MedicalTechSearchAdapter(context, searchList_all);
		medicalTestBusiness = MedicalTestBusinessImpl.getInstance(context);

	}

	@Override
	protected void initWidget() {
		super.initWidget();

		all_layout = (RelativeLayout) findViewById(R.id.allrl_layout);
		all_layout.setOnTouchListener(this);

		tv_cancle = (TextView) findViewById(R.id.tv_cancle);
		tv_cancle.setOnClickListener(this);

		listview_Search = (YListView) findViewById(R.id.search_listview);
		listview_Search.setOnItemClickListener(this);
		listview_Search.setXListViewListener(this);
		listview_Search.setAdapter(searchAdapter);

		noData = (TextView) findViewById(R.id.tv_nodata);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		listview_History = (ListView) findViewById(R.id.history_listview);
		listview_History.setOnItemClickListener(this);

		ll_deleteHistory = (LinearLayout) findViewById(R.id.delete_history);
		ll_deleteHistory.setOnClickListener(this);

		et_Search = (EditText) findViewById(R.id.et_search);
		et_Search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every change with non-empty text starts a fresh page-1 request; answers for
				// older text are discarded later by the keyword check in loadData. Cleared text
				// falls back to the history, or to a blank screen when there is none.
				String searchStr = et_Search.getText().toString().trim();
				// After trim the string cannot be null, so only the empty test has effect.
				if (searchStr != null && !searchStr.equals("")) {
					progressBar.setVisibility(View.VISIBLE);
					allListViewHide();
					ll_deleteHistory.setVisibility(View.GONE);
					noData.setVisibility(View.GONE);
					page = 1;
					loadData(searchStr);
				} else {
					page = 1;
					if (historyList.size() > 0) {
						handler.sendEmptyMessage(1);
					} else {
						noData.setVisibility(View.GONE);
						allListViewHide();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				Log.i("beforeTextChanged", "-------beforeTextChanged");
			}

			@Override
			public void afterTextChanged(Editable s) {
				Log.i("afterTextChanged", "-------afterTextChanged");
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();

		try {

			// If the query throws, historyList keeps its initial empty list and no history is
			// shown.
			historyList = medicalTestBusiness.querySearchRecordFromDb();
			if (historyList.size() > 0) {
				handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				allListViewHide();
				progressBar.setVisibility(View.GONE);
				noData.setText("未能搜索到结果，换个词试试");
				noData.setVisibility(View.VISIBLE);
				break;
			case 1:
				progressBar.setVisibility(View.GONE);
				noData.setVisibility(View.GONE);
				listview_Search.setVisibility(View.GONE);
				ll_deleteHistory.setVisibility(View.VISIBLE);
				listview_History.setVisibility(View.VISIBLE);
				// A new adapter over the current historyList is made each time, so a list reloaded
				// in onResume or after deletion is picked up.
				MedicalTSearchAdapter historyAdapter = new MedicalTSearchAdapter(context, R.layout.item_medicaltech_search, historyList);
				listview_History.setAdapter(historyAdapter);
				historyAdapter.notifyDataSetChanged();
				break;
			case 2:
				progressBar.setVisibility(View.GONE);
				noData.setVisibility(View.GONE);
				listview_History.setVisibility(View.GONE);
				ll_deleteHistory.setVisibility(View.GONE);
				listview_Search.setVisibility(View.VISIBLE);
				// Page 1 replaces earlier results and ends the refresh animation; later pages
				// append and end the load-more animation.
				if (page == 1) {
					searchList_all.clear();
					listview_Search.stopRefresh();
				} else {
					listview_Search.stopLoadMore();
				}
				// A page shorter than 10 is taken as the last one. For example, 7 items on page 3
				// turn load-more off, and 10 items leave it on.
				if (searchList_page.size() < 10) {
					listview_Search.setPullLoadEnable(false, true);
				} else {
					listview_Search.setPullLoadEnable(true, true);
				}
				searchList_all.addAll(searchList_page);
				if (searchList_all.size() > 0) {
					searchAdapter.setList(searchList_all);
					searchAdapter.notifyDataSetChanged();
					listview_Search.setRefreshTime(CalendarUtils.getTime());
				} else {
					try {
						Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		};
	};

	private void loadData(final String keyword) {
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {
			// Snapshot of the page this request is for, compared with page when the answer
			// arrives.
			final int requestPage = page;
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// The network call runs off the main thread; everything that touches views
						// is posted back to handler.
						final List<MediCheckClassify> result = medicalTestBusiness.getMedicalSearchData(userId, token, keyword, requestPage);
						handler.post(new Runnable() {
							@Override
							public void run() {
								// Drops stale answers. If "a" was typed and then "ab", the reply
								// for "a" arrives with keyword "a" and is ignored. The same
								// happens when a refresh or load-more has changed page in the
								// meantime.
								if (requestPage != page || !keyword.equals(et_Search.getText().toString().trim())) {
									return;
								}
								searchList_page = result;
								// An empty first page shows the no-results message. An empty later
								// page still goes to message 2, where its size of 0 turns
								// load-more off and the earlier results stay.
								if (searchList_page.size() > 0 || requestPage > 1) {
									// dispatchMessage runs handleMessage right away inside this
									// runnable, so searchList_page is read before any other reply
									// can replace it.
									handler.dispatchMessage(handler.obtainMessage(2));
								} else {
									handler.dispatchMessage(handler.obtainMessage(0));
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
						handler.post(new Runnable() {
							@Override
							public void run() {
								// On failure, only a still-current request clears the spinner and
								// the list's refresh and load-more states. The lists themselves
								// are left as they are.
								if (requestPage == page && keyword.equals(et_Search.getText().toString().trim())) {
									progressBar.setVisibility(View.GONE);
									listview_Search.stopRefresh();
									listview_Search.stopLoadMore();
								}
							}
						});
					}
				}
			});
			thread.start();
		} else {
			// A result of 0 from note_Intent is treated as offline, and no request is made.
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			allListViewHide();
			noData.setText("请检查网络连接");
			noData.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}
	}

	private void allListViewHide() {
		listview_Search.setVisibility(View.GONE);
		listview_History.setVisibility(View.GONE);
		ll_deleteHistory.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete_history:
			try {
				medicalTestBusiness.deleteSearchRecordFromDb(0);
				// History is reloaded after deleting so historyList matches the database. The
				// views are hidden even if either call throws.
				historyList = medicalTestBusiness.querySearchRecordFromDb();
			} catch (Exception e) {
				e.printStackTrace();
			}
			ll_deleteHistory.setVisibility(View.GONE);
			listview_History.setVisibility(View.GONE);
			break;
		case R.id.tv_cancle:
			finish();
			break;
		}
	}

	@Override
	public void onRefresh() {
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork == 0) {
			listview_Search.stopRefresh();
			Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		} else {
			// Refresh reloads page 1 of the current text. When the field is empty, no request is
			// made.
			page = 1;
			String searchStr = et_Search.getText().toString().trim();
			if (searchStr != null && !searchStr.equals("")) {
				loadData(searchStr);
			}
		}
	}

	@Override
	public void onLoadMore() {
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork == 0) {
			listview_Search.stopLoadMore();
			Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		} else {
			// The page is raised before the request, so the reply is accepted only while page
			// still equals this value.
			page++;
			String searchStr = et_Search.getText().toString().trim();
			if (searchStr != null && !searchStr.equals("")) {
				loadData(searchStr);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> listview, View arg1, int position, long arg3) {
		// the search list has a header row, so its data index is one less
		int listPosition = position - 1;

		switch (listview.getId()) {
		case R.id.history_listview:
			try {
				// The history list has no header row, so its raw position indexes historyList
				// directly. The chosen item is stored again as a search record before the detail
				// screen opens.
				medicalTestBusiness.insertSearchRecordtoDb(historyList.get(position));
				Intent intent = new Intent(context, MedicalTDetialActivity.class);
				intent.putExtra("medicheckClassify", historyList.get(position));
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.search_listview:
			try {
				medicalTestBusiness.insertSearchRecordtoDb(searchList_all.get(listPosition));
				Intent intent = new Intent(context, MedicalTDetialActivity.class);
				intent.putExtra("medicheckClassify", searchList_all.get(listPosition));
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A touch down anywhere on the root layout closes the keyboard. Returning false lets the
		// touch continue to other views.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				SoftInputManage.close(this, et_Search);
			}
		}
		return false;
	}
	
	@Override
    public void onResume() {
        super.onResume();
		try {
			historyList = medicalTestBusiness.querySearchRecordFromDb();
			// History is shown on return only while the field is empty, so results for a typed
			// query stay in view. The text is not trimmed here, unlike in the text watcher.
			if (et_Search.getText().toString().equals("") && historyList.size() > 0) {
				handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
