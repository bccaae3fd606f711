/*
 * Runs a keyword search over order records and shows the results as a paged list that loads more
 * as the user scrolls. A search from the keyboard sets keyword and calls initData, which fetches
 * the current page on a worker thread and posts it through MyHandler to handMsg. page and
 * requestId are shared between each request and its reply: page 1 replaces the list, later pages
 * append, and replies whose id is no longer the latest are dropped. Editing the text resets
 * paging, so the next search starts from page 1.
 */
package com.solvezo.zhenlipai.activity.home.clinic_experience;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.ElectricRecordDetailActivity;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.adapter.ElectricRecordAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.bean.OrderBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.util.Conn;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.HistoryDataSave;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.GeneralNoticeDialog;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 病例-搜索
 */
public class SearchCaseActivity extends BaseActivity implements View.OnClickListener, SmartListView.OnListViewLoadLinstener {
    private EditText et_search;
    private ImageView iv_search_delete;
    private TextView tv_search;
    private ExpandFullListView historyLists;
    private LinearLayout ll_data, ll_history, ll_delete;
    private ImageView img_nodata;
    private SmartListView smartlistview;
    private ElectricRecordAdapter adapter;
    /**
     * Created while the activity is constructed, so the no-argument Handler constructor binds it
     * to the looper of that thread, and replies are handled there rather than on the worker.
     */
    private MyHandler myHandler = new MyHandler(this);
    private String listTag = "dps_history";
    private HistoryDataSave dataSave;// 历史记录保存

    private String keyword = "";
    /**
     * 1-based page of the next request; onListViewLoad increments it and the text watcher resets
     * it to 1.
     */
    private int page = 1;
    private int type = 1;
    private int index = 1;
    private int currentPostion = 0;
    /**
     * Incremented by every request, load-more included, so only the newest reply is applied.
     */
    private int requestId = 0;

    private RelativeLayout rel01, rel02;
    private TextView tv01, tv02;
    private View view1, view2;

    private int buystate = 0;

