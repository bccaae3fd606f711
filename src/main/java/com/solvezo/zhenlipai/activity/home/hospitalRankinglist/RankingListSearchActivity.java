/*
 * Search screen for ranked hospitals. On start it reads saved search history from local storage
 * and loads hot search terms over the network on a worker thread. A keyword (typed, or tapped in
 * the history list or hot grid) goes to searchAction. searchAction fetches one page on a
 * background thread, records the keyword, and posts the outcome to the handler. The handler runs
 * on the main thread and switches between the history list, the hot grid, the result list and the
 * no-data hint. The shared cpage and allList hold the paging state that the adapter shows, and the
 * page number travels in each message so late results can be recognised.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.adapter.GDLBDsearchHotAdapter;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter.RankHospitallistAdapter;
import com.solvezo.zhenlipai.activity.home.search.adapter.SearchHistoryAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.GDLHospitalBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.GDLHospitalBusinessImpl;
import com.solvezo.zhenlipai.common.entites.GDLHospitalOrDep;
import com.solvezo.zhenlipai.common.entites.GDLHotSearch;
import com.solvezo.zhenlipai.common.entites.SearchHistoryBean;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜医院的搜索页面
 */
public class RankingListSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, YListView.IXListViewListener {

	private LinearLayout tishi;
	private RelativeLayout yListView_rl;
	private LinearLayout ll_history;   //搜索历史 的linearlayout 
	private ListView listview_History; //搜索历史 的listview
	// 查询的Service
	private GDLHospitalBusiness hospitalBusiness;
	private GDLBusiness gdlBusiness;
	private YListView yListView;   
	private RankHospitallistAdapter adapter;
	
	private EditText searchEt;
	private ImageView  search_iv;
	
	private ProgressBar progressBar;
	
	private LinearLayout ll_hotsearch;// 热门搜索
	private GridView gv_hotsearch;
	
	/**
	 * Taken from the intent. Value 1 selects typeId 6, hot datatype 0 and
	 * RankHospitalDetial1Activity; value 2 selects typeId 7, datatype 1 and
	 * RankHospitalDetial3Activity. Any other value keeps typeId 6 and opens no detail screen on a
	 * result tap.
	 */
	private int opertype;
	/**
	 * Type tag used when saving, querying and clearing history. It starts at 6, so every opertype
	 * except 2 shares the same history.
	 */
	private int typeId=6;
	
	private List<GDLHotSearch> hotList =new ArrayList<GDLHotSearch>();
	private List<GDLHospitalOrDep> hotList_hosordep =new ArrayList<GDLHospitalOrDep>();
	/**
	 * pageList is the last page the handler received; allList accumulates all pages. The adapter
	 * is built on allList, and onItemClick indexes into it.
	 */
	private List<PracHospital> pageList =new ArrayList<PracHospital>();
	private List<PracHospital> allList =new ArrayList<PracHospital>();
	private List<SearchHistoryBean> historyList =new ArrayList<SearchHistoryBean>();
	
	private TextView nomination_hospital_tv;//推荐医院
	private TextView nodata_nomination_hospital_tv;//无数据的时候
	
