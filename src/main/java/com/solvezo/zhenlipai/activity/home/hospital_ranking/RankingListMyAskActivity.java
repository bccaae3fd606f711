/*
 * Shows the signed-in user's questions in two tabs on one SmartListView: opertype 0 lists
 * questions the user asked through askAdapter, and opertype 1 lists followed questions through
 * focusAdapter. initData fetches page cpage on a worker thread into data_page, then posts message
 * 1 or 2. processHandlerMessage merges that page into asks_all or focus_asks_all: page 1 replaces
 * the list and later pages append to it. Tab clicks reset cpage and swap adapters, and scrolling
 * to the end raises cpage. Results from the publish and detail screens update the stored answer
 * counts in place.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking;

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

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter.RankingListAskListAdapter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter.RankingListMyAsklistAdapter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskListBean;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.RankhosConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的问答列表
 */
public class RankingListMyAskActivity extends BaseActivity implements View.OnClickListener, SmartListView.OnListViewLoadLinstener, AdapterView.OnItemClickListener {

	/**
	 * Underline markers under the two tabs; only the selected tab's marker is visible.
	 */
	private ImageView  line0, line1;
	/**
	 * Tab labels, recoloured blue when selected and grey otherwise.
	 */
	private TextView tv0, tv1;
	private SmartListView smartListView;
	private ProgressBar load_pg;
	/**
	 * Shows the empty-list message once a load finishes with no items.
	 */
	private TextView load_tv;
	/**
	 * Latest page from the server, written by the worker thread and read by handler cases 1 and 2;
	 * it is null after a failed or skipped request.
	 */
	private List<AskListBean> data_page = new ArrayList<>();
	private final List<AskListBean> focus_asks_all = new ArrayList<>();//关注的问答列表
	private final List<AskListBean> asks_all = new ArrayList<>();//所有的问答列表

