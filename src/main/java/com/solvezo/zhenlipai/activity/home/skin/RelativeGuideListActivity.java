/*
 * Shows a paged list of guide articles related to one disease, whose id and name come from the
 * launching intent's extras. onCreate reads the extras, binds the views, builds the adapter over
 * all_articles and then loads page 1. Pull-to-refresh resets page to 1 and load-more increments
 * it. Each load runs getData, which fetches page_articles on a background thread and posts a
 * result code to the handler. On the main thread the handler either merges the page into
 * all_articles through updateList, or rolls page back and shows the empty view or a toast.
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
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.DiseaseRelatedGuideAdapter;
import com.solvezo.zhenlipai.business.SkinDiseaseBusiness;
import com.solvezo.zhenlipai.business.businessImpl.SkinDiseaseBusinessImpl;
import com.solvezo.zhenlipai.common.entites.DiseaseRelatedGuide;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class RelativeGuideListActivity extends BaseActivity implements
		View.OnClickListener, YListView.IXListViewListener {
	private YListView listView;
	private TextView none, title;
	private ImageView back_iv;
	private ProgressBar loading_pb;

	private final String TOAST_REFRESH = "刷新失败，请检查网络设置。";
	private final String TOAST_LOADMORE = "加载失败，请检查网络设置。";

	private DiseaseRelatedGuideAdapter adapter;

	/**
	 * Page numbers start at 1. onLoadMore raises this before the request, and the handler lowers
	 * it again when a later page fails or comes back empty, so it points back at the last page
	 * that was loaded.
	 */
	private int page = 1;
	private String diseaseId, diseaseName;
	public static int position;

	/**
	 * The adapter is built over this same list object, so updateList clears and refills it in
	 * place rather than replacing it.
	 */
	private ArrayList<DiseaseRelatedGuide> all_articles = new ArrayList<DiseaseRelatedGuide>();// 当前列表
	/**
	 * Holds only the most recently fetched page. The worker thread replaces it and updateList
	 * reads it on the main thread.
	 */
	private ArrayList<DiseaseRelatedGuide> page_articles = new ArrayList<DiseaseRelatedGuide>();// 页文章
	private SkinDiseaseBusiness ssb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_skin_related_list);

		// The order matters. initWidget sets the title from diseaseName, initInstance needs
		// listView, and initData needs loading_pb and the adapter.
		getIntentData();
		initWidget(); // 界面初始化
		initInstance();
		initData();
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
		super.getIntentData();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The activity must be started with an extras bundle; without one, bundle is null and this
		// line throws a NullPointerException.
		diseaseId = bundle.getString("diseaseId");
		diseaseName = bundle.getString("diseaseName");

	}

	@Override
	protected void initData() {
		super.initData();
		int netWork = NetworkDetector.note_Intent(context); // 获取网络状态
		// A result of 0 from note_Intent is treated as no connection.
		if (netWork != 0) {
			page = 1;
			loading_pb.setVisibility(View.VISIBLE);
			getData();
		} else { // 连接网络失败
			Toast toast = Toast.makeText(context, "请检查网络连接",
					Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				// toast 的调用代码
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
			listView.setVisibility(View.GONE);
			none.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		ssb = SkinDiseaseBusinessImpl.getInstance(context);

		// 初始化adapter
		adapter = new DiseaseRelatedGuideAdapter(context, userId, all_articles,
				ssb, false);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initWidget() {
		super.initWidget();

		title = (TextView) findViewById(R.id.title);
		title.setText(diseaseName);
		title.setVisibility(View.VISIBLE);
		back_iv = (ImageView) findViewById(R.id.back_iv);
		back_iv.setOnClickListener(this);

		none = (TextView) findViewById(R.id.none);
		listView = (YListView) findViewById(R.id.article_list);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View itemView, int itemIndex,
					long itemId) {
				VdsAgent.onItemClick(this, parent, itemView, itemIndex, itemId);
				if (all_articles == null || all_articles.size() == 0) {
					return;
				}
				// 列表第一项为下拉刷新头部
				int positin = itemIndex - 1;
				if (positin >= 0) {
					DiseaseRelatedGuide relatedGuide = all_articles
							.get(positin);
				}
				
			}
		});

		loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
		default:
			break;
		}
	}

	/**
	 * handle是处理其他线程发送来的请求
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The spinner is hidden for every result code before the list state is changed.
			loading_pb.setVisibility(View.GONE);
			// Codes come from getData: 1 means a non-empty page arrived, -1 means no network or
			// an exception, -2 means an empty or null page.
			switch (msg.what) {
			case 1:// 更新数据
				updateList();
				break;
			case -1:
				// A failed first page keeps whatever list was already showing and only ends the
				// refresh animation.
				if (page == 1) {
					listView.setVisibility(View.VISIBLE);
					none.setVisibility(View.GONE);
					listView.stopRefresh();
					Toast toast = Toast.makeText(context, TOAST_REFRESH,
							Toast.LENGTH_SHORT);
					if (!(toast instanceof Toast)) {
						// toast 的调用代码
						toast.show();
					} else {
						VdsAgent.showToast(toast);
					}
				} else {
					listView.setVisibility(View.VISIBLE);
					none.setVisibility(View.GONE);
					// Undoes the increment from onLoadMore, so the next load-more asks for the
					// same page again.
					page--;
					listView.stopLoadMore();
					Toast toast = Toast.makeText(context, TOAST_LOADMORE,
							Toast.LENGTH_SHORT);
					if (!(toast instanceof Toast)) {
						// toast 的调用代码
						toast.show();
					} else {
						VdsAgent.showToast(toast);
					}
				}
				break;
			case -2:
				if (page == 1) { // 当前列表为0，需要隐藏列表
					listView.setVisibility(View.GONE);
					none.setVisibility(View.VISIBLE);
					listView.stopRefresh();
				} else {
					listView.setVisibility(View.VISIBLE);
					none.setVisibility(View.GONE);
					page--;
					listView.stopLoadMore();
					// An empty later page means there is no more data, so load-more stays off
					// until updateList turns it back on after a full page.
					listView.setPullLoadEnable(false, true);
				}
				break;
			}
		}
	};

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.solvezo.zhenlipai.common.utils.widget.YListView.IXListViewListener
	 * #onRefresh()
	 */
	@Override
	public void onRefresh() {
		int netWork = NetworkDetector.note_Intent(context); // 获取网络状态
		if (netWork == 0) { // 连接网络失败,停止刷新
			listView.stopRefresh();
			Toast toast = Toast.makeText(context, TOAST_REFRESH,
					Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				// toast 的调用代码
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
		} else {
			// all_articles is only cleared in updateList once the new first page arrives, so the
			// old list stays visible while refreshing.
			page = 1;
			loading_pb.setVisibility(View.VISIBLE);
			getData();
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.solvezo.zhenlipai.common.utils.widget.YListView.IXListViewListener
	 * #onLoadMore()
	 */
	@Override
	public void onLoadMore() {
		int netWork = NetworkDetector.note_Intent(context); // 获取网络状态
		if (netWork == 0) { // 连接网络失败,停止加载
			listView.stopLoadMore();
			Toast toast = Toast.makeText(context, TOAST_LOADMORE,
					Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				// toast 的调用代码
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
		} else {
			// The page is advanced before fetching; the handler undoes this on code -1 or -2.
			page++;
			getData();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 更新列表数据
	 */
	private void updateList() {
		listView.setVisibility(View.VISIBLE);
		none.setVisibility(View.GONE);
		if (page == 1) { // 第一页
			all_articles.clear();
			listView.setRefreshTime(timeFormat());
			listView.stopRefresh();
		} else { // 加载更多
			listView.stopLoadMore();
		}
		// A full page of 10 keeps load-more on, so a final page of exactly 10 items leads to one
		// more request, which returns empty and is handled as code -2.
		if (page_articles.size() < 10) { // 如果当前页下载少于十个，说明是最后一页。
			listView.setPullLoadEnable(false, true);
		} else {
			listView.setPullLoadEnable(true, true);
		}
		// Because page 1 cleared the list first, a refresh replaces the contents while load-more
		// extends them.
		all_articles.addAll(page_articles);
		adapter.setDownloads(all_articles);
		adapter.setListView(listView);
		adapter.notifyDataSetChanged();
		
	}

	@SuppressLint("SimpleDateFormat")
	private String timeFormat() {
		// The pattern comes from the dataformat string resource; the result labels the last
		// refresh time in the list header.
		SimpleDateFormat formatter = new SimpleDateFormat(context
				.getResources().getString(R.string.dataformat));
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return formatter.format(curDate);
	}

	private void getData() {
		// Checks the network again and reports no connection as code -1, the same path as a failed
		// request.
		int netWork = NetworkDetector.note_Intent(context); // 获取网络状态
		if (netWork == 0) {
			handler.sendEmptyMessage(-1);
		} else {
			// The previous page is emptied before the request; the worker thread then replaces the
			// field with the returned list.
			if (page_articles != null)
				page_articles.clear();
			else
				page_articles = new ArrayList<DiseaseRelatedGuide>();

			// getData
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						if (spu.loadIntPrefer("isTourist") == 2) {
							// Uses the value of page as read when the thread runs.
							page_articles = ssb.getRelatedGuideList(diseaseId, page);
						} else {
							page_articles = ssb.getRelatedGuideList(diseaseId, page);
						}
						if (page_articles != null) {
							if (page_articles.size() > 0) {
								// The handler was created with no looper argument on the
								// activity's thread, so these codes are handled on the main
								// thread, where views may be touched.
								handler.sendEmptyMessage(1);
							} else {
								handler.sendEmptyMessage(-2);
							}
						} else {
							handler.sendEmptyMessage(-2);
						}
					} catch (Exception e) {
						// A failed request is reported as a network error, so the error toast is
						// shown.
						handler.sendEmptyMessage(-1);
						// An exception is reported as code -1, which shows the refresh or
						// load-more failure toast and, for later pages, rolls page back.
						e.printStackTrace();
					}
				}
			});
			thread.start();
		}
	}
}
