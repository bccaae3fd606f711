/*
 * Shows a paged, pull-to-refresh list of orthopedics articles for the type given by the launching
 * intent; typeId 0 picks one title and detail screen and any other value picks the other.
 * initData, onRefresh and onLoadMore set page and call getData, which fetches ten articles on a
 * worker thread and posts a coded message, tagged with the requested page, to the main-thread
 * handler. The handler drops results for a page that is no longer current and otherwise calls
 * updateList or rolls the page back. page, page_articles and all_articles are the state these
 * steps share.
 */
package com.solvezo.zhenlipai.activity.home.orthopedics;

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

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.orthopedics.adapter.ClinicOrRebuildArticleAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.OrthopedicsBusiness;
import com.solvezo.zhenlipai.business.businessImpl.OrthopedicsBusinessImpl;
import com.solvezo.zhenlipai.common.entites.OrthopedicsArticleBean;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ClinicOrRebuildArticleListActivity extends BaseActivity implements View.OnClickListener, YListView.IXListViewListener {
	private final String TOAST_REFRESH = "刷新失败，请检查网络设置。";
	private final String TOAST_LOADMORE = "加载失败，请检查网络设置。";
	private ImageView back_iv;
	private TextView title, none;
	private YListView listView;
	private ProgressBar loading_pb;
	private OrthopedicsBusiness orthopedicsBusiness;
	/**
	 * all_articles is the list given to the adapter and grows across pages, while page_articles
	 * holds only the latest page: the handler swaps in the worker's result and getData clears it
	 * before the next request, which leaves all_articles untouched because addAll already copied
	 * its elements.
	 */
	private ArrayList<OrthopedicsArticleBean> all_articles = new ArrayList<OrthopedicsArticleBean>(), page_articles = new ArrayList<OrthopedicsArticleBean>();
	private ClinicOrRebuildArticleAdapter adapter;
	private int typeId, page = 1;
	public static int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orthopedics_article_list_activity);
		// The order matters: initWidget reads typeId for the title, initInstance needs listView to
		// attach the adapter, and initData needs loading_pb and orthopedicsBusiness.
		getIntentData();
		initWidget();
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
		// getExtras() is null when the intent carries no extras, so the caller must supply them;
		// if typeId is absent, getInt returns 0.
		typeId = intent.getExtras().getInt("typeId");
	}

	@Override
	protected void initData() {
		super.initData();
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork == 0) {
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			listView.setVisibility(View.GONE);
			none.setVisibility(View.VISIBLE);
		} else {
			page = 1;
			loading_pb.setVisibility(View.VISIBLE);
			getData();
		}
	}

	/**
	 * Created with the field, so it runs on the thread that builds the activity, which lets worker
	 * results touch views safely.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// arg1 carries the page that was requested; a result for a page that is no longer
			// current only ends its own indicator.
			if (msg.arg1 != page) {
				if (msg.arg1 == 1) {
					listView.stopRefresh();
				} else {
					listView.stopLoadMore();
				}
				return;
			}
			loading_pb.setVisibility(View.GONE);
			// Codes sent by getData: 1 means the page has at least one article, -1 means no
			// network or the call threw, and -2 means the result was empty or null.
			switch (msg.what) {
			case 1:
				page_articles = (ArrayList<OrthopedicsArticleBean>) msg.obj;
				updateList();
				break;
			case -1:
				if (page == 1) {
					listView.setVisibility(View.VISIBLE);
					none.setVisibility(View.GONE);
					listView.stopRefresh();
					Toast.makeText(context, TOAST_REFRESH, Toast.LENGTH_SHORT).show();
				} else {
					listView.setVisibility(View.VISIBLE);
					none.setVisibility(View.GONE);
					// onLoadMore raised page before the request, so stepping back lets the next
					// load-more ask for the same page again; e.g. a failed page 3 leaves page at
					// 2.
					page--;
					listView.stopLoadMore();
					Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
				}
				break;
			case -2:
				if (page == 1) {
					listView.setVisibility(View.GONE);
					none.setVisibility(View.VISIBLE);
					listView.stopRefresh();
				} else {
					listView.setVisibility(View.VISIBLE);
					none.setVisibility(View.GONE);
					page--;
					listView.stopLoadMore();
					// An empty later page means nothing is left to load, so load-more is switched
					// off.
					listView.setPullLoadEnable(false, true);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void initInstance() {
		super.initInstance();
		orthopedicsBusiness = OrthopedicsBusinessImpl.getInstance(context);
		adapter = new ClinicOrRebuildArticleAdapter(context, userId, all_articles);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		title = (TextView) findViewById(R.id.title);
		if (typeId == 0) {
			title.setText("临床护理经验");
		} else {
			title.setText("重建修复");
		}
		title.setVisibility(View.VISIBLE);
		back_iv = (ImageView) findViewById(R.id.back_iv);
		back_iv.setOnClickListener(this);
		none = (TextView) findViewById(R.id.none);
		listView = (YListView) findViewById(R.id.article_list);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent;
				if (all_articles != null && all_articles.size() != 0) {
					// the first row is the list header
					int articlePos = position - 1;
					if (articlePos >= 0) {
						OrthopedicsArticleBean article = all_articles.get(articlePos);
						// The article goes to the detail screen as a Parcelable under the same key
						// for both types.
						if (typeId == 0) {
							intent = new Intent(context, ClinicArticleDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putParcelable("OrthopedicsArticleBean", article);
							intent.putExtras(bundle);
							startActivity(intent);
						}else{
							intent = new Intent(context, RebuildArticleDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putParcelable("OrthopedicsArticleBean", article);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				}
			}
		});
		loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
	}

	@Override
	public void onClick(View v) {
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
			// With no network a refresh leaves page and the current list as they are and only ends
			// the indicator.
			listView.stopRefresh();
			Toast.makeText(context, TOAST_REFRESH, Toast.LENGTH_SHORT).show();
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
			Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
		} else {
			page++;
			getData();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void updateList() {
		listView.setVisibility(View.VISIBLE);
		none.setVisibility(View.GONE);
		// Only a successful first page replaces the list and updates the refresh time; later pages
		// are appended.
		if (page == 1) {
			all_articles.clear();
			listView.setRefreshTime(timeFormat());
			listView.stopRefresh();
		} else {
			listView.stopLoadMore();
		}
		// Ten matches the page size requested in getData, so a short page is taken as the last
		// one; e.g. 7 results turn load-more off, and 10 keep it on.
		if (page_articles.size() < 10) {
			listView.setPullLoadEnable(false, true);
		} else {
			listView.setPullLoadEnable(true, true);
		}

		all_articles.addAll(page_articles);
		adapter.setCases(all_articles);
		adapter.notifyDataSetChanged();
	}

	@SuppressLint("SimpleDateFormat")
	private String timeFormat() {
		// 创建一个SimpleDateFormat对象，并指定转换的格式
		SimpleDateFormat formatter = new SimpleDateFormat(context.getResources().getString(R.string.dataformat));
		// 获取当前时间
		Date curDate = new Date(System.currentTimeMillis());
		// 将时间转换为制定格式的字符串
		return formatter.format(curDate);
	}

	private void getData() {
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork == 0) {
			handler.obtainMessage(-1, page, 0).sendToTarget();
		} else {
			// Captured so the worker requests, and tags its message with, the page as it is now,
			// even if a refresh or load-more changes page first; the handler compares this tag
			// with page.
			final int requestPage = page;
			if (page_articles != null) {
				page_articles.clear();
			} else {
				page_articles = new ArrayList<OrthopedicsArticleBean>();
			}
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						ArrayList<OrthopedicsArticleBean> result = (ArrayList<OrthopedicsArticleBean>) orthopedicsBusiness.getOrthopedicsArticleBeanList(10, requestPage, typeId);
						if (result != null) {
							if (result.size() > 0) {
								handler.obtainMessage(1, requestPage, 0, result).sendToTarget();
							} else {
								handler.obtainMessage(-2, requestPage, 0).sendToTarget();
							}
						} else {
							handler.obtainMessage(-2, requestPage, 0).sendToTarget();
						}
					} catch (Exception e) {
						handler.obtainMessage(-1, requestPage, 0).sendToTarget();
						e.printStackTrace();
					}
				}
			});
			thread.start();
		}
	}
}
