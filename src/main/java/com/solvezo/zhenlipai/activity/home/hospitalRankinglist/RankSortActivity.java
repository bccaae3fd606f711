/*
 * Lets the user build an ordered ranking from a paged list of hospitals or medical schools fetched
 * from the network, with an optional keyword search as a second source of picks. The ranking lives
 * in beans2, a fixed number of slots pre-filled with empty beans, and insertNum points at the next
 * free slot. Network work runs on background threads that store their result in a field and post a
 * message code to MyHandler, which applies every list change on the main thread. On first load a
 * stored draft is copied into the slots. Going back can save the slots as a new draft, and
 * committing sends the chosen ids and opens the success screen.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.itemTouchHelper.SimpleItemTouchHelperCallback;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter.RankSortAdapter1;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter.RankSortAdapter2;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter.RankSortSearchAdapter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.HosSortBean;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.SortResultBean;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.RankSortConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: RankSortActivity
 * @Description: 排序-列表界面（从-排序-界面进入）
 *
 *
 */
public class RankSortActivity extends BaseActivity implements View.OnClickListener, SmartListView.OnListViewLoadLinstener {
	private SmartListView smartlistview;
	/**
	 * One page of search results, written by the search thread and merged into search_all when
	 * MyHandler receives message 6.
	 */
	private List<HosSortBean> search_page = new ArrayList<HosSortBean>();
	/**
	 * All search pages loaded so far for the current keyword, shared with searchAdapter; it is
	 * cleared when a search restarts at page 1.
	 */
	private List<HosSortBean> search_all = new ArrayList<HosSortBean>();
	private RankSortSearchAdapter searchAdapter;
	private LinearLayout searchLayout;
	/**
	 * Search page number: the IME search action resets it to 1 and each list load-more adds one.
	 */
	private int cpage=1;
	/**
	 * Draft entries read from the local store on first load; a removal in message 3 also drops the
	 * matching entry here.
	 */
	private List<HosSortBean> dbLists=new ArrayList<HosSortBean>();
	private EditText search_et;
	private ImageView search_iv;
	private ImageView tipsIv;
	/**
	 * Passed to the search request; initInstance sets it from dataType (0 gives 1, 1 gives 0, 2
	 * gives 2).
	 */
	private int searchType;

	private int provinceIndex;// 当前按省排序时，选中省的索引
	private int provinceChildIndex;// 当前按省排序时，选中省内地区的索引
	private int cityId;
	private String cityName;
	private int depId;
	private int dataType;// 排序类型：0科室，1实习医院，2医学院
	private String depName;
	private UltimateRecyclerView recyclerView1;
	private UltimateRecyclerView recyclerView2;
	private RankSortAdapter1 adapter1;
	private RankSortAdapter2 adapter2;
	private boolean isEditState;// 修改/完成
	private TextView edit_tv;
	private PopupWindow popupWindow;
	private TextView tishi_tv;
	/**
	 * Index of the next empty slot in beans2, which is also the count of filled slots as long as
	 * slots fill in order; messages 2 and 4 write here and then increment it, and message 3
	 * decrements it.
	 */
	private int insertNum;
	/**
	 * Latest page returned by the list thread, or null if the request threw; MyHandler appends it
	 * to beans1 on message 1.
	 */
	private List<HosSortBean> beans1_page = new ArrayList<HosSortBean>();
	/**
	 * Candidate list shown in recyclerView1; it is cleared only when page 1 arrives with data.
	 */
	private List<HosSortBean> beans1 = new ArrayList<HosSortBean>();
	/**
	 * The ranking slots; their count is fixed by initInstance, and removals add an empty bean at
	 * the end so the size never changes.
	 */
	private List<HosSortBean> beans2 = new ArrayList<HosSortBean>();
	private int pageNum = 1;// 分页，默认第1页
	/**
	 * Created in the field initializer, so it is bound to the thread that constructs the activity,
	 * and it is handed to all three adapters.
	 */
	private MyHandler handler = new MyHandler();
	/**
	 * Set to true by load-more and pull-to-refresh so that later page-1 loads do not copy the
	 * stored draft over slots the user has already edited.
	 */
	private boolean isNoInit;
	private ItemTouchHelper itemTouchHelper;
	public List<HosSortBean> getBeans2() {
		return beans2;
	}

