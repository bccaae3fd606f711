/*
 * Shows a paged list of downloadable items for one catalog, or a fixed list the caller passes in
 * when no catalog arrives. With a catalog, initData starts a worker thread that fetches the page
 * numbered by page and sends a result code to handler. On the main thread, handler merges each
 * page into downloads_all, the list the adapter shows, and switches the empty view and the list's
 * refresh and load-more states. Pull-to-refresh resets page to 1, load-more advances it, and a
 * failed load-more moves it back.
 */
package com.solvezo.zhenlipai.activity.home.medicalguide;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MedicalGuideDownloadAdapter;
import com.solvezo.zhenlipai.business.MedicalGuideBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MedicalGuideBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ExcellentCatalog;
import com.solvezo.zhenlipai.common.entites.MedicalGuideDownload;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.umeng.analytics.MobclickAgent;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class DownloadsActivity extends BaseActivity implements View.OnClickListener, YListView.IXListViewListener {

	private TextView back, title, none;
	private ProgressBar progress;
	private YListView listView;
	private MedicalGuideDownloadAdapter adapter;
	private MedicalGuideBusiness business;
	private ExcellentCatalog catalog;
	/**
	 * downloads_all accumulates every page shown so far and is the list object the adapter
	 * displays; downloads_page holds only the latest page returned by the worker thread.
	 */
	private ArrayList<MedicalGuideDownload> downloads_all = new ArrayList<MedicalGuideDownload>();
	private ArrayList<MedicalGuideDownload> downloads_page = new ArrayList<MedicalGuideDownload>();
	/**
	 * One-based number of the page requested last; onRefresh resets it, onLoadMore increments it
	 * and handler case -1 decrements it.
	 */
	private int page = 1;
	private final String TOAST_FAILD = "请求失败，请检查网络设置。";
	private final String TOAST_REFRESH = "刷新失败，请检查网络设置。";
	private final String TOAST_LOADMORE = "加载失败，请检查网络设置。";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clinic_downloads);
		// Intent data must be read first so initInstance gives the adapter the intent's list and
		// initWidget can choose the title.
		getIntentData();
		initInstance();
		initWidget();
		// Without a catalog the rows come from the intent and no request is made.
		if (catalog != null) {
			initData();
		}
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		catalog = (ExcellentCatalog) getIntent().getSerializableExtra("catalog");
		if (catalog == null) {
			// This replaces the list created at field initialisation, so the adapter built
			// afterwards receives the caller's rows.
			downloads_all = (ArrayList<MedicalGuideDownload>) getIntent().getSerializableExtra("downloads");
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// A result of 0 from note_Intent is treated as no network here and in onRefresh and
		// onLoadMore.
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {
			Thread thread = new Thread(new Runnable() {

				public void run() {

					try {
						if (spu.loadIntPrefer("isTourist") == 2) {
							downloads_page = business.getDownloads(Integer.parseInt("1093"), "TOURIST_TOKEN_PLACEHOLDER", catalog.getId(), page);

						} else {
							downloads_page = business.getDownloads(userId, token, catalog.getId(), page);
						}
						// Code 1 means a non-empty page; -2 means a null or empty page, which ends
						// paging.
						if (downloads_page != null && downloads_page.size() > 0) {
							handler.sendEmptyMessage(1);
						} else {
							handler.sendEmptyMessage(-2);
						}
					} catch (Exception e) {
						// Sends -1 when rows are already shown, so the list is kept and only a
						// toast appears, and 0 when nothing is shown yet, which switches to the
						// empty view.
						noneData();
						e.printStackTrace();
					}
				}
			});
			thread.start();
		} else {
			none.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			Toast.makeText(context, TOAST_FAILD, Toast.LENGTH_SHORT).show();
		}

	}

	private void noneData() {
		if (downloads_all != null && downloads_all.size() > 0) {
			handler.sendEmptyMessage(-1);
		} else {
			handler.sendEmptyMessage(0);
		}

	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every result code hides the spinner.
			progress.setVisibility(View.GONE);
			switch (msg.what) {
			case 0:
				none.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				Toast.makeText(context, TOAST_FAILD, Toast.LENGTH_SHORT).show();
				break;
			case 1:
				none.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// Page 1 means a first load or a refresh, so the rows shown before are dropped
				// before the new page is appended.
				if (page == 1) {
					downloads_all.clear();
					listView.setRefreshTime(timeFormat());
					listView.stopRefresh();
				} else {
					listView.stopLoadMore();
				}

				// A page with fewer than 10 rows is taken as the last one: 7 rows turn load-more
				// off, while 10 leave it on.
				if (downloads_page.size() < 10) {
					listView.setPullLoadEnable(false, true);
				} else {
					listView.setPullLoadEnable(true, true);
				}

				downloads_all.addAll(downloads_page);
				adapter.setDownloads(downloads_all);
				adapter.setListView(listView);
				adapter.notifyDataSetChanged();
				break;
			case -1:
				if (page == 1) {
					listView.stopRefresh();
					Toast.makeText(context, TOAST_REFRESH, Toast.LENGTH_SHORT).show();
				} else {
					// This undoes onLoadMore's increment. For example, if loading page 3 fails,
					// page returns to 2, and the next load-more asks for page 3 again.
					page--;
					listView.stopLoadMore();
					Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
				}
				break;
			case -2:
				// An empty first page shows the empty view; an empty later page only stops paging.
				if (page == 1) {
					downloads_all.clear();
					adapter.notifyDataSetChanged();
					listView.stopRefresh();
					none.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
				listView.stopLoadMore();
				listView.setPullLoadEnable(false, true);
				break;
			}

		}
	};

	@SuppressLint("SimpleDateFormat")
	private String timeFormat() {
		// The pattern comes from a string resource; the result is shown as the last refresh time.
		SimpleDateFormat formatter = new SimpleDateFormat(context.getResources().getString(R.string.dataformat));
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		business = MedicalGuideBusinessImpl.getInstance(context);
		// The adapter holds the same downloads_all object, so the clear and addAll calls in
		// handler change what it shows.
		if (spu.loadIntPrefer("isTourist") == 2) {
			adapter = new MedicalGuideDownloadAdapter(context, Integer.parseInt("1093"), downloads_all, business);
		} else {
			adapter = new MedicalGuideDownloadAdapter(context, userId, downloads_all, business);
		}
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		back = (TextView) findViewById(R.id.btn1_tv);
		back.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		if (catalog == null) {
			title.setText("搜索结果");
		} else {
			title.setText(catalog.getName());
		}
		none = (TextView) findViewById(R.id.clinic_downloads_none);
		progress = (ProgressBar) findViewById(R.id.clinic_downloads_progress);
		listView = (YListView) findViewById(R.id.clinic_downloads_listview);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);

		// Search-results mode: the spinner is hidden, both pull gestures are off and the listener
		// is removed, so the list stays fixed.
		if (catalog == null) {
			progress.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter.setListView(listView);
			listView.setPullLoadEnable(false, true);
			listView.setPullRefreshEnable(false);
			listView.setXListViewListener(null);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_tv:
			finish();
			break;
		default:
			break;
		}
	}

	public void onRefresh() {
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork == 0) {
			listView.stopRefresh();
			Toast.makeText(context, TOAST_REFRESH, Toast.LENGTH_SHORT).show();
		} else {
			// A refresh always restarts from the first page.
			page = 1;
			initData();
		}

	}

	public void onLoadMore() {
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork == 0) {
			listView.stopLoadMore();
			Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
		} else {
			// The page number advances before the fetch; handler moves it back if the request
			// fails.
			page++;
			initData();
		}
	}

}
