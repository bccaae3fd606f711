/*
 * A keyword search screen for question entries. Typing a non-empty keyword resets paging to 1 and
 * starts a background request. Its reply comes back through the handler as message 2 and is merged
 * into searchList_all. Stored search history is loaded once from the local database and shown
 * through message 1. page and requestSeq are shared between the UI callbacks and the reply
 * handling, so only the newest request's reply is applied. onCreate must call initInstance before
 * initWidget, because initWidget binds the adapters that initInstance creates.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter.AskSearchAdapter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskListBean;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.RankhosConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GDLHospitalBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLHospitalBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class AskSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, YListView.IXListViewListener, View.OnTouchListener {
	private GDLHospitalBusiness hospitalBusiness;
	private AskSearchAdapter searchAdapter, historyAdapter;
	/**
	 * searchList_all is the accumulated list shown by searchAdapter; it is only cleared and
	 * appended to, never reassigned, so the adapter built on it keeps seeing it. searchList_page
	 * holds just the latest reply.
	 */
	private List<AskListBean> searchList_all = new ArrayList<AskListBean>();
	private List<AskListBean> searchList_page = new ArrayList<AskListBean>();
	private List<AskListBean> historyList = new ArrayList<AskListBean>();

	/**
	 * datatype is sent with each search request and forwarded to the detail screen; commenttype is
	 * only forwarded.
	 */
	private int datatype, commenttype;

	private ListView listview_History;
	private YListView listview_Search;
	private TextView noData;
	private EditText et_Search;
	private ImageView iv_cancle;
	private ProgressBar progressBar;
	private LinearLayout historyLayout;
	/**
	 * 1-based number of the page being requested or last shown.
	 */
	private int page = 1;
	private int requestSeq = 0;// 最新一次搜索请求的序号

	/**
	 * The handler is shared by both adapters and the worker thread; processHandlerMessage handles
	 * codes 1, 2 and 3.
	 */
	Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosranking_ask_search_activity);
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		datatype = getIntent().getIntExtra("datatype", 0);
		commenttype = getIntent().getIntExtra("commenttype", 0);
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		hospitalBusiness = GDLHospitalBusinessImpl.getInstance(context);
		// Both adapters share the handler; the boolean is true only for the history adapter.
		searchAdapter = new AskSearchAdapter(handler, false, context, searchList_all);
		historyAdapter = new AskSearchAdapter(handler, true, context, historyList);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		ImageView btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
		btn1_iv.setImageResource(R.drawable.gdl_blue_back);
		btn1_iv.setVisibility(View.VISIBLE);
		TextView title = (TextView) findViewById(R.id.title);
		title.setTextColor(Color.parseColor("#313131"));
		title.setVisibility(View.VISIBLE);
		title.setText("搜索");
		iv_cancle = (ImageView) findViewById(R.id.search_iv);
		iv_cancle.setOnClickListener(this);
		listview_Search = (YListView) findViewById(R.id.search_listview);
		listview_Search.setOnItemClickListener(this);
		listview_Search.setXListViewListener(this);
		listview_Search.setAdapter(searchAdapter);
		noData = (TextView) findViewById(R.id.tv_nodata);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		historyLayout = (LinearLayout) findViewById(R.id.history_ll);
		listview_History = (ListView) findViewById(R.id.history_listview);
		listview_History.setAdapter(historyAdapter);
		listview_History.setOnItemClickListener(this);
		et_Search = (EditText) findViewById(R.id.et_search);
		et_Search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The keyword is trimmed, so whitespace-only input counts as empty: it hides the
				// clear icon and sends no request.
				String keyword = et_Search.getText().toString().trim();
				if (keyword.length() > 0) {
					progressBar.setVisibility(View.VISIBLE);
					noData.setVisibility(View.GONE);
					iv_cancle.setVisibility(View.VISIBLE);
					allListViewHide();
					// Each edit restarts at page 1, so the reply replaces the previous keyword's
					// results rather than appending to them.
					page = 1;
					loadData(keyword);
				} else {
					iv_cancle.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		try {
			// historyList is replaced here, so historyAdapter, built on the earlier empty list,
			// only receives it through setList in message 1.
			historyList = hospitalBusiness.querySearchRecordFromDb(userId + "");
			if (historyList.size() > 0) {
				handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The request runs off the main thread, and its result only reaches the UI through message 2,
	 * which carries its page, its sequence number and the result (null if it failed).
	 */
	private void loadData(final String keyword) {
		progressBar.setVisibility(View.VISIBLE);
		if (NetworkDetector.note_Intent(context) != 0) {
			// Page and sequence are captured now because page can change before the thread
			// finishes. Example: a reply for page 2 must still say 2 after a later refresh sets
			// page to 1.
			final int reqPage = page;
			final int seq = ++requestSeq;
			new Thread(new Runnable() {

				@Override
				public void run() {
					List<AskListBean> result = null;
					try {
						result = RankhosConn.searchAsksFromHttp(userId + "", token, datatype, keyword, reqPage);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// arg1 carries the page, arg2 the sequence number; obj is null when the
					// request threw.
					handler.obtainMessage(2, reqPage, seq, result).sendToTarget();
				}
			}).start();
		} else {
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			allListViewHide();
			noData.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}
	}

	private void allListViewHide() {
		historyLayout.setVisibility(View.GONE);
		listview_Search.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn1_iv:
				finish();
				break;
			// Called with 0 and an empty id, unlike the single-record delete in message 3, which
			// passes 1 and the record id.
			case R.id.delete_history:// 清除搜索历史记录！！删除本地数据库
				try {
					hospitalBusiness.deleteSearchRecordFromDb(0, "", userId + "");
					historyList.clear();
				} catch (Exception e) {
					e.printStackTrace();
				}
				historyLayout.setVisibility(View.GONE);
				break;
			case R.id.search_iv:
				// Clearing the text fires onTextChanged with an empty keyword, which hides this
				// icon.
				et_Search.setText("");
				break;
		}
	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
			case 1:// 历史纪录
				historyLayout.setVisibility(View.VISIBLE);
				historyAdapter.setList(historyList);
				historyAdapter.notifyDataSetChanged();
				break;
			case 2:// 网络请求问答列表
				// Replies from superseded requests are dropped. Example: typing "a" then "ab"
				// gives seq 1 and 2; if seq 1 replies last, arg2 is 1 while requestSeq is 2, so
				// the reply is ignored.
				if (msg.arg2 != requestSeq) {
					break;
				}
				progressBar.setVisibility(View.GONE);
				if (msg.obj == null) {
					listview_Search.stopRefresh();
					listview_Search.stopLoadMore();
					// A failed load-more rolls page back so the next load-more asks for the same
					// page again. Example: page goes 2→3, the request fails, page returns to 2 and
					// the next onLoadMore requests 3 again. The page == arg1 check skips the
					// rollback if page has already moved on.
					if (msg.arg1 > 1 && page == msg.arg1) {
						page--;
					}
					break;
				}
				searchList_page = (List<AskListBean>) msg.obj;
				if (msg.arg1 == 1) {
					searchList_all.clear();
					listview_Search.stopRefresh();
				} else {
					listview_Search.stopLoadMore();
				}
				// A reply shorter than 10 items is taken as the last page, so pull-to-load-more is
				// turned off.
				if (searchList_page.size() < 10) {
					listview_Search.setPullLoadEnable(false, true);
				} else {
					listview_Search.setPullLoadEnable(true, true);
				}
				searchList_all.addAll(searchList_page);
				// Zero results overall show the no-data text and hide both lists.
				if (searchList_all.size() <= 0) {
					noData.setVisibility(View.VISIBLE);
					allListViewHide();
				} else {
					noData.setVisibility(View.GONE);
					historyLayout.setVisibility(View.GONE);
					listview_Search.setVisibility(View.VISIBLE);
					searchAdapter.setList(searchList_all);
					searchAdapter.notifyDataSetChanged();
					listview_Search.setRefreshTime(CalendarUtils.getTime());
				}
				break;
			case 3:// 删除历史记录
				// obj carries the record id as a String.
				String id = (String) msg.obj;
				try {
					hospitalBusiness.deleteSearchRecordFromDb(1, id, userId + "");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The history block is hidden once historyList is empty.
				if (historyList.size() == 0) {
					historyLayout.setVisibility(View.GONE);
				}
				break;
		}
	}

	@Override
	public void onRefresh() {
		if (NetworkDetector.note_Intent(context) == 0) {
			listview_Search.stopRefresh();
			Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		} else {
			// Resetting to page 1 makes the reply clear searchList_all before adding.
			page = 1;
			String keyword = et_Search.getText().toString().trim();
			if (!keyword.equals("")) {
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
			// page is advanced before the request; message 2 rolls it back if that request fails.
			page++;
			String keyword = et_Search.getText().toString().trim();
			if (!keyword.equals("")) {
				loadData(keyword);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions in the search list are shifted by one, so pos indexes searchList_all; the
		// history list uses position unchanged.
		int pos = position - 1;
		switch (parent.getId()) {
			case R.id.search_listview:
				try {
					// The clicked entry is saved to the history database before the detail screen
					// opens; an exception from the insert prevents the screen from opening.
					hospitalBusiness.insertSearchRecordtoDb(searchList_all.get(pos), userId + "");
					Intent intent = new Intent(context, RankingListAskDetialActivity.class);
					intent.putExtra("askbean", searchList_all.get(pos));
					intent.putExtra("datatype", datatype);
					intent.putExtra("commenttype", commenttype);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.history_listview:
				try {
					hospitalBusiness.insertSearchRecordtoDb(historyList.get(position), userId + "");
					Intent intent = new Intent(context, RankingListAskDetialActivity.class);
					intent.putExtra("askbean", historyList.get(position));
					intent.putExtra("datatype", datatype);
					intent.putExtra("commenttype", commenttype);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The keyboard is closed on touch-down only. Returning false lets the touch continue to
		// its normal handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
				SoftInputManage.close(this, et_Search);
			}
		}
		return false;
	}

}
