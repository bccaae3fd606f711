/*
 * Provides a search screen for practice hospitals. On entry it reads the local history for search
 * type 5 from the database and fetches hot keywords over the network. A keyword can come from the
 * input field, a history row or a hot keyword, and each search fetches result pages on a worker
 * thread. The worker posts the result to the handler, and processHandlerMessage switches among the
 * history, hot, result and no-data layouts. cpage tracks the next page, and each page is appended
 * to allList, which the adapter shows. searchSeq is bumped for every first-page request and
 * carried in the result messages, so replies from an older search are dropped.
 */
package com.solvezo.zhenlipai.activity.home.gdl.practicehospital;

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

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.adapter.GDLBDsearchHotAdapter;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.adapter.PracHospitalAdapter;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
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
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 多点执业医院(搜索页面)
 */
public class PracHosSearchActivity extends BaseActivity  implements View.OnClickListener,
        AdapterView.OnItemClickListener, YListView.IXListViewListener{
    //控件
    private EditText searchEt;
    /**
     * Tapping this icon starts a fresh search from page 1.
     */
    private ImageView search_iv;

    private LinearLayout ll_history ;
    private ListView listview_History ;//历史搜索列表
    private LinearLayout ll_hotsearch;//热门搜索
    private GridView gv_hotsearch ;//热门搜索列表
    private ProgressBar progressBar ;//进度条
    private LinearLayout tishi;
    private RelativeLayout yListView_rl;//yListView父布局
    private YListView yListView ;//搜索结果列表
    private PracHospitalAdapter adapter;

    private GDLBusiness gdlBusiness;
    private GDLHospitalBusiness hospitalBusiness;

    /**
     * Marks history rows as this screen's; the delete branch in onClick passes the literal 5,
     * which must stay equal to this value.
     */
    private final int typeId=5;//搜索类型
    /**
     * Replaced by the hot-keyword thread and read on the UI thread; hot-grid click positions index
     * into this list.
     */
    private List<GDLHotSearch> hotList = new ArrayList<GDLHotSearch>();//热门搜索专科列表

    //热门搜索专科 实体类列表
    private List<GDLHospitalOrDep> hotList_hosordep = new ArrayList<GDLHospitalOrDep>();

    //多点执业列表
    private         List<PracHospital> pageList = new ArrayList<PracHospital>();//分页list(每次访问返回10条数据)
    /**
     * Holds every page appended since the last page-1 result; the adapter is built on this list
     * and is handed it again through setItems.
     */
    private         List<PracHospital> allList = new ArrayList<PracHospital>(); //所有记录

    private List<SearchHistoryBean> historyList = new ArrayList<SearchHistoryBean>();//搜索历史数据
    /**
     * The 1-based page number the next request will ask for.
     */
    private int cpage = 1;
    /**
     * Tags each search; only messages whose arg2 equals the current value are applied.
     */
    private int searchSeq = 0;
    Handler handler;

    /**
	 * 构造方法
	 */
	public PracHosSearchActivity() {
		// Created in the constructor, so the handler exists before onCreate sends its first
		// history message.
		handler = new WeakHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gdl_prachospital_search_activity);
		// initInstance must run first, because it creates the businesses and the adapter that
		// initWidget and initData use.
		initInstance();
		initWidget();
		initData();
	}

	@Override
    protected void initWidget() {
		super.initWidget();

        //标题栏
        LinearLayout top_lay = (LinearLayout) this.findViewById(R.id.top_lay);
        top_lay.setBackgroundColor(Color.WHITE);

        ImageView btn1_iv = (ImageView) this.findViewById(R.id.btn1_iv);
        btn1_iv.setImageResource(R.drawable.icon_standard_back);
        btn1_iv.setVisibility(View.VISIBLE);
        TextView title_tv = (TextView) this.findViewById(R.id.title);
        title_tv.setText("搜索");
        title_tv.setTextColor(Color.parseColor("#313131"));
        title_tv.setVisibility(View.VISIBLE);

        search_iv = (ImageView) findViewById(R.id.search_iv);
        search_iv.setOnClickListener(this);

        //最近搜索记录
        ll_history = (LinearLayout) findViewById(R.id.history_layout);
        listview_History = (ListView) this.findViewById(R.id.history_listview);
        listview_History.setOnItemClickListener(this);

        //热门搜索
        ll_hotsearch = (LinearLayout) findViewById(R.id.hotsearch_ll);
        gv_hotsearch = (GridView) this.findViewById(R.id.hotsearch_gv);
        gv_hotsearch.setOnItemClickListener(this);

        //搜索结果列表
        yListView_rl = (RelativeLayout) findViewById(R.id.search_ylistview_rl);
        yListView = (YListView) findViewById(R.id.search_ylistview);//列表控件
        // Load-more stays off until a full page of 10 has arrived.
        yListView.setPullLoadEnable(false,true);
        yListView.setOnItemClickListener(this);
        yListView.setXListViewListener(this);
        yListView.setAdapter(adapter);

        //无数据提示
        tishi = (LinearLayout) this.findViewById(R.id.search_nodata);
        //进度条
        progressBar = (ProgressBar) findViewById(R.id.search_progressbar);
        //搜索输入框
        searchEt = (EditText) findViewById(R.id.content_et);
        
	}
	
	@Override
    protected void initInstance() {
		super.initInstance();
        hospitalBusiness = GDLHospitalBusinessImpl.getInstance(context);
        gdlBusiness = GDLBusinessImpl.getInstance(context);
        // Shares allList with the adapter, so additions made in message 2 show after
        // notifyDataSetChanged.
        adapter = new PracHospitalAdapter(true,context, allList);
	}
	
	@Override
	protected void initData() {
		super.initData();

        getHistoryData();
        getHotsearchData();

    }

    //首次进入的时候，加载搜索历史数据
    private void getHistoryData(){
        try {
            // Runs on the UI thread; if the query throws, nothing is sent, and the history and hot
            // layouts keep their initial state.
            historyList = gdlBusiness.queryBDSearchRecordFromDb(userId,typeId);
            if (historyList.size() > 0){
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首次进入的时候，加载热门搜索数据
     */
    private void getHotsearchData() {
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "网络不可用，请检查网络连接！", Toast.LENGTH_SHORT).show();
        } else {
            new Thread(() ->  {
                try {
                    //获取热门搜索关键字
                    hotList = hospitalBusiness.getPrachosHotsearchFromHttp(userId,token,0);

                    //以下此方位内进行网路请求，如果请求中退出该activity，各种控件上会有相关的资源正在被使用，从而
                    //导致内存泄露，所以此处进行该activity 关闭时的异常处理
                    boolean isFinishing = PracHosSearchActivity.this.isFinishing();//Activity是否正在关闭
                    boolean isDestroyed = PracHosSearchActivity.this.isDestroyed(); //Activity里面包含的View，在UI线程中是否已经被销毁了
                    // Skips the UI update once the activity is finishing or destroyed, so views
                    // that are gone are not touched.
                    if (!isFinishing && !isDestroyed){
                        //UI线程，更新数据
                        runOnUiThread(() ->  {
                            //更新热门搜索列表
                            if (hotList != null && hotList.size() > 0) {
                                List<String> keywordList = new ArrayList<String>();
                                for (int i = 0; i < hotList.size(); i++) {
                                    keywordList.add(hotList.get(i).getHotName());
                                }
                                ll_hotsearch.setVisibility(View.VISIBLE);
                                gv_hotsearch.setAdapter(new GDLBDsearchHotAdapter(context, keywordList));
                            } else {
                                ll_hotsearch.setVisibility(View.GONE);
                            }

                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

	/**
	 * 搜索
	 * @param isLoadOrRefrsh true：下拉刷新或上拉加载时执行；false：点击搜索时执行
	 */
	private void searchAction(boolean isLoadOrRefrsh) {
		SoftInputManage.close(context, searchEt);//关闭输入法
		// In refresh or load mode the caller has already set cpage; a button search resets it to 1
		// and hides the other layouts while the progress bar shows.
		if (isLoadOrRefrsh) {
			progressBar.setVisibility(View.GONE);//进度条
		} else {
			cpage = 1;
			progressBar.setVisibility(View.VISIBLE);
			//隐藏列表和没数据图片
			allListViewHide();
		}
        final String content = searchEt.getText().toString().trim();
        // Only page-1 requests start a new sequence, so load-more keeps its search's number. For
        // example, if search A (seq 1) has page 2 in flight and the user searches B (seq 2), the
        // late page-2 reply still carries seq 1 and is dropped.
        if (cpage == 1) {
            searchSeq++;
        }
        // Captured as finals because cpage and searchSeq can change before the worker runs.
        final int page = cpage;
        final int seq = searchSeq;
        if (NetworkDetector.note_Intent(context) != 0) {
            new Thread(() ->  {
                try {
                    // The page and its number are passed to message 2. The history entry is
                    // saved only after the search call returns, and a failed save does not stop
                    // the results from showing.
                    List<PracHospital> result = hospitalBusiness.searchPracHosFromHttp(userId, token, content, page, 0);
                    SearchHistoryBean searchHistory = new SearchHistoryBean();
                    searchHistory.setType(typeId);
                    searchHistory.setKeyword(content);
                    try {
                        gdlBusiness.insertBDSearchRecordtoDb(searchHistory, userId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // arg1 carries the page number, arg2 the sequence, and obj the page list,
                    // which may be null.
                    handler.obtainMessage(2, page, seq, result).sendToTarget();
                } catch (Exception e) {
                    // A search failure is reported through message 0.
                    handler.obtainMessage(0, page, seq).sendToTarget();
                    e.printStackTrace();
                }
            }).start();
        } else {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }
	}


	//隐藏列表和没数据图片
	private void allListViewHide() {
        // Leaves the no-data hint as it is; callers that need it shown set it afterwards.
        ll_hotsearch.setVisibility(View.GONE);
        ll_history.setVisibility(View.GONE);
        yListView_rl.setVisibility(View.GONE);
        yListView.setVisibility(View.GONE);
	}


	@Override
	public void processHandlerMessage(Message msg) {
		// Only messages 0 and 2 carry a sequence; history messages -1 and 1 always pass.
		if ((msg.what == 0 || msg.what == 2) && msg.arg2 != searchSeq) {
			return;
		}
		progressBar.setVisibility(View.GONE);
		switch (msg.what) {
		case -1://无搜索历史，只显示热门搜索
			allListViewHide();
			if (hotList != null && hotList.size() > 0) {
				ll_hotsearch.setVisibility(View.VISIBLE);
			}
			break;
		case 0://显示网络请求失败 布局
			// A failed later page rolls cpage back so the next load-more asks for the same page
			// again; for example, page 3 fails, cpage becomes 2, and onLoadMore raises it back to
			// 3. A first-page failure shows the no-data layout instead.
			if (msg.arg1 > 1) {
				cpage = msg.arg1 - 1;
				yListView.stopLoadMore();
				break;
			}
			allListViewHide();
			tishi.setVisibility(View.VISIBLE);
			break;
		case 1://刷新搜索历史列表
			tishi.setVisibility(View.GONE);
			yListView_rl.setVisibility(View.GONE);
			yListView.setVisibility(View.GONE);
			ll_history.setVisibility(View.VISIBLE);
			// A new adapter is built each time over the current historyList.
			SearchHistoryAdapter historyAdapter = new SearchHistoryAdapter(R.layout.item_medicaltech_search,historyList);
			listview_History.setAdapter(historyAdapter);
			historyAdapter.notifyDataSetChanged();
			break;
		case 2://刷新搜索列表
			pageList = (List<PracHospital>) msg.obj;
			tishi.setVisibility(View.GONE);
			ll_history.setVisibility(View.GONE);
			ll_hotsearch.setVisibility(View.GONE);
			yListView_rl.setVisibility(View.VISIBLE);
			yListView.setVisibility(View.VISIBLE);
            // A page-1 result clears the accumulated rows before appending, which is what keeps
            // refresh and a new search from stacking onto old results.
            if (msg.arg1 == 1) {//第一页
                allList.clear();
                yListView.stopRefresh();
            } else {
                yListView.stopLoadMore();
            }

            if (pageList != null) {
                // Fewer than 10 rows marks the last page; for example, 7 rows turns load-more off,
                // while exactly 10 keeps it on.
                if (pageList.size() < 10) {//没有更多数据
                    yListView.setPullLoadEnable(false,true);
                } else {
                    yListView.setPullLoadEnable(true,true);
                }
                allList.addAll(pageList);
            }
            // Also reached when page 1 returns null or empty, so an empty search shows the no-data
            // hint.
            if (allList.size() <= 0) {
                try {
                    allListViewHide();
                    tishi.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                adapter.setItems(allList);
                adapter.notifyDataSetChanged();
                yListView.setRefreshTime(CalendarUtils.getTime());
            }
			break;

		default:
			break;
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv://返回
			finish();
			break;
		case R.id.search_iv://搜索按钮
            // Whitespace-only input is rejected before any request.
            if (searchEt.getText().toString().trim().equals("")) {
                Toast.makeText(context, "关键字不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            searchAction(false);
            break;
		case R.id.delete_history_ll://删除历史记录
            try {
                // Deletes and then queries type 5; message -1 is sent even if this throws, hiding
                // history and showing hot keywords if any were loaded.
                gdlBusiness.deleteBDSearchRecordFromDb(0,userId,5);
                historyList = gdlBusiness.queryBDSearchRecordFromDb(userId,5);
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessage(-1);
			break;
			case R.id.nomination_hospital_tv:
			case R.id.nodata_nomination_hospital_tv:
				// A stored isTourist value of 1 may open the nomination screen; any other value
				// gets the register prompt.
				if (spu.loadIntPrefer("isTourist") == 1){
					Intent i = new Intent(context, NominationHospitalActivity.class);
					this.startActivity(i);
				}else{
					Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
					touristRegister(context, 0);
				}

				break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int viewId = parent.getId();
		if (viewId == R.id.history_listview) {//历史搜索记录
            searchEt.setText(historyList.get(position).getKeyword());
            searchAction(false);
		} else if (viewId == R.id.search_ylistview) {//搜索结果列表item
			// Result positions are one ahead of allList, so position 0 is ignored and position 1
			// opens allList[0].
			position--;
			if (position < 0) {
				return;
			}
			PracHospital prachospital = allList.get(position);
			Intent intent = new Intent(context, PracHospitalDetialActivity.class);
			intent.putExtra("hospital", prachospital);
			this.startActivity(intent);
		} else if (viewId == R.id.hotsearch_gv) {//热门搜索
            // Uses the same index into hotList that built the grid's keyword list.
            searchEt.setText(hotList.get(position).getHotName());
            searchAction(false);
		}
	}


	@Override
	public void onRefresh() {
        if (NetworkDetector.note_Intent(context) == 0) {
            yListView.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {
            // Because cpage is 1, searchAction bumps searchSeq, so any load-more still in flight
            // is dropped when it returns.
            cpage = 1;
            searchAction(true);
        }
    }

	@Override
	public void onLoadMore() {
		if (NetworkDetector.note_Intent(context) == 0) {
            yListView.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {
            // Incremented before the request; a failure message rolls it back.
            cpage++;
            searchAction(true);
        }
	}

}
