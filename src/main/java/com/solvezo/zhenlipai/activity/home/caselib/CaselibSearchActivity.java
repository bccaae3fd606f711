/*
 * Searches diseases as the user types and keeps a stored history of search terms. Each text change
 * either shows the history (empty box) or resets to page 1 and calls loadData. loadData numbers
 * each request and runs it on a worker thread. The thread posts what 2 or 0 with that number in
 * arg1. processHandlerMessage drops any reply whose number is not the latest. The shared page
 * field decides whether a reply replaces the list or is appended to it. History is read, inserted
 * and deleted through the business object's database calls, and message 3 removes a single entry.
 */
package com.solvezo.zhenlipai.activity.home.caselib;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.caselib.adapter.CaselibSearchDiseaseAdapter;
import com.solvezo.zhenlipai.activity.home.caselib.adapter.CaselibSearchHistoryAdapter;
import com.solvezo.zhenlipai.activity.home.caselib.bean.CaselibDisease;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CaseLibBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CaseLibBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class CaselibSearchActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, YListView.IXListViewListener, View.OnTouchListener {

    /**
     * Set in initInstance and used both for the HTTP search and for the stored search history.
     */
    private CaseLibBusiness business;
    private YListView listview_Search;
    private ListView listview_History;

    private ProgressBar progressBar;
    private TextView noData;

    private EditText et_Search; //上面的搜索栏
    private TextView et_search_delete; //搜索栏后面的删除按钮
    private ImageView iv_search_delete; //搜索栏里的清除按钮
    private LinearLayout ll_deleteHistory;
    private ImageView history_line; //"最近搜索"

    /**
     * The list the search adapter shows. Page 1 replaces it, and later pages are appended through
     * the adapter.
     */
    private List<CaselibDisease> searchList_all = new ArrayList<>();
    /**
     * The most recent page received, which may be null when a request failed.
     */
    private List<CaselibDisease> searchList_page = new ArrayList<>();
    private List<String> historyList = new ArrayList<>();
    /**
     * 1-based. Every text change and every refresh resets it to 1, and onLoadMore raises it. It is
     * read both when a request starts and again when its reply is handled.
     */
    private int page = 1;
    private int position;
    /**
     * Raised by each loadData call. Example: typing two letters starts requests 1 and 2. If
     * request 1 answers after request 2, its arg1 of 1 differs from 2 and the reply is ignored.
     */
    private int requestSeq;

    private CaselibSearchDiseaseAdapter searchAdapter;
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caselib_search);
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    /**
     * 获取传递过来的数据
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    /**
     * 实例化变量
     */
    @Override
    protected void initInstance() {
        super.initInstance();
        business = CaseLibBusinessImpl.getInstance(context);
        // The adapter starts on the empty searchList_all and later gets data through replaceData
        // and addAll.
        searchAdapter=new CaselibSearchDiseaseAdapter(handler,context,R.layout.caselib_search_disease_item,searchList_all);
    }

    /**
     * 初始化视图控件
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        View backBtn=findViewById(R.id.case_search_back_iv);
        if(backBtn!=null){
            backBtn.setOnClickListener(v -> finish());
        }
        listview_Search = (YListView) findViewById(R.id.search_listview);
        listview_Search.setOnItemClickListener(this);
        listview_Search.setXListViewListener(this);
        listview_Search.setAdapter(searchAdapter);

        noData = (TextView) findViewById(R.id.tv_nodata);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        listview_History = (ListView) findViewById(R.id.history_listview);
        listview_History.setOnItemClickListener(this);
        history_line = (ImageView) findViewById(R.id.history_line);

        //"历史记录"上面的删除按钮和水平线
        ll_deleteHistory = (LinearLayout) findViewById(R.id.delete_history);
        ll_deleteHistory.setOnClickListener(this);

        iv_search_delete = (ImageView) findViewById(R.id.iv_search_delete);
        iv_search_delete.setOnClickListener(this);
        et_search_delete = (TextView) findViewById(R.id.et_search_delete);
        et_search_delete.setOnClickListener(this);
        et_Search = (EditText) findViewById(R.id.et_search);
        et_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every edit, including the setText calls from the clear buttons and
                // from history clicks, so those also start a search or show the history.
                String text=et_Search.getText().toString().trim();
                if (text==null||text.equals("")){
                    // An empty box resets paging. It shows the history through message 1 when
                    // there is any, and otherwise hides both lists and the no-data text.
                    page=1;
                    if(historyList.size()>0) {
                        handler.sendEmptyMessage(1);
                    }else{
                        noData.setVisibility(View.GONE);
                        allListViewHide();
                    }
                }else{
                    progressBar.setVisibility(View.VISIBLE);
                    allListViewHide();
                    ll_deleteHistory.setVisibility(View.GONE);
                    history_line.setVisibility(View.GONE);
                    noData.setVisibility(View.GONE);
                    // Each keystroke with text starts a fresh page-1 request and also stores the
                    // keyword in the history.
                    page=1;
                    loadData(text);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("beforeTextChanged","-------beforeTextChanged");

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("afterTextChanged","-------afterTextChanged");
            }
        });
    }

    /**
     * 加载数据
     */
    @Override
    protected void initData() {
        super.initData();
        try {
            // Loads the stored terms at startup. If this throws, historyList keeps its empty list
            // and no history is shown.
            historyList = business.querySearchRecordFromDb(userId);
            if (historyList.size() > 0) {
                handler.sendEmptyMessage(1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void loadData(final String keyword){
        if (NetworkDetector.note_Intent(context) != 0) {
            // The request number and page are captured here, so a reply can be matched later even
            // after the fields change.
            final int requestId = ++requestSeq;
            final int requestPage = page;
            new Thread(() -> {
                List<CaselibDisease> result = null;
                try {
                    result = business.getDiseaseListFromHttp(userId, token, keyword, requestPage);

                }catch (Exception e){
                    e.printStackTrace();
                }
                // A non-empty page sends 2; a null or empty page sends 0. arg1 carries the request
                // number, so only the latest request is shown.
                if(result!=null&&result.size()>0){
                    handler.obtainMessage(2, requestId, 0, result).sendToTarget();
                }else{
                    // The null or empty result is still sent, so case 0 may store null in
                    // searchList_page.
                    handler.obtainMessage(0, requestId, 0, result).sendToTarget();
                }

            }).start();
        }else {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            // With no network the lists are hidden and the no-data text shows the network message
            // instead of results.
            allListViewHide();
            noData.setText("请检查网络连接");
            noData.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
        try {
            // Runs on every call, including refresh, load-more and the no-network path, so the
            // same keyword may be inserted many times.
            business.insertSearchRecordtoDb(keyword,userId);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Hides both lists and the history header, but leaves the progress bar and the no-data text as
     * they are.
     */
    private void allListViewHide() {
        listview_Search.setVisibility(View.GONE);
        listview_History.setVisibility(View.GONE);
         ll_deleteHistory.setVisibility(View.GONE);
        history_line.setVisibility(View.GONE);
    }


    /**
     * 触发点击事件
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.delete_history: //清空历史记录
                try {
                    // Mode 0 with an empty string is the clear-all call here, unlike mode 1 with a
                    // term in case 3. Re-querying keeps historyList in step with the database.
                    business.deleteSearchRecordFromDb(0, "",userId);
                    historyList = business.querySearchRecordFromDb(userId);
                }catch (Exception e){
                    e.printStackTrace();
                }
                ll_deleteHistory.setVisibility(View.GONE);
                history_line.setVisibility(View.GONE);
                listview_History.setVisibility(View.GONE);
                break;
            case R.id.et_search_delete:
                // Clearing the text fires onTextChanged, which resets the page and shows the
                // history if there is any.
                et_Search.setText("");
                break;
            case R.id.iv_search_delete:
                et_Search.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // 0 means no results, 1 shows history, and 2 carries a page of results; 0 and 2 carry
        // the request number in arg1 and the page in obj. 3 deletes one history entry, with the
        // String in obj.
        switch (msg.what) {
            case 0: //没有搜索结果
                // A reply from an older request is dropped so it cannot overwrite newer results.
                if (msg.arg1 != requestSeq) {
                    break;
                }
                searchList_page = (List<CaselibDisease>) msg.obj;
                // No results on page 1 means no match at all. On a later page it only means the
                // end of the results, so load-more is turned off and the shown rows stay.
                if (page == 1) {
                    allListViewHide();
                    progressBar.setVisibility(View.GONE);
                    noData.setText("未能搜索到结果，换个词试试");
                    noData.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    listview_Search.setPullLoadEnable(false,false);
                }

                break;
            case 1:
                progressBar.setVisibility(View.GONE);
                noData.setVisibility(View.GONE);
                listview_Search.setVisibility(View.GONE);
                ll_deleteHistory.setVisibility(View.VISIBLE);
                history_line.setVisibility(View.VISIBLE);
                listview_History.setVisibility(View.VISIBLE);
                // A new adapter is built over historyList each time, so it always shows the
                // current list.
                CaselibSearchHistoryAdapter searchHistoryAdapter = new CaselibSearchHistoryAdapter(handler,context, R.layout.caselib_search_history_item, historyList);
                listview_History.setAdapter(searchHistoryAdapter);
                searchHistoryAdapter.notifyDataSetChanged();
                break;
            case 2:
                if (msg.arg1 != requestSeq) {
                    break;
                }
                searchList_page = (List<CaselibDisease>) msg.obj;
                progressBar.setVisibility(View.GONE);
                noData.setVisibility(View.GONE);
                listview_History.setVisibility(View.GONE);
                ll_deleteHistory.setVisibility(View.GONE);
                history_line.setVisibility(View.GONE);
                listview_Search.setVisibility(View.VISIBLE);
                // Page 1 replaces the rows and closes the refresh header; a later page appends and
                // closes the load-more footer.
                if (page == 1) {
                    searchList_all = searchList_page;
                    searchAdapter.replaceData(searchList_all);
                    listview_Search.stopRefresh();
                } else {
                    searchAdapter.addAll(searchList_page);
                    listview_Search.stopLoadMore();
                }
                // A page shorter than 10 is taken as the last one. For example, 10 rows keep
                // load-more on, and 7 rows turn it off.
                if (searchList_page.size() < 10) {
                    listview_Search.setPullLoadEnable(false,false);
                } else {
                    listview_Search.setPullLoadEnable(true,true);
                }
                break;
            case 3: //删除一条历史记录
                // List.remove(Object) removes only the first entry equal to this string.
                String historyStr = (String) msg.obj;
                try {
                    business.deleteSearchRecordFromDb(1, historyStr, userId);
                    historyList.remove(historyStr);
                    CaselibSearchHistoryAdapter adapter = new CaselibSearchHistoryAdapter(handler,context, R.layout.caselib_search_history_item, historyList);
                    listview_History.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // Once the last entry is gone, the clear-all bar and the divider are hidden
                    // too.
                    if (historyList.size() < 1) {
                        ll_deleteHistory.setVisibility(View.GONE);
                        history_line.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            default:
                break;

        }
    }

    /**
     * 下拉刷新的方法
     */
    @Override
    public void onRefresh() {
        // A result of 0 counts as no network, so the refresh header is closed at once and no
        // request is made.
        if (NetworkDetector.note_Intent(context)==0) {
            listview_Search.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }else {
            // A refresh starts again from page 1, and only when the box holds text.
            page=1;
            String text=et_Search.getText().toString().trim();
            if (text!=null&&!text.equals("")){
                loadData(text);
            }
        }
    }

    /**
     * 上拉加载的方法
     */
    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context)==0) {
            listview_Search.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }else {
            // The page is raised before the request, so the reply, seeing page greater than 1,
            // appends instead of replacing.
            page=page+1;
            String text=et_Search.getText().toString().trim();
            if (text!=null&&!text.equals("")){
                loadData(text);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.history_listview: //点击最近搜索的记录
                // Setting the text fires onTextChanged, which runs a page-1 search for this term.
                et_Search.setText(historyList.get(position));

                break;

            default:
                break;
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // On a press, the soft keyboard is closed when some view holds focus and is attached
            // to a window.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                SoftInputManage.close(this, et_Search);
            }
        }
        // Returning false lets the touch go on to the view's own handling.
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // onResume also runs right after onCreate, so history may be shown twice at startup.
            // With text already in the box, the current results are kept instead of the history.
            historyList = business.querySearchRecordFromDb(userId);
            if (et_Search.getText().toString().equals("") && historyList.size() > 0) {
                handler.sendEmptyMessage(1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
