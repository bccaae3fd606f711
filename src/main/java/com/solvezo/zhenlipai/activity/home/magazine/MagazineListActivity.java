/*
 * Shows one magazine's articles in a pull-to-refresh list, using the magazineId, typeType and
 * magazineName from the starting intent. loadData fetches a page into list on a new thread and
 * sends a result code; processHandlerMessage then merges list into mlist, the items shown, and
 * code 4 follows every load to stop the spinners. Refresh reloads page 1 and replaces mlist, while
 * load-more raises cpage and appends. Tourists get page 1 only, with both gestures disabled.
 * Tapping an item opens MagazineInformationActivity for a result, so its read count can be updated
 * on return.
 */
package com.solvezo.zhenlipai.activity.home.magazine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MyLookedAdapter;
import com.solvezo.zhenlipai.business.MagazineBussiness;
import com.solvezo.zhenlipai.business.businessImpl.MagazineBussinessImpl;
import com.solvezo.zhenlipai.common.entites.Magazine;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

public class MagazineListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, YListView.IXListViewListener {

	private YListView listview;

	private TextView tx1;
	private TextView tx2;

	private MagazineBussiness magazineService;

	/**
	 * Last page fetched, replaced on every load; onLoadMore reads it to decide whether to request
	 * another page.
	 */
	private ArrayList<Magazine> list = new ArrayList<Magazine>();

	/**
	 * Items shown, built up from each fetched page.
	 */
	private ArrayList<Magazine> mlist = new ArrayList<Magazine>();

	/**
	 * Page number for load-more; reset to 1 after a refresh.
	 */
	private int cpage = 1;

	private int Magazinetype;

	private String magazineId;

	/**
	 * Index into mlist of the item last opened, read by onActivityResult.
	 */
	private int position = 0;

	private TextView nothing;
	
	private String magazineName;
	
	private ProgressBar progressBar;
	
	//标示记录最后刷新时间是否已保存
	private String isFirstRefreshMagzine;
	