	/**
	 * 1-based page of the latest request. New searches and refreshes reset it to 1; load-more
	 * raises it before requesting. The handler compares it with arg1 to drop late pages and to
	 * step back after a failed load-more.
	 */
	private int cpage=1;
	
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			progressBar.setVisibility(View.GONE);
			switch (msg.what) {
			case 0:  // 查询失败
				// A failed refresh or load-more keeps the rows already shown and only stops the
				// list's own indicator; a failed load-more also steps the page number back.
				if(msg.arg2==1&&allList.size()>0){
					if(msg.arg1==1){
						yListView.stopRefresh();
					}else{
						yListView.stopLoadMore();
						// Steps back only if the failed page is still current, so a newer request
						// isn't undone. For example, if page 3 fails while cpage is 3, cpage
						// becomes 2, and the next load-more asks for page 3 again.
						if(cpage==msg.arg1){
							cpage--;
						}
					}
					break;
				}
				// Reached by new-search failures and by failures when nothing is listed; every
				// list is hidden and the no-data hint appears.
				allListViewHide();
				tishi.setVisibility(View.VISIBLE);
				break;
			case 1: // 历史搜索数据
				tishi.setVisibility(View.GONE);
				yListView_rl.setVisibility(View.GONE);
				yListView.setVisibility(View.GONE);
				ll_history.setVisibility(View.VISIBLE);
				// A fresh adapter is built each time because historyList is replaced wholesale by
				// getHistoryData and the clear path.
				SearchHistoryAdapter historyAdapter=new SearchHistoryAdapter(R.layout.item_medicaltech_search, historyList);
				listview_History.setAdapter(historyAdapter);
				historyAdapter.notifyDataSetChanged();
				break;
				
			case 2:  //查询医院
				if(msg.arg1!=cpage){// 过期的分页结果不再显示
					// Even a dropped page stops the matching indicator, so the list isn't left
					// spinning. For example, a new search sets cpage to 1; a late page 3 then
					// arrives and only stops load-more.
					if(msg.arg1==1){
						yListView.stopRefresh();
					}else{
						yListView.stopLoadMore();
					}
					break;
				}
				tishi.setVisibility(View.GONE);
				ll_history.setVisibility(View.GONE);
				ll_hotsearch.setVisibility(View.GONE);
		    	yListView_rl.setVisibility(View.VISIBLE);
				yListView.setVisibility(View.VISIBLE);
				pageList = (List<PracHospital>) msg.obj;
	
				// Page 1 (a new search or refresh) replaces the rows; later pages append.
				if(msg.arg1==1){
					allList.clear();
					yListView.stopRefresh();//刷新停止
				}else{
					yListView.stopLoadMore();//加载更多停止
				}
				if(pageList!=null){
				 // A page under 10 rows is treated as the last one. For example, 10 rows keeps
				 // load-more on, while 7 turns it off. A null page leaves both the setting and
				 // allList untouched.
				 if(pageList.size()<10){//下面没有更多
					 yListView.setPullLoadEnable(false,true);
					}else{
					 yListView.setPullLoadEnable(true,true);
					}
					allList.addAll(pageList);
				}
				// An empty merged list shows the hint instead of an empty list.
				if(allList.size()<=0){
					try {
						allListViewHide();
						tishi.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					adapter.setItems(allList);
					adapter.notifyDataSetChanged();
					yListView.setRefreshTime(CalendarUtils.getTime());
				}
				break;
			case -1://显示热门搜索
				allListViewHide();
				// The hot block stays hidden until hot terms have arrived; -1 is also sent after
				// history is cleared.
				if(hotList!=null&&hotList.size()>0){
					ll_hotsearch.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosranking_ranklist_search_activity);
		// Intent data must come first because initInstance hands opertype to the adapter, which
		// initWidget attaches. initData goes last because its messages touch views found in
		// initWidget.
		getIntentData();	
		initInstance();
		initWidget();
		initData();
	}
	@Override
	protected void getIntentData() {
		super.getIntentData();
		opertype= getIntent().getIntExtra("opertype", 0);
		if(opertype==1){
			typeId=6;
		}else if(opertype==2){
			typeId=7;
		}
	}
	@Override
	protected void initInstance() {
		super.initInstance();
		hospitalBusiness=GDLHospitalBusinessImpl.getInstance(context);
		gdlBusiness= GDLBusinessImpl.getInstance(context);
		adapter=new RankHospitallistAdapter(opertype,true,context,allList);
	}
	@Override
	protected void initWidget() {
		super.initWidget();
		LinearLayout top_lay = (LinearLayout) findViewById(R.id.top_lay);//顶部
		top_lay.setBackgroundColor(Color.WHITE);
		ImageView back_iv=(ImageView) findViewById(R.id.btn1_iv);//获取返回键
		back_iv.setImageResource(R.drawable.gdl_blue_back);
		back_iv.setVisibility(View.VISIBLE);
		TextView title_tv=(TextView) findViewById(R.id.title);//获取标题
		title_tv.setText("搜索");
		title_tv.setTextColor(Color.parseColor("#313131"));
		title_tv.setVisibility(View.VISIBLE);
		
		search_iv=(ImageView) findViewById(R.id.search_iv);			//搜索
		search_iv.setOnClickListener(this);
		
		ll_history = (LinearLayout) findViewById(R.id.history_layout);//历史搜索呈现LinearLayout
		
		listview_History = (ListView) findViewById(R.id.history_listview);//历史数据
		listview_History.setOnItemClickListener(this);
		
		ll_hotsearch = (LinearLayout) findViewById(R.id.hotsearch_ll); //热门搜索
		gv_hotsearch =(GridView) findViewById(R.id.hotsearch_gv);
		gv_hotsearch.setOnItemClickListener(this);
		
		yListView_rl = (RelativeLayout) findViewById(R.id.search_ylistview_rl);
		yListView = (YListView) findViewById(R.id.search_ylistview);//列表
		// Load-more stays off until a page of 10 rows arrives.
		yListView.setPullLoadEnable(false,true);
		yListView.setOnItemClickListener(this);
		yListView.setXListViewListener(this);
		yListView.setAdapter(adapter);
		tishi = (LinearLayout) findViewById(R.id.search_nodata);//无数据展示
		
		progressBar = (ProgressBar) findViewById(R.id.search_progressbar);//获取progressbar

		searchEt = (EditText) findViewById(R.id.content_et);//获取输入框
		nomination_hospital_tv = (TextView) findViewById(R.id.nomination_hospital_tv);
		nodata_nomination_hospital_tv = (TextView) findViewById(R.id.nodata_nomination_hospital_tv);
		nomination_hospital_tv.setVisibility(View.GONE);
		nodata_nomination_hospital_tv.setVisibility(View.GONE);
	}
	/**
	 * 初始化数据 
	 */
	@Override
	protected void initData() {
		super.initData();
		getHistoryData();
		getHotsearchData();
		
	}
	/**
	 * 获取历史搜索纪录
	 */
	private void getHistoryData() {
		try {
			// If the query throws, no message is sent and the layout keeps its default
			// visibilities.
			historyList  = gdlBusiness.queryBDSearchRecordFromDb(userId, typeId);
			if(historyList.size()>0){
				handler.sendEmptyMessage(1);  //显示历史数据
			}else{
				handler.sendEmptyMessage(-1);//隐藏历史数据
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * 处理热门搜索
	 */
	private void getHotsearchData(){
		//必须联网才可以使用搜索
		if (NetworkDetector.note_Intent(context) == 0) {
			// Without a network, only a toast is shown and no hot-term request is made.
			Toast toast = Toast.makeText(context, "网络不可用，请检查网络连接！", Toast.LENGTH_SHORT);
			VdsAgent.showToast(toast);
		} else{
			// The fetch runs off the main thread; the grid is filled through runOnUiThread because
			// views may only change on the main thread. The grid items keep hotList's order, which
			// onItemClick relies on.
			new Thread(new Runnable() {     //在新的线程中获取热搜数据
				@Override
				public void run() {
					try {
						int datatype =0;
						if(opertype==2){//opertype为2时数据类型为1
							datatype =1;
						}
						hotList = hospitalBusiness.getPrachosHotsearchFromHttp(userId,token,datatype);
						runOnUiThread(new Runnable() {
							public void run() {
								if(hotList!=null&&hotList.size()>0){
									List<String> items=new ArrayList<String>();
									for (int i = 0; i < hotList.size(); i++) {
										items.add(hotList.get(i).getHotName());//获取热搜的名称
									}
									ll_hotsearch.setVisibility(View.VISIBLE);
									gv_hotsearch.setAdapter(new GDLBDsearchHotAdapter(context,items));
								}else {
									ll_hotsearch.setVisibility(View.GONE);
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/**
	 * 查询的时候 调用的方法
	 */
	private void searchAction(boolean isLoadOrRefrsh){
		// When true (refresh/load-more), the caller has already set cpage and the current rows
		// stay visible. When false (new search), the page resets to 1, the spinner shows and all
		// lists hide.
		SoftInputManage.close(context, searchEt);//关闭软件盘
		if(isLoadOrRefrsh==true){
			progressBar.setVisibility(View.GONE);
		}else{
			cpage=1;
			progressBar.setVisibility(View.VISIBLE);
			allListViewHide();
		}

		// Keyword, page and source are captured at call time, so the worker and its messages
		// describe this request even if cpage changes before the reply arrives.
		final String keyword = searchEt.getText().toString().trim();
		final int page = cpage;
		final int source = isLoadOrRefrsh ? 1 : 0;
		int netWork = NetworkDetector.note_Intent(context);
		if(netWork==0){
			Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
			VdsAgent.showToast(toast);
			// Offline failures go through the same failure message as worker errors, so indicators
			// and cpage are handled in one place.
			handler.sendMessage(handler.obtainMessage(0, page, source));
		}else{
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// The page is handed to the handler with message 2 and becomes pageList
						// there.
						List<PracHospital> result = hospitalBusiness.searchPracHosFromHttp(userId,token,keyword,page,opertype);
						// The keyword is saved only after the fetch returns without throwing. Its
						// own try keeps a storage error from turning a good result into a failure
						// message.
						SearchHistoryBean bean = new SearchHistoryBean();
						bean.setType(typeId);
						bean.setKeyword(keyword);
						try {
							gdlBusiness.insertBDSearchRecordtoDb(bean,userId);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// arg2 is 0 here because the page branch never reads it.
						handler.sendMessage(handler.obtainMessage(2, page, 0, result));
					}catch (Exception e) {
						// Any exception from the fetch reports failure with this request's page
						// and source.
						handler.sendMessage(handler.obtainMessage(0, page, source));
						e.printStackTrace();
					}
				}
			});
			thread.start();
		}
	}
	/**
	 * 将所有列表数据隐藏
	 */
	private void allListViewHide() {
		ll_hotsearch.setVisibility(View.GONE);
		ll_history.setVisibility(View.GONE);
		yListView_rl.setVisibility(View.GONE);
		yListView.setVisibility(View.GONE);
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.search_iv:				//搜索
			// Blank or whitespace-only keywords are rejected before any request.
			if(searchEt.getText().toString().trim().equals("")){
				Toast toast = Toast.makeText(context, "关键字不能为空！", Toast.LENGTH_SHORT);
				VdsAgent.showToast(toast);
			}else{
				searchAction(false);
			}
			break;
		case R.id.delete_history_ll://清空历史
			try {
				// Clears this user's history for typeId, then re-reads it. Message -1 is sent even
				// if either call throws, so the hot block still replaces the history.
				gdlBusiness.deleteBDSearchRecordFromDb(0, userId, typeId);
				historyList  = gdlBusiness.queryBDSearchRecordFromDb(userId,typeId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			handler.sendEmptyMessage(-1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork == 0) {
			yListView.stopRefresh();//无网络，刷新停止
			Toast toast = Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT);
			VdsAgent.showToast(toast);
		} else {
			// Resetting to page 1 makes the result replace allList rather than append.
			cpage=1;
			searchAction(true);
		}
	}

	@Override
	public void onLoadMore() {
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork == 0) {
			yListView.stopLoadMore();//无网络，加载更多停止
			Toast toast = Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT);
			VdsAgent.showToast(toast);
		} else {
			// Raised before the request; the handler lowers it again if this page fails.
			cpage++;
			searchAction(true);
		}
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		// Result rows are read at position minus one, so position 0 opens nothing. For example,
		// position 3 opens allList.get(2).
		int pos=position-1;
		if(parent.getId()==R.id.history_listview){  //搜索历史的listview，赋值EditText里面
			// History rows use the position unchanged.
			searchEt.setText(historyList.get(position).getKeyword());
			searchAction(false);
		}else if(parent.getId()==R.id.search_ylistview){
			if(opertype==1){
				if(pos>=0){
					PracHospital bean = allList.get(pos);
					Intent intent = new Intent(context, RankHospitalDetial1Activity.class);
					intent.putExtra("hospital", bean);
					startActivity(intent);
				}
			}else if(opertype==2){
				if(pos>=0){
					PracHospital bean = allList.get(pos);
					Intent intent = new Intent(context, RankHospitalDetial3Activity.class);
					intent.putExtra("hospital", bean);
					startActivity(intent);
				}
			}
		}else if(parent.getId()==R.id.hotsearch_gv){//热门列表搜索
			// Grid positions map directly to hotList, matching the item order built when the grid
			// was filled.
			searchEt.setText(hotList.get(position).getHotName());
			searchAction(false);
		}
	}
}
