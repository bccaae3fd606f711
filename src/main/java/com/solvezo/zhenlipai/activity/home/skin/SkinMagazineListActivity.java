/*
 * Shows a paged list of magazine articles, with pull-to-refresh, load-more and a detail screen for
 * each row. loadData queries the business layer on a worker thread and reports back only through
 * numbered handler messages. The handler, on the main thread, updates the displayed rows in mlist,
 * the adapter and the list view. Tourists (the isTourist preference equal to 2) get page 1 with
 * pull actions disabled. Opening an item uses request code 5, and the returned read count is
 * written back into that row.
 */
package com.solvezo.zhenlipai.activity.home.skin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.magazine.MagazineInformationActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.SkinMagazineAdapter;
import com.solvezo.zhenlipai.business.MagazineBussiness;
import com.solvezo.zhenlipai.business.businessImpl.MagazineBussinessImpl;
import com.solvezo.zhenlipai.common.entites.Magazine;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.util.ArrayList;

/**
 * 杂志文章列表界面（目前使用皮肤病杂志）
 * 
 */
public class SkinMagazineListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, YListView.IXListViewListener {
	private YListView listview;// 创建Listview
	private ProgressBar progressBar;
	private TextView nothing;
	private TextView backLabel;
	private TextView titleView;
	private ImageView btn_iv2;
	private SkinMagazineAdapter adapter;
	private MagazineBussiness magazineBusiness;
	private String magazineName;
	private String isFirstRefreshMagzine;
	/**
	 * Holds only the latest page returned by the worker thread, which replaces it on each fetch;
	 * onLoadMore checks it to decide whether to ask for another page.
	 */
	private ArrayList<Magazine> list = new ArrayList<Magazine>();
	/**
	 * All rows on screen; only the handler changes it, and its size decides between the empty page
	 * (code 0) and only removing the footer (code 3).
	 */
	private ArrayList<Magazine> mlist = new ArrayList<Magazine>();
	private String magazineId = "18";
	/**
	 * Page number for the next load-more request; onLoadMore increments it before loading and a
	 * successful refresh resets it to 1.
	 */
	private int cpage = 1;
	/**
	 * Index into mlist of the last opened row, read back in onActivityResult.
	 */
	private int position = 0;// 点入item的 标示位置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.magazinelist);
		getIntentData();
		initInstance();
		initWidget();
		loadData(true);
	};

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void getIntentData() {
		try {
			// When the extra is absent, getStringExtra returns null and that value replaces the
			// default.
			magazineId = getIntent().getStringExtra("magazineId");
		} catch (Exception e) {
			e.printStackTrace();
		}
		magazineName = "学术前沿";
	}

	@Override
	protected void initInstance() {
		// The preference stores its own key name as a marker once a first refresh time has been
		// saved.
		isFirstRefreshMagzine = spu.loadStrPrefer("isFirstRefreshMagzine");
		magazineBusiness = MagazineBussinessImpl.getinstance(context);
		adapter = new SkinMagazineAdapter(context, list);
	}

	@Override
	protected void initWidget() {
		backLabel = (TextView) findViewById(R.id.btn1_tv);
		backLabel.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(magazineName);
		btn_iv2 = (ImageView) findViewById(R.id.btn2_iv);
		btn_iv2.setVisibility(View.VISIBLE);
		btn_iv2.setImageResource(R.drawable.ic_skin_search);
		btn_iv2.setOnClickListener(this);
		nothing = (TextView) findViewById(R.id.nothing);
		listview = (YListView) findViewById(R.id.listview);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		// On first launch the marker is missing, so the current time is shown and saved and the
		// marker is written; later launches show the saved time instead.
		if ("isFirstRefreshMagzine".equals(isFirstRefreshMagzine)) {
			listview.setRefreshTime(spu.loadStrPrefer("refreshTimeMagazine"));
		} else {
			// split(" ")[1] keeps the second space-separated field of getDateTime's text.
			listview.setRefreshTime(CalendarUtils.getDateTime().split(" ")[1]);
			spu.save("refreshTimeMagazine", CalendarUtils.getDateTime().split(
					" ")[1]);
			spu.save("isFirstRefreshMagzine", "isFirstRefreshMagzine");
		}
	}

	/****************************** 按杂志id查询当前杂志的文章列表 **********************************/
	private void loadData(final boolean isRefAndLoa) {
		// The request runs off the main thread, and views are touched only from the handler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					int note = NetworkDetector.note_Intent(context);
					// Tourist mode always asks for page 1 with a fixed account and answers with
					// code -1 or 0.
					if (spu.loadIntPrefer("isTourist") == 2) {
						// 为游客登录，使用固定的游客账号查询
						list = magazineBusiness.getAllArticleById("1093",
								"TOURIST_TOKEN_PLACEHOLDER", magazineId, note, 1);
						if (list != null && list.size() > 0) {// 有数据
							handler.sendEmptyMessage(-1);
						} else {
							handler.sendEmptyMessage(0);
						}
					} else if (isRefAndLoa) {// 刷新
						ArrayList<Magazine> rows = magazineBusiness.getAllArticleById(userId + "",
								token, magazineId, note, 1);
						list = rows;
						if (rows != null && rows.size() > 0) {// 有数据
							handler.obtainMessage(5, rows).sendToTarget();
						} else {// 无数据返回
							// An empty result shows the empty page only if nothing is displayed
							// yet; otherwise code 3 removes the footer and keeps the rows.
							if (mlist.size() <= 0) { // 列表中是否已有数据
								handler.sendEmptyMessage(0); // 无局内数据，暂无数据页
							} else {
								handler.sendEmptyMessage(3); // 局内数据，消除footer,无结果
							}
						}
					} else {// 加载
						// cpage was already raised by onLoadMore; code 1 appends the new rows.
						ArrayList<Magazine> rows = magazineBusiness.getAllArticleById(userId + "",
								token, magazineId, note, cpage);
						list = rows;
						if (rows != null && rows.size() > 0) {// 有数据
							handler.obtainMessage(1, rows).sendToTarget();
						} else {
							if (mlist.size() <= 0) {
								handler.sendEmptyMessage(0);
							} else {
								handler.sendEmptyMessage(3);// clear
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// On failure, rows already shown stay visible; the empty page appears only
					// when none exist.
					if (mlist.size() <= 0) {
						handler.sendEmptyMessage(0);
					}
				} finally {
					// Runs after every outcome, and since it is queued after any result message,
					// the handler stops the indicators last.
					handler.sendEmptyMessage(4);// 停止加载
				}
			}
		}).start();
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn1_tv:// 返回
			finish();
			break;
		case R.id.btn2_iv:// 搜索
			Intent intent = new Intent(context,
					SkinDiseaseMagazineSearchActivity.class);
			intent.putExtra("typeid", 18);
			startActivity(intent);
			break;
		}
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View itemView, int itemPosition, long itemId) {
		VdsAgent.onItemClick(this, parent, itemView, itemPosition, itemId);
		switch (parent.getId()) {
		case R.id.listview:
			Intent intent = new Intent(context, MagazineInformationActivity.class);
			Bundle bundle = new Bundle();// 模块信息
			// 列表第一行是下拉刷新头部，所以下标减一
			bundle.putSerializable("magazine", mlist.get(itemPosition - 1));
			bundle.putInt("fromAFrament", 5);
			intent.putExtras(bundle);
			startActivityForResult(intent, 5);
			position = itemPosition - 1;
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Example: a returned readCount of "12" sets the row to 12; with no extras, a stored "7"
		// becomes 8.
		if (requestCode == 5 && resultCode == 5) {
			int readcount = 0;
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				readcount = Integer.valueOf(bundle.getString("readCount"));
			} else {
				readcount = Integer.valueOf(mlist.get(position).getReadCount()) + 1;
			}
			mlist.get(position).setReadCount(readcount + "");
			// Setting the list again and notifying redraws the row with its new count.
			adapter.setList(mlist);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/******************************** 下拉刷新，上拉加载 *********************************/
	@Override
	public void onRefresh() {
		NetworkDetector nd = new NetworkDetector();
		int note = nd.note_Intent(context);
		// A note of 0 skips the request and only closes the refresh indicator.
		if (note != 0) {
			loadData(true);
		} else {
			listview.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		NetworkDetector nd = new NetworkDetector();
		int note = nd.note_Intent(context);
		if (note != 0) {
			// Example: the last fetch returned rows, so cpage goes from 1 to 2 and page 2 is
			// requested; after an empty or null fetch, or for tourists, onLoad just closes the
			// indicators.
			if (list != null && list.size() > 0
					&& spu.loadIntPrefer("isTourist") != 2) {
				cpage++;
				loadData(false);
			} else {
				onLoad();
			}
		} else {
			listview.stopLoadMore();
		}
	}

	/**
	 * Closes both indicators and shows the refresh time saved in preferences, which code 5
	 * updates.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(spu.loadStrPrefer("refreshTimeMagazine"));
	}

	/**
	 * Created with the no-argument Handler constructor while the activity is built, so it is bound
	 * to the main thread's looper and its messages run there.
	 */
	Handler handler = new Handler() {
		@Override
		@SuppressLint("SimpleDateFormat")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:// 加载,成功
				progressBar.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				// Appends the page instead of replacing it.
				mlist.addAll((ArrayList<Magazine>) msg.obj);
				adapter.setList(mlist);
				adapter.notifyDataSetChanged();
				listview.mremoveFooterView(mlist, 10);
				// Pull modes and listeners are attached only here and in codes -1 and 5, so none
				// are registered before the first successful load.
				listview.setPullLoadEnable(true, true);
				listview.setPullRefreshEnable(true);
				listview.setXListViewListener(SkinMagazineListActivity.this);
				listview.setOnItemClickListener(SkinMagazineListActivity.this);
				break;
			case 0:// 一开始就没有数据
				progressBar.setVisibility(View.GONE);
				listview.setVisibility(View.GONE);
				nothing.setVisibility(View.VISIBLE);
				break;
			case -1:// 游客登录
				progressBar.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				// The tourist case appends the list field rather than msg.obj.
				mlist.addAll(list);
				adapter.setList(mlist);
				listview.setAdapter(adapter);
				// Both pull actions are turned off, so a tourist stays on the first page.
				listview.setPullLoadEnable(false, true);
				listview.setPullRefreshEnable(false);
				listview.setXListViewListener(SkinMagazineListActivity.this);
				listview.setOnItemClickListener(SkinMagazineListActivity.this);
				break;
			case 5:// 刷新,成功
				progressBar.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				// Saves the new refresh time that onLoad shows when code 4 follows.
				spu.save("refreshTimeMagazine",
						CalendarUtils.getDateTime().split(" ")[1]);
				// Resetting the page makes the next load-more ask for page 2.
				cpage = 1;
				// Clearing first makes a refresh replace the rows rather than append them.
				mlist.clear();
				mlist.addAll((ArrayList<Magazine>) msg.obj);
				adapter.setList(mlist);
				listview.setAdapter(adapter);
				listview.mremoveFooterView(mlist, 10);
				listview.setPullLoadEnable(true, true);
				listview.setPullRefreshEnable(true);
				listview.setXListViewListener(SkinMagazineListActivity.this);
				listview.setOnItemClickListener(SkinMagazineListActivity.this);
				break;
			case 3:// onload
				listview.mremoveFooterView();
				break;
			case 4: // 停止刷新或者加载
				// Sent from the finally block, so it runs after every request, empty or failed
				// ones included.
				onLoad();
				break;
			}
		};
	};
}
