/*
 * Runs a keyword search over a literature service that can be narrowed by field and year range,
 * and shows a saved keyword history for the current field when no results are on screen. Setup in
 * onViewCreated binds the widgets, loads the history from the database and fills three drop-down
 * lists: field, start year and end year. A search from the keyboard, a button or a history row
 * goes through loadclick to loadData, which fetches one page on a background thread. The result
 * comes back as a handler message tagged with a request number, and processHandlerMessage drops
 * any reply older than loadSeq. Page 1 replaces m_list while later pages append to it, and the
 * three helpers hideAll, loadSuccessful and loadfailed decide which panel is visible.
 */
package com.solvezo.zhenlipai.activity.home.wanfangMedical;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.util.DensityUtil;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.wanfangMedical.widget.SpinerPopWindow;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.WanfangSeachListAdapter;
import com.solvezo.zhenlipai.adapter.WanfangSearchHistoryAdapter;
import com.solvezo.zhenlipai.business.WanFangBusiness;
import com.solvezo.zhenlipai.business.businessImpl.WanFangBusinessImpl;
import com.solvezo.zhenlipai.common.entites.WanfangLiterature;
import com.solvezo.zhenlipai.common.entites.WanfangSearchHistory;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WanfangSearchFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener, YListView.IXListViewListener, AbsListView.OnScrollListener{
	private ImageButton bt_dropdown;// 下拉箭头
	private ImageButton bt_dropdown_2;// 下拉箭头
	private ImageButton bt_dropdown_3;// 下拉箭头
	private TextView tv_wanfang_search2;
	private TextView tv_value;
	private TextView tv_value_2;
	private TextView tv_value_3;
	private SpinerPopWindow mSpinerPopWindow00;
	private SpinerPopWindow mSpinerPopWindow01;
	private SpinerPopWindow mSpinerPopWindow02;
	private List<String> nameList00 = new ArrayList<String>();
	private List<String> nameList01 = new ArrayList<String>();
	private List<String> nameList02 = new ArrayList<String>();

	private LinearLayout ll_wanfang_history;
	private LinearLayout ll_menu02;
	private LinearLayout ll_delete_history;//清除历史区域布局
	private ListView listView_wanfang_history;//历史的关键字展示

	private YListView ylistview;//查询结果列表区域

	/**
	 * Current calendar year, set in onViewCreated before the year lists and the default end year
	 * are built from it.
	 */
	int year;
	private RelativeLayout rl_mediencyclo_search_noData;// 提示区域
	private TextView tv_mediencyclo_search_noData;
	private ProgressBar mediencyclo_search_progressBar;
	private EditText et_search;//搜索关键字
	private WanfangSearchHistoryAdapter adapter;
	private WanfangSeachListAdapter s_adapter;
	/**
	 * Category code from the fragment arguments; it is passed to the result adapter, the history
	 * queries and every search request.
	 */
	private int typenum ;
	private LinearLayout ll_searchlay02;
	private RelativeLayout rl_searchlay03;
	private TextView tv_year_selelct; // 搜索按钮
	private WanFangBusiness wfb;
	private ArrayList<WanfangLiterature> n_list = new ArrayList<WanfangLiterature>();//本页获取到的列表
	private ArrayList<WanfangLiterature> m_list = new ArrayList<WanfangLiterature>();//网络获取到的列表
	private ArrayList<WanfangSearchHistory> bendi_list=new ArrayList<WanfangSearchHistory>();//本地的历史记录

	/**
	 * Index into nameList00, where 0 is the first entry; it selects both the history shown and the
	 * field the search covers.
	 */
	private int selectedPartNum; // 选中类别

	/**
	 * Page requested next: loadclick and onRefresh reset it to 1, and onLoadMore increments it
	 * before the request is sent.
	 */
	private int pagenum =1;//翻页参数
	/**
	 * Only loadData increments this value; messages sent without a sequence carry arg1 0 and are
	 * never treated as stale.
	 */
	private int loadSeq = 0;// 最近一次请求的序号，旧请求的结果被忽略
	private String keystr = "";// 当前搜索关键字
	Handler handler = new WeakHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return   inflater.inflate(R.layout.fragment_wanfang_search, container, false);
    }

    @Override
	    public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			/**
		     * 初始化组件 并监听
		     */
		    Date date = new Date();

		    // The year has to be known before initWidgetNew writes it into tv_value_3 and
		    // initDataNew builds the year lists from it.
		    Calendar calendar=Calendar.getInstance();
		    calendar.setTime(date);
		    year = calendar.get(Calendar.YEAR);
		    // Order matters: initInstance creates the adapters that initWidget binds, and initData
		    // posts messages that touch the widgets initWidget has already looked up.
		    initInstance();
		    initWidget();
		    initData();
		    initWidgetNew();
			initDataNew();
    }

	protected void   initInstance() {

		// Needs an arguments bundle; a missing "typenum" key reads as 0.
		typenum=getArguments().getInt("typenum");
		Log.i("typenum", "typenum:" + typenum);

		   wfb = WanFangBusinessImpl.getInstance(context);
		   adapter = new WanfangSearchHistoryAdapter(context, bendi_list);
		   // The result adapter starts on m_list, the same list that later pages are appended to.
		   s_adapter = new WanfangSeachListAdapter(context, m_list,typenum);

		   selectedPartNum = 0;

	}



	private void initDataNew() {
		nameList00.add("全部");
		nameList00.add("标题");
		nameList00.add("关键字");
		nameList00.add("作者");

		// If year is Y, the loop runs Y-1997 times, so nameList01 counts up from 1998 to Y and
		// nameList02 counts down from Y to 1998.
		for(int iii=0;iii<year-1997;iii++){
			nameList01.add(""+(1998+iii));
			nameList02.add(""+(year-iii));

		}
		mSpinerPopWindow00 = new SpinerPopWindow(getActivity(), R.layout.spiner_window_layout, R.layout.spiner_item_layout);
		mSpinerPopWindow00.refreshData(nameList00, 0);
		// Choosing a field reloads the saved history for that field at once; the search itself
		// only uses the new field on the next request.
		mSpinerPopWindow00.setItemListener(position -> {
            tv_value.setText(nameList00.get(position));
            selectedPartNum = position;
            initData();
        });

		mSpinerPopWindow01 = new SpinerPopWindow(getActivity(), R.layout.spiner_window_layout, R.layout.spiner_item_layout);
		mSpinerPopWindow01.refreshData(nameList01, 0);
		// The year pickers only change the visible text, and loadData parses that text when a
		// request starts.
		mSpinerPopWindow01.setItemListener(position -> tv_value_2.setText(nameList01.get(position)));

		mSpinerPopWindow02 = new SpinerPopWindow(getActivity(), R.layout.spiner_window_layout, R.layout.spiner_item_layout);
		mSpinerPopWindow02.refreshData(nameList02, 0);
		mSpinerPopWindow02.setItemListener(position -> tv_value_3.setText(nameList02.get(position)));

	}

	private void initWidgetNew() {
		ll_searchlay02 = (LinearLayout)getView(). findViewById(R.id.ll_searchlay02);
		tv_value = (TextView)getView(). findViewById(R.id.tv_value);
		tv_value.setOnClickListener(this);
		tv_value.setVisibility(View.VISIBLE);
		bt_dropdown = (ImageButton)getView(). findViewById(R.id.bt_dropdown);
		bt_dropdown.setOnClickListener(this);
		bt_dropdown.setVisibility(View.VISIBLE);

		tv_value_2 = (TextView)getView(). findViewById(R.id.tv_value_2);
		tv_value_2.setOnClickListener(this);
		tv_value_2.setVisibility(View.VISIBLE);
		bt_dropdown_2 = (ImageButton)getView(). findViewById(R.id.bt_dropdown_2);
		bt_dropdown_2.setOnClickListener(this);
		bt_dropdown_2.setVisibility(View.VISIBLE);

		tv_value_3 = (TextView)getView(). findViewById(R.id.tv_value_3);
		tv_value_3.setOnClickListener(this);
		tv_value_3.setVisibility(View.VISIBLE);
		tv_value_3.setText(""+year);
		bt_dropdown_3 =(ImageButton)getView(). findViewById(R.id.bt_dropdown_3);
		bt_dropdown_3.setOnClickListener(this);
		bt_dropdown_3.setVisibility(View.VISIBLE);

		tv_wanfang_search2 = (TextView)getView(). findViewById(R.id.tv_wanfang_search2);
		tv_wanfang_search2.setOnClickListener(this);
		tv_wanfang_search2.setVisibility(View.GONE);

		et_search = (EditText)getView().findViewById(R.id.et_search2);
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
										int arg3) {
				// The search button appears only while the trimmed input is non-empty, so text
				// made of spaces alone keeps it hidden.
				if (et_search.getText().toString().trim().length() > 0) {
					tv_wanfang_search2.setVisibility(View.VISIBLE);
				} else {
					tv_wanfang_search2.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
											int arg2, int arg3) {
				Log.i("beforeTextChanged", "beforeTextChanged");
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				Log.i("afterTextChanged", "afterTextChanged");
			}
		});

		// The keyboard's search action hides the soft keyboard first; any failure there is ignored
		// so the search still runs.
		et_search.setOnEditorActionListener((textView, action_id, keyevent) -> {
            switch (action_id) {
                case EditorInfo.IME_ACTION_SEARCH:
                    try {
                        InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        View v = requireActivity().getCurrentFocus();
                        if (v != null)
                            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                    }
                    loadclick();
                    return true;
                default:
                    return false;
            }
        });

		// The year-select control also starts a search through loadclick.
		rl_searchlay03 = (RelativeLayout)getView(). findViewById(R.id.rl_searchlay03);
		tv_year_selelct =(TextView)getView(). findViewById(R.id.tv_year_selelct);
		tv_year_selelct.setOnClickListener(this);
		tv_year_selelct.setVisibility(View.VISIBLE);

	}

	protected void  initWidget() {
		Log.i("userId", "userId=" + userId);

		ll_wanfang_history= (LinearLayout)getView().findViewById(R.id.ll_wanfang_history);
		ll_menu02= (LinearLayout)getView(). findViewById(R.id.ll_menu02);

		ll_delete_history= (LinearLayout)getView(). findViewById(R.id.ll_delete_history);
		ll_delete_history.setOnClickListener(this);

		ll_delete_history.setVisibility(View.GONE);

		listView_wanfang_history= (ListView)getView().findViewById(R.id.listView_wanfang_history);
		listView_wanfang_history.setOnTouchListener(this);
		listView_wanfang_history.setAdapter(adapter);
		listView_wanfang_history.setOnScrollListener(this);
		listView_wanfang_history.setOnItemClickListener(this);

		ylistview=(YListView)getView().findViewById(R.id.list_wanfang_searchlist);
		ylistview.setVisibility(View.GONE);
		ylistview.setXListViewListener(this);
		ylistview.setOnTouchListener(this);
		ylistview.setAdapter(s_adapter);
		ylistview.setOnItemClickListener(this);
		ylistview.setOnScrollListener(this);

		rl_mediencyclo_search_noData= (RelativeLayout)getView(). findViewById(R.id.rl_mediencyclo_search_noData);
		rl_mediencyclo_search_noData.setVisibility(View.GONE);
		tv_mediencyclo_search_noData= (TextView)getView(). findViewById(R.id.tv_mediencyclo_search_noData);
		mediencyclo_search_progressBar = (ProgressBar)getView(). findViewById(R.id.mediencyclo_search_progressBar);

	}

	/**
	 * Pull-to-refresh reloads page 1 of the last submitted keyword, not the text now in the box;
	 * with no network it only stops the refresh animation.
	 */
	@Override
	public void onRefresh() {
		if (NetworkDetector.note_Intent(context)==0) {
			ylistview.stopRefresh();
			Toast.makeText(context, "刷新失败，请检查网络设置。", Toast.LENGTH_SHORT).show();
		} else {
			pagenum = 1;
			loadData(keystr,selectedPartNum);
		}
	}

	@Override
	public void onLoadMore() {
		// With no network, pagenum is left unchanged so the next attempt asks for the same page.
		if (NetworkDetector.note_Intent(context)==0) {
			ylistview.stopLoadMore();
			Toast.makeText(context, "加载失败，请检查网络设置。", Toast.LENGTH_SHORT).show();
		} else {
			pagenum++;
			loadData(keystr,selectedPartNum);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	/**
	 * Stores the trimmed keyword in keystr so refresh and load-more repeat it, resets to page 1
	 * and shows the spinner before the request starts.
	 */
	void loadclick(){
		if (!et_search.getText().toString().trim().equals("")) {
			SoftInputManage.close(getActivity(), et_search);
			keystr = et_search.getText().toString().trim();
			pagenum = 1;
			gotoLoading();
			loadData(keystr,selectedPartNum);// 根据关键字获取搜索数据
		} else {
			Toast.makeText(context, "搜索关键字不能为空", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		Log.i("typenum", "typenum:"+typenum);
		WanfangLiterature wfl;
		switch (arg0.getId()) {
			case R.id.listView_wanfang_history:

				// A history row fills the box with its keyword and runs the same search as a typed
				// entry.
				et_search.setText(bendi_list.get(arg2).getKeywords());

				loadclick();

				break;

			case R.id.list_wanfang_searchlist:

				// The result list's positions are offset by one, so position 1 maps to m_list
				// index 0, and the size check keeps the position at most the list size.
				if(m_list!=null && m_list.size()>=arg2 ) {
					wfl = m_list.get(arg2-1);
					Log.i("getActicleId","getActicleId:"+wfl.getActicleId());

					Intent intent_wanfang_detail = new Intent(context, WanfangLiteratureDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("wanfangLiterature", wfl);
					intent_wanfang_detail.putExtras(bundle);
					startActivity(intent_wanfang_detail);
				}
				break;

		}
	}

	//获取网络提供的搜索支持
	private void loadData(final String key,final  int select){
		// Both early exits send -3 with arg1 0, so processHandlerMessage always handles them and
		// shows the failure state for page 1.
		if (key==null||key.trim().equals("")) {
			Toast.makeText(context, "搜索关键字不能为空", Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessage(-3);
			return;
		}
		if (NetworkDetector.note_Intent(context)==0) {
			handler.sendEmptyMessage(-3);
			return;
		}

		// The sequence and page are copied before the thread starts, so a later click or page
		// change cannot change what this request asks for or how its reply is matched.
		final int seq = ++loadSeq;
		final int page = pagenum;
		new Thread(() -> {
            int startYear=1998;
            try {
                // If the start-year text does not parse, 1998 is used, and an unparsable end year
                // falls back to 2015.
                startYear=	new Integer(tv_value_2.getText().toString().trim());
            }catch(Exception e){

            }
            int endYear = 2015;
            try {
                endYear=	new Integer(tv_value_3.getText().toString().trim());
            }catch(Exception e){

            }
            // Equal years are widened to a one-year span: start and end both Y becomes Y to Y+1.
            if(startYear==endYear){
                endYear = startYear+1;
            }
            // 起始年份大于结束年份时交换
            if(startYear>=endYear) {
                int tmpYear = startYear;
                startYear = endYear;
                endYear= tmpYear;
            }

            ArrayList<WanfangLiterature> list = null;
            try {
                // The fixed 0 argument sits between the keyword and the page number; a thrown
                // exception is reported as a failure for this sequence.
                list = wfb.getWanfangSearchData(userId,token,select,typenum,key, 0,page,startYear,endYear);
            } catch (Exception e) {
                handler.obtainMessage(-3, seq, 0).sendToTarget();
                e.printStackTrace();
                return;
            }
            // An empty page is reported as a failure, the same as a null one.
            if (list != null && list.size() > 0) {
                Log.i("n_list", "!=null"+list.size());
                handler.obtainMessage(3, seq, 0, list).sendToTarget();
            } else {
                Log.i("m_list", "==null");
                handler.obtainMessage(-3, seq, 0).sendToTarget();
            }
        }).start();
	}

	@Override
	public void processHandlerMessage(Message myMessage) {
		switch (myMessage.what) {
			// 用Handler来更新UI
			case 3:
				// Results from any request other than the latest are discarded, so a slow earlier
				// search cannot overwrite newer results.
				if (myMessage.arg1 != loadSeq) {
					break;
				}
				n_list = (ArrayList<WanfangLiterature>) myMessage.obj;
				loadSuccessful(1);
				ll_delete_history.setVisibility(View.GONE);
				listView_wanfang_history.setVisibility(View.GONE);
				ylistview.setVisibility(View.VISIBLE);
				// Page 1 drops the earlier results before the new ones are appended, while later
				// pages keep them and only stop the load-more footer.
				if (pagenum == 1) {
					m_list.clear();
					ylistview.setRefreshTime("");
					ylistview.stopRefresh();
					ylistview.setStackFromBottom(true);
				} else {
					ylistview.stopLoadMore();
				}
				// A page with fewer than 20 items is treated as the last one, so pull-to-load-more
				// is switched off.
				if (n_list.size() < 20) {
					ylistview.setPullLoadEnable(false,true);
				} else {
					ylistview.setPullLoadEnable(true,true);
				}

				m_list.addAll(n_list);
				s_adapter.setList(m_list);
				s_adapter.notifyDataSetChanged();

				if (pagenum == 1) {
					// After a fresh search the list scrolls back to the first result.
					ylistview.setSelection(0);
				}
				break;

			// History was found: show the history panel and point the adapter at the current
			// bendi_list object, which initData may have replaced.
			case 1://本地历史记录
				loadSuccessful(0);
				adapter.setList(bendi_list);
				adapter.notifyDataSetChanged();
				break;
			// No saved history: show the empty-history message.
			case -1:
				loadfailed(0);
				break;
			case -3:
				// A failure with a sequence number is ignored unless it belongs to the latest
				// request.
				if (myMessage.arg1 != 0 && myMessage.arg1 != loadSeq) {
					break;
				}
				// A failed first page shows the error message; a failed later page keeps the rows
				// already shown and turns off load-more.
				if (pagenum == 1) {
					loadfailed(1);
				} else {
					ylistview.stopLoadMore();
					ylistview.setPullLoadEnable(false,true);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Replaces bendi_list with the database result; if the query throws, the previous list is
	 * kept. A null or empty result sends -1 and a non-empty one sends 1.
	 */
	protected void  initData(){
		//关键字搜索历史
		try {
			bendi_list = wfb.getWanfangSearchHistoryFromDb(userId,selectedPartNum,typenum);
		} catch (Exception e) {
		}
		if(bendi_list!=null && bendi_list.size() >0){
			Log.i("bendi_list", "!=null");
			handler.sendEmptyMessage(1);
		}else{
			Log.i("bendi_list", "==null");
			NetworkDetector.note_Intent(context);
			handler.sendEmptyMessage(-1);
		}
	}

	/**
	 * Hides every content panel, so the callers can then show exactly one.
	 */
	private void hideAll() {
		ll_wanfang_history.setVisibility(View.GONE);
		ll_delete_history.setVisibility(View.GONE);
		listView_wanfang_history.setVisibility(View.GONE);
		ylistview.setVisibility(View.GONE);
	}

	/**
	 * 加载成功的布局处理
	 * htype：0-历史记录，1-查询显示结果
	 */
	private void loadSuccessful(int htype) {
		rl_mediencyclo_search_noData.setVisibility(View.GONE);
		hideAll();

		switch (htype) {
			case 0://历史记录
				ll_wanfang_history.setVisibility(View.VISIBLE);
				ll_delete_history.setVisibility(View.VISIBLE);
				listView_wanfang_history.setVisibility(View.VISIBLE);
				break;

			case 1://显示查询结果
				ylistview.setVisibility(View.VISIBLE);
				break;

			default:
				break;
		}
	}

	/**
	 * Shows the shared message area with only the progress bar in it.
	 */
	private void gotoLoading(){
		hideAll();
		rl_mediencyclo_search_noData.setVisibility(View.VISIBLE);
		tv_mediencyclo_search_noData.setVisibility(View.GONE);
		mediencyclo_search_progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载失败的布局处理
	 */
	private void loadfailed(int ftype) {
		hideAll();
		rl_mediencyclo_search_noData.setVisibility(View.VISIBLE);
		tv_mediencyclo_search_noData.setVisibility(View.VISIBLE);
		mediencyclo_search_progressBar.setVisibility(View.GONE);
		switch (ftype) {
			case 0:
				tv_mediencyclo_search_noData.setText("没有搜索历史");
				break;

			case 1:
				tv_mediencyclo_search_noData.setText("获取数据失败");
				break;

			default:
				break;
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {

			case R.id.bt_dropdown:
				showSpinWindow(mSpinerPopWindow00,tv_value,nameList00.size());
				break;
			case R.id.bt_dropdown_2:
				showSpinWindow(mSpinerPopWindow01,tv_value_2,nameList01.size());
				break;
			case R.id.bt_dropdown_3:
				showSpinWindow(mSpinerPopWindow02,tv_value_3,nameList02.size());
				break;
			// Clears the history in memory and in the database for the current field and category,
			// then reloads it, which ends in the no-history state when the delete succeeded.
			case R.id.ll_delete_history:
				bendi_list.clear();
				ll_delete_history.setVisibility(View.GONE);
				deleteDbHistoryCommonName(userId,selectedPartNum,typenum);
				gotoLoading();
				initData();
				break;
			case R.id.tv_value:
				showSpinWindow(mSpinerPopWindow00,tv_value,nameList00.size());
				break;
			case R.id.tv_value_2:
				showSpinWindow(mSpinerPopWindow01,tv_value_2,nameList01.size());
				break;
			case R.id.tv_value_3:
				showSpinWindow(mSpinerPopWindow02,tv_value_3,nameList02.size());
				break;

			case R.id.tv_wanfang_search2:
				loadclick();
				break;

			case R.id.tv_year_selelct:
				loadclick();
				break;
			default:
				break;
		}
	}

	/**
	 * Shows a fixed 120 by 120 pixel grey popup just above v, with the y position being v's screen
	 * top minus the popup height.
	 */
	private void  showPopUp(View v) {
		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundColor(Color.GRAY);
		TextView tv = new TextView(context);
		tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		tv.setText("I'm a pop -----------------------------!");
		tv.setTextColor(Color.WHITE);
		layout.addView(tv);
		PopupWindow popup = new PopupWindow(layout, 120, 120);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		int[] xy = new int[2];
		v.getLocationOnScreen(xy);
		popup.showAtLocation(v, Gravity.NO_GRAVITY, xy[0], xy[1] - popup.getHeight());
	}


	/**
	 * 显示popUpWindow
	 */
	private void  showSpinWindow(SpinerPopWindow mSpinerPopWindow,TextView tv,int ss) {
		SoftInputManage.close(getActivity(), et_search);
		Log.e("", "showSpinWindow");
		int ylength = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		mSpinerPopWindow.setWidth(tv.getWidth());

		if(DensityUtil.dip2px(getActivity(), 40)*ss<ylength/2){
			mSpinerPopWindow.setHeight(DensityUtil.dip2px(getActivity(), 40)*ss);
		}else{
			mSpinerPopWindow.setHeight(ylength/2);
		}

		mSpinerPopWindow.showAsDropDown(tv);

	}

	/**
	 * Failures while deleting are ignored; the reload that follows in onClick then shows whatever
	 * history remains.
	 */
	private void deleteDbHistoryCommonName(final int userid,final int partnum,final int typenum){
		try {
			wfb.deleteWanfangSearchHistoryByTypeidToDb(userid,partnum, typenum);
		} catch (Exception e) {
		}
	}
	/**
	 * Closes the keyboard on touch-down while a view has focus, and returns false so the list
	 * still scrolls and handles clicks.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& getActivity().getCurrentFocus() != null) {
			if (getActivity().getCurrentFocus().getWindowToken() != null)
				SoftInputManage.close(getActivity(), et_search);
		}
		return false;
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Scroll states follow AbsListView: idle (0) sends 1 to the host and fling (2) sends 0,
		// while touch scrolling (1) sends nothing.
		switch (scrollState) {
			case 0:
				mListener.onArticleSelected(1);
				break;
			case 1:
				break;
			case 2:
				mListener.onArticleSelected(0);
				break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	// Container Activity must implement this interface
	public interface OnScrollStateChangedListener {
		void onArticleSelected(int position);
	}
	/**
	 * Host activity set in onAttach; the scroll callbacks call it without a null check.
	 */
	OnScrollStateChangedListener mListener;

	/**
	 * Attaching to an activity that does not implement OnScrollStateChangedListener throws a
	 * ClassCastException with a message naming the activity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (OnScrollStateChangedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnArticleSelectedListener");
		}
	}
}
