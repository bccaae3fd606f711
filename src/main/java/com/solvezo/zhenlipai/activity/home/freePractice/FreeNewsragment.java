/*
 * Shows a paged list of Practice entries loaded from FreePracticeBusiness, with pull-to-refresh,
 * load-more and a tap-through to a detail screen. loadData runs each request on a new thread,
 * stores the returned page in mBean and posts a message code; processHandlerMessage then updates
 * the views and merges mBean into mBeans, the list the adapter shows. The flags isRun and isload
 * stop a new refresh or load-more from starting while one is running, and onLoad clears them when
 * message 3 arrives. cpage is the last page requested. When the "isTourist" preference is 2,
 * requests use a fixed id and token instead of the stored user's.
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

/**
 * 免费会诊界面
 */

public class FreeNewsragment extends Fragment implements
		YListView.IXListViewListener, AdapterView.OnItemClickListener, WeakHandler.MessageProcessor {
	private Context context;
	private View view;
	private ProgressBar progressBar;
	private TextView noThing;
	private YListView listview;
	private int cpage = 1; // 第几页
	private boolean isRun = true;
	private boolean isload = true;
	/**
	 * Holds only the page returned by the latest request; it is written on the worker thread and
	 * read by the handler after the message that follows the write.
	 */
	private List<Practice> mBean =new ArrayList<Practice>();
	private List<Practice> mBeans = new ArrayList<Practice>(); // 总数
	private FreePracticeAdapter adapter;   //设置Adapter
	private FreePracticeBusiness fpb;   //数据请求
	private SharedPreferenceUtil spu;
	/**
	 * Holds the stored marker string; it equals "isFirstFreeNewsRefresh" only after initWidget has
	 * saved it once.
	 */
	private String isFirstFreeNewsRefresh;

	Handler handler = new WeakHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 获取Fragment布局文件
				view = inflater.inflate(R.layout.free_practice, container, false);
				context = getActivity();

				
				initInstance();
				initWidget();
				// The lists are fields of the fragment, so they keep their data when only the view
				// is rebuilt; message 6 then rebinds them with no network request.
				if (mBeans.size()>0) {
					handler.sendEmptyMessage(6);
				}else {
					loadData(true);
				}
				
		return view;
	}

	private void initInstance() {
		spu = SharedPreferenceUtil.getInstance(context);		
		fpb=FreePracticeBusinessImpl.getInstance(context);    //数据请求
		adapter=new FreePracticeAdapter(context, mBeans);
		
		isFirstFreeNewsRefresh = spu.loadStrPrefer("isFirstFreeNewsRefresh");
	}

	private void initWidget() {
		progressBar = (ProgressBar)view.findViewById(R.id.practice_progressBar);
		noThing = (TextView) view.findViewById(R.id.practice_nodate);
		listview=(YListView)view.findViewById(R.id.practice_listview);

		// On the first run no marker is stored, so the current time becomes the shown refresh time
		// and the marker is saved; later runs show the saved time.
		if("isFirstFreeNewsRefresh".equals(isFirstFreeNewsRefresh)){
			listview.setRefreshTime(spu.loadStrPrefer("refreshFreeNewsTime"));
		}else{
			// split(" ")[1] keeps the text after the first space of the date-time string.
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
	 * 异步加载最新和历史
	 */
	private void loadData(final boolean isRefAndLoa) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					NetworkDetector.note_Intent(context);

					if (spu.loadIntPrefer("isTourist")==2) {
						if (isRefAndLoa) {
							// A refresh always asks for page 1; the third argument is passed as 0
							// on every call.
							mBean =fpb.getPatients(1093, "TOURIST_TOKEN", 0, 1);
							// A non-empty tourist refresh posts -1, and a logged-in one posts 5;
							// unlike -1, case 5 also calls mremoveFooterView.
							if (mBean.size() > 0) {
								handler.sendEmptyMessage(-1);  // 下拉刷新
							} else {
								// An empty refresh sends message 0, which shows the empty text.
								handler.sendEmptyMessage(0);
							}
						}else{
							// cpage has already been raised by onLoadMore before this thread
							// starts.
							mBean =fpb.getPatients(1093, "TOURIST_TOKEN", 0, cpage);
							if (mBean.size() > 0) {
								handler.sendEmptyMessage(-2);  //上拉加载
							} else {
								// An empty page after page 1 means no more data, so message 7
								// turns off load-more; an empty page 1 shows the empty text
								// instead.
								if(cpage>=2){
									handler.sendEmptyMessage(7); // 不能再上拉加载
								}else{
									handler.sendEmptyMessage(0);
								}
							}	
						}
					}else{
						if(isRefAndLoa){
							mBean =fpb.getPatients(spu.loadIntPrefer("userId"), spu.loadStrPrefer("token"), 0, 1);
							if(mBean.size()>0){
								handler.sendEmptyMessage(5);
							}else{
								handler.sendEmptyMessage(0);
							}
						}else{
							mBean =fpb.getPatients(spu.loadIntPrefer("userId"), spu.loadStrPrefer("token"), 0, cpage);
							if(mBean.size()>0){
								// Case 1 matches case -2 except that it also sets the item click
								// listener.
								handler.sendEmptyMessage(1); // 加载
							}else{
								if(cpage>=2){
									handler.sendEmptyMessage(7); // 不能再上拉加载
								}else{
									handler.sendEmptyMessage(0);
								}
							}
						}
					}
				} catch (Exception e) {
					// The toast is shown only while the activity is alive. Message 4 (refresh) or
					// 8 (load-more) is sent before the finally block sends 3.
					if (getActivity() != null && !getActivity().isFinishing())
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(context, "网络连接失败,请检查网络!", 100).show();
							}
						});
					if (isRefAndLoa) {
						handler.sendEmptyMessage(4);
					} else {
						handler.sendEmptyMessage(8);
					}
				} finally {
					// Sent on success and on failure, so the indicators stop and both flags are
					// cleared after every request.
					handler.sendEmptyMessage(3);
				}
			}
		}).start();
	}

	@Override
	public boolean canProcessHandlerMessage() {
		FragmentActivity activity = getActivity();
		// Reports whether the hosting activity is still attached and neither finishing nor
		// destroyed.
		return activity != null && !activity.isFinishing() && !activity.isDestroyed();
	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
			case 0:
				progressBar.setVisibility(View.GONE);
				noThing.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
				break;
			case -1://下拉刷新
				progressBar.setVisibility(View.GONE);
				noThing.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				// Refresh loads page 1, so cpage is reset and mBeans is cleared before the new
				// page is added, which replaces the list instead of adding to it.
				cpage = 1;
				mBeans.clear();
				mBeans.addAll(mBean);
				adapter.setList(mBeans);
				listview.setAdapter(adapter);
				listview.setPullLoadEnable(true, true); // 设置是否显示上拉加载更多
				listview.setPullRefreshEnable(true); // 是否允许下拉刷新
				listview.setXListViewListener(FreeNewsragment.this);
				listview.setOnItemClickListener(FreeNewsragment.this);
				break;
			case -2:      //上拉加载
				progressBar.setVisibility(View.GONE);
				noThing.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				// Load-more appends the new page, so after pages 1 and 2 mBeans holds both pages
				// in order.
				mBeans.addAll(mBean);
				adapter.setList(mBeans);
				adapter.notifyDataSetChanged();
				listview.mremoveFooterView(mBeans, 10);
				listview.setPullLoadEnable(true, true); // 设置是否显示上拉加载更多
				listview.setPullRefreshEnable(true); // 是否允许下拉刷新
				listview.setXListViewListener(FreeNewsragment.this);
				break;
			case 1:
				progressBar.setVisibility(View.GONE);
				noThing.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				mBeans.addAll(mBean);
				adapter.setList(mBeans);
				adapter.notifyDataSetChanged();
				listview.mremoveFooterView(mBeans, 10);
				listview.setPullLoadEnable(true, true); // 设置是否显示上拉加载更多
				listview.setPullRefreshEnable(true); // 是否允许下拉刷新
				listview.setXListViewListener(FreeNewsragment.this);
				listview.setOnItemClickListener(FreeNewsragment.this);
				break;
			case 3:
				onLoad();
				break;
			case 4: // 没有网络
				listview.setVisibility(View.GONE);
				noThing.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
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
				listview.setPullLoadEnable(true, true); // 设置是否显示上拉加载更多
				listview.setPullRefreshEnable(true); // 是否允许下拉刷新
				listview.setXListViewListener(FreeNewsragment.this);
				listview.setOnItemClickListener(FreeNewsragment.this);
				break;
			case 6: // 界面重建时已有数据
				noThing.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				adapter.setList(mBeans);
				listview.setAdapter(adapter);
				listview.mremoveFooterView(mBeans, 10);
				listview.setPullLoadEnable(true, true); // 设置是否显示上拉加载更多
				listview.setPullRefreshEnable(true); // 是否允许下拉刷新
				listview.setXListViewListener(FreeNewsragment.this);
				listview.setOnItemClickListener(FreeNewsragment.this);
				break;

			case 8: // 上拉加载失败，页码回退
				// For example, a failed request for page 3 sets cpage back to 2, so the next
				// load-more asks for page 3 again.
				cpage = cpage - 1;
				break;

			case 7:
				progressBar.setVisibility(View.GONE);
				noThing.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
				listview.mremoveFooterView(mBeans, 10);
				// False here turns off load-more after an empty page; a later refresh turns it
				// back on through case -1 or 5, which pass true.
				listview.setPullLoadEnable(false, true); // 设置是否显示上拉加载更多
				listview.setPullRefreshEnable(true); // 是否允许下拉刷新
				listview.setXListViewListener(FreeNewsragment.this);
				listview.setOnItemClickListener(FreeNewsragment.this);
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent(context, FreePracticeInformationActivity.class);
		Bundle bundle=new Bundle();
		// The position is shifted down by one before indexing mBeans, so list position 1 opens
		// mBeans entry 0.
		bundle.putSerializable("practice", mBeans.get(position-1));
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		if (isRun && isload) {
			// A result of 0 is treated as no network: the indicators stop and nothing is loaded.
			if (NetworkDetector.note_Intent(context)==0) {
				listview.stopRefresh();
				listview.stopLoadMore();
			}else{
				// The refresh time is saved before the request, and onLoad shows it when the
				// request ends.
				spu.save("refreshFreeNewsTime",CalendarUtils.getDateTime().split(" ")[1]);
				// Clearing isRun also blocks onLoadMore, which checks both flags.
				isRun = false;
				loadData(true);
			}
		}

	}

	@Override
	public void onLoadMore() {
		if (isload && isRun) {
			// 上拉加载
			if (NetworkDetector.note_Intent(context)==0) {
				Toast.makeText(context, "加载失败，请检查您的网络。", Toast.LENGTH_SHORT).show();
				listview.stopRefresh();
				listview.stopLoadMore();
			}else{
				// Clearing isload also blocks onRefresh until onLoad sets it again.
				isload = false;
				// cpage is advanced before the request. It stays advanced if the page comes back
				// empty, and is set back if the request throws.
				cpage = cpage + 1;
				loadData(false);
			}
		}

	}

	/**
	 * Runs on message 3. It stops both list indicators, shows the saved refresh time and lets the
	 * next refresh or load-more start.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(spu.loadStrPrefer("refreshFreeNewsTime"));
		isRun = true;
		isload = true;
	}
}
