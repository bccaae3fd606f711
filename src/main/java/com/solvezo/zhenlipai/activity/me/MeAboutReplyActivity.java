/*
 * Shows the user's reply notifications in two tabs, type 1 (forum) and type 2, read from the local
 * database through MeAboutBusiness. Pull-to-refresh fetches new replies from the web on a worker
 * thread and then rereads the database. Tapping a row loads the full post on a worker thread and
 * opens its detail screen. Worker threads never touch views: they post message codes to the shared
 * handler, which updates the list, empty view and refresh state on the main thread. replysList,
 * selectedType, essay and excellent are shared by the click handlers, the worker threads and the
 * handler.
 */
package com.solvezo.zhenlipai.activity.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.excellent.ExcellentCaseDetailActivity;
import com.solvezo.zhenlipai.activity.home.forum.ForumDetailsActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MeAboutReplyAdapter;
import com.solvezo.zhenlipai.business.ExcellentCasesBusiness;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.MeAboutBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ExcellentCasesBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.MeAboutBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.Excellent;
import com.solvezo.zhenlipai.common.entites.MeAboutReply;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.umeng.analytics.MobclickAgent;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MeAboutReplyActivity extends BaseActivity implements
		View.OnClickListener, YListView.IXListViewListener, AdapterView.OnItemClickListener {

	private TextView back;
	private TextView title_;
	private YListView listView;
	private MeAboutBusiness mab;
	/**
	 * Written by the refresh thread. It only decides whether the database should be reread; its
	 * rows are never shown.
	 */
	private List<MeAboutReply> newreplys;
	/**
	 * Rows currently shown. It is replaced as a whole by initData, tab clicks and message 9, and
	 * onItemClick indexes into it, so it must match what the adapter shows.
	 */
	private ArrayList<MeAboutReply> replysList = new ArrayList<MeAboutReply>();
	private ProgressBar progressBar;
	private TextView none;
	private TextView forumtips_tv, youxiutips_tv;
	private LinearLayout forumtips_ll, youxiutips_ll;
	/**
	 * Tab being viewed, 1 or 2. It is passed to both the database and web queries, so a refresh
	 * fetches the visible tab.
	 */
	private int selectedType;
	private ImageView line00, line01;
	private MeAboutReplyAdapter adapter;
	private ForumBusiness forumBusiness;
	/**
	 * Set by the onItemClick worker thread before it posts message 3, and read by the handler to
	 * build the intent.
	 */
	private Essay essay;
	private ExcellentCasesBusiness excellentBusiness;
	/**
	 * Set by the onItemClick worker thread before it posts message 4.
	 */
	private Excellent excellent;

	/**
	 * The call order matters: initInstance must create the adapter before initWidget attaches it,
	 * and initData needs the views that initWidget looks up.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_meabout_reply);
		// 初始化获取参数
		this.getIntentData();
		// 初始化实例对象
		this.initInstance();
		// 初始化控件
		this.initWidget();
		// 初始化数据获取。
		this.initData();

	};

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
	}

	@Override
	protected void initData() {
		super.initData();
		try {
			// The result is cast to ArrayList. If the call or the cast throws, replysList keeps
			// its earlier value, which on first launch is the empty list, so the empty view is
			// shown.
			this.replysList = (ArrayList<MeAboutReply>) mab
					.getNeedreadReplysFromDb(this.userId, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Starts on the forum tab, matching the type 1 query above.
		selectedType = 1;
		if (replysList != null && replysList.size() > 0) {
			this.listView.setVisibility(View.VISIBLE);
			this.none.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			this.adapter.setList(replysList);
			this.adapter.notifyDataSetChanged();
		} else {
			this.listView.setVisibility(View.GONE);
			this.none.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}
		// onLoadMore does the same thing, so this screen never pages.
		this.listView.stopLoadMore();
		this.listView.setPullLoadEnable(false, false);
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		mab = MeAboutBusinessImpl.getInstance(context);
		// The adapter starts with the initial empty list; setList swaps in later lists.
		adapter = new MeAboutReplyAdapter(context, mab, userId, token,
				replysList);
		forumBusiness = ForumBusinessImpl.getInstance(context);
		excellentBusiness = ExcellentCasesBusinessImpl.getInstance(context);
	};

	@Override
	protected void initWidget() {
		super.initWidget();
		title_ = (TextView) this.findViewById(R.id.title);
		title_.setText("回复");
		title_.setVisibility(View.VISIBLE);
		back = (TextView) this.findViewById(R.id.btn1_tv);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		progressBar = (ProgressBar) this
				.findViewById(R.id.meabout_progressBar);
		none = (TextView) this.findViewById(R.id.meabout_none);
		listView = (YListView) this.findViewById(R.id.meabout_list);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		forumtips_tv = (TextView) this.findViewById(R.id.forumtips_tv);
		forumtips_tv.setVisibility(View.VISIBLE);
		youxiutips_tv = (TextView) this.findViewById(R.id.youxiutips_tv);
		youxiutips_tv.setVisibility(View.VISIBLE);
		forumtips_ll = (LinearLayout) this.findViewById(R.id.forumtips_ll);
		forumtips_ll.setOnClickListener(this);
		youxiutips_ll = (LinearLayout) this.findViewById(R.id.youxiutips_ll);
		youxiutips_ll.setOnClickListener(this);
		line00 = (ImageView) this.findViewById(R.id.line00);
		line01 = (ImageView) this.findViewById(R.id.line01);
	};

	public void onClick(View arg0) {
		// Both tab cases reread the database on the main thread, recolour the two underline images
		// and tab labels, then post message 1 so the handler redraws the list.
		switch (arg0.getId()) {
		case R.id.forumtips_ll:
			try {
				this.replysList = (ArrayList<MeAboutReply>) mab
						.getNeedreadReplysFromDb(this.userId, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			selectedType = 1;
			line00.setBackgroundColor(context.getResources().getColor(
					R.color.top_bg));
			line01.setBackgroundColor(context.getResources().getColor(
					R.color.essay_item_onlick_press));
			forumtips_tv.setTextColor(context.getResources().getColor(
					R.color.top_bg));
			youxiutips_tv.setTextColor(context.getResources().getColor(
					R.color.header_unselected_text));
			handler.sendEmptyMessage(1);
			break;
		case R.id.youxiutips_ll:
			try {
				this.replysList = (ArrayList<MeAboutReply>) mab
						.getNeedreadReplysFromDb(this.userId, 2);
			} catch (Exception e) {
				e.printStackTrace();
			}
			selectedType = 2;
			line00.setBackgroundColor(context.getResources().getColor(
					R.color.essay_item_onlick_press));
			line01.setBackgroundColor(context.getResources().getColor(
					R.color.top_bg));
			forumtips_tv.setTextColor(context.getResources().getColor(
					R.color.header_unselected_text));
			youxiutips_tv.setTextColor(context.getResources().getColor(
					R.color.top_bg));
			handler.sendEmptyMessage(1);
			break;
		case R.id.btn1_tv:
			finish();
			break;
		}
	};

	/**
	 * Created as a field while the activity is being built, so it is bound to the main thread's
	 * looper. Every message first hides the progress bar. Codes: 1 shows replysList or the empty
	 * view; 7 ends the refresh; 8 ends it with a network toast; 9 installs the list in msg.obj; -3
	 * reports deleted content; 3 and 4 open the detail screens.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			progressBar.setVisibility(View.GONE);
			switch (msg.what) {
			case 0:
				listView.setVisibility(View.GONE);
				none.setVisibility(View.VISIBLE);
				break;
			case 1:
				if (replysList != null && replysList.size() > 0) {
					listView.setVisibility(View.VISIBLE);
					none.setVisibility(View.GONE);
					adapter.setList(replysList);
					adapter.notifyDataSetChanged();
				} else {
					listView.setVisibility(View.GONE);
					none.setVisibility(View.VISIBLE);
				}
				listView.stopLoadMore();
				listView.setPullLoadEnable(false, false);
				break;
			case 7:
				listView.stopRefresh();
				break;
			case 8:
				listView.stopRefresh();
				Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT)
						.show();
				break;
			case 9:
				// The field is updated as well as the adapter, so later row taps index the
				// refreshed rows.
				replysList = (ArrayList<MeAboutReply>) msg.obj;
				listView.setVisibility(View.VISIBLE);
				none.setVisibility(View.GONE);
				adapter.setList(replysList);
				adapter.notifyDataSetChanged();
				listView.stopRefresh();
				break;
			case -2:
				listView.stopLoadMore();
				listView.setPullLoadEnable(false, false);
				break;
			case -3:
				Toast.makeText(context, "内容已被删除", Toast.LENGTH_SHORT).show();
				break;
			case 3:// 跳转
				Intent intent = new Intent(context, ForumDetailsActivity.class);
				intent.putExtra("essay", essay);
				startActivity(intent);
				break;
			case 4:// 跳转
				Intent intent1 = new Intent(context,
						ExcellentCaseDetailActivity.class);
				intent1.putExtra("excellent", excellent);
				startActivity(intent1);
				break;
			}
		}
	};

	/**
	 * A result of 0 from note_Intent is treated as no network and ends the refresh at once with
	 * message 8.
	 */
	public void onRefresh() {
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork == 0) {
			handler.sendEmptyMessage(8);
		} else {
			Log.e("getMeAboutData", "getMeAboutData");
			Thread thread = new Thread(new Runnable() {
				public void run() {
					newreplys = new ArrayList<MeAboutReply>();
					try {
						// 网络获取新数据
						newreplys = mab.getMeAboutReplyDataFromWeb(userId,
								token, selectedType);
					} catch (Exception e) {
						handler.sendEmptyMessage(7);
						e.printStackTrace();
					}
					// The web result only signals that something new arrived. The rows shown come
					// from rereading the database for the same tab, which is sent as message 9.
					if (newreplys != null && newreplys.size() > 0) {
						try {
							ArrayList<MeAboutReply> fresh = (ArrayList<MeAboutReply>) mab
									.getNeedreadReplysFromDb(userId,
											selectedType);
							handler.obtainMessage(9, fresh).sendToTarget();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						handler.sendEmptyMessage(7);
					}
				}
			});
			thread.start();
		}
	};

	public void onLoadMore() {
		// No paging: any load-more request is ended at once.
		listView.stopLoadMore();
		listView.setPullLoadEnable(false, false);
	};

	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// List positions are one ahead of replysList indices, so position 3 maps to index 2.
		final MeAboutReply bean = this.replysList.get(arg2 - 1);
		// 判断网络状态,获取数据
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {
			new Thread(new Runnable() {
				public void run() {
					// Reply type 1 opens a forum essay; any other type opens an excellent case.
					if (bean.getReplyType() == 1) {// 论坛跳转
						try {
							essay = forumBusiness.getEssayById(userId, token,
									bean.getPostid());
							// A null result and an exception both end in message -3, the "content
							// deleted" toast.
							if (essay != null) {
								handler.sendEmptyMessage(3);
							} else {
								handler.sendEmptyMessage(-3);
							}
						} catch (Exception e) {
							handler.sendEmptyMessage(-3);
							e.printStackTrace();
						}
					} else {// 优秀病例跳转
						try {
							excellent = excellentBusiness.getExcellentCaseById(
									userId, token, bean.getPostid());
							if (excellent != null) {
								handler.sendEmptyMessage(4);
							} else {
								handler.sendEmptyMessage(-3);
							}
						} catch (Exception e) {
							handler.sendEmptyMessage(-3);
							e.printStackTrace();
						}
					}
				}
			}).start();
		} else {
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		}

	};

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	};

	@SuppressLint("SimpleDateFormat")
	private String timeFormat() {
		SimpleDateFormat formatter = new SimpleDateFormat(context
				.getResources().getString(R.string.dataformat));
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return formatter.format(curDate);
	}
}
