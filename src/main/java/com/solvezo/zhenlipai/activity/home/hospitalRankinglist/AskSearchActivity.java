/*
 * Searches asks by keyword and shows the user's search history from the local database until a
 * search runs. Each text change resets page to 1 and calls loadData. loadData sends a RankhosConn
 * request on a thread and posts message 2 with the page, a sequence number and the result. The
 * handler drops replies older than requestSeq, clears results on page 1, appends on later pages
 * and enables load-more only when a full page of 10 came back. Tapping a history or search item
 * records it in the database and opens RankingListAskDetialActivity with the ask and type extras.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter.AskSearchAdapter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskListBean;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.RankhosConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GDLHospitalBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLHospitalBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.util.ArrayList;
import java.util.List;

public class AskSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        YListView.IXListViewListener, View.OnTouchListener {

    /**
     * Has a header row, so its item positions are one past the index into searchList_all.
     */
    private YListView listview_Search;

    // 搜索历史
    private ListView listview_History;

    // 历史布局
    private LinearLayout historyLayout;

    // 输入的关键字
    private EditText et_Search;

    // 列表数据
    private List<AskListBean> searchList_all = new ArrayList<AskListBean>();

    // 列表最新分页数据
    private List<AskListBean> searchList_page = new ArrayList<AskListBean>();

    // 历史数据
    private List<AskListBean> historyList = new ArrayList<AskListBean>();

    /**
     * Both adapters get the handler; case 3 expects a String ask id in obj.
     */
    private AskSearchAdapter searchAdapter;

    private TextView noData;

    private ProgressBar progressBar;

    // 分页查询、历史查询条件
    private int page = 1;

    private AskSearchAdapter historyAdapter;

    /**
     * Clear-text button, visible only while the trimmed input is non-empty.
     */
    private ImageView iv_cancle;
    
    private GDLHospitalBusiness hospitalBusiness;
    
    /**
     * Sent with every search request and forwarded to the detail screen; 0 when the extra is
     * absent.
     */
    private int datatype;
    
    /**
     * Only forwarded to the detail screen.
     */
    private int commenttype;

    // 最新一次搜索请求的序号
    private int requestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hosranking_ask_search_activity);

        // Order matters: hospitalBusiness and the adapters must exist before initWidget binds them
        // and initData queries history.
        getIntentData();
        
        initInstance();
        
        initWidget();
        //加载历史记录
        initData();
    }
    
    @Override
    protected void getIntentData() {
        super.getIntentData();
        
        datatype = getIntent().getIntExtra("datatype", 0);
        commenttype = getIntent().getIntExtra("commenttype", 0);
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        
        hospitalBusiness = GDLHospitalBusinessImpl.getInstance(context);
        // searchAdapter is built on searchList_all, the list the handler clears and appends in
        // place.
        searchAdapter = new AskSearchAdapter(handler, false, context, searchList_all);
        historyAdapter = new AskSearchAdapter(handler, true, context, historyList);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        ImageView back_iv = (ImageView)findViewById(R.id.btn1_iv);
        back_iv.setImageResource(R.drawable.gdl_blue_back);
        back_iv.setVisibility(View.VISIBLE);
        TextView title_tv = (TextView)findViewById(R.id.title);
        title_tv.setTextColor(Color.parseColor("#313131"));
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setText("搜索");
        
        iv_cancle = (ImageView)findViewById(R.id.search_iv);
        iv_cancle.setOnClickListener(this);

        listview_Search = (YListView)findViewById(R.id.search_listview);
        listview_Search.setOnItemClickListener(this);
        listview_Search.setXListViewListener(this);
        listview_Search.setAdapter(searchAdapter);

        noData = (TextView)findViewById(R.id.tv_nodata);

        progressBar = (ProgressBar)findViewById(R.id.progressBar);


        historyLayout = (LinearLayout)findViewById(R.id.history_ll);

        listview_History = (ListView)findViewById(R.id.history_listview);
        listview_History.setAdapter(historyAdapter);
        listview_History.setOnItemClickListener(this);

        et_Search = (EditText)findViewById(R.id.et_search);
        et_Search.addTextChangedListener(new TextWatcher() {

            // 获得焦点的文本的字符串改变
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads the editor and trims, so input of only spaces counts as empty and sends no
                // request.
                String searchStr = et_Search.getText().toString().trim();
                if (searchStr.length() > 0) {
                    progressBar.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                    iv_cancle.setVisibility(View.VISIBLE);
                    // Hides both lists until the reply decides which one to show.
                    allListViewHide();

                    // Reset before loadData, because loadData reads page for the request and
                    // handler case 2 clears the old results only when that page is 1.
                    page = 1;
                    loadData(searchStr);

                } else {
                    // Only the clear icon changes; the current lists stay as they are.
                    iv_cancle.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        try {
            // 查询数据
            historyList = hospitalBusiness.querySearchRecordFromDb(String.valueOf(userId));
            if (historyList.size() > 0) {
                // History is shown only when at least one record exists.
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both values are read on the main thread before the thread starts. A later page change or a
     * newer request cannot alter what this request asks for or how its reply is matched.
     */
    private void loadData(final String keyword) {
        progressBar.setVisibility(View.VISIBLE);
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork != 0) {
            final int reqPage = page;
            final int seq = ++requestSeq;
            
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {

                    List<AskListBean> result = null;
                    try {
                        // 请求搜索结果
                        result = RankhosConn.searchAsksFromHttp(String.valueOf(userId), token,datatype,keyword,reqPage);
                        
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // arg1 carries the requested page, arg2 the sequence number and obj the list
                    // or null.
                    handler.obtainMessage(2, reqPage, seq, result).sendToTarget();
                }
            });
            thread.start();
        } else {
            // Without a network, no request is made; the no-data text replaces both lists.
            Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast))
                toast.show();
            else
                VdsAgent.showToast(toast);
            
            allListViewHide();

            noData.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    // 隐藏历史布局和搜索列表
    private void allListViewHide() {
        historyLayout.setVisibility(View.GONE);
        listview_Search.setVisibility(View.GONE);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {

            case 1:
                historyLayout.setVisibility(View.VISIBLE);

                // 更新数据
                historyAdapter.setList(historyList);
                historyAdapter.notifyDataSetChanged();
                break;
            case 2:
                // A reply for a superseded request is dropped before touching any view.
                if (msg.arg2 != requestSeq) {
                    break;
                }
                progressBar.setVisibility(View.GONE);
                // Failed load: both indicators stop. If a later page failed and page has not moved
                // since, it is rolled back. For example, a failed page 3 sets page to 2, so the
                // next load-more asks for 3 again; a page 1 failure leaves page at 1.
                if (msg.obj == null) {
                    listview_Search.stopRefresh();
                    listview_Search.stopLoadMore();
                    if (msg.arg1 > 1 && page == msg.arg1) {
                        page--;
                    }
                    break;
                }
                searchList_page = (List<AskListBean>) msg.obj;

                // 判断页数
                if (msg.arg1 == 1) {// 页数为1时，先清空，在添加
                    searchList_all.clear();
                    // 加载完成
                    listview_Search.stopRefresh();
                } else {
                    // 加载完成
                    listview_Search.stopLoadMore();
                }
                
                //　判断是否还有数据
                if (searchList_page.size() < 10) {
                    listview_Search.setPullLoadEnable(false, true);
                }else {
                    listview_Search.setPullLoadEnable(true, true);
                }

                searchList_all.addAll(searchList_page);
                
                // An empty page-1 reply shows the no-data text instead of an empty list.
                if (searchList_all.size() > 0) {
                    
                    noData.setVisibility(View.GONE);
                    historyLayout.setVisibility(View.GONE);
                    listview_Search.setVisibility(View.VISIBLE);
                    
                    // 更新数据
                    searchAdapter.setList(searchList_all);
                    searchAdapter.notifyDataSetChanged();
                    
                    listview_Search.setRefreshTime(CalendarUtils.getTime());
                }else {
                    noData.setVisibility(View.VISIBLE);
                    
                    allListViewHide();
                }
                
                break;
            case 3:
                // obj holds the ask id to delete. The database call below uses 1 with that id,
                // while the clear-all click uses 0 with an empty id.
                String askid = (String)msg.obj;

                try {
                    hospitalBusiness.deleteSearchRecordFromDb(1, askid,String.valueOf(userId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                
                // The layout hides only if historyList is already empty; this case does not remove
                // the item from it.
                if (historyList.size() == 0) {
                    historyLayout.setVisibility(View.GONE);
                }
                break;
            }
        }
    };

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {

        case R.id.btn1_iv:// 返回
            finish();
            break;

        // Clears the stored history and the in-memory list. The layout hides even if the delete
        // throws.
        case R.id.delete_history:// 删除历史
            try {
                hospitalBusiness. deleteSearchRecordFromDb(0, "",String.valueOf(userId));
                historyList.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

            historyLayout.setVisibility(View.GONE);
            break;

        // Emptying the text fires onTextChanged, which hides this icon.
        case R.id.search_iv:// 输入的文字清零
            et_Search.setText("");
            break;
        }
    }


    @Override
    public void onRefresh() {
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork == 0) {
            listview_Search.stopRefresh();
            Toast toast = Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast))
                toast.show();
            else
                VdsAgent.showToast(toast);
        } else {
            page = 1;

            String searchStr = et_Search.getText().toString().trim();
            if (!searchStr.equals("")) {
                loadData(searchStr);
            }
        }
    }

    @Override
    public void onLoadMore() {
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork == 0) {
            listview_Search.stopLoadMore();
            Toast toast = Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast))
                toast.show();
            else
                VdsAgent.showToast(toast);
        } else {
            // Incremented before loadData, which reads page when it builds the
            // request.
            page++;

            String searchStr = et_Search.getText().toString().trim();
            if (!searchStr.equals("")) {
                loadData(searchStr);
            }
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // 搜索列表带有头部，位置需减一
        int searchPosition = position - 1;
        switch (parent.getId()) {
        case R.id.history_listview:
            try {
                // 把数据插入数据库
                hospitalBusiness.insertSearchRecordtoDb(historyList.get(position), String.valueOf(userId));
                
                Intent intent = new Intent(context,RankingListAskDetialActivity.class);
                intent.putExtra("askbean", historyList.get(position));
                intent.putExtra("datatype", datatype);
                intent.putExtra("commenttype", commenttype);
                startActivity(intent);
                
            } catch (Exception e) {
                e.printStackTrace();
            }

            break;

        case R.id.search_listview:
            try {
                // 把数据插入数据库
                hospitalBusiness.insertSearchRecordtoDb(searchList_all.get(searchPosition), String.valueOf(userId));
                
                Intent intent = new Intent(context,RankingListAskDetialActivity.class);
                intent.putExtra("askbean", searchList_all.get(searchPosition));
                intent.putExtra("datatype", datatype);
                intent.putExtra("commenttype", commenttype);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                SoftInputManage.close(this, et_Search);
            }
        }
        return false;
    }
}
