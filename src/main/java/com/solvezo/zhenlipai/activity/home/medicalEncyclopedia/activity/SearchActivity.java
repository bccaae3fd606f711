/*
 * Drives a drug or indication search screen. On opening, and whenever the query is cleared, it
 * fetches frequently searched terms on a background thread and shows up to nine of them as
 * tappable tags. A submitted query fetches paged results into a pull-to-refresh list. Worker
 * threads post numbered result codes to the handler, and processHandlerMessage() switches panels
 * through gotoLoading(), loadSuccessful() and loadfailed(), each of which starts from initGone().
 * The page field is shared state: new searches reset it to 1, load-more raises it and a failed
 * later page lowers it again.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.yitunew.YituTagView;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituTagBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MediEncycloSearchYikuAndYmtDrugAdapter;
import com.solvezo.zhenlipai.business.MediEncycloBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MediEncycloBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.entites.MediEycySearchYikuAndYmtDrug;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own clicks, touches on the main layout to close the keyboard, and the list's refresh
 * and load-more gestures.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
		YListView.IXListViewListener {
	private EditText et_search;
	private LinearLayout tv_cancel;
	private TextView search_tv;
	private RelativeLayout rl_searchlay01;
	private ImageView iv_search_delete;
	private YituTagView hot_tagview;
	private LinearLayout ll_mediencyclo_hotserch;
	private RelativeLayout rl_mediencyclo_search_noData;
	private ProgressBar mediencyclo_search_progressBar;
	private YListView search_listview;
	private TextView tv_mediencyclo_search_noData, noDrugbtn, noDrugContent;
	private MediEncycloSearchYikuAndYmtDrugAdapter adapter_s;
	private MediEncycloBusiness meb;
	/**
	 * Copied from typenum and fixed for the screen's lifetime; 1 selects the indication search,
	 * and 0 selects the contact panel when a search finds nothing.
	 */
	private int selectedPartNum;
	private int typenum;
	/**
	 * Last submitted non-empty query, trimmed; refresh and load-more write it back into the box
	 * because doSearch() reads the box, not this field.
	 */
	private String searchStr;

	/**
	 * Every page loaded so far for the current query, and the list the adapter was built on;
	 * page_list holds only the newest page.
	 */
	private List<MediEycySearchYikuAndYmtDrug> m_list;
	private List<MediEycySearchYikuAndYmtDrug> page_list;
	private List<String> gaopin_list;
	/**
	 * One-based page number sent with each result request.
	 */
	private int page;
	/**
	 * Incremented by each loadData() call; replies whose arg1 differs from it are stale.
	 */
	private int searchSeq;

	private LinearLayout ll_mediencyclo_main;

	private LinearLayout noDrugLayout;

	/**
	 * Worker threads deliver their result codes through this handler.
	 */
	Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mediency_activity_search);
		getIntentData();
		initInstance();
		initWidget();
		// The spinner is shown before initData() so it stays up until the hot-term reply arrives.
		gotoLoading();
		initData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		// A missing extra gives 0, the generic-name and ingredient search.
		typenum = getIntent().getIntExtra("typenum", 0);
	}

	@Override
	protected void initInstance() {
		Log.i("typenum", "typenum:" + typenum);
		m_list = new ArrayList<MediEycySearchYikuAndYmtDrug>();
		page_list = new ArrayList<MediEycySearchYikuAndYmtDrug>();
		gaopin_list = new ArrayList<String>();
		meb = MediEncycloBusinessImpl.getInstance(context);
		adapter_s = new MediEncycloSearchYikuAndYmtDrugAdapter(context, m_list, typenum);
		selectedPartNum = typenum;
		searchStr = "";
	}

	@Override
	protected void initWidget() {
		Log.i("userId", "userId=" + userId);
		noDrugLayout = (LinearLayout) findViewById(R.id.nodrug_layout);
		noDrugbtn = (TextView) findViewById(R.id.nodrug_tv_send);
		noDrugbtn.setOnClickListener(this);
		noDrugContent = (TextView) findViewById(R.id.nodrug_tv_content);

		tv_cancel = (LinearLayout) findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(this);
		ll_mediencyclo_main = (LinearLayout) findViewById(R.id.ll_mediencyclo_main);
		ll_mediencyclo_main.setOnTouchListener(this);
		search_tv = (TextView) findViewById(R.id.search_tv);
		search_tv.setOnClickListener(this);
		rl_searchlay01 = (RelativeLayout) findViewById(R.id.rl_searchlay01);
		rl_searchlay01.setOnClickListener(this);
		et_search = (EditText) findViewById(R.id.et_search);
		iv_search_delete = (ImageView) findViewById(R.id.iv_search_delete);
		iv_search_delete.setOnClickListener(this);
		if (selectedPartNum == 1) {// 1疾病
			et_search.setHint("输入适应症");
		} else {
			et_search.setHint("输入通用名、成分");
		}
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				Log.i("beforeTextChanged", "beforeTextChanged");
			}

			@Override
			public void afterTextChanged(Editable s) {
				Log.i("afterTextChanged", "afterTextChanged");
				if (s.toString().length() > 0) {
					iv_search_delete.setVisibility(View.VISIBLE);
				} else {
					iv_search_delete.setVisibility(View.GONE);
				}
			}
		});

		// The keyboard's search action resets to page 1 and shows the spinner before searching;
		// returning true consumes the action, and other actions return false and keep their
		// default handling.
		et_search.setOnEditorActionListener((TextView v, int ac, KeyEvent keyEvent) -> {
			if (ac == EditorInfo.IME_ACTION_SEARCH) {
				try {
					InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					View view = getCurrentFocus();
					if (view != null) { // 隐藏键盘
						imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
				} catch (Exception e) {
				}
				page = 1;
				gotoLoading();
				doSearch();
				return true;
			}
			return false;
		});

		hot_tagview = (YituTagView) findViewById(R.id.hot_tagview);
		ll_mediencyclo_hotserch = (LinearLayout) findViewById(R.id.ll_mediencyclo_hotserch);
		rl_mediencyclo_search_noData = (RelativeLayout) findViewById(R.id.rl_mediencyclo_search_noData);
		tv_mediencyclo_search_noData = (TextView) findViewById(R.id.tv_mediencyclo_search_noData);
		mediencyclo_search_progressBar = (ProgressBar) findViewById(R.id.mediencyclo_search_progressBar);
		search_listview = (YListView) findViewById(R.id.search_listview);
		search_listview.setAdapter(adapter_s);
		search_listview.setXListViewListener(this);
	}

	/**
	 * Wraps each non-null string in a tag bean with 0 as its second value; a null or empty input
	 * gives an empty list.
	 */
	private ArrayList<YituTagBean> getTagBeanList(List<String> depstrlist) {
		ArrayList<YituTagBean> depList = new ArrayList<YituTagBean>();
		if (depstrlist != null && depstrlist.size() > 0) {
			for (int i = 0; i < depstrlist.size(); i++) {
				String dep = depstrlist.get(i);
				if (dep != null) {
					YituTagBean b = new YituTagBean(dep, 0);
					depList.add(b);
				}
			}
		}
		return depList;
	}

	/**
	 * Callers set page first, since the request reads it. A non-empty trimmed query, for example "
	 * aspirin " becoming "aspirin", is stored in searchStr and requested; an empty one reloads the
	 * hot terms instead.
	 */
	private void doSearch() {
		String str = et_search.getText().toString().trim();
		if (str.length() > 0) {
			iv_search_delete.setVisibility(View.VISIBLE);
		} else {
			iv_search_delete.setVisibility(View.INVISIBLE);
		}
		InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if ((str != null) && (!str.equals(""))) {// 搜索
			try {// 隐藏键盘
				imm.hideSoftInputFromWindow(et_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
			}
			searchStr = str;
			loadData(searchStr, selectedPartNum);
			// For indication searches the term is also recorded through insertJibing() on its own
			// thread, and any error there is ignored.
			if (selectedPartNum == 1) {// 1疾病
				final CommonNameDrug d = new CommonNameDrug();
				d.setCommonName(str);
				d.setCommonNameId(1);
				new Thread(() -> {
					try {
						meb.insertJibing(d, 1);
					} catch (Exception e) {
					}
				}).start();
			}
		}
		if ((str != null) && (str.equals(""))) {// 清空搜索框
			gotoLoading();
			try {// 隐藏键盘
				View view = getCurrentFocus();
				if (view != null) {
					imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			} catch (Exception e) {
			}
			initData();
		}
	}

	private void loadData(final String str, final int type) {
		// Results come back as message 11 for a non-empty page. A null or empty page gives -2, an
		// exception gives 3, and no network gives -11. page is read before the thread starts, and
		// replies from an older request are dropped.
		final int seq = ++searchSeq;
		if (NetworkDetector.note_Intent(context) != 0) {// 网络可用
			final int reqPage = page;
			new Thread(() -> {
				try {
					List<MediEycySearchYikuAndYmtDrug> list0 =
							meb.getYikuAndYmtDrugListByTypeIdFromHttp(userId + "", token + "", str, type, reqPage);
					// The page travels in message 11 and is stored into page_list on the main thread.
					if (list0 != null) {
						if (list0.size() > 0) {
							handler.obtainMessage(11, seq, 0, list0).sendToTarget();
						} else {
							handler.obtainMessage(-2, seq, 0).sendToTarget();
						}
					} else {
						handler.obtainMessage(-2, seq, 0).sendToTarget();
					}
				} catch (Exception e) {
					handler.obtainMessage(3, seq, 0).sendToTarget();
					e.printStackTrace();
				}
			}).start();
		} else {
			// This code carries no sequence number, so its arg1 is 0.
			handler.sendEmptyMessage(-11);
		}
	}

	private final String TOAST_NONETWORK = "请检查网络设置。";
	private final String TOAST_REFRESH = "刷新失败，请检查网络设置。";
	private final String TOAST_LOADMORE = "加载失败，请检查网络设置。";

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		case 3:
		case -11:
			// Only exception replies are filtered as stale here, because -11 has no sequence
			// number to compare.
			if (msg.what == 3 && msg.arg1 != searchSeq) {
				break;
			}
			// On page 1, failure replaces the list with the empty panel. On later pages, the rows
			// already loaded stay visible, the footer stops and the page number is stepped back.
			if (page == 1) {
				loadfailed(2);
				search_listview.setVisibility(View.GONE);
				Toast.makeText(context, TOAST_NONETWORK, Toast.LENGTH_SHORT).show();
			} else {
				page--;
				search_listview.setVisibility(View.VISIBLE);
				search_listview.stopLoadMore();
				Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
			}
			break;
		case 2:
			loadSuccessful(0);
			// Keeps at most the first nine tags: twelve terms show nine, four terms show four.
			ArrayList<YituTagBean> aarlist = getTagBeanList(gaopin_list);
			ArrayList<YituTagBean> a = new ArrayList<YituTagBean>();
			for (int i = 0; i < 9; i++) {
				if (i < aarlist.size()) {
					a.add(aarlist.get(i));
				}
			}
			hot_tagview.setTagList(a);
			// A tap looks up the same position in gaopin_list, puts that term in the box and
			// starts a fresh page-1 search.
			hot_tagview.setOnTagClickListener((View view, int position) -> {
				if (gaopin_list != null && gaopin_list.size() > position) {
					Log.i("position " + position, "" + gaopin_list.get(position));
					String itemStr = gaopin_list.get(position);
					Log.i("onItemClick" + position, "" + itemStr);
					et_search.setText(itemStr + "");
					page = 1;
					gotoLoading();
					doSearch();
				}
			});
			break;
		case 11:
			if (msg.arg1 != searchSeq) {
				break;
			}
			// Replaces the previous page; updateList() appends it to m_list.
			page_list = (List<MediEycySearchYikuAndYmtDrug>) msg.obj;
			loadSuccessful(2);
			updateList();
			break;
		case -2:
			if (msg.arg1 != searchSeq) {
				break;
			}
			// An empty page 1 shows the empty panel. An empty later page only turns off load-more,
			// and page keeps its advanced value.
			if (page == 1) {
				loadfailed(2);
				search_listview.setVisibility(View.GONE);
			} else {
				search_listview.setVisibility(View.VISIBLE);
				search_listview.stopLoadMore();
				search_listview.setPullLoadEnable(false, true);
			}
			break;
		case -1:
			// The hot-term fetch failed, so the generic no-data text is shown.
			loadfailed(0);
			break;
		}

	}

	/**
	 * Hides every content panel, so each state method then only has to switch on its own.
	 */
	private void initGone() {
		ll_mediencyclo_hotserch.setVisibility(View.GONE);
		search_listview.setVisibility(View.GONE);
		rl_mediencyclo_search_noData.setVisibility(View.GONE);
		tv_mediencyclo_search_noData.setVisibility(View.GONE);
		noDrugLayout.setVisibility(View.GONE);
		mediencyclo_search_progressBar.setVisibility(View.GONE);
	}

	/**
	 * 0 shows the hot-term panel and 2 shows the result list; any other value leaves everything
	 * hidden.
	 */
	private void loadSuccessful(int type) {
		initGone();
		switch (type) {
		case 0:
			ll_mediencyclo_hotserch.setVisibility(View.VISIBLE);
			break;
		case 2:
			search_listview.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Reuses the no-data container to hold the spinner, with its text hidden.
	 */
	private void gotoLoading() {
		initGone();
		rl_mediencyclo_search_noData.setVisibility(View.VISIBLE);
		tv_mediencyclo_search_noData.setVisibility(View.GONE);
		mediencyclo_search_progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 0 shows the generic no-data text. 2 shows, for part 0, the contact panel filled with
	 * searchStr, and otherwise the no-data text.
	 */
	private void loadfailed(int type) {
		initGone();
		switch (type) {
		case 0:
			rl_mediencyclo_search_noData.setVisibility(View.VISIBLE);
			tv_mediencyclo_search_noData.setVisibility(View.VISIBLE);
			mediencyclo_search_progressBar.setVisibility(View.GONE);
			break;
		case 2:
			rl_mediencyclo_search_noData.setVisibility(View.VISIBLE);
			mediencyclo_search_progressBar.setVisibility(View.GONE);
			if (selectedPartNum == 0) {
				tv_mediencyclo_search_noData.setVisibility(View.GONE);
				noDrugContent.setText(searchStr);
				noDrugLayout.setVisibility(View.VISIBLE);
			} else {
				noDrugLayout.setVisibility(View.GONE);
				tv_mediencyclo_search_noData.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	/**
	 * Page 1 clears m_list before appending, so a new query never mixes with old rows.
	 */
	private void updateList() {
		if (page == 1) {
			m_list.clear();
			search_listview.setRefreshTime("");
			search_listview.stopRefresh();
		} else {
			search_listview.stopLoadMore();
		}
		// A page shorter than ten rows ends load-more: seven rows turn it off. Exactly ten keep it
		// on, so the next load-more may come back empty and reach -2.
		if (page_list.size() < 10) {
			search_listview.setPullLoadEnable(false, true);
		} else {
			search_listview.setPullLoadEnable(true, true);
		}

		m_list.addAll(page_list);
		adapter_s.setMlist(m_list);
		adapter_s.notifyDataSetChanged();
	}

	@Override
	protected void initData() {
		if (NetworkDetector.note_Intent(context) != 0) {// 网络可用
			new Thread(() -> {
				try {
					List<String> list0 = meb.getHighFrequencySearchDrugsFromHttp(userId + "", token, selectedPartNum);
					gaopin_list = list0;
					if (list0 != null && list0.size() > 0) {
						handler.sendEmptyMessage(2);
					} else {
						handler.sendEmptyMessage(-1);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(-1);
					e.printStackTrace();
				}
			}).start();
		} else {
			handler.sendEmptyMessage(-1);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_cancel:// 返回
			finish();
			break;
		case R.id.search_tv:// 搜索
			page = 1;
			gotoLoading();
			doSearch();
			break;
		case R.id.rl_searchlay01:
			break;
		case R.id.iv_search_delete:
			// Clearing the text fires the watcher, which hides the clear icon, and then the hot
			// terms are reloaded.
			et_search.setText("");
			gotoLoading();
			initData();
			break;
		case R.id.nodrug_tv_send:// 联系客服
			// Builds extras for the chat route, with the last query prefilled into the message
			// text.
			intent = new Intent();
			intent.putExtra("imUserImage", "");
			intent.putExtra("imUserId", "28355");
			intent.putExtra("imNickname", "医库小助手");
			intent.putExtra("editTextContent", searchStr + "--搜索不到该药品");
			FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", intent.getExtras());
			break;
		}
	}

	private void insertDbHistoryCommonName(final CommonNameDrug d) {
		try {
			meb.insert(d, selectedPartNum);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				SoftInputManage.close(SearchActivity.this, et_search);
			}
		}
		return false;
	}

	@Override
	public void onRefresh() {
		// 刷新操作
		if (searchStr != null && !searchStr.equals("")) {
			et_search.setText(searchStr);
		}
		if (NetworkDetector.note_Intent(context) == 0) {
			search_listview.stopRefresh();
			Toast.makeText(context, TOAST_REFRESH, Toast.LENGTH_SHORT).show();
		} else {
			page = 1;
			gotoLoading();
			doSearch();
		}
	}

	@Override
	public void onLoadMore() {
		if (searchStr != null && !searchStr.equals("")) {
			et_search.setText(searchStr);
		}
		if (NetworkDetector.note_Intent(context) == 0) {
			search_listview.stopLoadMore();
			Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
		} else {
			// The page number is advanced before the request, and loadData() reads it before its
			// thread starts.
			page++;
			Log.i("page", "page " + page);
			Log.i("searchStr", "searchStr " + searchStr);
			doSearch();
		}
	}

}