	/**
	 * True while at least one slot is free, e.g. 8 slots with insertNum 8 gives false.
	 */
	public boolean isCanadd() {
		return insertNum < beans2.size();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: initInstance reads dataType and the province indexes set by
		// getIntentData, and initWidget attaches itemTouchHelper and the adapters built in
		// initInstance.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.hosranking_sort_activity);
		context = this;
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		// Missing extras default to 0, so a missing datatype is treated as the department ranking
		// and a missing provinceIndex as the 100-slot case.
		provinceIndex = getIntent().getIntExtra("provinceIndex", 0);
		provinceChildIndex = getIntent().getIntExtra("provinceChildIndex", 0);
		cityId = getIntent().getIntExtra("cityid", 0);
		cityName = getIntent().getStringExtra("cityName");
		depId = getIntent().getIntExtra("depid", 0);
		depName = getIntent().getStringExtra("depName");
		dataType = getIntent().getIntExtra("datatype", 0);
		Log.i("医院排序---", "provinceIndex=" + provinceIndex);
		Log.i("医院排序---", "provinceChildIndex=" + provinceChildIndex);
		Log.i("医院排序---", "cityId=" + cityId);
		Log.i("医院排序---", "cityName=" + cityName);
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		// 界面RecycleView初始化数据
		TextView rank_topnum_tv = (TextView) this.findViewById(R.id.rank_topnum_tv);

		// The slot count depends on scope: provinceIndex 0 gives 100 slots, a whole province
		// (provinceChildIndex 0) gives 20, and an area inside a province gives 8; dataType 2
		// always gives 100.
		if (dataType == 0) {
			searchType = 1;
			if (provinceIndex == 0) {
				rank_topnum_tv.setText(cityName + "Top医院-" + depName);
				// 全国
				for (int i = 0; i < 100; i++) {
					HosSortBean bean = new HosSortBean();
					beans2.add(bean);
				}
			} else {
				// 某省某地区
				if (provinceChildIndex == 0) {
					// 整个省
					rank_topnum_tv.setText(cityName + "Top20医院-" + depName);
					for (int i = 0; i < 20; i++) {
						HosSortBean bean = new HosSortBean();
						beans2.add(bean);
					}
				} else {
					// 省内某地区
					rank_topnum_tv.setText(cityName + "Top8医院-" + depName);
					for (int i = 0; i < 8; i++) {
						HosSortBean bean = new HosSortBean();
						beans2.add(bean);
					}
				}
			}
		} else if (dataType == 1) {
			searchType = 0;
			if (provinceIndex == 0) {
				rank_topnum_tv.setText(cityName + "Top实习医院");
				// 全国
				for (int i = 0; i < 100; i++) {
					HosSortBean bean = new HosSortBean();
					beans2.add(bean);
				}
			} else {
				// 某省某地区
				if (provinceChildIndex == 0) {
					// 整个省
					rank_topnum_tv.setText(cityName + "Top20实习医院");
					for (int i = 0; i < 20; i++) {
						HosSortBean bean = new HosSortBean();
						beans2.add(bean);
					}
				} else {
					// 省内某地区
					rank_topnum_tv.setText(cityName + "Top8实习医院");
					for (int i = 0; i < 8; i++) {
						HosSortBean bean = new HosSortBean();
						beans2.add(bean);
					}
				}
			}
		} else if (dataType == 2) {
			searchType = 2;
			rank_topnum_tv.setText(cityName + "Top医学院");

			for (int i = 0; i < 100; i++) {
				HosSortBean bean = new HosSortBean();
				beans2.add(bean);
			}
		}

		// Both adapters share the activity's lists and handler, so changes to beans1 and beans2
		// need only a notify call.
		adapter1 = new RankSortAdapter1(context, R.layout.hosranking_sort_item, beans1, handler);
		adapter2 = new RankSortAdapter2(context, R.layout.hosranking_sort_item, beans2, handler);
		adapter2.setEdit(true);
		// Enables long-press drag for reordering the slots, but swipe is turned off so a slot
		// can't be swiped away.
		SimpleItemTouchHelperCallback itemSwipe =new SimpleItemTouchHelperCallback(adapter2){
			@Override
			public boolean isLongPressDragEnabled() {
				return true;
			}
			@Override
			public boolean isItemViewSwipeEnabled() {
				return false;
			}
			@Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                //拖拽结束后,将item背景恢复为白色
				super.clearView(recyclerView, viewHolder);
				// Refreshes the whole list after a drop so every row redraws for its new position,
				// then resets the background that onSelectedChanged set when the drag began.
				adapter2.notifyDataSetChanged();
                viewHolder.itemView.setBackgroundColor(Color.WHITE);
            }
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                //开始拖拽时改变背景颜色
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    viewHolder.itemView.setBackgroundColor(Color.parseColor("#f1f1f1"));
                }
            }
		};
		itemTouchHelper = new ItemTouchHelper(itemSwipe);
	}

	@Override
	protected void initWidget() {
		super.initWidget();

		search_et = (EditText) this.findViewById(R.id.search_et);
		search_et.setOnClickListener(this);
		search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				// Only the keyboard's search action starts a fresh search from page 1; other
				// editor actions return false and are left to the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 点击搜索按钮后需要的动作和功能
					cpage = 1;
					searchAction();
					flag = true;
				}
				return flag;
			}
		});
		search_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// search_iv acts as the clear button and is shown only while the field holds text.
				if (search_et.getText().toString().length() < 1) {
					search_iv.setVisibility(View.GONE);
				} else {
					search_iv.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		search_iv = (ImageView) this.findViewById(R.id.search_iv);
		search_iv.setOnClickListener(this);

		if (dataType == 2) {
			search_et.setHint("搜索医学院");
		}

		tishi_tv = (TextView) this.findViewById(R.id.tishi_tv);
		tishi_tv.setVisibility(View.VISIBLE);

		searchLayout = (LinearLayout) this.findViewById(R.id.searchLayout);
		View cover = this.findViewById(R.id.cover);
		cover.setOnClickListener(this);
		smartlistview = (SmartListView) this.findViewById(R.id.smartlistview);
		// The search list can load more; onListViewLoad fetches the next page for the same
		// keyword.
		searchAdapter = new RankSortSearchAdapter(context, search_all,handler);
		smartlistview.setAdapter(searchAdapter);
		smartlistview.setLoadAbale(true);
		smartlistview.setOnListViewLoadLinstener(this);

		// 选中列表ultimateRecyclerView
		recyclerView1 = (UltimateRecyclerView) this.findViewById(R.id.recyclerview1);
		recyclerView1.setHasFixedSize(true);
		// 设置RecycleView的LayoutManager
		ScrollSmoothLineaerLayoutManager linearLayoutManager1 = new ScrollSmoothLineaerLayoutManager(context, LinearLayoutManager.VERTICAL, false, 0);
		recyclerView1.setLayoutManager(linearLayoutManager1);

		recyclerView1.setLoadMoreView(R.layout.load_more);
		
		recyclerView1.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {

			@Override
			public void loadMore(int itemsCount, int maxLastVisiblePosition) {
				// The next page is appended to beans1 by message 1, and isNoInit stops the draft
				// from being copied into the slots again.
				pageNum++;
				isNoInit=true;
				initData();

			}
		});

		// Pull-to-refresh starts off; message 0 turns it on after an empty or failed first page so
		// the user can retry, and message 1 turns it off again.
		recyclerView1.enableDefaultSwipeRefresh(false);
		recyclerView1.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Restarts at page 1 and turns load-more back on, since message 0 turns it off
				// when a page comes back empty.
				pageNum = 1;
				if (!recyclerView1.isLoadMoreEnabled()) {
					recyclerView1.reenableLoadmore();
				}
				isNoInit=true;
				initData();
			}
		});
		recyclerView1.setAdapter(adapter1);

		edit_tv = (TextView) this.findViewById(R.id.edit_tv);
		edit_tv.setVisibility(View.GONE);

		// 排序列表ultimateRecyclerView
		recyclerView2 = (UltimateRecyclerView) this.findViewById(R.id.recyclerview2);
		recyclerView2.setHasFixedSize(true);
		// 设置RecycleView的LayoutManager
		ScrollSmoothLineaerLayoutManager linearLayoutManager2 = new ScrollSmoothLineaerLayoutManager(context, LinearLayoutManager.VERTICAL, false, 0);
		recyclerView2.setLayoutManager(linearLayoutManager2);
		recyclerView2.setAdapter(adapter2);
		// The drag helper attaches to the inner RecyclerView of the ranking widget.
		itemTouchHelper.attachToRecyclerView(recyclerView2.mRecyclerView);
		tipsIv = (ImageView) this.findViewById(R.id.sort_tips);
		tipsIv.setOnClickListener(this);
		// The tip image shows until the user taps it, which stores 1 under this key.
		if (spu.loadIntPrefer("hoaranking_sort_tips_isfirst") == 0) {
			tipsIv.setVisibility(View.VISIBLE);
		} else {
			tipsIv.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// 从网络加载数据
		int network = NetworkDetector.note_Intent(context);
		// A result of 0 from the network check means no connection, so a toast is shown and no
		// request is made.
		if (network != 0) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					switch (dataType) {
					case 0:
						try {
							// The request depends on dataType: department lists also send depId,
							// while the other two send only cityId and the page.
							beans1_page = RankSortConn.getHosList0FromHttp(userId, token, cityId, depId, pageNum);
						} catch (Exception e) {
							beans1_page = null;
							e.printStackTrace();
						}
						break;
					case 1:
						try {
							beans1_page = RankSortConn.getHosList1FromHttp(userId, token, cityId, pageNum);
						} catch (Exception e) {
							beans1_page = null;
							e.printStackTrace();
						}
						break;
					case 2:
						try {
							beans1_page = RankSortConn.getHosList2FromHttp(userId, token, cityId, pageNum);
						} catch (Exception e) {
							beans1_page = null;
							e.printStackTrace();
						}
						break;
					}

					// A null page (the request threw) or an empty one both go to message 0, which
					// stops load-more.
					if (beans1_page != null && beans1_page.size() > 0) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(0);
					}

				}
			}).start();
		} else {
			Toast toast = Toast.makeText(context, "请检查网络连接!", Toast.LENGTH_SHORT);
			VdsAgent.showToast(toast);
		}
	}

	@Override
	public void onListViewLoad() {
		// Loads the next search page for the text currently in the field.
		cpage++;
		searchAction();
	}

	@Override
	public void onBackPressed() {
		finish_();
	}

	private void finish_() {
		// Uses the first slot as the test for any pick, because slots fill from index 0; this
		// needs at least one slot, which initInstance creates for datatype 0, 1 and 2.
		if (!CheckUtils.isEmptyOrNull(beans2.get(0).getHosId())) {
			AlertDialog.Builder ab = new AlertDialog.Builder(context);
			ab.setMessage("是否保存排列记录？");
			ab.setNegativeButton("放弃", new DialogInterface.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(DialogInterface di, int i) {
					VdsAgent.onClick(this, di, i);
					try {
						// Discarding deletes the stored draft for this user, city, department and
						// type before closing.
						RankSortConn.deleteData(context, userId + "", cityId + "", depId + "", dataType);
					} catch (Exception e) {
						e.printStackTrace();
					}
					finish();
				}
			});
			ab.setPositiveButton("保存", new DialogInterface.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(DialogInterface di, int i) {
					VdsAgent.onClick(this, di, i);
					try {
						RankSortConn.deleteData(context, userId + "", cityId + "", depId + "", dataType);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The old draft is deleted first so that adding each filled slot, in slot
					// order, writes a complete new draft in the current order.
					for (HosSortBean bean : beans2) {
						if (!CheckUtils.isEmptyOrNull(bean.getHosId())) {
							try {
								RankSortConn.addHosSort2Db(context, userId, bean, cityId + "", depId + "", dataType);
							} catch (Exception e) {
								e.printStackTrace();
							}finally {
								finish();
							}
						}
					}

					Toast toast = Toast.makeText(context, "已保存", Toast.LENGTH_SHORT);
					VdsAgent.showToast(toast);

				}
			});
			ab.show();

		} else {
			try {
				// With no picks, any old draft is deleted so an empty ranking is never stored.
				RankSortConn.deleteData(context, userId + "", cityId + "", depId + "", dataType);
			} catch (Exception e) {
				e.printStackTrace();
			}
			finish();
		}
	}

	private SortResultBean resultBean;

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish_();
			break;

		case R.id.btn2_tv:
			StringBuilder builder = null;

			// Builds a bracketed, comma-separated list of chosen ids; slots with ids "12", empty
			// and "34" give "[12,34]", and slots whose name or id is null, empty or "null", or
			// whose id is "0", are skipped.
			builder = new StringBuilder();
			builder.append("[");
			for (HosSortBean bean : beans2) {
				if (bean.getHosName() != null && !bean.getHosName().equals("null") && !bean.getHosName().equals("") && (bean.getHosId() != null && !bean.getHosId().equals("null") && !bean.getHosId().equals("")) && !bean.getHosId().equals("0")) {
					builder.append(bean.getHosId());
					builder.append(",");
				}
			}
			// Removes the trailing comma; the length check keeps a lone "[" untouched, so if
			// nothing is chosen the result is "[]".
			if (builder.length() > 1 && builder.charAt(builder.length() - 1) == ',') {
				builder.deleteCharAt(builder.length() - 1);
			}
			builder.append("]");
			if (builder.toString().equals("[]")) {
				Toast toast = Toast.makeText(context, "请先选择医院进行排序！", Toast.LENGTH_SHORT);
				VdsAgent.showToast(toast);
			} else {
				commitAction(builder.toString());
			}
			break;
		case R.id.search_iv:
			// Clears the query, hides the results panel and brings the keyboard back up for a new
			// search.
			SoftInputManage.show(search_et, 0);
			searchLayout.setVisibility(View.GONE);
			search_et.setText("");

			break;
		case R.id.cover:
			//隐藏键盘
			((InputMethodManager) search_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// Tapping the cover behind the results hides the keyboard and closes the results
			// panel.
			searchLayout.setVisibility(View.GONE);
			break;
		case R.id.search_et:
			searchLayout.setVisibility(View.GONE);
			break;
		case R.id.sort_tips:
			tipsIv.setVisibility(View.GONE);
			// Stores 1 so that initWidget hides the tip on later visits.
			spu.save("hoaranking_sort_tips_isfirst", 1);
			break;
		default:
			break;
		}

	}

	private void searchAction() {
		((InputMethodManager) search_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		// The keyword is read on the main thread and made final, so the worker thread uses the
		// value from the moment the search began.
		final String keyword = search_et.getText().toString().trim();

		int network = NetworkDetector.note_Intent(context);
		if (network != 0) {
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// The same keyword goes with searchType, depId and cityId, so results are
						// limited to the current ranking's type and scope.
						search_page = RankSortConn.getSearchDataFromHttp(userId, token, keyword, cpage, searchType, depId, cityId);
					} catch (Exception e) {
						search_page = null;
						e.printStackTrace();
					} finally {
						// Sent from finally, so message 6 runs even when the request threw and
						// search_page is null; the list's loading flag is then cleared on the UI
						// thread.
						handler.sendEmptyMessage(6);
						try {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (smartlistview != null && smartlistview.isLoading()) {
										smartlistview.setLoading(false);
									}
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
			});
			thread.start();
		} else {
			Toast toast = Toast.makeText(context, "请检查网络连接!", Toast.LENGTH_SHORT);
			VdsAgent.showToast(toast);
		}

	}

	private void commitAction(final String datajson) {
		int network = NetworkDetector.note_Intent(context);
		if (network != 0) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// Any exception is only printed, and resultBean decides which message is
						// sent.
						resultBean = RankSortConn.commitSort2Http(userId, token, dataType, cityId, depId, datajson);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (resultBean != null) {
						handler.sendEmptyMessage(5);
					} else {
						handler.sendEmptyMessage(-5);
					}

				}
			}).start();
		} else {
			Toast toast = Toast.makeText(context, "请检查网络连接!", Toast.LENGTH_SHORT);
			VdsAgent.showToast(toast);
		}
	}

	@SuppressLint("HandlerLeak")
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message codes: -5 commit failed, 0 empty or failed list page, 1 list page loaded, 2
			// and 4 fill the next slot, 3 removes a slot, 5 commit succeeded, 6 search page
			// loaded.
			switch (msg.what) {

			case -5:
				Toast failToast = Toast.makeText(context, "提交失败!", Toast.LENGTH_SHORT);
				VdsAgent.showToast(failToast);
				break;

			case 0:
				// Load-more stays off until pull-to-refresh turns it back on.
				recyclerView1.disableLoadmore();// disable loadmore if the list
												// is empty
				adapter1.getCustomLoadMoreView().setVisibility(View.GONE);// 隐藏加载布局

				if (pageNum == 1) {
					recyclerView1.enableDefaultSwipeRefresh(true);// 可以继续下拉刷新布局
					// An empty or failed first page still loads the stored draft into the slots.
					if (!isNoInit) {
						try {
							dbLists = RankSortConn.getHosSortFromDB(context, userId + "", cityId + "", depId + "", dataType);
							insertNum = dbLists.size();
							// Copies up to as many draft entries as there are slots; insertNum
							// still takes the full draft size, e.g. a draft of 10 into 8 slots
							// sets insertNum to 10, so isCanadd returns false.
							for (int i = 0; i < dbLists.size() && i < beans2.size(); i++) {
								beans2.set(i, dbLists.get(i));
							}
							adapter2.setData(beans2);
							adapter2.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			case 1:
				recyclerView1.enableDefaultSwipeRefresh(false);// 关闭下拉刷新

				if (pageNum == 1) {
					recyclerView1.setRefreshing(false);
					// Only page 1 replaces the list, and a later page is appended, so positions in
					// beans1 stay steady while pages arrive.
					beans1.clear();
				}
				beans1.addAll(beans1_page);
				adapter1.setData(beans1);
				adapter1.notifyDataSetChanged();
				// 填入数据库数据
				try {
					// The draft is restored only on the very first page-1 load, not on refresh or
					// load-more.
					if (pageNum == 1 && !isNoInit) {
						dbLists = RankSortConn.getHosSortFromDB(context, userId + "", cityId + "", depId + "", dataType);
						insertNum = dbLists.size();
						if (dbLists.size() > 0) {

							for (int i = 0; i < dbLists.size(); i++) {
								if (i < beans2.size()) {
									beans2.set(i, dbLists.get(i));
								}
							}
							adapter2.setData(beans2);
							adapter2.notifyDataSetChanged();
						}
					}

					// 填入选中列表界面
					for (int i = 0; i < beans2.size(); i++) {
						// Marks every candidate whose id matches a filled slot, keyed by its
						// position in beans1; empty slots are skipped, and after load-more this
						// check runs again over all pages.
						for (int j = 0; j < beans1.size(); j++) {
							HosSortBean hos2 = beans2.get(i);
							HosSortBean hos1 = beans1.get(j);
							if (!CheckUtils.isEmptyOrNull(hos2.getHosId())) {
								if (hos1.getHosId().equals(hos2.getHosId())) {
									adapter1.insertPoslist.put(j, true);//insertPoslist的键集可以不连续的
									adapter1.notifyDataSetChanged();
								}
							}

						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			// 填入排序列表
			case 2:
				HosSortBean bean = (HosSortBean) msg.obj;
				if (bean != null) {
					// A pick is ignored when all slots are full or insertNum has gone negative,
					// but the list is still redrawn.
					if (insertNum >= 0 && insertNum < beans2.size()) {
						beans2.set(insertNum, bean);
						insertNum++;
					}
				}
				adapter2.setData(beans2);
				adapter2.notifyDataSetChanged();

				try {
					// Keeps the newest filled slot in view near the bottom, e.g. insertNum 10
					// scrolls to position 4, while 6 or fewer filled slots stay scrolled to the
					// top.
					if (insertNum > 6 && insertNum <= beans2.size()) {
						recyclerView2.scrollVerticallyToPosition(insertNum - 6);
					} else {
						recyclerView2.scrollVerticallyToPosition(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// 移除排序列表中的对应数据
			case 3:
				// arg1 carries the slot index and obj the bean; if obj is null the lists are only
				// redrawn.
				int pos = msg.arg1;
				HosSortBean bean3 = (HosSortBean) msg.obj;
				if (bean3 != null) {
					insertNum--;
					beans2.remove(pos);
					// Removing a slot moves the later slots up one place, and the empty bean added
					// at the end keeps the slot count fixed.
					beans2.add(new HosSortBean());

					// 取消选中列表中对应项的标记
					for (int i = 0; i < beans1.size(); i++) {
						HosSortBean hos = beans1.get(i);
						if (hos.getHosId().equals(bean3.getHosId())) {
							// 选定列表中有被移除的数据,需要置0
							adapter1.insertPoslist.put(i, false);
							adapter1.notifyDataSetChanged();
							break;
						}
					}
					// Also drops the bean from the cached draft list; the stored draft itself is
					// rewritten only when the user saves on leaving.
					if (dbLists != null && dbLists.size() > 0) {
						HosSortBean deleteDbData = null;
						for (int i = 0; i < dbLists.size(); i++) {
							HosSortBean bb = dbLists.get(i);
							if (bb.getHosId().equals(bean3.getHosId())) {
								deleteDbData = dbLists.get(i);
								break;
							}
						}
						dbLists.remove(deleteDbData);

					}

				}
				adapter2.setData(beans2);
				adapter2.notifyDataSetChanged();

				try {
					if (insertNum > 6 && insertNum <= beans2.size()) {
						recyclerView2.scrollVerticallyToPosition(insertNum - 6);
					} else {
						recyclerView2.scrollVerticallyToPosition(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			// 填入排序列表并标记选中列表
			case 4:
				// Same filling as message 2, but this also marks the first candidate in beans1
				// with the same id.
				HosSortBean bean4 = (HosSortBean) msg.obj;
				if (bean4 != null) {
					if (insertNum >= 0 && insertNum < beans2.size()) {
						beans2.set(insertNum, bean4);
						insertNum++;
					}
				}
				// 填入选中列表界面
				for (int i = 0; i < beans1.size(); i++) {
					HosSortBean hos1 = beans1.get(i);
					if (bean4 != null) {
						if (hos1.getHosId().equals(bean4.getHosId())) {
							adapter1.insertPoslist.put(i, true);
							adapter1.notifyDataSetChanged();
							break;
						}
					}

				}

				adapter2.setData(beans2);
				adapter2.notifyDataSetChanged();
				try {
					if (insertNum > 6 && insertNum <= beans2.size()) {
						recyclerView2.scrollVerticallyToPosition(insertNum - 6);
					} else {
						recyclerView2.scrollVerticallyToPosition(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// 提交成功，需要清除数据库数据，跳转结果界面
			case 5:
				// 提交成功
				try {
					// A committed ranking no longer needs its draft, so the stored one is deleted
					// before leaving.
					RankSortConn.deleteData(context, userId + "", cityId + "", depId + "", dataType);
				} catch (Exception e) {
					e.printStackTrace();
				}

				setResult(Activity.RESULT_OK);

				ArrayList<HosSortBean> dataList = new ArrayList<HosSortBean>();

				for (HosSortBean bean5 : beans2) {
					// Only slots with a real name are passed on, so the success screen gets the
					// ranking without empty slots.
					if (bean5.getHosName() != null && !bean5.getHosName().equals("null") && !bean5.getHosName().equals("")) {
						dataList.add(bean5);
					}
				}

				Intent intent1 = new Intent(context, RankSortSuccessActivity.class);
				// resultBean was set by the commit thread; message 5 is only sent when it is
				// non-null.
				intent1.putExtra("sharemsg", resultBean.getSharemsg());
				intent1.putExtra("shareUrl", resultBean.getShareUrl());
				intent1.putParcelableArrayListExtra("hosSortlist", dataList);
				startActivity(intent1);

				finish();

				break;
			// 搜索结果
			case 6:
				// Page 1 starts a new result set, so earlier pages are dropped before the new page
				// is added.
				if (cpage == 1) {
					search_all.clear();
				}
				if (search_page!=null&&search_page.size()>0) {
					search_all.addAll(search_page);
				}
				// The toast and hidden panel appear only when nothing at all has been loaded, so a
				// later empty page keeps the results already shown.
				if (search_all != null && search_all.size() > 0) {
					searchLayout.setVisibility(View.VISIBLE);
					searchAdapter.setData(search_all);
					searchAdapter.notifyDataSetChanged();
				} else {
					searchLayout.setVisibility(View.GONE);
					Toast emptyToast = Toast.makeText(context, "没有搜索到数据!", Toast.LENGTH_SHORT);
					VdsAgent.showToast(emptyToast);

				}

				break;
			default:
				break;
			}

		}
	}

}