	/**
	 * datatype goes to the server query and the detail screen; commenttype goes to askAdapter and
	 * to both launched screens.
	 */
	private int datatype, commenttype;
	private RankingListMyAsklistAdapter askAdapter;
	private RankingListAskListAdapter focusAdapter;
	/**
	 * cpage is the 1-based page to fetch next.
	 */
	private int cpage = 1, opertype;// 0 所有问答列表，1 关注的问答列表
	/**
	 * Row index taken from message 0, used when PublishAskActivity returns.
	 */
	private int itemPos;
	/**
	 * Row opened in the detail screen, used when that screen returns.
	 */
	private int onItemPos;
	private final Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosranking_myask_list_activity);
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void getIntentData(){
		super.getIntentData();
		Intent intent = getIntent();
		datatype = intent.getIntExtra("datatype", 0);
		commenttype = intent.getIntExtra("commenttype", 0);
	}

	@Override
	protected void initInstance(){
		super.initInstance();
		// Both adapters start on asks_all; focusAdapter is pointed at focus_asks_all on the first
		// message 2.
		askAdapter = new RankingListMyAsklistAdapter(commenttype, userId, token, context, asks_all);
		// focusAdapter receives the handler, so it can post messages such as case 0 below, which
		// carry a bean and a row index.
		focusAdapter = new RankingListAskListAdapter(1, handler, userId, token,
				context, asks_all);
	}

	@Override
	protected void initWidget(){
		super.initWidget();
		ImageView btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
		btn1_iv.setImageResource(R.drawable.gdl_blue_back);
		btn1_iv.setVisibility(View.VISIBLE);
		TextView title = (TextView) findViewById(R.id.title);
		title.setTextColor(Color.parseColor("#313131"));
		title.setVisibility(View.VISIBLE);
		title.setText("我的问答");

		tv0 = (TextView) findViewById(R.id.tv0);
		tv1 = (TextView) findViewById(R.id.tv1);
		line0 = (ImageView) findViewById(R.id.line0);
		line1 = (ImageView) findViewById(R.id.line1);

		load_pg = (ProgressBar) findViewById(R.id.load_pg);
		load_tv = (TextView) findViewById(R.id.load_tv);

		smartListView = (SmartListView) findViewById(R.id.smartlistview);
		// The list opens on the asked-questions tab, matching opertype's default of 0.
		smartListView.setAdapter(askAdapter);
		// Loading is enabled so that reaching the end calls onListViewLoad for the next page.
		smartListView.setLoadAbale(true);
		smartListView.setOnListViewLoadLinstener(this);
		smartListView.setOnItemClickListener(this);
	}

	@Override
	protected void initData(){
		super.initData();
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context, "当前网络不可用，请检查网络连接！", Toast.LENGTH_SHORT).show();
			// An empty result still goes to the handler, so the list shows again and the loading
			// state is reset.
			data_page = null;
			handler.sendEmptyMessage(opertype == 0 ? 1 : 2);
		} else {
			// Snapshot of opertype, so the finished page goes to the case for the tab that
			// requested it even if the user switches tabs while the request runs.
			final int oper = opertype;
			new Thread(() -> {
				try {
					// datatype is sent as a string; cpage is read when the thread runs.
					data_page = RankhosConn.getMyaskFromHttp(userId, token, datatype + "", oper, cpage);
				} catch (Exception e) {
					data_page = null;
					e.printStackTrace();
				} finally {
					if (oper == 0) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(2);
					}
				}
			}).start();
		}
	}

	@Override
	public void processHandlerMessage(Message msg){
		switch (msg.what) {
		case 0:
			// Remember which row was sent so that onActivityResult can add to its answer count.
			itemPos = msg.arg1;
			AskListBean askbean = (AskListBean) msg.obj;
			Intent intent0 = new Intent(context, PublishAskActivity.class);
			intent0.putExtra("askbean", askbean);
			intent0.putExtra("type", commenttype);
			// Request code 1 marks a return from PublishAskActivity in onActivityResult.
			startActivityForResult(intent0, 1);
			break;
		case 1://所有问答
			// Clears the footer loading flag so a later scroll to the end can trigger the next
			// page.
			if (smartListView.isLoading()) {
				smartListView.setLoading(false);
			}
			load_pg.setVisibility(View.GONE);
			// Page 1 replaces old rows on a new tab or first load, and later pages append; after
			// two 10-item pages, asks_all holds 20.
			if (cpage == 1) {
				asks_all.clear();
			}
			// A null or empty page adds nothing, leaving earlier pages in place.
			if (data_page != null && data_page.size() > 0) {
				asks_all.addAll(data_page);
			}
			askAdapter.setItems(asks_all);
			askAdapter.notifyDataSetChanged();
			smartListView.setVisibility(View.VISIBLE);
			if (asks_all.size() == 0) {
				load_tv.setText("您还没有提过问题哦！");
				load_tv.setVisibility(View.VISIBLE);
			} else {
				load_tv.setVisibility(View.GONE);
			}
			break;
		case 2://关注问题列表
			if (smartListView.isLoading()) {
				smartListView.setLoading(false);
			}
			load_pg.setVisibility(View.GONE);

			if (cpage == 1) {
				focus_asks_all.clear();
			}
			if (data_page != null && data_page.size() > 0) {
				for (AskListBean askbean1 : data_page) {
					// Every row in this list is one the user follows, so each is flagged before
					// display.
					askbean1.setIsFocus(1);
				}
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

	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.lay0:
			// Switching tab restarts paging from page 1, so the handler clears the old rows.
			cpage = 1;
			opertype = 0;
			smartListView.setAdapter(askAdapter);
			tv0.setTextColor(Color.parseColor("#2280ff"));
			line0.setVisibility(View.VISIBLE);
			tv1.setTextColor(Color.parseColor("#666666"));
			line1.setVisibility(View.GONE);
			initData();
			// Hidden until the handler case shows the list again with the new page.
			smartListView.setVisibility(View.INVISIBLE);
			break;
		case R.id.lay1:
			cpage = 1;
			opertype = 1;
			smartListView.setAdapter(focusAdapter);
			tv0.setTextColor(Color.parseColor("#666666"));
			line0.setVisibility(View.GONE);
			tv1.setTextColor(Color.parseColor("#2280ff"));
			line1.setVisibility(View.VISIBLE);
			initData();
			smartListView.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		AskListBean sechebean = null;
		// Position indexes the active tab's list; the size check ignores clicks while that list is
		// empty.
		if (opertype == 0 && asks_all.size() > 0) {
			sechebean = asks_all.get(position);
		} else if (opertype == 1 && focus_asks_all.size() > 0) {
			sechebean = focus_asks_all.get(position);
			sechebean.setIsFocus(1);
		}
		if (sechebean != null) {
			// Saved so that the detail screen's returned answer count lands on this row.
			onItemPos = position;
			Intent intent0 = new Intent(context, RankingListAskDetialActivity.class);
			intent0.putExtra("askbean", sechebean);
			intent0.putExtra("datatype", datatype);
			intent0.putExtra("commenttype", commenttype);
			startActivityForResult(intent0, 2);
		}
	}

	@Override
	public void onListViewLoad(){
		// Fetches the following page; the handler appends it because cpage is now above 1.
		cpage++;
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				// Adds one answer to the followed question at itemPos (3 becomes 4) and passes
				// RESULT_OK on to this screen's caller.
				focus_asks_all.get(itemPos).setAnswerNum(focus_asks_all.get(itemPos).getAnswerNum() + 1);
				focusAdapter.setItems(focus_asks_all);
				focusAdapter.notifyDataSetChanged();
				setResult(RESULT_OK);
			} else if (requestCode == 2) {
				// The detail screen reports the current answer count; 0 or a missing extra leaves
				// the row unchanged.
				int answNum = data.getIntExtra("answerNum", 0);
				if (answNum > 0) {
					if (opertype == 0 && asks_all.size() > 0) {
						asks_all.get(onItemPos).setAnswerNum(answNum);
						askAdapter.notifyDataSetChanged();
					} else if (opertype == 1 && focus_asks_all.size() > 0) {
						focus_asks_all.get(onItemPos).setAnswerNum(answNum);
						focusAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
}
