/*
 * Shows the complete, paged list of test classifications for a disease name taken from the
 * launching intent. onCreate calls getIntentData before initWidget, because the title uses
 * diseaseName, and initWidget before initInstance, because initInstance attaches the adapter to
 * the list view. getData fetches the current page on a worker thread into page_articles and
 * reports 1 (rows), -2 (empty or null) or -1 (failure) to the handler. The handler appends to
 * all_articles, or rolls page back, and ends the pull-to-refresh or load-more gesture. Refresh
 * resets page to 1, load-more increments it first, and isLoading stops overlapping load-more
 * requests.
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
import com.solvezo.zhenlipai.activity.home.medicalTest.MedicalTDetialActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MediTestCheckMoreAdapter;
import com.solvezo.zhenlipai.business.BasicLevelBusiness;
import com.solvezo.zhenlipai.business.businessImpl.BasicLevelBusinessImpl;
import com.solvezo.zhenlipai.common.entites.MediCheckClassify;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MediTestMoreCheckListActivity extends BaseActivity implements
		View.OnClickListener, YListView.IXListViewListener
{

	private ImageView back_iv;

	private TextView title;

	private BasicLevelBusiness basicLevelBusiness;

	private ProgressBar loading_pb;

	private MediTestCheckMoreAdapter adapter;

	/**
	 * Refresh-failure toast, which asks the user to check the network settings.
	 */
	private final String TOAST_REFRESH = "刷新失败，请检查网络设置。";

	private final String TOAST_LOADMORE = "加载失败，请检查网络设置。";

	/**
	 * 1-based. load-more raises it before the request, and the handler lowers it again on -1 or -2
	 * so the same page is asked for next time.
	 */
	private int page = 1;

	/**是否有请求正在进行*/
	private boolean isLoading = false;

	private YListView listView;

	/**
	 * All rows loaded so far, and the list the adapter draws. It is cleared only when a page-1
	 * result arrives.
	 */
	private ArrayList<MediCheckClassify> all_articles = new ArrayList<MediCheckClassify>();

	/**
	 * Holds only the most recent page. The worker thread replaces it with the request's result,
	 * which may be null.
	 */
	private ArrayList<MediCheckClassify> page_articles = new ArrayList<MediCheckClassify>();

	private TextView none;

	private String diseaseName;

	public static int position;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meditest_list);
		getIntentData();
		initWidget();
		initInstance();
		initData();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	protected void getIntentData()
	{
		super.getIntentData();
		Intent intent = getIntent();
		// Requires the launching intent to carry extras, or getExtras() returns null and this line
		// throws.
		diseaseName = intent.getExtras().getString("DiseaseName");
	}

	@Override
	protected void initData()
	{
		super.initData();
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0)
		{
			// Resetting to page 1 makes the handler treat the result as a full reload that
			// replaces all_articles.
			page = 1;
			loading_pb.setVisibility(View.VISIBLE);
			getData();
		}
		else
		{
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			listView.setVisibility(View.GONE);
			// The placeholder is clickable (see onClick), so tapping it retries through initData.
			none.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initInstance()
	{
		super.initInstance();
		basicLevelBusiness = BasicLevelBusinessImpl.getInstance(context);
		adapter = new MediTestCheckMoreAdapter(context, all_articles);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initWidget()
	{
		super.initWidget();
		title = (TextView) findViewById(R.id.title);
		title.setText(diseaseName);
		title.setVisibility(View.VISIBLE);
		back_iv = (ImageView) findViewById(R.id.back_iv);
		back_iv.setOnClickListener(this);
		none = (TextView) findViewById(R.id.none);
		none.setOnClickListener(this);
		listView = (YListView) findViewById(R.id.article_list);
		listView.setXListViewListener(this);
		listView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id)
					{
						if (all_articles != null && all_articles.size() != 0)
						{
							// the first row of the list is its header
							int p = position - 1;
							// A tap on the header gives p = -1 and is ignored. Position 1 maps to
							// all_articles[0].
							if (p >= 0)
							{
								MediCheckClassify commonNameDrug = all_articles.get(p);
								Intent intent = new Intent(context, MedicalTDetialActivity.class);
								intent.putExtra("medicheckClassify", commonNameDrug);
								startActivity(intent);

							}
						}
					}
				});
		loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back_iv:
			finish();
			break;
		case R.id.none:
			initData();
			break;
		default:
			break;
		}

	}

	@Override
	public void onRefresh()
	{
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork == 0)
		{
			listView.stopRefresh();
			Toast.makeText(context, TOAST_REFRESH, Toast.LENGTH_SHORT).show();
		}
		else
		{
			page = 1;
			loading_pb.setVisibility(View.VISIBLE);
			getData();
		}
	}

	@Override
	public void onLoadMore()
	{
		// A load-more that starts while a request is in flight only ends the gesture and leaves
		// page unchanged.
		if (isLoading)
		{
			listView.stopLoadMore();
			return;
		}
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork == 0)
		{
			listView.stopLoadMore();
			Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
		}
		else
		{
			// Incremented before the request. For example, 2 pages loaded gives page 3; if that
			// fails, case -1 lowers page back to 2.
			page++;
			getData();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void updateList()
	{
		listView.setVisibility(View.VISIBLE);
		none.setVisibility(View.GONE);
		// Page 1 replaces the list and stamps the refresh time. A later page is appended and only
		// ends the load-more gesture.
		if (page == 1)
		{
			all_articles.clear();
			listView.setRefreshTime(timeFormat());
			listView.stopRefresh();
		}
		else
		{
			listView.stopLoadMore();
		}
		// A page with fewer than 10 rows is taken as the last one. For example, 7 rows disable
		// further load-more, and exactly 10 keep it on.
		if (page_articles.size() < 10)
		{
			listView.setPullLoadEnable(false, true);
		}
		else
		{
			listView.setPullLoadEnable(true, true);
		}
		all_articles.addAll(page_articles);
		adapter.setMlist(all_articles);
		adapter.notifyDataSetChanged();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// Cleared for every result code, so the next load-more is accepted whether the request
			// succeeded or not.
			loading_pb.setVisibility(View.GONE);
			isLoading = false;
			switch (msg.what)
			{
			case 1:
				updateList();
				break;
			// -1 comes from getData's offline branch or a failed request, so the list stays
			// visible with its current contents.
			case -1:
				if (page == 1)
				{
					listView.setVisibility(View.VISIBLE);
					none.setVisibility(View.GONE);
					listView.stopRefresh();
					Toast.makeText(context, TOAST_REFRESH, Toast.LENGTH_SHORT).show();
				}
				else
				{
					listView.setVisibility(View.VISIBLE);
					none.setVisibility(View.GONE);
					page--;
					listView.stopLoadMore();
					Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
				}
				break;
			case -2:
				// -2 covers an empty page and a null result. On page 1 it shows the empty view. On
				// later pages it keeps the loaded rows and stops further loading.
				if (page == 1)
				{
					all_articles.clear();
					adapter.notifyDataSetChanged();
					listView.stopRefresh();
					listView.setVisibility(View.GONE);
					none.setVisibility(View.VISIBLE);
				}
				else
				{
					listView.setVisibility(View.VISIBLE);
					none.setVisibility(View.GONE);
					// Undoes the increment from onLoadMore. Load-more is then disabled because no
					// further rows came back.
					page--;
					listView.stopLoadMore();
					listView.setPullLoadEnable(false, true);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Formats the current time with the pattern from the dataformat string resource. java.sql.Date
	 * extends java.util.Date, so SimpleDateFormat accepts it.
	 */
	@SuppressLint("SimpleDateFormat")
	private String timeFormat()
	{
		SimpleDateFormat formatter = new SimpleDateFormat(context.getResources().getString(
				R.string.dataformat));
		java.sql.Date curDate = new java.sql.Date(System.currentTimeMillis());// 获取当前时间
		return formatter.format(curDate);
	}

	private void getData()
	{
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0)
		{
			// page_articles may be null after a request that returned null, so it is recreated
			// instead of cleared.
			if (page_articles != null)
			{
				page_articles.clear();
			}
			else
			{
				page_articles = new ArrayList<MediCheckClassify>();
			}

			Thread thread = new Thread(new Runnable()
			{

				@Override
				public void run()
				{
					try
					{
						// tourists use a shared account
						if (spu.loadIntPrefer("isTourist") == 2)
						{
							page_articles = basicLevelBusiness.getMediCheckClassifyListHttp("1093",
									"YOUR_TOURIST_TOKEN", diseaseName, page);
						}
						else
						{
							page_articles = basicLevelBusiness.getMediCheckClassifyListHttp(
									userId + "", token, diseaseName, page);
						}
						if (page_articles != null)
						{
							if (page_articles.size() > 0)
							{
								handler.sendEmptyMessage(1);
							}
							else
							{
								handler.sendEmptyMessage(-2);
							}
						}
						else
						{
							handler.sendEmptyMessage(-2);
						}
					}
					catch (Exception e)
					{
						handler.sendEmptyMessage(-1);
						e.printStackTrace();
					}
				}
			});
			// Set on the main thread before the thread starts, so a second onLoadMore that arrives
			// during this request is turned away.
			isLoading = true;
			thread.start();
		}
		else
		{
			// Reached only if the network drops between the caller's own check and this one. It is
			// handled as a failed request.
			handler.sendEmptyMessage(-1);
		}
	}
}
