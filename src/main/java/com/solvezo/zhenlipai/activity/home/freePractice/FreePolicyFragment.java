/*
 * Shows a paged list of practice entries that pull-to-refresh resets and load-more extends. Each
 * request runs on a new background thread in loadData, which stores the fetched page in mBean and
 * posts a numeric code to the WeakHandler. processHandlerMessage then changes view visibility,
 * merges mBean into mBeans and rebinds the YListView on the main thread. Every request, whether it
 * succeeds or fails, ends with code 3, whose onLoad stops the list indicators and sets isRun and
 * isload back to true. onRefresh and onLoadMore start a request only while both flags are true, so
 * a second gesture is ignored until the current one finishes.
 */
package com.solvezo.zhenlipai.activity.home.freePractice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.adapter.FreePracticeAdapter;
import com.solvezo.zhenlipai.business.FreePracticeBusiness;
import com.solvezo.zhenlipai.business.businessImpl.FreePracticeBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Practice;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.common.utils.widget.YListView.IXListViewListener;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 多点执业政策片段界面
 */
public class FreePolicyFragment extends Fragment implements
		IXListViewListener, OnItemClickListener, WeakHandler.MessageProcessor {
	private Context context;// 上下文

	private ProgressBar progressBar; // 加载进度条
	private TextView noThing;// 加载失败时显示无数据
	private YListView listview;// 执业列表
	private FreePracticeAdapter adapter;// 执业适配器
	/**
	 * onRefresh clears isRun and onLoadMore clears isload; only onLoad restores them.
	 */
	private boolean isRun = true, isload = true;// 用于上拉,下拉标识
	/**
	 * Reset to 1 by a successful refresh and raised by onLoadMore; after an empty later page it
	 * keeps that page's number.
	 */
	private int cpage = 1;// 当前第几页
	private SharedPreferenceUtil spu;// 共享文件读取
	/**
	 * Written by the worker thread and read by the handler on the main thread; it holds only the
	 * latest page, and the posted code says whether to replace or append it.
	 */
	private List<Practice> mBean = new ArrayList<Practice>();// 接收本次请求到的集合数据
	private List<Practice> mBeans = new ArrayList<Practice>();// 接收所有请求到的集合数据
	private String isFirstFreePolicyRefresh;// 判断是否为初次刷新
	private View view;

	private FreePracticeBusiness fpb;// 执业业务类对象
	// 定义handler
	Handler handler = new WeakHandler(this);

	public View onCreateView(LayoutInflater inflate, ViewGroup group,
			Bundle bundle) {
		view = inflate.inflate(R.layout.free_practice, group, false);
		context = getActivity();
		initInstance();
		initWidget();
		// If this fragment instance already holds data when its view is rebuilt, code 6 binds the
		// new list to mBeans without a request; otherwise the first page is loaded.
		if (mBeans.size() > 0) {
			handler.sendEmptyMessage(6);
		} else {
			loadData(true);
		}
		return view;
	}

	/**
	 * 初始化一些全局变量
	 */
	private void initInstance() {
		spu = SharedPreferenceUtil.getInstance(context);
		fpb = FreePracticeBusinessImpl.getInstance(context);
		adapter = new FreePracticeAdapter(context, mBeans);
		isFirstFreePolicyRefresh = spu.loadStrPrefer("isFirstFreePolicyRefresh");
	}

	/**
	 * 初始化UI界面
	 */
	private void initWidget() {
		progressBar = (ProgressBar) view.findViewById(R.id.practice_progressBar);
		noThing = (TextView) view.findViewById(R.id.practice_nodate);
		listview = (YListView) view.findViewById(R.id.practice_listview);

		// The saved flag equals its own key once set, so only the first run saves the current
		// time. Later runs show the time saved by the last refresh, which is the second
		// space-separated token of CalendarUtils.getDateTime().
		if ("isFirstFreePolicyRefresh".equals(isFirstFreePolicyRefresh)) {
			listview.setRefreshTime(spu.loadStrPrefer("refreshFreePolicyTime"));
		} else {
			listview.setRefreshTime(CalendarUtils.getDateTime().split(" ")[1]);
			spu.save("refreshFreePolicyTime", CalendarUtils.getDateTime()
					.split(" ")[1]);
			spu.save("isFirstFreePolicyRefresh", "isFirstFreePolicyRefresh");
		}
	}

	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * 加载数据
	 */
	private void loadData(final boolean isRefAndLoa) {
		new Thread(new Runnable() {

			public void run() {
				try {
					NetworkDetector.note_Intent(context);
					// 游客使用固定账号请求
					if (spu.loadIntPrefer("isTourist")==2){
						if (isRefAndLoa) {
							// A refresh always asks for page 1 whatever cpage is; the success code
							// then resets cpage.
							mBean = fpb.getPatients(1093, "YOUR_TOURIST_TOKEN", 0,1);
							if (mBean.size()>0) {
								handler.sendEmptyMessage(-1);
							} else {
								// An empty refresh shows the no-data view (code 0).
								handler.sendEmptyMessage(0);
							}
						} else {
							mBean = fpb.getPatients(1093, "YOUR_TOURIST_TOKEN", 0, cpage);
							if (mBean.size() > 0) {
								handler.sendEmptyMessage(-2);
							} else {
								// An empty page after the first means there is nothing more to
								// load (code 7), while an empty page 1 shows the no-data view.
								// Example: cpage 3 returns nothing, so code 7 is sent and cpage
								// stays 3.
								if (cpage>=2) {
									handler.sendEmptyMessage(7);
								}else {
									handler.sendEmptyMessage(0);
								}
							}
						}
						
					}else {
						if (isRefAndLoa) {
							mBean = fpb.getPatients(spu.loadIntPrefer("userId"),
									spu.loadStrPrefer("token"), 1,1);
							if (mBean.size()>0) {
								handler.sendEmptyMessage(5);
							} else {
								handler.sendEmptyMessage(0);
							}
						} else {
							mBean = fpb.getPatients(spu.loadIntPrefer("userId"),
									spu.loadStrPrefer("token"), 1, cpage);
							if (mBean.size() > 0) {
								handler.sendEmptyMessage(1);
							} else {
								if (cpage>=2) {
									handler.sendEmptyMessage(7);
								}else {
									handler.sendEmptyMessage(0);
								}
							}
						}
					}
				} catch (Exception e) {
					FragmentActivity activity = getActivity();
					// The toast and, for a refresh, the failure view (code 4) are posted only while
					// the activity is alive. A failed load-more steps cpage back to the page it
					// retried.
					if (activity != null && !activity.isFinishing()) {
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(context, "网络连接失败,请检查网络!", Toast.LENGTH_SHORT).show();
							}
						});

						if (isRefAndLoa) {
							handler.sendEmptyMessage(4);
						} else {
							cpage--;
						}
						e.printStackTrace();
					}
				}finally{
					// Sent after the result code, so onLoad runs after the list update and
					// re-enables both gestures even after an exception.
					handler.sendEmptyMessage(3);
				}
				
			}
		}).start();
	}



   @Override
   public void processHandlerMessage(Message msg) {

	   // Codes are handled on the main thread in the order the worker posted them.
	   switch (msg.what){
		   // Load-more success appends to mBeans and notifies the adapter already set, instead of
		   // setting the adapter again.
		   case -2:
			   progressBar.setVisibility(View.GONE);
			   noThing.setVisibility(View.GONE);
			   listview.setVisibility(View.VISIBLE);
			   mBeans.addAll(mBean);
			   adapter.setList(mBeans);
			   adapter.notifyDataSetChanged();
			   listview.mremoveFooterView(mBeans, 10);
			   listview.setPullLoadEnable(true, true);
			   listview.setPullRefreshEnable(true);
			   listview.setXListViewListener(this);

			   break;
		   // Refresh success replaces mBeans with page 1 and sets the adapter anew.
		   case -1:
			   cpage = 1;
			   progressBar.setVisibility(View.GONE);
			   noThing.setVisibility(View.GONE);
			   listview.setVisibility(View.VISIBLE);
			   mBeans.clear();
			   mBeans.addAll(mBean);
			   adapter.setList(mBeans);
			   listview.setAdapter(adapter);
			   listview.setPullLoadEnable(true, true);
			   listview.setPullRefreshEnable(true);
			   listview.setXListViewListener(this);
			   listview.setOnItemClickListener(this);
			   break;
		   case 0:
			   progressBar.setVisibility(View.GONE);
			   noThing.setVisibility(View.VISIBLE);
			   listview.setVisibility(View.GONE);
			   break;
		   case 1:
			   progressBar.setVisibility(View.GONE);
			   noThing.setVisibility(View.GONE);
			   listview.setVisibility(View.VISIBLE);
			   mBeans.addAll(mBean);
			   adapter.setList(mBeans);
			   adapter.notifyDataSetChanged();
			   listview.mremoveFooterView(mBeans, 10);
			   listview.setPullLoadEnable(true, true);
			   listview.setPullRefreshEnable(true);
			   listview.setXListViewListener(this);
			   listview.setOnItemClickListener(this);
			   break;
		   case 4:
			   listview.setVisibility(View.GONE);
			   noThing.setVisibility(View.VISIBLE);
			   progressBar.setVisibility(View.GONE);
			   break;
		   case 3:
			   onLoad();
			   break;
		   case 5:
			   noThing.setVisibility(View.GONE);
			   progressBar.setVisibility(View.GONE);
			   listview.setVisibility(View.VISIBLE);
			   cpage = 1;
			   mBeans.clear();
			   mBeans.addAll(mBean);
			   adapter.setList(mBeans);
			   listview.setAdapter(adapter);
			   listview.mremoveFooterView(mBeans, 10);
			   listview.setPullLoadEnable(true, true);
			   listview.setPullRefreshEnable(true);
			   listview.setXListViewListener(this);
			   listview.setOnItemClickListener(this);
			   break;
		   // Reuses mBeans from an earlier view; no request is made, so no code 3 follows.
		   case 6:
			   noThing.setVisibility(View.GONE);
			   progressBar.setVisibility(View.GONE);
			   listview.setVisibility(View.VISIBLE);
			   adapter.setList(mBeans);
			   listview.setAdapter(adapter);
			   listview.mremoveFooterView(mBeans, 10);
			   listview.setPullLoadEnable(true, true);
			   listview.setPullRefreshEnable(true);
			   listview.setXListViewListener(this);
			   listview.setOnItemClickListener(this);
			   break;
		   // The list keeps its rows, but the first argument false turns pull-to-load off; success
		   // codes pass true again.
		   case 7:
			   progressBar.setVisibility(View.GONE);
			   noThing.setVisibility(View.GONE);
			   listview.setVisibility(View.VISIBLE);
			   adapter.notifyDataSetChanged();
			   listview.mremoveFooterView(mBeans, 10);
			   listview.setPullLoadEnable(false, true);
			   listview.setPullRefreshEnable(true);
			   listview.setXListViewListener(this);
			   listview.setOnItemClickListener(this);
			   break;

	   }
   }

   /**
    * Reports whether the hosting activity exists and is neither finishing nor destroyed, for use
    * through WeakHandler.MessageProcessor.
    */
   @Override
   public boolean canProcessHandlerMessage() {
	   FragmentActivity activity = getActivity();
	   return activity != null && !activity.isFinishing() && !activity.isDestroyed();
   }

	@Override
	public void onItemClick(AdapterView<?> parentView, View view, int position,
			long id) {
		Intent intent = new Intent(context,
				FreePracticeInformationActivity.class);
		Bundle bundle = new Bundle();
		// The position is offset by one, so list position 1 opens mBeans.get(0).
		bundle.putSerializable("practice", mBeans.get(position - 1));
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		if (isRun && isload) {
			int networkState = NetworkDetector.note_Intent(context);// 0为没有网络
			switch (networkState){
				// With no network, the pull indicators stop at once and the flags stay untouched,
				// since no request starts.
				case 0:
					listview.stopRefresh();
					listview.stopLoadMore();
					break;
				default:
					// The time is saved before the request, so onLoad shows this attempt's time
					// even if it fails.
					spu.save("refreshFreePolicyTime", CalendarUtils.getDateTime().split(" ")[1]);
					isRun = false;
					loadData(true);
					break;
			}

		}
	}

	@Override
	public void onLoadMore() {
		if (isload && isRun) {
			int networkState = NetworkDetector.note_Intent(context);// 0为没有网络
			switch (networkState) {
				case 0:
					// Unlike onRefresh, a missing network also shows a toast here; cpage is not
					// raised.
					Toast.makeText(context, "加载失败，请检查您的网络。", Toast.LENGTH_SHORT).show();
					listview.stopRefresh();
					listview.stopLoadMore();
					break;
				default:
					isload = false;
					// The page number is raised before the request. After page 1, the first
					// load-more fetches page 2, and cpage keeps that value unless the request
					// throws.
					cpage++;
					loadData(false);
					break;
			}
		}
	}

	/**
	 * 更新刷新时间
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		// Shows the time last saved under refreshFreePolicyTime, which onRefresh updates only when
		// a refresh actually starts.
		listview.setRefreshTime(spu.loadStrPrefer("refreshFreePolicyTime"));
		isRun = true;
		isload = true;
	}
}
