/*
 * Shows a paged list of practice entries, fetching each page on a background thread and applying
 * it on the main thread through a WeakHandler. loadData runs the request and posts a message code.
 * processHandlerMessage switches on that code to set visibility, update the bound list mBeans, and
 * configure paging on the list view. Every request ends with message 3, whose onLoad stops the
 * list animations and sets isRun and isload back to true. onRefresh and onLoadMore clear those
 * flags to block overlapping requests. mBeans is a field of the fragment, so when it is not empty
 * onCreateView rebinds it instead of fetching again.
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
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class FreeJiufenFragment extends Fragment implements YListView.IXListViewListener,
		AdapterView.OnItemClickListener, WeakHandler.MessageProcessor {
	/**
	 * cpage is the page last requested. onLoadMore increments it before fetching, a refresh
	 * success resets it to 1, and a failed load-more steps it back.
	 */
	private int cpage = 1;
	/**
	 * isRun guards refresh and isload guards load-more. Both must be true before either one
	 * starts.
	 */
	private boolean isRun = true;
	private boolean isload = true;
	
	private SharedPreferenceUtil spu;
	
	private YListView listview;
	private FreePracticeAdapter adapter;
	private TextView noThing;
	private ProgressBar progressBar;
	/**
	 * mBean holds the latest page written by the worker thread. mBeans is the accumulated list
	 * bound to the adapter, changed only inside processHandlerMessage on the main thread.
	 */
	private List<Practice> mBean = new ArrayList<>();
	private List<Practice> mBeans = new ArrayList<>();
	
	private FreePracticeBusiness fpb;
	
	private View view;
	private Context context;
	
	/**
	 * The preference stores its own key as a marker value. A match means a refresh time has
	 * already been saved.
	 */
	private String isFirstFreeNewsRefresh;
	
	Handler handler = new WeakHandler(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.free_practice, container, false);
		context = getActivity();
		
		// 初始化实例变量
		initInstance();
		
		// 初始化视图控件
		initWidget();
		
		// Message 6 rebinds the kept data without a network call.
		if (mBeans.size() > 0) {
			handler.sendEmptyMessage(6);
		} else {
			loadData(true);
		}
		
		return view;
	}
	
	private void initInstance() {
		spu = SharedPreferenceUtil.getInstance(context);
		fpb = FreePracticeBusinessImpl.getInstance(context);
		
		// The adapter is built around mBeans, and later cases pass the same list to setList.
		adapter = new FreePracticeAdapter(context, mBeans);
		
		isFirstFreeNewsRefresh = spu.loadStrPrefer("isFirstFreeNewsRefresh");
	}
	
	private void initWidget() {
		progressBar = (ProgressBar) view.findViewById(R.id.practice_progressBar);
		noThing = (TextView) view.findViewById(R.id.practice_nodate);
		listview = (YListView) view.findViewById(R.id.practice_listview);
		
		// On first run this stores the part of getDateTime after its first space as the refresh
		// time and writes the marker. Later runs show the saved time.
		if ("isFirstFreeNewsRefresh".equals(isFirstFreeNewsRefresh)) {
			listview.setRefreshTime(spu.loadStrPrefer("refreshFreeNewsTime"));
		} else {
			listview.setRefreshTime(CalendarUtils.getDateTime().split(" ")[1]);
			spu.save("refreshFreeNewsTime", CalendarUtils.getDateTime().split(" ")[1]);
			spu.save("isFirstFreeNewsRefresh", "isFirstFreeNewsRefresh");
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	/**
	 * A true argument fetches page 1 and false fetches cpage. A non-empty result posts -1/-2 for
	 * tourists or 5/1 for users. An empty refresh posts 0; an empty load-more posts 7 when cpage is
	 * at least 2, otherwise 0.
	 * Message 3 always follows.
	 */
	private void loadData(final boolean isRefAndLoa) {
		new Thread(() -> {
			try {
				NetworkDetector.note_Intent(context);
				
				if (spu.loadIntPrefer("isTourist") == 2) { // 游客
					if (isRefAndLoa) {
						// Tourists always request with the fixed id and token literals shown,
						// while users read userId and token from preferences.
						mBean = fpb.getPatients(1093, "TOURIST_TOKEN", 2, 1);
						if (mBean.size() > 0) {
							handler.sendEmptyMessage(-1);
						} else {
							handler.sendEmptyMessage(0);
						}
					} else {
						mBean = fpb.getPatients(1093, "TOURIST_TOKEN", 2, cpage);
						if (mBean.size() > 0) {
							handler.sendEmptyMessage(-2);
						} else {
							// Example: a load-more from page 1 raises cpage to 2. If page 2 comes
							// back empty, message 7 keeps the current list and disables
							// pull-to-load.
							if (cpage >= 2) {
								handler.sendEmptyMessage(7);
							} else {
								handler.sendEmptyMessage(0);
							}
						}
					}
				} else {
					if (isRefAndLoa) {// 刷新
						mBean = fpb.getPatients(spu.loadIntPrefer("userId"), spu.loadStrPrefer("token"), 2, 1);
						if (mBean.size() > 0) {
							handler.sendEmptyMessage(5);
						} else {
							handler.sendEmptyMessage(0);
						}
					} else {
						mBean = fpb.getPatients(spu.loadIntPrefer("userId"), spu.loadStrPrefer("token"), 2, cpage);
						if (mBean.size() > 0) {
							handler.sendEmptyMessage(1);
						} else {
							if (cpage >= 2) {
								handler.sendEmptyMessage(7);
							} else {
								handler.sendEmptyMessage(0);
							}
						}
					}
				}
			} catch (Exception e) {
				// The toast runs only while the activity is alive. For a refresh, message 4 then
				// shows the empty view; a failed load-more steps cpage back to the page it retried.
				// The finally block still posts 3.
				FragmentActivity activity = getActivity();
				if (activity != null && !activity.isFinishing()) {
					activity.runOnUiThread(() -> Toast.makeText(context, "网络连接失败,请检查网络!", 100).show());
				}
				if (isRefAndLoa) {
					handler.sendEmptyMessage(4);
				} else {
					// Example: a failed request for page 3 leaves cpage at 2, so the next
					// load-more asks for page 3 again.
					cpage--;
				}
			} finally {
				handler.sendEmptyMessage(3);
			}
		}).start();
	}
	
	@Override
	public void processHandlerMessage(Message msg) {
		
		switch (msg.what) {
			case 0:
				progressBar.setVisibility(View.GONE);
				noThing.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
				break;
			case 1:
				progressBar.setVisibility(View.GONE);
				noThing.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				// Case 1 appends a user's next page to mBeans, while cases 5 and -1 replace mBeans
				// with a fresh page 1.
				mBeans.addAll(mBean);
				adapter.setList(mBeans);
				adapter.notifyDataSetChanged();
				listview.mremoveFooterView(mBeans, 10);
				listview.setPullLoadEnable(true, true);
				listview.setPullRefreshEnable(true);
				listview.setXListViewListener(this);
				listview.setOnItemClickListener(this);
				break;
			case 3:
				onLoad();
				break;
			case 4:
				listview.setVisibility(View.GONE);
				noThing.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				break;
			case 5:
				noThing.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				// Resetting cpage here means the next load-more requests page 2.
				cpage = 1;
				mBeans.clear();
				mBeans.addAll(mBean);
				adapter.setList(mBeans);
				// The adapter is attached again after a refresh, whereas the append cases only
				// call notifyDataSetChanged.
				listview.setAdapter(adapter);
				listview.mremoveFooterView(mBeans, 10);
				listview.setPullLoadEnable(true, true);
				listview.setPullRefreshEnable(true);
				listview.setXListViewListener(this);
				listview.setOnItemClickListener(this);
				break;
			
			// Tourist refresh. Like case 5, paging restarts at page 1.
			case -1:
				progressBar.setVisibility(View.GONE);
				noThing.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				cpage = 1;
				mBeans.clear();
				mBeans.addAll(mBean);
				adapter.setList(mBeans);
				listview.setAdapter(adapter);
				listview.setPullLoadEnable(true, true);
				listview.setPullRefreshEnable(true);
				listview.setXListViewListener(this);
				listview.setOnItemClickListener(this);
				break;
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
			
			case 6:
				noThing.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				
				// mBeans还是之前正确的
				adapter.setList(mBeans);
				listview.setAdapter(adapter);
				listview.mremoveFooterView(mBeans, 10);
				listview.setPullLoadEnable(true, true);
				listview.setPullRefreshEnable(true);
				listview.setXListViewListener(this);
				listview.setOnItemClickListener(this);
				break;
			case 7:
				progressBar.setVisibility(View.GONE);
				noThing.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				// mBeans is left unchanged. Only pull-to-load is switched off, so pull-to-refresh
				// still works.
				adapter.notifyDataSetChanged();
				listview.mremoveFooterView(mBeans, 10);
				listview.setPullLoadEnable(false, true);
				listview.setPullRefreshEnable(true);
				listview.setXListViewListener(this);
				listview.setOnItemClickListener(this);
				break;
		}
	}
	
	@Override
	public boolean canProcessHandlerMessage() {
		FragmentActivity activity = getActivity();
		// Tells the handler whether the host activity is present and neither finishing nor
		// destroyed.
		return activity != null && !activity.isFinishing() && !activity.isDestroyed();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(context, FreePracticeInformationActivity.class);
		Bundle bundle = new Bundle();
		// position is offset by one when indexing mBeans, so list position 1 maps to the first
		// practice.
		bundle.putSerializable("practice", mBeans.get(position - 1));
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	@Override
	public void onRefresh() {
		if (isRun && isload) {
			// When note_Intent returns zero, the animations stop and no request is made. The flags
			// stay true, so a later pull can retry.
			if (NetworkDetector.note_Intent(context) != 0) {
				// The saved time is what onLoad shows once the request finishes.
				spu.save("refreshFreeNewsTime", CalendarUtils.getDateTime().split(" ")[1]);
				isRun = false;
				loadData(true);
			} else {
				listview.stopRefresh();
				listview.stopLoadMore();
			}
		}
	}
	
	@Override
	public void onLoadMore() {
		if (isload && isRun) {
			if (NetworkDetector.note_Intent(context) == 0) {
				Toast.makeText(context, "加载失败，请检查您的网络。", Toast.LENGTH_SHORT).show();
				listview.stopRefresh();
				listview.stopLoadMore();
			} else {
				// isload is cleared before cpage is incremented, so a second load-more is ignored
				// until message 3 runs onLoad.
				isload = false;
				cpage++;
				loadData(false);
			}
		}
	}
	
	/**
	 * This runs only through message 3, after every loadData attempt whether it succeeded or
	 * failed.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(spu.loadStrPrefer("refreshFreeNewsTime"));
		isRun = true;
		isload = true;
	}
}
