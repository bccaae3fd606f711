/*
 * Shows a paged, pull-to-refresh list of literature related to one disease and opens a detail
 * screen when an item is tapped. onCreate reads the extras, binds the views, gets the business
 * singletons and an adapter over all_articles, then loads page 1. getData fetches the current page
 * on a worker thread into page_articles and posts a result code to the handler. The handler runs
 * on the main thread, then appends the page to the list or rolls the page number back. The extra
 * "from" picks both the data source and the detail screen, and the fields page and page_articles
 * are shared between the two threads.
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
import com.solvezo.zhenlipai.activity.home.orthopedics.OrthopedicsLiteratureDetailActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.DiseaseRelatedLiteratureAdapter;
import com.solvezo.zhenlipai.business.OrthopedicsBusiness;
import com.solvezo.zhenlipai.business.SkinDiseaseBusiness;
import com.solvezo.zhenlipai.business.businessImpl.OrthopedicsBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.SkinDiseaseBusinessImpl;
import com.solvezo.zhenlipai.common.entites.DiseaseRelatedLiterature;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 
 * 与此病例相关的文献
 * 
 */
public class RelativeLiteratureListActivity extends BaseActivity implements
		View.OnClickListener, YListView.IXListViewListener {

	private ImageView back_iv;
	private TextView title, none;
	private ProgressBar loading_pb;
	private YListView listView;
	private final String TOAST_REFRESH = "刷新失败，请检查网络设置。";
	private final String TOAST_LOADMORE = "加载失败，请检查网络设置。";

	private DiseaseRelatedLiteratureAdapter adapter; // 列表adapter

	private SkinDiseaseBusiness ssb;
	private OrthopedicsBusiness osb;
	/**
	 * One-based number of the page being requested. Refresh resets it to 1, load-more increments
	 * it, and a failed later page decrements it again.
	 */
	private int page = 1;

	/**
	 * Every row loaded so far. It backs the adapter, and item clicks index into it.
	 */
	private ArrayList<DiseaseRelatedLiterature> all_articles = new ArrayList<DiseaseRelatedLiterature>();
	/**
	 * Only the most recent page. The worker thread replaces this reference, and updateList reads
	 * it on the main thread.
	 */
	private ArrayList<DiseaseRelatedLiterature> page_articles = new ArrayList<DiseaseRelatedLiterature>();

	private String diseaseId;
	private String diseaseName;
	private String from;
	public static int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skin_related_list);
		// The order matters: initWidget puts diseaseName in the title, setAdapter needs listView
		// from initWidget, and initData uses loading_pb and listView.
		getIntentData();
		initWidget();
		initInstance();
		initData();

	}

	public void onResume() {
		super.onResume();

	}

	public void onPause() {
		super.onPause();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Assumes the launching intent carries extras; "from" may be absent, leaving it null.
		diseaseId = bundle.getString("diseaseId");
		diseaseName = bundle.getString("diseaseName");
		from = bundle.getString("from");

	}

	@Override
	protected void initData() {
		super.initData();

		// A result of 0 is treated as no connection here and in every other network check in this
		// class.
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {
			page = 1;
			loading_pb.setVisibility(View.VISIBLE);
			getData();
		} else {
			Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
			// makeText returns a Toast, so this instanceof test is false and the toast is shown
			// through VdsAgent.showToast.
			if (!(toast instanceof Toast)) {
				toast.show();
			}else{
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
		osb = OrthopedicsBusinessImpl.getInstance(context);

		// 列表adapter
		adapter = new DiseaseRelatedLiteratureAdapter(context, all_articles);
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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);

				if (all_articles == null || all_articles.size() == 0) {
					return;
				} else {
					// 列表首项为下拉刷新头部
					int index = position - 1;
					if (index >= 0) {
						// A null "from" or one ending in the skin suffix opens
						// LiteratureDetailActivity, and one ending in the orthopedics suffix opens
						// OrthopedicsLiteratureDetailActivity; any other value does nothing. This
						// mirrors the data source chosen in getData.
						if (from == null) {
							// 常规出入口进入
							DiseaseRelatedLiterature article = all_articles
									.get(index);

							Intent intent = new Intent(context,
									LiteratureDetailActivity.class);
							intent.putExtra("DiseaseRelatedLiterature", article);

							startActivity(intent);
						} else if (from.endsWith("骨科学堂")) {
							// 骨科学堂进入
							DiseaseRelatedLiterature article = all_articles
									.get(index);

							Intent intent = new Intent(context,
									OrthopedicsLiteratureDetailActivity.class);
							intent.putExtra("DiseaseRelatedLiterature", article);

							startActivity(intent);
						} else if (from.endsWith("皮肤科学堂")) {
							// 皮肤科学堂进入
							DiseaseRelatedLiterature article = all_articles
									.get(index);

							Intent intent = new Intent(context,
									LiteratureDetailActivity.class);
							intent.putExtra("DiseaseRelatedLiterature", article);

							startActivity(intent);
						}
					}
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
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {

		int netWork = NetworkDetector.note_Intent(context);
		if (netWork == 0) {
			// Without this call the pull-to-refresh header would keep spinning.
			listView.stopRefresh();
			Toast toast = Toast.makeText(context, TOAST_REFRESH,
					Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			}else{
				VdsAgent.showToast(toast);
			}
			
		} else {
			page = 1;
			loading_pb.setVisibility(View.VISIBLE);
			getData();
		}

	}

	@Override
	public void onLoadMore() {

		int netWork = NetworkDetector.note_Intent(context);
		if (netWork == 0) {
			listView.stopLoadMore();
			Toast toast = Toast.makeText(context, TOAST_LOADMORE,
					Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			}else{
				VdsAgent.showToast(toast);
			}
		} else {
			// The page is advanced before fetching; the handler undoes it if the fetch fails or
			// returns nothing.
			page++;
			getData();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The progress bar is hidden for every result code.
			loading_pb.setVisibility(View.GONE);
			switch (msg.what) {
			case 1:
				// 更新列表
				updateList();
				break;
			case -1:
				// 网络不可用
				if (page == 1) {
					listView.setVisibility(View.VISIBLE);
					none.setVisibility(View.GONE);
					listView.stopRefresh();
					Toast toast = Toast.makeText(context, TOAST_REFRESH,
							Toast.LENGTH_SHORT);
					if (!(toast instanceof Toast)) {
						toast.show();
					}else{
						VdsAgent.showToast(toast);
					}
				} else {
					listView.setVisibility(View.VISIBLE);
					none.setVisibility(View.GONE);
					// This rolls back the increment from onLoadMore, so a retry asks for the same
					// page again. For example, page 3 fails, page returns to 2, and the next
					// load-more requests 3.
					page--;
					listView.stopLoadMore();
					Toast toast = Toast.makeText(context, TOAST_LOADMORE,
							Toast.LENGTH_SHORT);
					if (!(toast instanceof Toast)) {
						toast.show();
					} else {
						VdsAgent.showToast(toast);
					}
				}
				break;
			case -2:
				// 无数据或获取失败
				if (page == 1) {
					// An empty first page swaps the list for the "none" view.
					listView.setVisibility(View.GONE);
					none.setVisibility(View.VISIBLE);
					listView.stopRefresh();
				} else {
					listView.setVisibility(View.VISIBLE);
					none.setVisibility(View.GONE);
					page--;
					listView.stopLoadMore();
					// An empty later page means the end was reached, so load-more is turned off.
					listView.setPullLoadEnable(false, true);
				}
				break;

			default:
				break;
			}
		}
	};

	// 更新列表adapter
	private void updateList() {
		listView.setVisibility(View.VISIBLE);
		none.setVisibility(View.GONE);
		// A first-page result replaces the list rather than appending, so a refresh never
		// duplicates rows.
		if (page == 1) {
			all_articles.clear();
			listView.setRefreshTime(timeFormat());
			listView.stopRefresh();

		} else {
			listView.stopLoadMore();
		}

		// A page shorter than 10 is taken as the last one. For example, 7 rows disables load-more,
		// while exactly 10 keeps it on; the next page then comes back empty as -2 and disables it
		// there.
		if (page_articles.size() < 10) {
			listView.setPullLoadEnable(false, true); // 没有更多数据时禁用加载更多及相关提示
		} else {
			listView.setPullLoadEnable(true, true); // 启动加载更多及相关提示
		}

		// Appending after the page-1 clear gives all_articles = previous pages + this page.
		all_articles.addAll(page_articles);

		// 更新列表adapter
		adapter.setList(all_articles);
		adapter.notifyDataSetChanged();
	}

	@SuppressLint("SimpleDateFormat")
	private String timeFormat() {
		// 设置日期格式
		SimpleDateFormat formatter = new SimpleDateFormat(context
				.getResources().getString(R.string.dataformat));

		// 获取当前系统时间
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}

	// 获取数据
	private void getData() {
		// This network check repeats the caller's, so a connection lost in between still yields
		// the -1 path.
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork == 0) {
			handler.sendEmptyMessage(-1);
		} else {
			// The list is emptied before the fetch, and the worker thread then assigns a fresh
			// list from the business call.
			if (page_articles != null) {
				page_articles.clear();
			} else {
				page_articles = new ArrayList<DiseaseRelatedLiterature>();
			}
			// The network call runs off the main thread; results come back only through handler
			// messages, never by touching views here.
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						if (from == null) {
							// 常规出入口进入
							page_articles = ssb
									.getRelatedLiteratureList(diseaseId, page);
						} else if (from.endsWith("骨科学堂")) {
							// 骨科学堂进入
							page_articles = osb.getRelatedLiteratureList(
									diseaseId, page);
						} else if (from.endsWith("皮肤科学堂")) {
							// 皮肤科学堂进入
							page_articles = ssb
									.getRelatedLiteratureList(diseaseId, page);
						}

						// A null result, an empty result and an exception (below) on page 1 are
						// reported as -2; an exception on a later page is reported as -1. On page 1
						// this shows the "none" view instead of an error toast.
						if (page_articles != null) {
							if (page_articles.size() > 0) {
								handler.sendEmptyMessage(1);
							} else {
								handler.sendEmptyMessage(-2);
							}
						} else {
							handler.sendEmptyMessage(-2);
						}

					}

					catch (Exception e) {
						// The page > 1 test reads the shared page field at the moment of failure.
						handler.sendEmptyMessage(page > 1 ? -1 : -2);
						e.printStackTrace();
					}
				}

			});
			thread.start();

		}
	}

}
