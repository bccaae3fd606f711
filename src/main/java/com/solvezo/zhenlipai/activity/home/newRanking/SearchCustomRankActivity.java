/*
 * Runs a search screen for custom rankings: each text change or history pick starts a paged
 * network search on a worker thread, and replies return through the handler to
 * processHandlerMessage, which switches between the history panel, the hot-search panel, the
 * result list and the no-data hint. Each request takes a new searchSeq number in arg1, so replies
 * from superseded searches are dropped. Searched keywords are saved to a local history store,
 * which is read once at start-up and can be cleared. Paging keeps cpage and allList in step: page
 * 1 replaces the list, later pages append, and a failed later page rolls cpage back.
 */
package com.solvezo.zhenlipai.activity.home.newRanking;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.solvezo.zhenlipai.activity.home.newRanking.adapter.SearchRankAdapter;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.HomeBean;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.HomeList;
import com.solvezo.zhenlipai.activity.home.newRanking.utils.RankConn;
import com.solvezo.zhenlipai.activity.home.search.adapter.SearchHistoryAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.GDLHospitalBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.GDLHospitalBusinessImpl;
import com.solvezo.zhenlipai.common.entites.SearchHistoryBean;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class SearchCustomRankActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SmartListView.OnListViewLoadLinstener {

    private ImageView delete_iv;
    private EditText searchEt;
    /**
     * One type key used for every history query, insert and delete, so all three read and write
     * the same group of records.
     */
    private int typeId = 13;

    private GDLBusiness gdlBusiness;
    private GDLHospitalBusiness hospitalBusiness;
    //历史搜索记录
    private LinearLayout ll_history;
    private ListView listview_History;
    private List<SearchHistoryBean> historyList;

    //热门搜索
    private LinearLayout ll_hotsearch;      //热门搜索标题
    private GridView gv_hotsearch;//热门搜索内容

    //大搜索结果
    private RelativeLayout yListView_rl;
    private SmartListView yListView;
    private ProgressBar progressBar;
    private LinearLayout tishi;
    /**
     * Reset to 1 by each new keyword and raised by the list's load-more callback; page 1 is what
     * clears the accumulated results.
     */
    private int cpage = 1;//页码

    private SearchRankAdapter adapter;

    /**
     * Holds only the most recent page, and is null when the reply had no data.
     */
    private List<HomeList> pageList = new ArrayList<>();   //网络请求拿到的数据
    /**
     * The adapter is built on this same instance, so it is cleared and appended in place and never
     * reassigned.
     */
    private List<HomeList> allList = new ArrayList<>();
    /**
     * Number of the latest request; replies carrying an older number are ignored.
     */
    private int searchSeq;

    /**
     * Worker threads post here with what codes -1, 1 (history), 0 (failure) and 2 (results), with
     * the request number in arg1 for codes 0 and 2.
     */
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newrank_search_rank_activity);
        historyList = new ArrayList<>();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        hospitalBusiness = GDLHospitalBusinessImpl
                .getInstance(context);
        gdlBusiness = GDLBusinessImpl
                .getInstance(context);
        adapter = new SearchRankAdapter(context, "", allList);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        LinearLayout topLayout = (LinearLayout) findViewById(R.id.top_lay);
        topLayout.setBackgroundColor(Color.WHITE);
        ImageView returnbtn = (ImageView) findViewById(R.id.btn1_iv);
        returnbtn.setImageResource(R.drawable.icon_standard_back);
        returnbtn.setVisibility(View.VISIBLE);
        TextView titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText("搜索");
        titleTv.setTextColor(Color.parseColor("#313131"));
        titleTv.setVisibility(View.VISIBLE);


        delete_iv = (ImageView) findViewById(R.id.delete_iv);
        delete_iv.setOnClickListener(this);

        // 从历史搜索记录中选择
        ll_history = (LinearLayout) findViewById(R.id.history_layout); // 查询历史
        listview_History = (ListView) findViewById(R.id.history_listview);
        listview_History.setOnItemClickListener(this);

        ll_hotsearch = (LinearLayout) findViewById(R.id.hotsearch_ll);
        gv_hotsearch = (GridView) findViewById(R.id.hotsearch_gv);
        gv_hotsearch.setOnItemClickListener(this);

        //全局搜索结果
        yListView_rl = (RelativeLayout) findViewById(R.id.search_ylistview_rl);
        yListView = (SmartListView) findViewById(R.id.search_ylistview);
        yListView.setLoadAbale(true);
        yListView.setOnItemClickListener(this);
        yListView.setOnListViewLoadLinstener(this);
        yListView.setAdapter(adapter);

        tishi = (LinearLayout) findViewById(R.id.search_nodata);
        progressBar = (ProgressBar) findViewById(R.id.search_progressbar);

        // 输入变化时搜索
        searchEt = (EditText) findViewById(R.id.content_et);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Whitespace-only or empty text starts no search and leaves the current panels as
                // they are, so clearing the box through delete_iv keeps the last results on
                // screen.
                if (searchEt.getText().toString().trim().equals("")) {
                    return;
                }
                // Every keystroke starts over at page 1 and fires its own request; only the newest
                // one's reply is applied.
                cpage = 1;
                searchAction();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        getHistoryData();
    }

    private void getHistoryData() {
        try {
            // Runs on the calling thread; if the query throws, or returns null so that size()
            // throws, the exception is caught and no panel message is sent.
            historyList = gdlBusiness.queryBDSearchRecordFromDb(
                    userId, typeId);
            if (historyList.size() > 0) { // 查询历史有记录
                handler.sendEmptyMessage(1);
            } else { // 没有查询历史
                handler.sendEmptyMessage(-1);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void searchAction() {
        // Only a first page shows the spinner and hides every panel; later pages keep the list
        // visible while it loads more.
        if (cpage == 1) {
            progressBar.setVisibility(View.VISIBLE);
            allListViewHide();
        }
        // Key, page and sequence are fixed here, so later changes to the text or to cpage cannot
        // alter what this worker requests or how its reply is tagged.
        final String key = searchEt.getText().toString().trim();
        final int page = cpage;
        final int seq = ++searchSeq;
        // With a zero result no thread is started and the failure code is sent at once.
        if (NetworkDetector.note_Intent(context) != 0) {
            new Thread(() -> {
                try {
                    HomeBean rankHomeData = RankConn.getRankHomeData(String.valueOf(userId), token,0, page, key, context);
                    // A null bean leaves result null, which the code 2 branch treats as an empty
                    // page.
                    List<HomeList> result = null;
                    if (rankHomeData != null) {
                        result = rankHomeData.getHomeLists();
                    }

                    // 插入搜索记录
                    SearchHistoryBean sb = new SearchHistoryBean();
                    sb.setType(typeId);
                    sb.setKeyword(key);

                    try {
                        gdlBusiness.insertBDSearchRecordtoDb(sb, userId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    handler.obtainMessage(2, seq, 0, result).sendToTarget();

                } catch (Exception e) {
                    // An exception on the first page shows the no-data hint instead of results.
                    handler.obtainMessage(0, seq, 0).sendToTarget();
                    e.printStackTrace();
                }
            }).start();
        } else {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            handler.obtainMessage(0, seq, 0).sendToTarget();
        }
    }

    private void allListViewHide() {
        ll_hotsearch.setVisibility(View.GONE);
        ll_history.setVisibility(View.GONE);
        yListView_rl.setVisibility(View.GONE);
        yListView.setVisibility(View.GONE);
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Only network codes are checked against searchSeq, so history messages -1 and 1 always
        // pass. Example: typing "a" then "ab" gives requests 1 and 2; if the reply to 1 arrives
        // after searchSeq became 2, it is discarded.
        if ((msg.what == 0 || msg.what == 2) && msg.arg1 != searchSeq) {
            return;
        }
        // Every current handler code ends the spinner, whether the search succeeded, failed or
        // only history was loaded.
        progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case -1: // 没有任何记录
                allListViewHide();
                break;
            case 0: // 请求失败
                if (yListView.isLoading())
                    yListView.setLoading(false);
                // A failed later page steps cpage back so the next load-more asks for the same
                // page again: a failure at page 3 leaves cpage 2, and the next load raises it to
                // 3.
                if (cpage > 1) {
                    cpage--;
                    break;
                }
                allListViewHide();
                tishi.setVisibility(View.VISIBLE);
                break;
            case 2:// 搜索网络
                // Unchecked cast of the worker's list, which may be null.
                pageList = (List<HomeList>) msg.obj;
                if (yListView.isLoading())
                    yListView.setLoading(false);
                tishi.setVisibility(View.GONE);
                ll_history.setVisibility(View.GONE);
                ll_hotsearch.setVisibility(View.GONE);
                yListView_rl.setVisibility(View.VISIBLE);
                yListView.setVisibility(View.VISIBLE);
                // Loading is switched back on for a fresh keyword, since the previous keyword may
                // have run out of pages and turned it off.
                if (cpage == 1) {
                    allList.clear();
                    yListView.setLoadAbale(true);
                }

                if (pageList != null && pageList.size() > 0) {
                    allList.addAll(pageList);
                } else {
                    // A null or empty page means there is nothing further, so load-more stops
                    // until the next page-1 search.
                    yListView.setLoadAbale(false);
                }

                // Empty only when page 1 returned nothing, because later pages never clear
                // allList.
                if (allList.size() <= 0) { // 没数据
                    try {
                        allListViewHide();
                        tishi.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // The list is passed again with the current trimmed text, which after the
                    // sequence check matches the keyword this reply was for.
                    adapter.setItems(allList, searchEt.getText().toString().trim());
                    adapter.notifyDataSetChanged();
                }

                break;
            case 1: // 历史记录
                tishi.setVisibility(View.GONE);
                yListView_rl.setVisibility(View.GONE);
                yListView.setVisibility(View.GONE);
                ll_history.setVisibility(View.VISIBLE);
                // A new adapter is built over the current historyList each time history is shown.
                SearchHistoryAdapter hadapter = new SearchHistoryAdapter(
                        R.layout.item_medicaltech_search, historyList);
                listview_History.setAdapter(hadapter);
                hadapter.notifyDataSetChanged();

                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.delete_iv:
                searchEt.setText("");
                break;
            case R.id.delete_history_ll:  //删除搜索历史
                try {
                    // Deletes stored history for this user and type, then reloads the list;
                    // whatever the reload returns, -1 is sent so every panel is hidden.
                    gdlBusiness.deleteBDSearchRecordFromDb(0, userId, typeId);
                    historyList = gdlBusiness
                            .queryBDSearchRecordFromDb(userId, typeId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(-1);

                break;
        }
    }


    @Override
    public void onListViewLoad() {
        // The page number goes up before the request; if that page fails, the code 0 branch lowers
        // it again.
        cpage++;
        searchAction();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are told apart by the id of the list that raised them.
        if (parent.getId() == R.id.history_listview) {
            // setText fires the text watcher, which already starts a search; the call below raises
            // searchSeq again, so only its reply is applied.
            searchEt.setText(historyList.get(position).getKeyword());
            SoftInputManage.close(context, searchEt);
            cpage = 1;
            searchAction();
        } else if (parent.getId() == R.id.search_ylistview) {
            // The clicked position indexes allList directly, which is the list the adapter shows.
            HomeList homeList = allList.get(position);
            Intent i = new Intent(context,
                    CustomRankDetialActivity.class);
            // putExtra accepts the object only because HomeList is Serializable or Parcelable; the
            // detail screen reads it under the key "listbean".
            i.putExtra("listbean", homeList);
            context.startActivity(i);

        }
    }
}
