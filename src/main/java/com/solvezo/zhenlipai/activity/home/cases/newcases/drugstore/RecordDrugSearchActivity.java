/*
 * Searches drug records by name within a chosen month or day range, showing the results page by
 * page and keeping a history of past queries. A keyboard search or a tap on a history entry resets
 * to page 1 and calls initData. initData fetches on a worker thread and posts message 1 (rows) or
 * 2 (none) through MyHandler to handMsg on the main thread. Each fetch is tagged with a new
 * requestSeq value, and handMsg drops any reply that is not the latest. History is read from and
 * written to HistoryDataSave under listTag. Messages 4 and 99, on the same handler that the
 * history adapter and the delete dialog receive, remove one stored query or all of them.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.drugstore;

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
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.DrugListRecordAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.HistorySearchedResultAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DrugBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.HistoryDataSave;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.GeneralNoticeDialog;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RecordDrugSearchActivity extends BaseActivity implements View.OnClickListener, SmartListView.OnListViewLoadLinstener {

    private EditText et_search;
    private TextView tv_search;
    /**
     * lists holds only the latest reply, while Alllists gathers the rows of every loaded page and
     * is the list the result adapter shows.
     */
    private List<DrugBean> lists= new ArrayList<DrugBean>();
    private List<DrugBean> Alllists= new ArrayList<DrugBean>();
    private DrugListRecordAdapter adapter;
    /**
     * One-based page number sent with each request: set to 1 before a new query or filter, and
     * raised by one for each load-more.
     */
    private int cpage = 1;
    private SmartListView smartlistview;
    private LinearLayout ll_history;
    private LinearLayout ll_delete;
    private ExpandFullListView historyList;
    private HistorySearchedResultAdapter historyAdapter;
    private HistoryDataSave dataSave;
    private LinearLayout ll_choose_date;
    private TextView tv_date;
    private ImageView img_nodata;
    private ImageView iv_search_delete;
    private ImageView live_main_back;
    /**
     * Sent with every request: 0 while a month is selected, 1 once the picker returns a day range.
     */
    private int type=0;
    /**
     * Starts as year and month joined by "-" with no zero padding, so month 3 gives "-3" rather
     * than "-03". In day mode it holds the "start~end" text returned by the picker.
     */
    private String selectmonth="";
    private String keyword="";
    /**
     * startdate and enddate are only set in day mode; choosing month mode again leaves them as
     * they were.
     */
    private String startdate="";
    private String enddate="";
    private boolean showDay = false;
    /**
     * Raised by one for each initData call; a reply is applied only if the value it carries in
     * arg1 still equals this.
     */
    private int requestSeq = 0;

    private MyHandler myHandler = new MyHandler(this);

    /**
     * Holds the activity through a weak reference so that queued messages do not keep a closed
     * screen in memory; once the activity is collected, messages are dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<RecordDrugSearchActivity> mActivity;

        public MyHandler(RecordDrugSearchActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            RecordDrugSearchActivity activity = mActivity.get();
            if (activity != null) {
                activity.handMsg(msg);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_drugsearch_activity);
        // initInstance must run before initWidget because the widgets receive the adapters it
        // creates, and HistoryShow needs ll_history, which initWidget looks up.
        initInstance();
        initWidget();
        HistoryShow();
    }

    private String listTag = "drug_record_history";

    /**
     * Replaced by the stored list in HistoryShow, so later saves and removals work on that list
     * rather than on the empty one first given to historyAdapter.
     */
    private List<String> historyDrugs = new ArrayList<String>();

    @Override
    protected void initInstance() {
        super.initInstance();
        // Uses the same store name as the medicine search screen; the two keep their entries apart
        // by listTag.
        dataSave = new HistoryDataSave(context, "historyyaorecord");
        historyAdapter = new HistorySearchedResultAdapter(context, historyDrugs, myHandler);
        adapter = new DrugListRecordAdapter(context, Alllists);
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January reads 0 and becomes 1 here.
        int month = instance.get(Calendar.MONTH) + 1;
        selectmonth = year + "-" + month;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        live_main_back = findViewById(R.id.live_main_back);
        live_main_back.setOnClickListener(this);
        iv_search_delete = findViewById(R.id.iv_search_delete);
        iv_search_delete.setOnClickListener(this);
        et_search = findViewById(R.id.et_search);
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        et_search.requestFocus();
        // On the keyboard's search key, empty text only shows a toast. Any other text is saved to
        // history, the history panel is hidden and page 1 is loaded. The keyboard is hidden in
        // both cases, and returning true consumes the action.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (et_search.getText().toString().equals("")) {
                    Toast.makeText(context, "搜索药品名不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    cpage = 1;
                    keyword = et_search.getText().toString();
                    SaveHistory(keyword);
                    ll_history.setVisibility(View.GONE);
                    initData();
                }
                hide();
                return true;
            }
            return false;
        });
        et_search.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the cursor at the end after every change, including text set from a
                // history entry.
                et_search.setSelection(s.toString().length());
                if (s.toString().length() > 0) {
                    iv_search_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_search_delete.setVisibility(View.GONE);
                    // Clearing the text resets the page only when no results are shown, and keeps
                    // keyword, so a load before the next search still uses the last query.
                    if (Alllists.isEmpty()) {
                        cpage = 1;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tv_search = findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        ll_history = findViewById(R.id.ll_history);
        ll_delete = findViewById(R.id.ll_delete);
        ll_delete.setOnClickListener(this);
        ll_choose_date = findViewById(R.id.ll_choose_date);
        ll_choose_date.setOnClickListener(this);
        tv_date = findViewById(R.id.tv_date);
        tv_date.setText(selectmonth);
        img_nodata = findViewById(R.id.img_nodata);

        historyList = findViewById(R.id.historyList);
        historyList.setAdapter(historyAdapter);
        // A history tap reruns the stored query without calling SaveHistory, so the entry keeps
        // its place in the list.
        historyList.setOnItemClickListener((parent, view, position, id) -> {
            keyword = historyDrugs.get(position);
            et_search.setText(keyword);
            ll_history.setVisibility(View.GONE);
            cpage = 1;
            initData();
            hide();
        });

        smartlistview = findViewById(R.id.smartlistview);
        smartlistview.setAdapter(adapter);
        smartlistview.setLoadAbale(true);
        smartlistview.setOnListViewLoadLinstener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The sequence number and page are captured before the thread starts, so the reply is
        // tagged with the request it answers even if cpage changes meanwhile.
        final int seq = ++requestSeq;
        final int page = cpage;
        new Thread(() -> {
            // Runs on a worker thread and passes the reply in the message, which handMsg reads
            // on the main thread for message 1. Every call (first page, next page, date change)
            // sends the current selectmonth, keyword, date range and type.
            List<DrugBean> result = CasesConn.getFiltrate(userId, token, selectmonth, keyword, startdate, enddate, page, type);
            // A non-empty reply becomes message 1 carrying the rows; an empty one becomes message
            // 2.
            if (result.size() > 0) {
                myHandler.sendMessage(myHandler.obtainMessage(1, seq, 0, result));
            } else {
                myHandler.sendMessage(myHandler.obtainMessage(2, seq, 0, result));
            }
        }).start();
    }

    @Override
    public void onListViewLoad() {
        // If this page comes back empty, message 2 turns load-more off and leaves the rows already
        // shown in place.
        cpage++;
        initData();
    }

    public void handMsg(Message msg) {
        switch (msg.what) {
            case 1:
                // A reply from a superseded request is ignored. For example, a second search
                // started before the first one returns raises requestSeq to 2, so the first reply
                // (seq 1) is dropped.
                if (msg.arg1 != requestSeq) {
                    break;
                }
                lists = (List<DrugBean>) msg.obj;
                // Page 1 replaces the list, and later pages append to it. For example, 20 rows
                // from page 1 and then 20 from page 2 leave 40 in Alllists.
                if (cpage == 1) {
                    Alllists.clear();
                    // Turns load-more back on, because an earlier message 2 may have switched it
                    // off.
                    smartlistview.setLoadAbale(true);
                    ll_choose_date.setVisibility(View.VISIBLE);
                    smartlistview.setVisibility(View.VISIBLE);
                    img_nodata.setVisibility(View.GONE);
                }
                smartlistview.setLoading(false);
                Alllists.addAll(lists);
                adapter.setLists(Alllists);
                break;
            case 2:
                if (msg.arg1 != requestSeq) {
                    break;
                }
                ll_choose_date.setVisibility(View.VISIBLE);
                smartlistview.setLoading(false);
                // Load-more stays off until a page-1 result arrives through message 1.
                smartlistview.setLoadAbale(false);
                if (cpage == 1) {
                    Alllists.clear();
                    img_nodata.setVisibility(View.VISIBLE);
                    smartlistview.setVisibility(View.GONE);
                }
                break;
            case 4:
                // arg1 is the position of the history entry to delete. Both branches save the
                // shortened list; the empty case also hides the panel.
                int index = msg.arg1;
                historyDrugs.remove(index);
                if (historyDrugs.size() > 0) {
                    historyAdapter.setLists(historyDrugs);
                    dataSave.setDataList(listTag, historyDrugs);
                } else {
                    historyAdapter.setLists(historyDrugs);
                    dataSave.setDataList(listTag, historyDrugs);
                    ll_history.setVisibility(View.GONE);
                }
                break;
            case 99:
                // Clears both the stored history and the in-memory list.
                dataSave.deleteAll();
                historyDrugs.clear();
                ll_history.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_main_back:
                finish();
                break;
            case R.id.iv_search_delete:
                iv_search_delete.setVisibility(View.GONE);
                // Clearing the text fires onTextChanged while Alllists still holds rows, so cpage
                // is not reset there; the rows are cleared a few steps later.
                et_search.setText("");
                keyword = "";
                HistoryShow();
                Alllists.clear();
                adapter.notifyDataSetChanged();
                img_nodata.setVisibility(View.GONE);
                ll_choose_date.setVisibility(View.GONE);
                break;
            case R.id.ll_choose_date:
                // Opens the date picker with the current selection and mode. Request code 1 is
                // matched in onActivityResult.
                Intent intent = new Intent(this, DrugStoreTcActivity.class);
                intent.putExtra("date", selectmonth);
                intent.putExtra("mode", showDay);
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_delete:
                new GeneralNoticeDialog(context, "确定删除全部搜索历史?", -1, myHandler).show();
                break;
            // This control closes the screen instead of starting a search.
            case R.id.tv_search:
                this.finish();
                hide();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is accepted, not RESULT_OK, which is -1.
        if (requestCode == 1 && resultCode == 1) {
            showDay = data.getBooleanExtra("mode", false);
            selectmonth = data.getStringExtra("time");
            if (showDay) {
                type = 1;
                tv_date.setText(selectmonth);
                // Day mode expects "start~end". Splitting on "~" gives the two bounds, and text
                // without "~" would throw ArrayIndexOutOfBoundsException at index 1.
                startdate = selectmonth.split("~")[0];
                enddate = selectmonth.split("~")[1];
            } else {
                type = 0;
                tv_date.setText(selectmonth);
            }
            cpage = 1;
            initData();
        }
    }

    private void HistoryShow() {
        historyDrugs = dataSave.getDataList(listTag);
        if (historyDrugs.size() > 0) {
            ll_history.setVisibility(View.VISIBLE);
            historyAdapter.setLists(historyDrugs);
        } else {
            ll_history.setVisibility(View.GONE);
        }
    }

    private void SaveHistory(String history) {
        // A query that is already stored returns early, so it is neither duplicated nor moved to
        // the front.
        for (int i = 0; i < historyDrugs.size(); i++) {
            if (history.equals(historyDrugs.get(i))) {
                return;
            }
        }
        // The list is capped at 10 entries. With 10 stored, the oldest (last) entry is dropped
        // before the new one is put at position 0, leaving 10.
        if (historyDrugs.size() > 9) {
            historyDrugs.remove(historyDrugs.size() - 1);
        }
        historyDrugs.add(0, history);
        dataSave.setDataList(listTag, historyDrugs);
    }

    private void hide(){
        // Any failure while hiding the keyboard is swallowed.
        try {
            InputMethodManager manager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
        }

    }
}
