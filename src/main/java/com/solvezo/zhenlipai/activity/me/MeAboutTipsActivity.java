/*
 * Shows system tips read from the local database in one list with no tabs. Pull-to-refresh fetches
 * tips from the web on a worker thread, then rereads the database and passes the result to the
 * handler as message 9. Tapping a row opens the tip's pushDetail URL in
 * MedicalvideoDetailActivity, titled with the same label as this screen. The handler is the only
 * place that updates views after startup, using the same message codes as the reply screen.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalvideo.MedicalvideoDetailActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MeAboutTipsAdapter;
import com.solvezo.zhenlipai.business.MeAboutBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MeAboutBusinessImpl;
import com.solvezo.zhenlipai.common.entites.MeAboutSystemTips;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.umeng.analytics.MobclickAgent;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MeAboutTipsActivity extends BaseActivity implements
		View.OnClickListener, YListView.IXListViewListener, AdapterView.OnItemClickListener {

	private TextView back;
	private TextView title_;
	private YListView listView;
	private MeAboutBusiness mab;
	/**
	 * Rows currently shown. It is replaced by initData and by message 9, and onItemClick indexes
	 * into it.
	 */
	private ArrayList<MeAboutSystemTips> tipssList = new ArrayList<MeAboutSystemTips>();
	private ProgressBar progressBar;
	private TextView none;
	private MeAboutTipsAdapter adapter;

	/**
	 * initInstance must run before initWidget, which attaches the adapter, and initData needs the
	 * views that initWidget finds.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_meabout_tips);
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
			// If the query or the ArrayList cast throws, the initial empty list stays and the
			// empty view is shown.
			this.tipssList = (ArrayList<MeAboutSystemTips>) mab
					.getNeedreadSystemTipsFromDb(this.userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (tipssList != null && tipssList.size() > 0) {
			this.listView.setVisibility(View.VISIBLE);
			this.none.setVisibility(View.GONE);
			this.adapter.setList(tipssList);
			this.adapter.notifyDataSetChanged();
		} else {
			this.listView.setVisibility(View.GONE);
			this.none.setVisibility(View.VISIBLE);
		}
		this.listView.stopLoadMore();
		this.listView.setPullLoadEnable(false, false);
		// The progress bar is hidden whichever branch ran.
		progressBar.setVisibility(View.GONE);
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		mab = MeAboutBusinessImpl.getInstance(context);
		// The adapter starts with the empty initial list; setList replaces it later.
		adapter = new MeAboutTipsAdapter(context, mab, userId, token, tipssList);
	};

	@Override
	protected void initWidget() {
		super.initWidget();
		title_ = (TextView) this.findViewById(R.id.title);
		title_.setText("小珍提示");
		title_.setVisibility(View.VISIBLE);
		back = (TextView) this.findViewById(R.id.btn1_tv);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		progressBar = (ProgressBar) this
				.findViewById(R.id.meabout_tips_progressBar);
		none = (TextView) this.findViewById(R.id.meabout_tips_none);
		listView = (YListView) this.findViewById(R.id.meabout_tips_list);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
	};

	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn1_tv:
			finish();
			break;
		}
	};

	/**
	 * Bound to the main looper because it is created as a field during activity construction. Case
	 * 1 shows the list without checking whether tipssList is empty. Case 9 takes its list from
	 * msg.obj.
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
				listView.stopLoadMore();
				listView.setPullLoadEnable(false, false);
				break;
			case 1:
				listView.setVisibility(View.VISIBLE);
				none.setVisibility(View.GONE);
				adapter.setList(tipssList);
				adapter.notifyDataSetChanged();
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
				tipssList = (ArrayList<MeAboutSystemTips>) msg.obj;
				listView.setVisibility(View.VISIBLE);
				none.setVisibility(View.GONE);
				adapter.setList(tipssList);
				adapter.notifyDataSetChanged();
				listView.stopRefresh();
				break;
			case -2:
				listView.stopLoadMore();
				listView.setPullLoadEnable(false, false);
				break;
			}
		}
	};

	/**
	 * A result of 0 from note_Intent counts as no network and ends the refresh with message 8.
	 */
	public void onRefresh() {
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork == 0) {
			handler.sendEmptyMessage(8);
		} else {
			Thread thread = new Thread(new Runnable() {
				public void run() {
					List<MeAboutSystemTips> newlist = new ArrayList<MeAboutSystemTips>();
					try {
						// 网络获取新数据
						newlist = mab.getMeAboutSystemTipsDataFromWeb(userId,
								token);
					} catch (Exception e) {
						handler.sendEmptyMessage(7);
						e.printStackTrace();
					}
					// A non-empty web result triggers a database reread, and the reread list is
					// what gets shown. An empty result or a failed call ends the refresh with
					// message 7.
					if (newlist != null && newlist.size() > 0) {
						try {
							ArrayList<MeAboutSystemTips> freshList = (ArrayList<MeAboutSystemTips>) mab
									.getNeedreadSystemTipsFromDb(userId);
							handler.obtainMessage(9, freshList).sendToTarget();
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
		// Load-more is ended at once, since tips are not paged.
		listView.stopLoadMore();
		listView.setPullLoadEnable(false, false);
	};

	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Log.e("me tips onItemClick", "arg1" + arg1);
		Log.e("me tips onItemClick", "arg2" + arg2);
		Log.e("me tips onItemClick", "arg3" + arg3);
		// Positions are one ahead of tipssList indices: position 1 is the first tip. No network
		// check is made before opening the URL.
		MeAboutSystemTips tip = this.tipssList.get(arg2 - 1);
		String url = tip.getPushDetail();
		Intent intent = new Intent(context, MedicalvideoDetailActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("name", "小珍提示");
		startActivity(intent);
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
