/*
 * Shows the current user's questions in two tabs: the ones they asked (opertype 0) and the ones
 * they follow (opertype 1). Each tab is a paged list that grows as the user scrolls. initData
 * fetches one page on a worker thread and posts it to MyHandler as message 1 or 2, with the page
 * number in arg1. The handler runs on the main thread: it resets the tab's list on page 1, appends
 * later pages and refreshes that tab's adapter. Answer counts reported back by the detail and
 * answer screens are written into the cached rows in onActivityResult.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter.RankingListAskListAdapter;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter.RankingListMyAsklistAdapter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskListBean;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.RankhosConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Both tabs share one SmartListView whose adapter is swapped on each tab change, and the activity
 * itself takes the list's load-more callback and row clicks.
 */
public class RankingListMyAskActivity extends BaseActivity implements
		View.OnClickListener, SmartListView.OnListViewLoadLinstener, AdapterView.OnItemClickListener {

	private ImageView line0, line1;
	private TextView tv0, tv1;
	private ProgressBar load_pg;
	private TextView load_tv;
	private RankingListMyAsklistAdapter askAdapter;
	private RankingListAskListAdapter focusAdapter;
	private SmartListView smartListView;
	/**
	 * The handler sets this list from each fetch's message and reads it on the main
	 * thread. It holds only the most recent page.
	 */
	private List<AskListBean> data_page = new ArrayList<AskListBean>();
	/**
	 * Accumulated rows of the followed tab: cleared when page 1 arrives in message 2 and appended
	 * to for later pages.
	 */
	private List<AskListBean> focus_asks_all = new ArrayList<AskListBean>();
	/**
	 * Accumulated rows of the asked tab, managed the same way by message 1.
	 */
	private List<AskListBean> asks_all = new ArrayList<AskListBean>();
	/**
	 * Reset to 1 on each tab switch and incremented by onListViewLoad before each extra fetch.
	 */
	private int cpage = 1;// 当前页
	/**
	 * Set by handler message 0 and read as an index into focus_asks_all when request code 1
	 * returns.
	 */
	private int itemPos;// 回复列表点击的问题位置
	/**
	 * Set on row click and read for request code 2 as an index into whichever list the current tab
	 * shows.
	 */
	private int onItemPos;// 点击问题item的位置
	/**
	 * 0 selects the asked tab and message 1; 1 selects the followed tab and message 2. It starts
	 * at 0, so the first load fills the asked tab.
	 */
	private int opertype;
	/**
	 * datatype and commenttype come from the launching intent with a default of 0; datatype goes
	 * with each fetch, and both are passed on to the detail screen.
	 */
	private int datatype;
	private int commenttype;

	/**
	 * Created with the activity on the main thread, so its messages are handled there and may
	 * touch the views and the lists.
	 */
	private MyHandler handler = new MyHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosranking_myask_list_activity);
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
		// Only focusAdapter is given the handler, which lets it post to it. Both adapters begin
		// with asks_all and get their own list through setItems when their tab's message arrives.
		askAdapter = new RankingListMyAsklistAdapter(commenttype, userId, token,
				context, asks_all);
		focusAdapter = new RankingListAskListAdapter(1, handler,
				userId, token, context, asks_all);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		ImageView back_iv = (ImageView) findViewById(R.id.btn1_iv);
		back_iv.setImageResource(R.drawable.gdl_blue_back);
		back_iv.setVisibility(View.VISIBLE);

		// titlebar
		TextView title_tv = (TextView) findViewById(R.id.title);
		title_tv.setTextColor(Color.parseColor("#313131"));
		title_tv.setVisibility(View.VISIBLE);
		title_tv.setText("我的问答");

		// tab bar
		tv0 = (TextView) findViewById(R.id.tv0);
		tv1 = (TextView) findViewById(R.id.tv1);
		line0 = (ImageView) findViewById(R.id.line0);
		line1 = (ImageView) findViewById(R.id.line1);

		// 加载中
		load_pg = (ProgressBar) findViewById(R.id.load_pg);
		load_tv = (TextView) findViewById(R.id.load_tv);

		smartListView = (SmartListView) findViewById(R.id.smartlistview);
		smartListView.setAdapter(askAdapter);
		smartListView.setLoadAbale(true);
		smartListView.setOnListViewLoadLinstener(this);
		smartListView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		// With no network, a toast is shown and no request is made. An empty result is still
		// sent to the handler so the loading state is reset.
		final int type = opertype;
		final int page = cpage;
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast toast = Toast.makeText(context, "当前网络不可用，请检查网络连接！", Toast.LENGTH_SHORT);
			VdsAgent.showToast(toast);
			handler.obtainMessage(type == 0 ? 1 : 2, page, 0, null).sendToTarget();
		} else {
			// The request runs off the main thread; its result reaches the views only through the
			// handler.
			new Thread(new Runnable() {
				public void run() {
					List<AskListBean> result = null;
					try {
						result = RankhosConn.getMyaskFromHttp(userId,
								token, datatype + "", type, page);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// opertype is read when the fetch starts, and it picks message 1 (asked
						// list) or 2 (followed list). The finally block makes sure a message is
						// sent even when the request throws, so the loading state is always reset.
						handler.obtainMessage(type == 0 ? 1 : 2, page, 0, result).sendToTarget();
					}
				}
			}).start();
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.lay1:
			// Restarting at page 1 makes the arriving message clear the chosen tab's old rows
			// before adding the new ones.
			cpage = 1;
			opertype = 1;
			smartListView.setAdapter(focusAdapter);
			tv0.setTextColor(Color.parseColor("#666666"));
			line0.setVisibility(View.GONE);
			tv1.setTextColor(Color.parseColor("#2280ff"));
			line1.setVisibility(View.VISIBLE);
			initData();
			// Hiding after the fetch starts is still in time: onClick and the handler share the
			// main thread, so the result cannot be handled first, and the tab stays hidden until
			// its first page shows it.
			smartListView.setVisibility(View.INVISIBLE);
			break;
		case R.id.lay0:
			cpage = 1;
			opertype = 0;
			smartListView.setAdapter(askAdapter);
			tv0.setTextColor(Color.parseColor("#2280ff"));
			line0.setVisibility(View.VISIBLE);
			tv1.setTextColor(Color.parseColor("#666666"));
			line1.setVisibility(View.GONE);
			initData();
			smartListView.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		AskListBean askListBean = null;
		// The size check ignores taps while the active tab's list is empty; otherwise position
		// indexes that list directly.
		if (opertype == 0 && asks_all.size() > 0) {// 我提的问题
			askListBean = asks_all.get(position);
		} else if (opertype == 1 && focus_asks_all.size() > 0) {// 我关注的问题
			askListBean = focus_asks_all.get(position);
		}
		if(askListBean!=null){
			onItemPos = position;
			Intent intent = new Intent(context,
					RankingListAskDetialActivity.class);
			intent.putExtra("askbean", askListBean);
			intent.putExtra("datatype", datatype);
			intent.putExtra("commenttype", commenttype);
			// Request code 2 marks the detail screen; its answer count comes back through
			// onActivityResult.
			startActivityForResult(intent, 2);
		}
	}
	
	@Override
	public void onListViewLoad() {
		// Example: with page 1 shown, a scroll to the end fetches page 2 of the current tab, and
		// the handler appends it because arg1 is 2, not 1.
		cpage++;
		initData();
	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// arg1 is the row position and obj the question. The position is saved so that request
			// code 1 can raise that row's answer count.
			case 0:
				itemPos = msg.arg1;
				AskListBean bean = (AskListBean) msg.obj;
				Intent in = new Intent(context, PublishAskActivity.class);
				in.putExtra("askbean", bean);
				in.putExtra("type", commenttype);
				startActivityForResult(in, 1);
				break;
			case 1:
				// The load-more state ends whether the fetch succeeded or not; a null obj from a
				// failed or offline fetch adds no rows.
				if (smartListView.isLoading()) {
					smartListView.setLoading(false);
				}
				load_pg.setVisibility(View.GONE);
				data_page = (List<AskListBean>) msg.obj;
				// Only page 1 clears the list, so a fresh load replaces old rows while later pages
				// append.
				if (msg.arg1 == 1) {
					asks_all.clear();
				}
				if (data_page != null && data_page.size() > 0) {
					asks_all.addAll(data_page);
				}
				askAdapter.setItems(asks_all);
				askAdapter.notifyDataSetChanged();
				smartListView.setVisibility(View.VISIBLE);
				// The empty text is chosen from the whole list, not the page, so an empty later
				// page keeps the existing rows shown.
				if (asks_all.size() == 0) {
					load_tv.setText("您还没有提过问题哦！");
					load_tv.setVisibility(View.VISIBLE);
				} else {
					load_tv.setVisibility(View.GONE);
				}
				break;
			// Same steps as case 1, applied to the followed tab with its own empty text.
			case 2:
				if (smartListView.isLoading()) {
					smartListView.setLoading(false);
				}
				load_pg.setVisibility(View.GONE);
				data_page = (List<AskListBean>) msg.obj;
				if (msg.arg1 == 1) {
					focus_asks_all.clear();
				}
				if (data_page != null && data_page.size() > 0) {
					focus_asks_all.addAll(data_page);
				}
				focusAdapter.setItems(focus_asks_all);
				focusAdapter.notifyDataSetChanged();
				smartListView.setVisibility(View.VISIBLE);
				if (focus_asks_all.size() == 0) {
					load_tv.setText("您还没有关注过问题哦！");
					load_tv.setVisibility(View.VISIBLE);
				} else {
					load_tv.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {//回答问题
				// The answer screen returned OK for the followed row at itemPos. Its count rises
				// by one, e.g. 3 to 4, and RESULT_OK is passed on to this screen's caller.
				focus_asks_all.get(itemPos).setAnswerNum(
						focus_asks_all.get(itemPos).getAnswerNum() + 1);
				focusAdapter.setItems(focus_asks_all);
				focusAdapter.notifyDataSetChanged();
				setResult(Activity.RESULT_OK);
			} else if (requestCode == 2) {
				// A value of 0 or a missing extra leaves the cached count as it is. A positive
				// value such as 5 replaces the count in the row at onItemPos of the tab now shown.
				int anserNum = data.getIntExtra("answerNum", 0);
				if (anserNum > 0) {
					if (opertype == 0 && asks_all.size() > 0) {// 我提的问题
						asks_all.get(onItemPos).setAnswerNum(anserNum);
						askAdapter.notifyDataSetChanged();
					} else if (opertype == 1 && focus_asks_all.size() > 0) {// 我关注的问题
						focus_asks_all.get(onItemPos).setAnswerNum(anserNum);
						focusAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
}