    /**
     * orderList holds the last page received, while allOrderList accumulates all pages and is the
     * list the adapter and item clicks use.
     */
    private List<OrderBean> orderList = new ArrayList<OrderBean>();
    private List<OrderBean> allOrderList = new ArrayList<OrderBean>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_patient_search_activity);

        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        dataSave = new HistoryDataSave(context, "historydps");
        adapter = new ElectricRecordAdapter(context, allOrderList);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        et_search.requestFocus();

        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                // An empty box only shows a toast and starts no search; the keyboard is hidden in
                // both cases, and returning true consumes the action.
                if(et_search.getText().toString().equals("")){
                    Toast.makeText(context, "关键字不能为空", Toast.LENGTH_SHORT).show();
                }else{
                    //搜索
                    keyword = et_search.getText().toString();
                    ll_history.setVisibility(View.GONE);
                    initData();
                }
                hide();
                return true;
            }
            return false;
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the cursor at the end of the text after each change.
                et_search.setSelection(s.toString().length());
                if (s.toString().length() > 0) {
                    iv_search_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_search_delete.setVisibility(View.GONE);
                }
                // Any edit resets paging and re-enables load-more, which an earlier empty page may
                // have turned off.
                page = 1;
                smartlistview.setLoadAbale(true);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        iv_search_delete = (ImageView) findViewById(R.id.iv_search_delete);
        iv_search_delete.setOnClickListener(this);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        ll_history = (LinearLayout) findViewById(R.id.ll_history);
        ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
        ll_delete.setOnClickListener(this);

        historyLists = (ExpandFullListView) findViewById(R.id.historyLists);

        ll_data = (LinearLayout) findViewById(R.id.ll_data);
        img_nodata = (ImageView) findViewById(R.id.img_nodata);
        smartlistview = (SmartListView) findViewById(R.id.smartlistview);
        smartlistview.setAdapter(adapter);
        smartlistview.setLoadAbale(true);
        smartlistview.setOnListViewLoadLinstener(this);
        smartlistview.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(context, ElectricRecordDetailActivity.class);
            // Opens the detail screen for the tapped record, indexed in the accumulated list.
            intent.putExtra("recordid", allOrderList.get(position).getId());
            startActivity(intent);

        });


    }

    @Override
    protected void initData() {
        super.initData();
        // The page and keyword are copied before the thread starts, so later edits or scroll loads
        // cannot change this request.
        final int requestPage = page;
        final String requestKeyword = keyword;
        final int request = ++requestId;
        new Thread(() -> {
            // The page result is posted with the message; message 1 means rows arrived, 2 means
            // none.
            List<OrderBean> result = Conn.MsOrderList(userId, token, requestPage, 0, requestKeyword);
            if (result.size() > 0) {
                // arg1 carries the request id and arg2 the page number; handMsg checks both.
                myHandler.sendMessage(myHandler.obtainMessage(1, request, requestPage, result));
            } else {
                myHandler.sendMessage(myHandler.obtainMessage(2, request, requestPage, result));
            }
        }).start();
    }

    @Override
    public void onListViewLoad() {
        // Example: after page 1 arrives, reaching the bottom sets page to 2 and starts a request
        // with a new id, and its rows are appended after the first page.
        page++;
        initData();
    }

    public void handMsg(Message msg) {
        // Only what values 1 and 2 are handled; any other message is ignored.
        switch (msg.what) {
            case 1:
                // A reply from an older request is skipped; for example, id 2 arriving after a new
                // search raised requestId to 3.
                if (msg.arg1 != requestId) {
                    break;
                }
                orderList = (List<OrderBean>) msg.obj;
                // Page 1 starts a fresh result set, so earlier rows are cleared before the new
                // ones are added.
                if (msg.arg2 == 1) {
                    img_nodata.setVisibility(View.GONE);
                    ll_data.setVisibility(View.VISIBLE);
                    allOrderList.clear();
                }
                smartlistview.setLoading(false);
                allOrderList.addAll(orderList);
                adapter.setLists(allOrderList);
                break;
            case 2:
                if (msg.arg1 != requestId) {
                    break;
                }
                smartlistview.setLoading(false);
                // An empty page turns off further loading until the text changes, and on later
                // pages the rows already shown stay.
                smartlistview.setLoadAbale(false);
                // Only an empty first page clears the list and shows the no-data image.
                if (msg.arg2 == 1) {
                    allOrderList.clear();
                    adapter.setLists(allOrderList);
                    ll_data.setVisibility(View.VISIBLE);
                    img_nodata.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_delete:// 清空搜索关键字
                iv_search_delete.setVisibility(View.GONE);
                img_nodata.setVisibility(View.GONE);
                ll_data.setVisibility(View.GONE);
                // Clearing the text also fires the text watcher, which resets paging.
                et_search.setText("");
                allOrderList.clear();
                adapter.notifyDataSetChanged();
                break;
            case R.id.ll_delete:// 删除全部搜索历史
                GeneralNoticeDialog dialog = new GeneralNoticeDialog(context, "确定删除全部搜索历史?", -1, myHandler);
                dialog.show();
                break;
            case R.id.tv_search:
                finish();
                hide();
                break;
        }
    }

    /**
     * 收起软键盘
     */
    private void hide() {
        try {
            // Uses the decor view's window token; any exception here is swallowed, so failing to
            // hide the keyboard does not reach the caller.
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
        }

    }

    /**
     * 避免内存泄漏
     */
    private static class MyHandler extends Handler {
        /**
         * Holds the activity weakly so queued messages do not keep a closed activity reachable;
         * once it has been collected, messages are dropped.
         */
        private final WeakReference<SearchCaseActivity> mActivity;

        public MyHandler(SearchCaseActivity activity) {
            mActivity = new WeakReference<SearchCaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SearchCaseActivity root = mActivity.get();
            if (root != null) {
                root.handMsg(msg);
            }
        }
    }
}
