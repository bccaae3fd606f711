/*
 * Shows a hospital ranking home page with three parts: sections loaded over HTTP, a side panel of
 * section titles that jumps the list to a section, and a rotating strip of news tips that open
 * hospital detail or list pages. getData fetches on a worker thread and, from its finally block,
 * sends message 1 to handler. On the main thread, handler fills both adapters and rebuilds the tip
 * views from the first section's news. The runnable update reschedules itself through mHandler,
 * and each of its ticks makes one tip visible. onResume starts it and onPause stops it; a swipe
 * refresh or an OK result from an opened page reloads everything.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.PracHospitalDetialActivity;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter.RankingListMainFatherAdapter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.NewsBean;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.RanklistMainBean1;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.AlwaysMarqueetextView;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.GDLDynamicTitleAdapter;
import com.solvezo.zhenlipai.business.GDLHospitalBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLHospitalBusinessImpl;
import com.solvezo.zhenlipai.common.utils.widget.LockableHorizontalScrollView;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜 排行榜首页.
 *
 */
public class RankingListMainActivity1 extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Replaced wholesale by the worker thread in getData and read by handler on the main thread;
	 * fatherAdapter is built with the initial empty list and gets each new list through setItems.
	 */
	private List<RanklistMainBean1> mainBean1List = new ArrayList<RanklistMainBean1>();
	private GDLHospitalBusiness hospitalBusiness;

	private ListView listView, titleListview;
	private TextView noData;
	private ProgressBar progressBar;
	private MSwipeRefreshLayout refreshLayout;
	private RelativeLayout leftLayout, rightLayout;
	private LockableHorizontalScrollView horizontalScrollView;
	private GDLDynamicTitleAdapter titleAdapter;
	private RankingListMainFatherAdapter fatherAdapter;
	private int screenWidth;
	/**
	 * True while the horizontal scroll view is scrolled to show the section-title panel; the share
	 * button toggles it and choosing a title clears it.
	 */
	private boolean section;

	private LinearLayout toptipslay_ll;
	private ArrayList<View> views = new ArrayList<View>();
	private List<Integer> newsTimes = new ArrayList<Integer>();
	/**
	 * Starts at 1 because the load handler already makes the first tip visible, so the first tick
	 * after a load moves on to the second.
	 */
	private int viewPosition = 1;
	private List<String> topTips = new ArrayList<String>();
	private List<NewsBean> newsBeanList = new ArrayList<NewsBean>();
	/**
	 * Kept in one instance so that mHandler.removeCallbacks(update) can cancel exactly the run
	 * that post and postDelayed queued.
	 */
	private upDateSeekBar update;

	/**
	 * Runs on the main looper, so it can touch views that the worker thread in getData must not
	 * touch; message 1 arrives whether or not the fetch threw.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			progressBar.setVisibility(View.GONE);
			switch (msg.what) {
			case 1:
				// Ends the swipe-refresh spinner whether the load came from onRefresh or from
				// another caller of getData.
				if (refreshLayout.isRefreshing()) {
					refreshLayout.setRefreshing(false);
				}
				// 填充数据
				if (mainBean1List != null && mainBean1List.size() > 0) {

					noData.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					fatherAdapter.setItems(mainBean1List);
					fatherAdapter.notifyDataSetChanged();

					List<String> titles = new ArrayList<String>();
					for (RanklistMainBean1 bean : mainBean1List) {
						titles.add(bean.getTitle());
					}
					titleAdapter.setItems(titles);
					titleAdapter.notifyDataSetChanged();
					// Only the first section's news feeds the tip strip; the titles list has one
					// entry per bean in list order, so a title index is also a row index of
					// listView.
					newsBeanList = mainBean1List.get(0).getNewsBeanList();
					toptipslay_ll.setVisibility(View.VISIBLE);
				} else {
					noData.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					toptipslay_ll.setVisibility(View.GONE);
				}
				// The scroll back to 0 hides the section panel, and the tip state is then rebuilt
				// from scratch so that tips from an earlier load do not remain.
				horizontalScrollView.smoothScrollTo(0, 0);
				views.clear();
				topTips.clear();
				newsTimes.clear();
				toptipslay_ll.removeAllViews();
				for (int i = 0; i < newsBeanList.size(); i++) {
					topTips.add(newsBeanList.get(i).getDatamsg());
					// display time: (message length - 23) * 650 ms, at least 8000 ms
					String datamsg = newsBeanList.get(i).getDatamsg();
					// For example, a 43-character message gives (43 - 23) * 650 = 13000 ms, while
					// a 30-character one gives 4550 ms; a null message counts as length 0 and
					// gives -14950 ms.
					int time = ((datamsg == null ? 0 : datamsg.length()) - 23) * 650;

					// Anything below 8000 ms, including the negative results of short or null
					// messages, is raised to 8000 ms.
					if (time<8000) {
						newsTimes.add(8000);
					} else {
						newsTimes.add(time);
					}
				}
				if (topTips != null && topTips.size() > 0) {
					for (int i = 0; i < topTips.size(); i++) {
						String toptip = topTips.get(i);
						if (toptip != null) {
							// Each tip is added to the container hidden; only the view at index 0
							// is made visible below, and mHandler then switches between them.
							LinearLayout layout = buildLayoutTips(toptip,
									newsBeanList.get(i));
							views.add(layout);
							toptipslay_ll.addView(layout);
							layout.setVisibility(View.GONE);
						}
					}
					// With zero or one tip there is nothing to rotate, so the pending tick is
					// cancelled; onResume posts it again later.
					if(topTips.size()<=1){
						mHandler.removeCallbacks(update);
					}
				} else {
					mHandler.removeCallbacks(update);
				}
				if (views != null && views.size() > 0) {
					views.get(0).setVisibility(View.VISIBLE);
				}
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosranking_main_activity1);
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		hospitalBusiness = GDLHospitalBusinessImpl.getInstance(context);
		titleAdapter = new GDLDynamicTitleAdapter(context);
		fatherAdapter = new RankingListMainFatherAdapter(userId, token, context,
				mainBean1List);
		update = new upDateSeekBar();
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		// The activity itself handles refresh, clicks and title-list item clicks; it is registered
		// directly here only as the refresh and title-list listener.
		refreshLayout = (MSwipeRefreshLayout) findViewById(R.id.refreshLayout);
		refreshLayout.setOnRefreshListener(this);

		LinearLayout top_lay = (LinearLayout) findViewById(R.id.top_lay);
		top_lay.setBackgroundColor(0xffffffff);

		ImageView back = (ImageView) findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);
		back.setImageResource(R.drawable.gdl_blue_back);
		TextView title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("排行榜");
		title.setTextColor(0xff313131);
		ImageView share = (ImageView) findViewById(R.id.btn2_iv);
		share.setVisibility(View.VISIBLE);
		share.setImageResource(R.drawable.rankinglist_main_section);

		horizontalScrollView = (LockableHorizontalScrollView) findViewById(R.id.horizontalScrollView);
		leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
		rightLayout = (RelativeLayout) findViewById(R.id.right_layout);

		titleListview = (ListView) findViewById(R.id.title_listview);
		titleListview.setAdapter(titleAdapter);
		titleListview.setOnItemClickListener(this);

		toptipslay_ll = (LinearLayout) findViewById(R.id.toptipslay_ll);

		listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(fatherAdapter);

		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		noData = (TextView) findViewById(R.id.none);

		// The real screen width sizes both halves of the horizontal scroll view, so that its
		// scroll offsets match the layout widths.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;

		LinearLayout.LayoutParams menuparams = (LinearLayout.LayoutParams) rightLayout
				.getLayoutParams();
		// The section panel takes two fifths of the screen; showSections scrolls by this same
		// amount, so the panel is exactly revealed. On a 1080-pixel screen, both values are 432.
		menuparams.width = screenWidth * 2 / 5;
		rightLayout.setLayoutParams(menuparams);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) leftLayout
				.getLayoutParams();
		// The main content fills the whole screen width, so the panel to its right stays off
		// screen at scroll offset 0.
		params.width = screenWidth;
		leftLayout.setLayoutParams(params);

		LinearLayout.LayoutParams scroll_params = (LinearLayout.LayoutParams) horizontalScrollView
				.getLayoutParams();
		scroll_params.width = screenWidth;

		// Starts with the panel closed and section false, so the first share tap opens it.
		hideSections();

	}

	@Override
	protected void initData() {
		super.initData();
		getData();
	}

	private void getData() {
		// The HTTP call runs off the main thread; all UI updates are left to handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// On an exception, the previous list is kept, and handler redraws from it.
					mainBean1List = hospitalBusiness
							.getRankingListMainDataFromHttp1(userId, token);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					handler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.btn2_iv:
			if (!section) {
				showSections();
			} else {
				hideSections();
			}
			break;
		}
	}

	private void showSections() {
		horizontalScrollView.smoothScrollTo(screenWidth * 2 / 5, 0);
		section = true;
	}

	private void hideSections() {
		horizontalScrollView.smoothScrollTo(0, 0);
		section = false;
	}

	private LinearLayout buildLayoutTips(String toptips,
			final NewsBean newsBean) {
		// Inflated without a parent; the caller adds the layout to toptipslay_ll.
		LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.hosranking_main_toptip, null);

		ImageView arrow = (ImageView) layout.findViewById(R.id.arrow_iv);
		// The arrow shows for any tip with a nonzero id, and for a zero id only when the type is
		// 0, 1 or 2, which are the cases newsClickAction acts on. With a null bean it keeps the
		// layout's default visibility.
		if (newsBean != null && newsBean.getDataid() != 0) {
			arrow.setVisibility(View.VISIBLE);
		} else if (newsBean != null && newsBean.getDataid() == 0) {
			if (newsBean.getDatatype() == 0 || newsBean.getDatatype() == 1
					|| newsBean.getDatatype() == 2) {
				arrow.setVisibility(View.VISIBLE);
			} else {
				arrow.setVisibility(View.GONE);
			}
		}
		// Tapping the arrow and tapping the text take the same action.
		arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				newsClickAction(newsBean);
			}
		});

		AlwaysMarqueetextView addcontent_tv = (AlwaysMarqueetextView) layout
				.findViewById(R.id.content_tv);
		addcontent_tv.setText(toptips);

		addcontent_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// 跳转页面
				newsClickAction(newsBean);
			}
		});

		return layout;
	}

	private void newsClickAction(NewsBean newsBean) {
		// A nonzero dataid opens one hospital's detail page: the type picks the page and the
		// request code (0 gives 1, 1 gives 2, 2 gives 3), and the id is passed as the hospital's
		// mediId. Other types do nothing.
		if (newsBean != null && newsBean.getDataid() != 0) {
			Intent intent = null;
			switch (newsBean.getDatatype()) {
			case 0: {
				PracHospital gdlHospital = new PracHospital();
				gdlHospital.setMediId(String.valueOf(newsBean.getDataid()));
				intent = new Intent(context, RankHospitalDetial1Activity.class);
				intent.putExtra("hospital", gdlHospital);
				startActivityForResult(intent, 1);
				break;
			}
			case 1: {
				PracHospital gdlHospital = new PracHospital();
				gdlHospital.setMediId(String.valueOf(newsBean.getDataid()));
				intent = new Intent(context, PracHospitalDetialActivity.class);
				intent.putExtra("hospital", gdlHospital);
				startActivityForResult(intent, 2);
				break;
			}
			case 2: {
				PracHospital gdlHospital = new PracHospital();
				gdlHospital.setMediId(String.valueOf(newsBean.getDataid()));
				intent = new Intent(context, RankHospitalDetial3Activity.class);
				intent.putExtra("hospital", gdlHospital);
				startActivityForResult(intent, 3);
				break;
			}
			default:
				break;
			}
		} else if (newsBean != null && newsBean.getDataid() == 0) {
			switch (newsBean.getDatatype()) {
			case 0: {
				Intent in1 = new Intent(context,
						RankHospitallist1Activity.class);
				in1.putExtra("isNominatedSuccess", true);
				startActivity(in1);
				break;
			}
			case 1: {
				Intent in4 = new Intent(context,
						RankHospitallist2Activity.class);
				in4.putExtra("isNominatedSuccess", true);
				startActivity(in4);
				break;
			}
			case 2: {
				Intent in5 = new Intent(context,
						RankHospitallist3Activity.class);
				startActivity(in5);
				break;
			}
			default:
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts the tip rotation. The first run is posted to mHandler's main looper, as later
		// ticks are, so onPause removes whichever run is pending.
		mHandler.post(update);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancels the pending tick so that tips stop rotating while the page is not visible.
		mHandler.removeCallbacks(update);
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int pisition,
			long id) {
		VdsAgent.onItemClick(this, parent, view, pisition, id);
		// Only the section-title list is handled; because titles and rows share their order,
		// selecting a title scrolls the main list to that section and closes the panel.
		switch (parent.getId()) {
		case R.id.title_listview:
			listView.setSelection(pisition);
			hideSections();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result of OK reloads the page, including results from the detail pages opened with
		// request codes 1 to 3.
		if (resultCode == RESULT_OK) {
			getData();
		}
	}

	@Override
	public void onRefresh() {
		getData();
	}

	/**
	 * Each message shows exactly one tip view, the one at viewPosition modulo the number of views,
	 * and hides the rest. With three tips, viewPosition goes 1, 2, then wraps to 0.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (views != null && views.size() > 0) {
				// Wraps to the first tip once the position passes the end of the news list.
				if (viewPosition >= newsBeanList.size()) {
					viewPosition = 0;
				}
				for (int i = 0; i < views.size(); i++) {
					View v = views.get(i);
					if (i == viewPosition % views.size()) {
						v.setVisibility(View.VISIBLE);
					} else {
						v.setVisibility(View.GONE);
					}
				}
				// Moves on after showing, so the next tick shows the following tip.
				viewPosition++;
			}

		}
	};

	/**
	 * Each tick advances the visible tip and then reschedules itself. The delay is the display
	 * time of the tip this tick shows (the first tip after a wrap), or 25000 ms when there are
	 * no times.
	 */
	class upDateSeekBar implements Runnable {
		@Override
		public void run() {
			// The message is handled later on the same looper, so viewPosition has not yet been
			// advanced when pos is computed below, and pos names the tip that this message will
			// show.
			mHandler.sendMessage(Message.obtain());
			// schedule the next tip after the current tip's display time
			int pos = viewPosition < newsTimes.size() ? viewPosition : 0;
			if (newsTimes.size() > 0) {
				mHandler.postDelayed(update, newsTimes.get(pos));
				Log.i("定时-----", "" + newsTimes.get(pos));
			} else {
				mHandler.postDelayed(update, 25000);
			}
			// The checks keep logging within the list bounds, because viewPosition can pass the
			// end of topTips before the handler wraps it.
			if (topTips.size() > 0 && viewPosition < topTips.size()
					&& topTips.get(viewPosition) != null) {
				Log.i("定时str-----", topTips.get(viewPosition));
				Log.i("定时strlength-----",
						"" + topTips.get(viewPosition).length());
				Log.i("定时strtime-----", ""
						+ (topTips.get(viewPosition).length() - 23) * 650);
			}
		}
	}

}
