/*
 * Searches hospitals on a ranking list and pages through the results, with saved search history
 * and hot keywords shown before any search. At startup, history is read from local storage and hot
 * keywords are fetched on a worker thread. Searches also run on a worker thread and post coded
 * messages through handler; processHandlerMessage switches on those codes to choose which pane is
 * visible. cpage holds the page last asked for: a new search or a pull-to-refresh sets it to 1,
 * and load-more adds one. Each reply carries its page number, so a reply for an older page can be
 * recognised and dropped. Results build up in allList, which the adapter shows and item clicks
 * index into.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking;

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
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter.RankHospitallistAdapter;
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
 * 排行榜搜索
 */
public class RankingListSearchActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, YListView.IXListViewListener {
    /**
     * Selects which stored history records this screen reads and writes. getIntentData sets 6 for
     * opertype 1 and 7 for opertype 2; any other opertype keeps 6.
     */
    private int typeId = 6;//搜索记录的类型
    /**
     * Read from the intent extra "opertype", 0 when absent. It is sent with each search request,
     * picks the hot-keyword request flag and picks the detail screen a result opens.
     */
    private int opertype;//对应排行榜不同的类型


    private EditText searchEt;
    private ImageView search_iv;
    private LinearLayout ll_hotsearch;//热门搜索
    private GridView gv_hotsearch;
    private LinearLayout ll_history;//历史搜索
    private ListView listview_History;

    private RelativeLayout yListView_rl;
    private YListView yListView;
    private TextView nomination_hospital_tv;
    private TextView nodata_nomination_hospital_tv;
    private LinearLayout tishi;//无数据的提示

    /**
     * Written by the hot-keyword worker thread and read on the UI thread by message -1 and by grid
     * clicks.
     */
    private List<GDLHotSearch> hotList = new ArrayList<GDLHotSearch>();
    private final List<GDLHospitalOrDep> hotList_hosordep = new ArrayList<GDLHospitalOrDep>();//热门医院与科室
    /**
     * Last page received, taken from message 2; null when the request returned null.
     */
    private List<PracHospital> pageList = new ArrayList<>();
    /**
     * Every result shown so far, and the same list the adapter was built with. Item clicks index
     * into it, so it must stay in step with what the list displays.
     */
    private final List<PracHospital> allList = new ArrayList<>();


    private List<SearchHistoryBean> historyList = new ArrayList<>();

    /**
     * Page number of the most recent search request, starting at 1. It is compared with the page
     * carried in each reply to drop replies that are out of date.
     */
    private int cpage = 1;

