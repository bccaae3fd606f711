/*
 * Shows a paged, pull-to-refresh list of drugs for the disease name passed in the launching
 * intent, and opens a drug list or an instruction screen for a tapped row. onRefresh, onLoadMore,
 * initData and a retry tap on the empty view all set page and call getData. getData fetches that
 * page on a new thread into page_articles and posts a result code to the handler. The handler runs
 * on the main thread, clears isLoading, and either merges the page through updateList or rolls
 * page back and updates the refresh, load-more and empty views. all_articles is the list the
 * adapter shows, and it is changed only along the handler path.
 */
package com.solvezo.zhenlipai.activity.home.basicLevel;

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
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.DrugListActivity;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.activity.InstructionActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MediEncycloDrugTypeLastAdapter;
import com.solvezo.zhenlipai.business.BasicLevelBusiness;
import com.solvezo.zhenlipai.business.businessImpl.BasicLevelBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MediTestMoreDrugListActivity extends BaseActivity implements View.OnClickListener, YListView.IXListViewListener{
	
	/**标题*/
	private TextView title;
	/**返回*/
	private ImageView back_iv;
	/**标题*/
	private String diseaseName; 
	/**listView*/
	private YListView listView;
	private ProgressBar loading_pb;
	private TextView none;
	/**
	 * Toast text for a failed first-page request; TOAST_LOADMORE is the text for a failed later
	 * page.
	 */
	private final String TOAST_REFRESH = "刷新失败，请检查网络设置。";
	private final String TOAST_LOADMORE = "加载失败，请检查网络设置。";
	/**加载时的页数*/
	private int page = 1;
	/**是否有请求正在进行*/
	private boolean isLoading = false;
	public static int position;
	/**存数据的集合*/
	private ArrayList<CommonNameDrug> all_articles = new ArrayList<CommonNameDrug>();
	/**
	 * Holds the most recently fetched page. The worker thread replaces it, and updateList appends
	 * it to all_articles after code 1 arrives.
	 */
	private ArrayList<CommonNameDrug> page_articles = new ArrayList<CommonNameDrug>();
	private MediEncycloDrugTypeLastAdapter adapter;
	private BasicLevelBusiness basicLevelBusiness;

	/**
	 * Message codes: 0 clears the list, 1 merges the fetched page, -1 means no network or a failed
	 * request, and -2 means the result was empty or null.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message ends the current request, so the spinner is hidden and isLoading is
			// cleared before the code is handled, which lets onLoadMore start a new request.
			loading_pb.setVisibility(View.GONE);
			isLoading = false;
					switch (msg.what) {
					case 0:
						// Resets to the first page and empties both lists, so the next fetch
						// starts from a clean state while the empty view is shown.
						page = 1;
						all_articles.clear();
						page_articles.clear();
						adapter.setMlist(all_articles);
						adapter.notifyDataSetChanged();
						listView.setVisibility(View.GONE);
						none.setVisibility(View.VISIBLE);
						break;
					case 1:
						updateList();
						break;
					case -1:
						// 网络请求错误
						if (page == 1) {
							listView.setVisibility(View.VISIBLE);
							none.setVisibility(View.GONE);
							listView.stopRefresh();
							Toast.makeText(context, TOAST_REFRESH, Toast.LENGTH_SHORT)
									.show();
						}else {
							listView.setVisibility(View.VISIBLE);
							none.setVisibility(View.GONE);
							// onLoadMore advanced page before fetching, so stepping back lets the
							// next load-more ask for the same page again; for example, a failed
							// page 3 leaves page at 2 and the retry asks for 3.
							page--;
							listView.stopLoadMore();
							Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT)
									.show();
						}
						break;
					case -2:
						// An empty first page shows the empty view. An empty later page rolls page
						// back and turns load-more off.
						if (page == 1) {
							all_articles.clear();
							adapter.notifyDataSetChanged();
							listView.stopRefresh();
							listView.setVisibility(View.GONE);
							none.setVisibility(View.VISIBLE);
						}else {
							listView.setVisibility(View.VISIBLE);
							none.setVisibility(View.GONE);
							page--;
							listView.stopLoadMore();
							listView.setPullLoadEnable(false, true);
						}
						break;
					default:
						break;
				}
			
		};
	};

	/**
	 * The order matters: initWidget reads diseaseName for the title, initInstance needs listView
	 * to attach the adapter, and initData may post to the handler, which uses the adapter and the
	 * views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meditest_list);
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
		// The launching intent must carry a DiseaseName extra; it becomes the title and is sent as
		// the search key with every page request.
		diseaseName = intent.getExtras().getString("DiseaseName");
	}

	/**初始化数据*/
	@Override
	protected void initData() {
		super.initData();
		// A result of 0 is treated as no connection; the empty view is then shown so that a tap on
		// it can retry through onClick.
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork !=0) {
			page=1;
			loading_pb.setVisibility(View.VISIBLE);
			getData();
		}else {
			Toast.makeText(context,"请检查网络连接",Toast.LENGTH_SHORT).show();
			listView.setVisibility(View.GONE);
			none.setVisibility(View.VISIBLE);
		}
	}
	
	/**初始化实例*/
	@Override
	protected void initInstance() {
		super.initInstance();
		basicLevelBusiness = BasicLevelBusinessImpl.getInstance(context);
		adapter = new MediEncycloDrugTypeLastAdapter(context, all_articles);
		listView.setAdapter(adapter);
	}
	
	/**初始化控件*/
	@Override
	protected void initWidget() {
		super.initWidget();
		title = (TextView) findViewById(R.id.title);
		title.setText(""+diseaseName);
		title.setVisibility(View.VISIBLE);
		back_iv = (ImageView) findViewById(R.id.back_iv);
		back_iv.setOnClickListener(this);
		
		none = (TextView) findViewById(R.id.none);
		none.setOnClickListener(this);
		
		listView = (YListView) findViewById(R.id.article_list);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (all_articles != null && all_articles.size()!=0) {
					// 列表头占一个位置
					position = position -1;
					if (position>=0) {
						CommonNameDrug cd = all_articles.get(position);
						// Data types 1 and 2 open DrugListActivity with instructionOrInterAction
						// set to 1; any other type opens InstructionActivity. Both pass the tapped
						// drug as the commonNameDrug extra.
						if (cd.getDatatype() == 1 || cd.getDatatype() == 2) {
							Intent intent = new Intent(context, DrugListActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("commonNameDrug", cd);
							bundle.putInt("instructionOrInterAction", 1);
							intent.putExtras(bundle);
							startActivity(intent);
						}else {
							Intent intent = new Intent(context, InstructionActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("commonNameDrug", cd);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				}
			}
		});
		loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
	}

	/** 页面的监听事件 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;
		case R.id.none:
			// Tapping the empty view retries from the first page.
			initData();
			break;
		default:
			break;
		}
	}

	// 刷新
	@Override
	public void onRefresh() {
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork == 0) {
			listView.stopRefresh();
			// 轻轻提示
			Toast.makeText(context, TOAST_REFRESH, Toast.LENGTH_SHORT).show();
		} else {
			// A refresh always restarts from page 1, so updateList replaces the shown rows instead
			// of appending to them.
			page = 1;
			loading_pb.setVisibility(View.VISIBLE);
			getData();
		}
	}

	// 加载更多
	@Override
	public void onLoadMore() {
		// A request is already running, so the gesture is ended without advancing page; otherwise
		// two requests could each bump page and one page would be skipped.
		if (isLoading) {
			listView.stopLoadMore();
			return;
		}
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork == 0) {
			listView.stopLoadMore();
			// 轻轻提示
			Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
		} else {
			// page is advanced before the fetch, and the handler steps it back on a failure or an
			// empty result.
			page = page + 1;
			getData();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 声明实现listView整换的list */
	private void updateList() {
		listView.setVisibility(View.VISIBLE);
		none.setVisibility(View.GONE);
		// Page 1 is a refresh: the shown list is cleared before the new rows are added and the
		// refresh time is stamped. A later page is appended.
		if (page == 1) {
			//清空再加载
			all_articles.clear();
			listView.setRefreshTime(timeFormat());
			listView.stopRefresh();
		}else {
			//加载更多
			listView.stopLoadMore();
		}
		// A page of fewer than 10 rows is taken as the last one, so load-more is turned off: a
		// page of 7 disables it, and a page of 10 keeps it on.
		if (page_articles.size()<10) {
			listView.setPullLoadEnable(false, true);
		}else {
			listView.setPullLoadEnable(true, true);
		}
		all_articles.addAll(page_articles);
		adapter.setMlist(all_articles);
		adapter.notifyDataSetChanged();
	}

	/** 当前时间格式化 */
	@SuppressLint("SimpleDateFormat")
	private String timeFormat() {
		// The pattern comes from the dataformat string resource; java.sql.Date extends
		// java.util.Date, so format accepts it.
		SimpleDateFormat formatter = new SimpleDateFormat(context
				.getResources().getString(R.string.dataformat));
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return formatter.format(curDate);
	}
	
	/** 获取数据 */
	private void getData() {
		int netWork = NetworkDetector.note_Intent(context);
		// Code -1 is sent when there is no network at call time or the request throws. The worker
		// sends 1 for a non-empty page and -2 for an empty page or a null result.
		if (netWork != 0) {
			// The previous page is dropped before the new request; the worker then replaces
			// page_articles with the returned list.
			if (page_articles != null) {
				page_articles.clear();
			}else {
				page_articles = new ArrayList<CommonNameDrug>();
			}
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						//判断是否为游客
						if (spu.loadIntPrefer("isTourist") == 2) {
							page_articles = basicLevelBusiness.getCommonNameDrugListHttp(("1093"), "YOUR_TOURIST_TOKEN", diseaseName, page);
						} else {
							page_articles = basicLevelBusiness.getCommonNameDrugListHttp("" + userId, token, diseaseName, page);
						}
						if (page_articles != null) {
							if (page_articles.size() > 0) {
								handler.sendEmptyMessage(1);
							}else {
								handler.sendEmptyMessage(-2);
							}
						}else {
							handler.sendEmptyMessage(-2);
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(-1);
						e.printStackTrace();
					}
				}
			});
			// isLoading is set before the thread starts, so a load-more gesture that arrives
			// meanwhile is ignored until the handler clears it.
			isLoading = true;
			thread.start();
		}else {
			handler.sendEmptyMessage(-1);
		}
	}
	
	
}
