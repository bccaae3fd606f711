/*
 * Searches operation entries by keyword as the user types, pages the results into a
 * pull-to-refresh list, and shows the saved search history while the box is empty. Each text
 * change resets to page 1 and calls loadData. loadData fetches a page on a background thread and
 * posts the result back, and processHandlerMessage then decides by message code which of the
 * history list, result list, no-data text and progress bar are visible. searchList_all is shared
 * with the search adapter and grows page by page, while searchList_page holds only the latest
 * page. historyList is reloaded from the local database in initData, in onResume and after
 * clearing, and case 1 draws it.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter.OESearchAdapter;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter.OESearchHistoryAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.OperationEncyBusiness;
import com.solvezo.zhenlipai.business.businessImpl.OperationEncyBusinessImpl;
import com.solvezo.zhenlipai.common.entites.OperationBean;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class OESearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		YListView.IXListViewListener, View.OnTouchListener {
	private OperationEncyBusiness business;
	private YListView listview_Search;
	private ListView listview_History;
	private EditText et_Search;
	private ImageView iv_search_delete;
	private TextView noData;// 在没有搜索到结果时提示语
	private ProgressBar progressBar; // 在搜索框输入内容后，loading进度条
	private LinearLayout ll_deleteHistory;// 清空历史记录
	private TextView et_search_delete;// 清除输入框的内容
	private OESearchAdapter searchAdapter;
	/**
	 * Final because the search adapter is built over this same list instance, so it is cleared and
	 * refilled in place rather than replaced.
	 */
	private final List<OperationBean> searchList_all = new ArrayList<OperationBean>();// 总的搜索结果
	private List<OperationBean> searchList_page = new ArrayList<OperationBean>();// 当前页数搜索结果
	private List<OperationBean> historyList = new ArrayList<OperationBean>();
	private ImageView history_line;

	/**
	 * The 1-based page of the next request: onRefresh and text changes set it to 1, onLoadMore
	 * adds 1, and a failed later page steps it back.
	 */
	private int page = 1;
	/**
	 * Index of the result last opened for detail, which onActivityResult uses to write back the
	 * returned bean.
	 */
	private int position;
	/**
	 * Bumped for each request so that only the newest response may update the views.
	 */
	private int searchSeq;

	Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oe_search_activity);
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
		business = OperationEncyBusinessImpl.getInstance(context);
		searchAdapter = new OESearchAdapter(context, searchList_all, business, userId, handler);
	}

	@Override
	protected void initWidget() {
		super.initWidget();

		listview_Search = (YListView) findViewById(R.id.search_listview);
		listview_Search.setOnItemClickListener(this);
		listview_Search.setXListViewListener(this);
		listview_Search.setAdapter(searchAdapter);
		listview_Search.setDivider(getResources().getDrawable(R.drawable.essay_while_bg));
		listview_Search.setDividerHeight(15);
		noData = (TextView) findViewById(R.id.tv_nodata);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		listview_History = (ListView) findViewById(R.id.history_listview);
		listview_History.setOnItemClickListener(this);
		history_line = (ImageView) findViewById(R.id.history_line);
		ll_deleteHistory = (LinearLayout) findViewById(R.id.delete_history);
		ll_deleteHistory.setOnClickListener(this);
		iv_search_delete = (ImageView) findViewById(R.id.iv_search_delete);
		iv_search_delete.setOnClickListener(this);
		et_search_delete = (TextView) findViewById(R.id.et_search_delete);
		et_search_delete.setOnClickListener(this);

		et_Search = (EditText) findViewById(R.id.et_search);
		et_Search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int start, int arg2, int arg3) {

				String keyword = et_Search.getText().toString().trim();
				if (keyword != null && !keyword.equals("")) {
					iv_search_delete.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.VISIBLE);
					allListViewHide();
					ll_deleteHistory.setVisibility(View.GONE);
					history_line.setVisibility(View.GONE);
					noData.setVisibility(View.GONE);
					page = 1;
					loadData(keyword);
				} else {
					iv_search_delete.setVisibility(View.GONE);
					page = 1;
					if (historyList.size() > 0) {
						// Message 1 rebuilds the history adapter and shows the history views.
						handler.sendEmptyMessage(1);
					} else {
						// A search still running for the cleared keyword is dropped, so its
						// spinner goes here.
						progressBar.setVisibility(View.GONE);
						noData.setVisibility(View.GONE);
						allListViewHide();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				Log.i("beforeTextChanged", "-------beforeTextChanged");
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				Log.i("afterTextChanged", "-------afterTextChanged");
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		try {
			// Read from the local database for this user; if the read fails, historyList stays
			// empty and no history is shown.
			historyList = business.querySearchRecordFromDb(userId);
			if (historyList.size() > 0) {
				handler.sendEmptyMessage(1);
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}

	}

	private void loadData(final String keyword) {
		// When NetworkDetector.note_Intent returns 0, no query is made and the offline text is
		// shown instead.
		if (NetworkDetector.note_Intent(context) != 0) {
			
			// The request runs off the main thread. Results come back through the handler, so
			// views are touched only on the main thread, and only the latest request is applied.
			final int seq = ++searchSeq;
			// Captured so that a later change of page does not alter which page this request asks
			// for or how its failure is rolled back.
			final int requestPage = page;
			new Thread(() -> {
				try {
					// The page number is read when loadData is called, so onRefresh and onLoadMore
					// must set page before calling loadData.
					final List<OperationBean> result = business.getSearchOperationBeanList("" + userId, token,
							keyword, "" + requestPage);
					// An empty page 1 means no results and goes to message 0, but an empty later
					// page still goes to message 2, so the results already loaded stay and
					// load-more is turned off.
					final boolean found = result.size() > 0 || requestPage > 1;
					handler.post(() -> {
						// Drops the response if a newer request has started or the box no longer
						// holds the keyword it was made for, for example after typing "ab" and
						// then "abc".
						if (seq != searchSeq || !keyword.equals(et_Search.getText().toString().trim())) {
							return;
						}
						searchList_page = result;
						// dispatchMessage handles the message synchronously instead of queueing
						// it, so it reads the searchList_page set just above.
						handler.dispatchMessage(handler.obtainMessage(found ? 2 : 0));
					});
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(() -> {
						if (seq != searchSeq) {
							return;
						}
						progressBar.setVisibility(View.GONE);
						listview_Search.stopRefresh();
						listview_Search.stopLoadMore();
						// Steps page back so the next load-more asks for the same page again: if
						// page 3 fails, page is left at 2 and the next onLoadMore requests 3.
						if (requestPage > 1) {
							page = requestPage - 1;
						}
					});
				}
			}).start();
		} else {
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
		history_line.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		if (id == R.id.back_iv) {
			finish();
		} else if (id == R.id.iv_search_delete) {
			et_Search.setText("");
		} else if (id == R.id.et_search_delete) {
			et_Search.setText("");
		} else if (id == R.id.delete_history) {
			try {
				business.deleteSearchRecordFromDb(0, "", "", userId);// type
																		// 0，清空历史记录
				historyList = business.querySearchRecordFromDb(userId);// 数据库查询历史记录
			} catch (Exception e) {
				e.printStackTrace();
			}
			ll_deleteHistory.setVisibility(View.GONE);
			history_line.setVisibility(View.GONE);
			listview_History.setVisibility(View.GONE);
		}
	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		case 0:// 没有搜索到结果
			allListViewHide();
			listview_Search.stopRefresh();
			progressBar.setVisibility(View.GONE);
			noData.setText("未能搜索到结果，换个词试试");
			noData.setVisibility(View.VISIBLE);
			break;
		case 1:
			progressBar.setVisibility(View.GONE);
			noData.setVisibility(View.GONE);
			listview_Search.setVisibility(View.GONE);
			ll_deleteHistory.setVisibility(View.VISIBLE);
			history_line.setVisibility(View.VISIBLE);
			listview_History.setVisibility(View.VISIBLE);
			// A new adapter is built each time over the current historyList, because historyList
			// may have been swapped for a fresh database result.
			OESearchHistoryAdapter clearAdapter = new OESearchHistoryAdapter(handler, context,
					R.layout.oe_search_history_item, historyList);
			listview_History.setAdapter(clearAdapter);
			clearAdapter.notifyDataSetChanged();
			break;
		case 2:
			progressBar.setVisibility(View.GONE);
			noData.setVisibility(View.GONE);
			listview_History.setVisibility(View.GONE);
			ll_deleteHistory.setVisibility(View.GONE);
			history_line.setVisibility(View.GONE);
			listview_Search.setVisibility(View.VISIBLE);
			// Page 1 replaces the results gathered so far, and later pages append to them.
			if (page == 1) {
				searchList_all.clear();
				listview_Search.stopRefresh();
			} else {
				listview_Search.stopLoadMore();
			}
			// More pages are offered only when this page was full: 10 or more items keep load-more
			// on, while 7 items turn it off.
			listview_Search.setPullLoadEnable(searchList_page.size() >= 10, true);
			searchList_all.addAll(searchList_page);
			if (searchList_all.size() <= 0) {
				try {
					Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				searchAdapter.setList(searchList_all);
				searchAdapter.notifyDataSetChanged();
				listview_Search.setRefreshTime(CalendarUtils.getTime());
			}
			break;
		case 3:
			OperationBean deleteBean = (OperationBean) msg.obj;
			try {
				// Type 1 deletes a single record matched by name and id. The in-memory list is
				// then trimmed to match, and the clear-history header is hidden once the list is
				// empty.
				business.deleteSearchRecordFromDb(1, deleteBean.getTypeName(), deleteBean.getTypeID(), userId);
				historyList.remove(deleteBean);
				OESearchHistoryAdapter adapter = new OESearchHistoryAdapter(handler, context,
						R.layout.oe_search_history_item, historyList);
				listview_History.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				if (historyList.size() < 1) {
					ll_deleteHistory.setVisibility(View.GONE);
					history_line.setVisibility(View.GONE);
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			break;
		case 10:
			OperationBean operationBean = (OperationBean) msg.obj;// 查看搜索结果
			position = msg.arg1;
			Intent intent = new Intent(context, OperationDetailTestActivity.class);
			intent.putExtra("OperationBean", operationBean);
			// Request code 2 is the code onActivityResult checks for.
			startActivityForResult(intent, 2);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		if (NetworkDetector.note_Intent(context) == 0) {
			// Stops the indicator at once when offline, since no request will be made to stop it.
			listview_Search.stopRefresh();
			Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		} else {
			page = 1;
			String keyword = et_Search.getText().toString().trim();
			if (keyword != null && !keyword.equals("")) {
				loadData(keyword);
			}
		}

	}

	@Override
	public void onLoadMore() {
		if (NetworkDetector.note_Intent(context) == 0) {
			listview_Search.stopLoadMore();
			Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();

		} else {
			page += 1;
			String keyword = et_Search.getText().toString().trim();
			if (keyword != null && !keyword.equals("")) {
				loadData(keyword);
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (arg0.getId() == R.id.history_listview) {
			// Setting the text fires onTextChanged, which starts the search for the chosen history
			// term.
			et_Search.setText(historyList.get(arg2).getTypeName());
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Hides the keyboard on touch down and returns false, so the touched view still gets the
		// event.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				SoftInputManage.close(OESearchActivity.this, et_Search);
			}
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			historyList = business.querySearchRecordFromDb(userId);
			// History is shown only when the box is empty, so returning from the detail screen
			// keeps the results on screen.
			if (et_Search.getText().toString().equals("")) {
				if (historyList.size() > 0) {
					handler.sendEmptyMessage(1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 3 from request code 2 is handled. The bean replaces its row only if the
		// row at position still has the same type id, so a list that changed in the meantime is
		// left alone.
		switch (resultCode) {
		case 3:// 返回
			if (requestCode == 2 && data != null) {
				OperationBean bean = data.getParcelableExtra("OperationBean");
				if (bean != null) {
					if (searchList_all != null && searchList_all.size() > position
							&& searchList_all.get(position).getTypeID().equals(bean.getTypeID())) {
						searchList_all.set(position, bean);
						Log.w("operationlistFragment", "f1- not null");
						searchAdapter.setList(searchList_all);
						searchAdapter.notifyDataSetChanged();
					} else {
						Log.w("operationlistFragment", "f1- not else");
					}
				}
			}
			break;
		}
	}
}