    private ProgressBar progressBar;
    private RankHospitallistAdapter adapter;
    private GDLHospitalBusiness hospitalBusiness;
    private GDLBusiness gdlBusiness;
    /**
     * Carries the codes 1, -1, 2 and 0 that processHandlerMessage switches on.
     */
    Handler handler = new WeakHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hosranking_ranklist_search_activity);

        // Intent data is read first because opertype feeds the adapter built in initInstance, and
        // typeId feeds the history query in initData.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        opertype = getIntent().getIntExtra("opertype", 0);
        if (opertype == 1) {
            typeId = 6;
        } else if (opertype == 2) {
            typeId = 7;
        }
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        hospitalBusiness = GDLHospitalBusinessImpl.getInstance(context);
        gdlBusiness = GDLBusinessImpl.getInstance(context);
        adapter = new RankHospitallistAdapter(opertype, true, context, allList);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        LinearLayout top_lay = findViewById(R.id.top_lay);
        top_lay.setBackgroundColor(Color.WHITE);
        ImageView btn1_iv = findViewById(R.id.btn1_iv);
        btn1_iv.setImageResource(R.drawable.gdl_blue_back);
        btn1_iv.setVisibility(View.VISIBLE);
        TextView title_tv = findViewById(R.id.title);
        title_tv.setText("搜索");
        title_tv.setTextColor(Color.parseColor("#313131"));
        title_tv.setVisibility(View.VISIBLE);
        search_iv = findViewById(R.id.search_iv);
        search_iv.setOnClickListener(this);

        ll_history = (LinearLayout) findViewById(R.id.history_layout);
        listview_History = (ListView) findViewById(R.id.history_listview);
        listview_History.setOnItemClickListener(this);
        ll_hotsearch = (LinearLayout) findViewById(R.id.hotsearch_ll);
        gv_hotsearch = (GridView) findViewById(R.id.hotsearch_gv);
        gv_hotsearch.setOnItemClickListener(this);
        yListView_rl = (RelativeLayout) findViewById(R.id.search_ylistview_rl);
        yListView = (YListView) findViewById(R.id.search_ylistview);
        yListView.setPullLoadEnable(false, true);
        yListView.setOnItemClickListener(this);
        yListView.setXListViewListener(this);
        yListView.setAdapter(adapter);
        tishi = (LinearLayout) findViewById(R.id.search_nodata);
        progressBar = (ProgressBar) findViewById(R.id.search_progressbar);
        searchEt = (EditText) findViewById(R.id.content_et);

        nomination_hospital_tv = (TextView) findViewById(R.id.nomination_hospital_tv);
        nodata_nomination_hospital_tv = (TextView) findViewById(R.id.nodata_nomination_hospital_tv);
        nomination_hospital_tv.setVisibility(View.GONE);
        nodata_nomination_hospital_tv.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        getHistoryData();
        getHotsearchData();

    }

    /**
     * 获取历史搜索记录
     */
    private void getHistoryData() {
        try {
            // Runs on the calling thread, which is the UI thread at startup. Message 1 shows the
            // history pane; -1 hides the panes and falls back to hot keywords if any were loaded.
            historyList = gdlBusiness.queryBDSearchRecordFromDb(userId, typeId);//按类型查询历史搜索
            if (historyList.size() > 0) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(-1);
            }
        } catch (Exception e1) {
            // On failure no message is sent, so the panes keep their current visibility.
            e1.printStackTrace();
        }
    }

    /**
     * 获取热门搜索信息
     */
    private void getHotsearchData() {
        // When offline, the hot-keyword pane keeps whatever visibility the layout gave it.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "网络不可用，请检查网络连接！", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(() -> {
            try {
                // The request flag is 1 only for opertype 2 and 0 otherwise.
                int isNuclear = 0;
                if (opertype == 2) {
                    isNuclear = 1;
                }
                hotList = hospitalBusiness.getPrachosHotsearchFromHttp(userId, token, isNuclear);
                // Skips UI work once the activity is finishing or destroyed, since the reply can
                // arrive after the user has left.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                runOnUiThread(() -> {
                    if (hotList != null && hotList.size() > 0) {
                        // The grid shows hot names in the same order as hotList, which onItemClick
                        // relies on when it reads hotList at the clicked position.
                        List<String> hotUrl = new ArrayList<String>();
                        for (int i = 0; i < hotList.size(); i++) {
                            hotUrl.add(hotList.get(i).getHotName());
                        }
                        ll_hotsearch.setVisibility(View.VISIBLE);
                        GDLBDsearchHotAdapter gdlBDsearchHotAdapter = new GDLBDsearchHotAdapter(context, hotUrl);
                        gv_hotsearch.setAdapter(gdlBDsearchHotAdapter);
                    } else {
                        ll_hotsearch.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 搜索功能
     */
    private void searchAction(boolean type) {
        //隐藏软键盘 save至数据库
        SoftInputManage.close(context, searchEt);

        // true means refresh or load-more: the current list stays, and progressBar is hidden.
        // false is a new search from the button, a history row or a hot keyword; it restarts at
        // page 1 and hides every pane until a reply arrives.
        if (type) {
            progressBar.setVisibility(View.GONE);
        } else {
            cpage = 1;
            progressBar.setVisibility(View.VISIBLE);
            allListViewHide();
        }
        final String key = searchEt.getText().toString().trim();
        // Captured so the reply names the page this request was for, even if cpage changes while
        // the request runs.
        final int page = cpage;
        //先判断网络
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            if (!type) {
                // A new search has already hidden the panes, so history is queried again to put a
                // pane back on screen.
                getHistoryData();
            }
            return;
        }
        new Thread(() -> {
            try {
                // cpage is read when the request starts, so onRefresh and onLoadMore set it
                // before calling here.
                List<PracHospital> result = hospitalBusiness.searchPracHosFromHttp(userId, token, key, page, opertype);
                //搜索记录
                SearchHistoryBean s = new SearchHistoryBean();
                s.setType(typeId);
                s.setKeyword(key);
                // Saving the keyword has its own try, so a storage failure does not turn a good
                // result into the failure message.
                try {
                    gdlBusiness.insertBDSearchRecordtoDb(s, userId);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // Message 2 is posted only when the request returned. If the request throws,
                // message 0 shows the no-data hint for a new search, while a failed refresh or
                // load-more keeps the shown results.
                handler.obtainMessage(2, page, 0, result).sendToTarget();
            } catch (Exception e) {
                // arg1 is the requested page. arg2 is 1 for refresh or load-more, which
                // processHandlerMessage uses to decide whether to keep the shown results.
                handler.obtainMessage(0, page, type ? 1 : 0).sendToTarget();
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Leaves tishi alone; callers that need the no-data hint set it themselves.
     */
    private void allListViewHide() {
        //先都隐藏
        ll_hotsearch.setVisibility(View.GONE);
        ll_history.setVisibility(View.GONE);
        yListView_rl.setVisibility(View.GONE);
        yListView.setVisibility(View.GONE);
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Every message ends the progress bar, whatever its code.
        progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case 1: //显示历史搜索
                tishi.setVisibility(View.GONE);
                yListView_rl.setVisibility(View.GONE);
                yListView.setVisibility(View.GONE);
                ll_history.setVisibility(View.VISIBLE);
                SearchHistoryAdapter historyadapter = new SearchHistoryAdapter(R.layout.item_medicaltech_search, historyList);
                listview_History.setAdapter(historyadapter);
                historyadapter.notifyDataSetChanged();
                break;
            case 2: //显示搜索结果
                // Example: the user loads page 2 (cpage 2), then pulls to refresh (cpage 1) before
                // page 2 returns. The page 2 reply has arg1 2, so it is dropped here and only the
                // load-more indicator is stopped.
                if (msg.arg1 != cpage) {
                    // 过期的分页结果不再显示
                    if (msg.arg1 == 1) {
                        yListView.stopRefresh();
                    } else {
                        yListView.stopLoadMore();
                    }
                    break;
                }
                pageList = (List<PracHospital>) msg.obj;
                tishi.setVisibility(View.GONE);
                ll_history.setVisibility(View.GONE);//隐藏热门搜索和历史搜索
                ll_hotsearch.setVisibility(View.GONE);
                yListView_rl.setVisibility(View.VISIBLE);
                yListView.setVisibility(View.VISIBLE);
                // Page 1 replaces the list; any later page appends to it.
                if (msg.arg1 == 1) {
                    allList.clear();
                    yListView.stopRefresh();
                } else {
                    yListView.stopLoadMore();
                }
                if (pageList != null) {
                    // A page of 10 or more items enables load-more. For example, a page of 7 items
                    // is taken as the last page, and load-more is disabled.
                    yListView.setPullLoadEnable(pageList.size() >= 10, true);
                    allList.addAll(pageList);
                }
                // Reached when page 1 comes back empty or null. A later empty page leaves allList
                // non-empty and goes to the else branch.
                if (allList.size() <= 0) {
                    // 没数据显示无数据的字样
                    try {
                        allListViewHide();
                        tishi.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //有数据走下面
                    adapter.setItems(allList);
                    adapter.notifyDataSetChanged();
                    yListView.setRefreshTime(CalendarUtils.getTime());
                }
                break;
            // Sent when there is no history or it was cleared. All panes are hidden, and the
            // hot-keyword pane comes back only if hot keywords were loaded. If the hot-keyword
            // reply arrives later, its own callback shows the pane.
            case -1:
                allListViewHide();
                if (hotList != null && hotList.size() > 0) {//热门搜索有数据
                    ll_hotsearch.setVisibility(View.VISIBLE);
                }
                break;
            case 0:
                if (msg.arg2 == 1) {
                    // 刷新或加载更多失败时保留已显示的结果
                    if (msg.arg1 == 1) {
                        yListView.stopRefresh();
                    } else {
                        yListView.stopLoadMore();
                        // Steps the page back only if no newer request has moved cpage, so the
                        // next load-more asks for the same page again. For example, a failed page
                        // 3 leaves cpage at 2, and the retry requests page 3.
                        if (msg.arg1 == cpage) {
                            cpage -= 1;
                        }
                    }
                    break;
                }
                // A new search failed; with the panes already hidden, only the no-data hint shows.
                allListViewHide();
                //无数据状态
                tishi.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv://返回
                finish();
                break;
            case R.id.delete_history_ll: //清空历史搜索记录后重新查询
                try {
                    // Reloading historyList keeps history clicks in step with storage; message -1
                    // then hides the history pane.
                    gdlBusiness.deleteBDSearchRecordFromDb(0, userId, typeId);
                    historyList = gdlBusiness.queryBDSearchRecordFromDb(userId, typeId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(-1);
                break;
            case R.id.search_iv:
                // Blank or whitespace-only input is refused before any request is made.
                if (searchEt.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "关键字不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    searchAction(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkDetector.note_Intent(context) == 0) {
            yListView.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before searchAction so the request asks for page 1. When offline, the indicator is
        // stopped above and cpage is left as it was.
        cpage = 1;
        searchAction(true);
    }

    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {
            yListView.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
            return;
        }
        // Incremented before the request; if the request throws, message 0 steps it back.
        cpage += 1;
        searchAction(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 结果列表带有头部，下标需减一
        int index = position - 1;
        if (parent.getId() == R.id.history_listview) {
            // The history list has no header, so position indexes historyList directly.
            searchEt.setText(historyList.get(position).getKeyword());
            searchAction(false);
        } else if (parent.getId() == R.id.search_ylistview && index >= 0) {
            // Opertype 1 and 2 open different detail screens; any other value makes a result click
            // do nothing.
            if (opertype == 1) {
                PracHospital hospital = allList.get(index);
                Intent detialIntent = new Intent(context, RankHospitalDetial1Activity.class);
                detialIntent.putExtra("hospital", hospital);
                startActivity(detialIntent);
            } else if (opertype == 2) {
                PracHospital hospital = allList.get(index);
                Intent detialIntent = new Intent(context, RankHospitalDetial3Activity.class);
                detialIntent.putExtra("hospital", hospital);
                startActivity(detialIntent);
            }
        } else if (parent.getId() == R.id.hotsearch_gv) {
            searchEt.setText(hotList.get(position).getHotName());
            searchAction(false);
        }
    }
}