	private MyLookedAdapter adapter;

	Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.magazinelist);
		getIntentData();
		initInstance();
		initWidget();
		loadData(true);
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
	protected void getIntentData() {
		Intent intent = getIntent();
		magazineId = intent.getStringExtra("magazineId");
		String type = intent.getStringExtra("typeType");
		if (type != null) {
			try {
				// A non-numeric typeType leaves Magazinetype at 0, which is then copied into each
				// opened item.
				Magazinetype = Integer.valueOf(type);
			} catch (NumberFormatException e) {
			}
		}
		magazineName = intent.getStringExtra("magazineName");
	}

	@Override
	protected void initInstance() {
		isFirstRefreshMagzine = spu.loadStrPrefer("isFirstRefreshMagzine");
		magazineService = MagazineBussinessImpl.getinstance(context);
		adapter = new MyLookedAdapter(context, list);
	}

	@Override
	protected void initWidget() {
		tx1 = (TextView) findViewById(R.id.btn1_tv);
		tx1.setVisibility(View.VISIBLE);
		tx2 = (TextView) findViewById(R.id.title);
		tx2.setVisibility(View.VISIBLE);
		tx2.setText(magazineName);
		nothing = (TextView) findViewById(R.id.nothing);
		listview = (YListView) findViewById(R.id.listview);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// The marker string is saved after the first run, so later runs show the last stored
		// refresh time instead of the current time.
		if ("isFirstRefreshMagzine".equals(isFirstRefreshMagzine)) {
			//加载最后一次保存的
			listview.setRefreshTime(spu.loadStrPrefer("refreshTimeMagazine"));
		} else {
			//第一次加载现在时间
			listview.setRefreshTime(
					com.solvezo.zhenlipai.common.utils.common.CalendarUtils
							.getDateTime().split(" ")[1]);
			//保存 更新刷新时间
			spu.save("refreshTimeMagazine",
					com.solvezo.zhenlipai.common.utils.common.CalendarUtils
							.getDateTime().split(" ")[1]);
			//第一次刷新完毕 修改标示为 已刷新
			spu.save("isFirstRefreshMagzine", "isFirstRefreshMagzine");
		}
	}

	/**
	 * When isRefAndLoa is true it loads page 1 to replace the list; when false it loads page cpage
	 * to append. Codes: -1 tourist page with data, 5 refresh with data, 1 page with data, 0
	 * nothing to show at all, 3 empty but earlier items kept. userId and token are not declared
	 * here and come from BaseActivity.
	 */
	private void loadData(final boolean isRefAndLoa) {
		new Thread(() -> {
			try {
				int note_Intent = NetworkDetector.note_Intent(context);
				if (spu.loadIntPrefer("isTourist") == 2) {//游客模式
					list = magazineService.getAllArticleById("1093", "TOURIST_TOKEN",
							magazineId, note_Intent, 1);
					if (list != null && list.size() > 0) {
						handler.sendEmptyMessage(-1);
					} else {
						handler.sendEmptyMessage(0);
					}
				} else if (isRefAndLoa) {//刷新
					list = magazineService.getAllArticleById(userId + "", token,
							magazineId, note_Intent, 1);
					if (list != null && list.size() > 0) {
						//因为刷新的时候要让时间显示为现在时间 时间的处理放到这里
						handler.sendEmptyMessage(5);
					} else {
						if (mlist.size() <= 0) {
							handler.sendEmptyMessage(0);
						} else {
							handler.sendEmptyMessage(3);
						}
					}
				} else {//非刷新
					list = magazineService.getAllArticleById(userId + "", token,
							magazineId, note_Intent, cpage);
					if (list != null && list.size() > 0) {
						handler.sendEmptyMessage(1);
					} else {
						if (mlist.size() <= 0) {
							handler.sendEmptyMessage(0);
						} else {
							handler.sendEmptyMessage(3);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Sent after any result code, even on exception, so onLoad runs after the list
				// update and both indicators always stop.
				handler.sendEmptyMessage(4);
			}
		}).start();
	}

	@Override
	public void processHandlerMessage(Message mMessage) {
		switch (mMessage.what) {
		case 0:
			progressBar.setVisibility(View.GONE);
			listview.setVisibility(View.GONE);
			nothing.setVisibility(View.VISIBLE);
			break;
		case -1:
			progressBar.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
			// Tourists see only this first page: pull refresh is turned off, and onLoadMore never
			// requests another page for them.
			mlist.addAll(list);
			adapter.setList(mlist);
			listview.setAdapter(adapter);
			listview.setPullLoadEnable(false, true);
			listview.setPullRefreshEnable(false);
			listview.setXListViewListener(this);
			listview.setOnItemClickListener(this);
			break;
		// Appends the new page to the items already shown.
		case 1:
			mlist.addAll(list);
			progressBar.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
			adapter.setList(mlist);
			adapter.notifyDataSetChanged();
			listview.mremoveFooterView(mlist, 10);
			listview.setPullLoadEnable(true, true);
			listview.setPullRefreshEnable(true);
			listview.setXListViewListener(this);
			listview.setOnItemClickListener(this);
			break;
		case 4:
			onLoad();
			break;
		case 3:
			listview.mremoveFooterView();
			break;
		case 5:
			progressBar.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
			//因为刷新的时候要让时间显示为现在时间 除了显示还要保存
			spu.save("refreshTimeMagazine",
					com.solvezo.zhenlipai.common.utils.common.CalendarUtils
							.getDateTime().split(" ")[1]);
			// Clears mlist before adding so a refresh replaces the items rather than doubling
			// them, and resets cpage so load-more starts again from page 2.
			cpage = 1;
			mlist.clear();
			mlist.addAll(list);
			adapter.setList(mlist);
			listview.setAdapter(adapter);
			listview.mremoveFooterView(mlist, 10);
			listview.setPullLoadEnable(true, true);
			listview.setPullRefreshEnable(true);
			listview.setXListViewListener(this);
			listview.setOnItemClickListener(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn1_tv:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int positions,
			long ids) {
		switch (adapter.getId()) {
		case R.id.listview:
			// Rows are offset by one from mlist, so row 1 opens mlist index 0; the row index minus
			// one is kept in position.
			mlist.get(positions - 1).setTypeType(Magazinetype + "");
			Intent intent = new Intent(context,
					MagazineInformationActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("magazine", mlist.get(positions - 1));
			bundle.putInt("fromAFrament", 5);
			intent.putExtras(bundle);
			startActivityForResult(intent, 5);
			position = positions - 1;
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 5:
			// Takes readCount from the result extras, or adds one to the item's current count when
			// there are none, e.g. "7" becomes "8"; a value that is not a number leaves counts at
			// 0, and that 0 is written back.
			if (resultCode == 5) {
				int counts = 0;
				Bundle extras = data.getExtras();
				try {
				if (extras != null) {
					counts = Integer.valueOf(extras.getString("readCount"));
				} else {
					counts = Integer.valueOf(mlist.get(position)
							.getReadCount()) + 1;
				}
				} catch (NumberFormatException nfe){
				}
				mlist.get(position).setReadCount(counts + "");
				adapter.setList(mlist);
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	public void onRefresh() {
		// 检查网络
		if (NetworkDetector.note_Intent(context) != 0) {
			loadData(true);
		} else {
			listview.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		// 1.检查网络
		// 2.检查用户是不是游客
		// 3.需要更新页数
		if (NetworkDetector.note_Intent(context) != 0) {
			// An empty last page or a tourist user means no further page is requested and only the
			// indicators stop; otherwise cpage goes up, e.g. from 1 to 2, before the load, and it
			// stays raised if that page comes back empty.
			if (list == null || list.size() <= 0) {
				onLoad();
			} else if (spu.loadIntPrefer("isTourist") == 2) {
				onLoad();
			} else {
				cpage = cpage + 1;
				loadData(false);
			}
		} else {
			listview.stopLoadMore();
		}
	}

	/**
	 * Stops both indicators and shows the refresh time saved in preferences.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(spu.loadStrPrefer("refreshTimeMagazine"));
	}
	
	protected void onDestroy() {
		super.onDestroy();

	}

}
