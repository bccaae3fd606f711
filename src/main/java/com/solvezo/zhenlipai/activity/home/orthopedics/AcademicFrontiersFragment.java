/*
 * Shows a paged list of articles for one magazine id and name. onActivityCreated picks the user id
 * and token, either from shared preferences or fixed tourist values, and loadData fetches a page
 * on a background thread. Each result goes to handler with a code in msg.what, and the handler
 * updates mlist, the adapter and the YListView. Message 4, sent after every fetch, stops the
 * refresh and load-more indicators. Pull-to-refresh reloads page 1, load-more raises cpage, and
 * tapping a row opens MagazineInformationActivity, whose returned read count is written back into
 * that row.
 */
package com.solvezo.zhenlipai.activity.home.orthopedics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.magazine.MagazineInformationActivity;
import com.solvezo.zhenlipai.adapter.SkinMagazineAdapter;
import com.solvezo.zhenlipai.business.MagazineBussiness;
import com.solvezo.zhenlipai.business.businessImpl.MagazineBussinessImpl;
import com.solvezo.zhenlipai.common.entites.Magazine;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
@Instrumented
public class AcademicFrontiersFragment extends Fragment implements YListView.IXListViewListener,
		AdapterView.OnItemClickListener {

	private Context context;
	private SkinMagazineAdapter adapter;
	/**
	 * Last page received by handler, replaced by every message except 4; onLoadMore checks it to
	 * decide whether another page may exist.
	 */
	private ArrayList<Magazine> list = new ArrayList<Magazine>();
	/**
	 * Items shown by the adapter: a refresh replaces them, a load-more appends to them.
	 */
	private ArrayList<Magazine> mlist = new ArrayList<Magazine>();
	private YListView listview;
	private ProgressBar progressBar;
	private MagazineBussiness magazineBussiness;
	private TextView nothing;
	private String magazineId = "18";
	/**
	 * Page sent with load-more requests; raised in onLoadMore before the fetch and reset to 1 when
	 * a refresh brings data.
	 */
	private int cpage = 1;
	private int userId;
	private String token;
	/**
	 * Index in mlist of the row last opened, used by onActivityResult to update that row's read
	 * count.
	 */
	private int position = 0;
	private String magazineName;
	private String isFirstRefreshMagzine;
	protected SharedPreferenceUtil spu;

	public String getMagazineId() {
		return magazineId;
	}

	/**
	 * loadData reads magazineId and magazineName, so values set here reach the first load only if
	 * set before onActivityCreated runs.
	 */
	public void setMagazineId(String magazineId) {
		this.magazineId = magazineId;
	}

	public String getMagazineName() {
		return magazineName;
	}

	public void setMagazineName(String magazineName) {
		this.magazineName = magazineName;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.orthopedics_magazinelist, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		spu = SharedPreferenceUtil.getInstance(context);
		// An isTourist preference of 2 selects fixed tourist credentials instead of the stored
		// user id and token.
		if (spu.loadIntPrefer("isTourist") == 2) {
			userId = Integer.valueOf("1093");
			token = "YOUR_TOURIST_TOKEN";
		} else {
			userId = spu.loadIntPrefer("userId");
			token = spu.loadStrPrefer("token");
		}
		// Order matters: initInstance needs spu, initWidget needs the inflated view, and loadData
		// uses the business object, the adapter and the widgets created before it.
		getIntentData();
		initInstance();
		initWidget();
		loadData(true);
	}

	@Override
	public void onResume() {
		VdsAgent.onFragmentResume(this);
		super.onResume();

	}

	@Override
	public void onPause() {
		VdsAgent.onFragmentPause(this);
		super.onPause();
	}

	protected void getIntentData() {
		Log.i("getIntentData", "magazineId=" + magazineId);
		Log.i("getIntentData", "magazineName=" + magazineName);
	}

	protected void initInstance() {
		// 存放第一次刷新标识的
		isFirstRefreshMagzine = spu.loadStrPrefer("isFirstRefreshMagzine");
		magazineBussiness = MagazineBussinessImpl.getinstance(context);
		adapter = new SkinMagazineAdapter(context, list);
	}

	protected void initWidget() {
		nothing = (TextView) getView().findViewById(R.id.nothing);
		listview = (YListView) getView().findViewById(R.id.listview);
		progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
		// 给listview设置更新时间
		if ("isFirstRefreshMagzine".equals(isFirstRefreshMagzine)) {
			// After the first run the saved refresh time is shown; on the first run the else
			// branch saves the current time and the flag, so later runs take this path.
			listview.setRefreshTime(spu.loadStrPrefer("refreshTimeMagazine"));
		} else {
			// 如果是第一次刷新，给定一个默认时间
			listview.setRefreshTime(CalendarUtils.getDateTime().split(" ")[1]);
			// The time kept is the second space-separated field of getDateTime(); onLoad reads it
			// back after every fetch.
			spu.save("refreshTimeMagazine", CalendarUtils.getDateTime().split(" ")[1]);
			spu.save("isFirstRefreshMagzine", "isFirstRefreshMagzine");
		}
	}

	private void loadData(final boolean isRefAndLoa) {
		// The network call runs off the UI thread, and results reach the views only through
		// handler messages.
		new Thread(new Runnable() {

			public void run() {
				ArrayList<Magazine> list = null;
				try {
					int note = NetworkDetector.note_Intent(context);
					if (spu.loadIntPrefer("isTourist") == 2) {
						// 区分Id为30或"全部"的情况和特定期刊
						if (magazineId.equals("30") || magazineName.equals("全部")) {
							// Tourists always get page 1, as code -1 when items came back or code
							// 0 when none did.
							list = magazineBussiness.getAllArticleById("1093", "YOUR_TOURIST_TOKEN", magazineId, note, 1);
						} else
							list = magazineBussiness.getAllArticleById("1093", "YOUR_TOURIST_TOKEN", magazineId, magazineName, note, 1);
						// 数据不为空时显示列表
						if (null != list && list.size() > 0) {
							handler.obtainMessage(-1, list).sendToTarget();
						} else {
							// 为空的情况下显示为空
							handler.obtainMessage(0, list).sendToTarget();
						}
						// 刷新
					} else if (isRefAndLoa) {
						// 区分Id为30或"全部"的情况和特定期刊
						if (magazineId.equals("30") || magazineName.equals("全部")) {
							// A refresh asks for page 1. Code 5 replaces the list; with no data,
							// code 3 keeps the items already shown, and code 0 shows the empty
							// view only when nothing is shown.
							list = magazineBussiness.getAllArticleById(userId + "", token, magazineId, note,
									1);
						} else
							list = magazineBussiness.getAllArticleById(userId + "", token, magazineId, magazineName, note, 1);
						// 刷新
						if (null != list && list.size() > 0) {

							handler.obtainMessage(5, list).sendToTarget();
						} else {
							if (mlist.size() > 0) {
								handler.obtainMessage(3, list).sendToTarget();
							} else {

								handler.obtainMessage(0, list).sendToTarget();
							}
						}
						// 加载更多
					} else {
						// 区分Id为30或"全部"的情况和特定期刊
						if (magazineId.equals("30") || magazineName.equals("全部")) {
							// A load-more asks for page cpage, and code 1 appends the result;
							// empty results follow the same 3-or-0 rule as a refresh.
							list = magazineBussiness.getAllArticleById(userId + "", token, magazineId, note,
									cpage);
						} else
							list = magazineBussiness.getAllArticleById(userId + "", token, magazineId, magazineName, note, cpage);
						if (null != list && list.size() > 0) {
							handler.obtainMessage(1, list).sendToTarget();
						} else {
							if (mlist.size() > 0) {
								handler.obtainMessage(3, list).sendToTarget();
							} else {
								handler.obtainMessage(0, list).sendToTarget();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {

					// The finally block sends 4 even after an exception. It is queued after the
					// result message, so onLoad runs after the list has been updated.
					handler.sendEmptyMessage(4);
				}
			}
		}).start();
	}

	@SuppressLint("SimpleDateFormat")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			// Message 4 carries no list, so it must not overwrite list; every other code replaces
			// it, possibly with null or an empty page.
			if (msg.what != 4) {
				list = (ArrayList<Magazine>) msg.obj;
			}
			switch (msg.what) {
				case -1:
					progressBar.setVisibility(View.GONE);
					listview.setVisibility(View.VISIBLE);
					// mlist is cleared and refilled, and both pull gestures are then turned
					// off, so tourists see only this one page.
					mlist.clear();
					mlist.addAll(list);
					adapter.setList(mlist);
					listview.setAdapter(adapter);

					listview.setPullLoadEnable(false, true);
					listview.setPullRefreshEnable(false);

					listview.setXListViewListener(AcademicFrontiersFragment.this);

					listview.setOnItemClickListener(AcademicFrontiersFragment.this);

					break;
				case 0:

					progressBar.setVisibility(View.GONE);
					listview.setVisibility(View.GONE);
					nothing.setVisibility(View.VISIBLE);
					break;
				case 1:
					// Load-more adds to the existing items and only notifies the adapter instead
					// of setting it again.
					mlist.addAll(list);
					progressBar.setVisibility(View.GONE);
					listview.setVisibility(View.VISIBLE);
					adapter.setList(mlist);
					adapter.notifyDataSetChanged();
					listview.mremoveFooterView(mlist, 10);

					listview.setPullLoadEnable(true, true);
					listview.setPullRefreshEnable(true);

					listview.setXListViewListener(AcademicFrontiersFragment.this);

					listview.setOnItemClickListener(AcademicFrontiersFragment.this);
					break;
				case 3:
					// Code 3 means no new rows while items are already shown, so the items stay
					// and only the footer is removed.
					listview.mremoveFooterView();
					break;
				case 4:
					onLoad();
					break;
				case 5:
					progressBar.setVisibility(View.GONE);
					listview.setVisibility(View.VISIBLE);

					// 记录刷新的时间
					spu.save("refreshTimeMagazine", CalendarUtils.getDateTime().split(" ")[1]);
					// A successful refresh restarts paging, so the next load-more asks for page 2.
					cpage = 1;
					mlist.clear();
					mlist.addAll(list);
					adapter.setList(mlist);
					listview.setAdapter(adapter);
					listview.mremoveFooterView(mlist, 10);

					listview.setPullLoadEnable(true, true);
					listview.setPullRefreshEnable(true);

					listview.setXListViewListener(AcademicFrontiersFragment.this);

					listview.setOnItemClickListener(AcademicFrontiersFragment.this);
					break;

			}
		}
	};


	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		switch (parent.getId()) {
			case R.id.listview:
				Intent intent = new Intent(context, MagazineInformationActivity.class);
				Bundle bundle = new Bundle();
				// Row positions are one ahead of mlist indexes: tapping position 3 opens mlist
				// item 2, and that index is saved for onActivityResult.
				bundle.putSerializable("magazine", mlist.get(position - 1));
				bundle.putInt("fromAFrament", 5);
				intent.putExtras(bundle);
				startActivityForResult(intent, 5);
				this.position = position - 1;
				break;

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 5 with result code 5 updates a row.
		if (requestCode == 5 && resultCode == 5) {
			Bundle extras = data.getExtras();
			int readCount;
			if (extras != null) {
				// A readCount string returned in the extras is used as is; with no extras the
				// stored count is raised by one locally, for example "12" becomes "13".
				readCount = Integer.valueOf(extras.getString("readCount"));
			} else {
				readCount = Integer.valueOf(mlist.get(position).getReadCount()) + 1;
			}
			mlist.get(position).setReadCount(readCount + "");
			adapter.setList(mlist);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		NetworkDetector nd = new NetworkDetector();
		int mNote = nd.note_Intent(context);
		// A zero from note_Intent skips the request and only closes the refresh header.
		if (mNote != 0) {
			loadData(true);
		} else {
			listview.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		NetworkDetector nd = new NetworkDetector();
		int mNote = nd.note_Intent(context);
		if (mNote != 0) {
			// A null or empty last page means there are no further pages, so loading just stops;
			// tourists never page past the first page.
			if (list != null && list.size() > 0) {
				// 若果是游客登录点击加载更多时不执行loadData方法，像普通加载更多一样停止加载；
				if (spu.loadIntPrefer("isTourist") != 2) {
					cpage++;
					loadData(false);
				} else {
					onLoad();
				}
			} else {
				onLoad();
			}
		} else {
			listview.stopLoadMore();
		}

	}

	/**
	 * Stops both indicators and shows the last saved refresh time.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(spu.loadStrPrefer("refreshTimeMagazine"));
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
	}

}
