/*
 * Searches prescription records by keyword, pages the results into a list and keeps a search
 * history of up to ten keywords. A keyboard search or a history tap sets keyword and calls
 * initData, which fetches the page numbered by cpage on a worker thread and posts message 1 with
 * results or 2 when there are none. Scrolling to the end raises cpage and fetches the next page.
 * handMsg, reached through MyHandler on the main thread, merges pages into allLists and also
 * handles history deletion. cpage is shared by all these paths, and any edit of the search text
 * resets it to 1.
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
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.HistorySearchedResultAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.RecommendRecordAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.PrescriptionBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.HistoryDataSave;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.GeneralNoticeDialog;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PatientSearchActivity extends BaseActivity implements View.OnClickListener,SmartListView.OnListViewLoadLinstener{
    private EditText et_search;
    private ImageView iv_search_delete;//清空搜索
    private TextView tv_search;//取消搜索
    private LinearLayout ll_history;
    private ExpandFullListView historyLists;
    private LinearLayout ll_delete;//清空历史记录
    private HistoryDataSave dataSave;
    private HistorySearchedResultAdapter historyAdapter;
    private MyHandler myHandler = new MyHandler(this);
    /**
     * Key under which the keyword history is stored in HistoryDataSave.
     */
    private String listTag = "dps_history";
    private List<String> historyList=new ArrayList<>();
    private String keyword="";
    private LinearLayout ll_data;
    private ImageView img_nodata;
    private SmartListView smartlistview;//搜索结果
    private RecommendRecordAdapter adapter;
    /**
     * Page last requested; replies for any other page are ignored in handMsg.
     */
    private int cpage=1;
    private int type=1;
    private int index=1;
    private int currentPostion=0;
    private List<PrescriptionBean> lists=new ArrayList<>();
    /**
     * All pages loaded so far; the adapter and the item click both index into it.
     */
    private List<PrescriptionBean> allLists=new ArrayList<>();
    /**
     * Filter value sent with every query; it stays 0 in this class.
     */
    private int buystate=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drugstore_patient_search_activity);
        initInstance();
        initWidget();
        HistoryShow();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        dataSave = new HistoryDataSave(context, "historydps");
        // The history adapter gets the handler; handMsg case 4 removes the history row given in
        // arg1.
        historyAdapter = new HistorySearchedResultAdapter(context, historyList,myHandler);
        adapter=new RecommendRecordAdapter(context,allLists);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        et_search=(EditText)findViewById(R.id.et_search);
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        et_search.requestFocus();
        // Search key on the keyboard: an empty box only shows a toast, otherwise the keyword is
        // saved to history and page 1 is fetched; the keyboard is hidden in both cases and the
        // event consumed.
        et_search.setOnEditorActionListener((v, i, event) -> {
            if (i== EditorInfo.IME_ACTION_SEARCH){
                if (et_search.getText().toString().equals("")){
                    Toast.makeText(context,"关键字不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    keyword=et_search.getText().toString();
                    cpage=1;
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
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the cursor at the end. Any change restarts paging at page 1 and re-enables
                // load-more, which also covers the setText calls made by the history tap and the
                // clear button.
                et_search.setSelection(s.toString().length());
                if (s.toString().length()>0){
                    iv_search_delete.setVisibility(View.VISIBLE);
                }else {
                    iv_search_delete.setVisibility(View.GONE);
                }
                cpage=1;
                smartlistview.setLoadAbale(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        iv_search_delete=(ImageView)findViewById(R.id.iv_search_delete);
        iv_search_delete.setOnClickListener(this);
        tv_search=(TextView)findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        ll_history=(LinearLayout)findViewById(R.id.ll_history);
        ll_delete=(LinearLayout)findViewById(R.id.ll_delete);
        ll_delete.setOnClickListener(this);
        historyLists=(ExpandFullListView)findViewById(R.id.historyLists);
        historyLists.setAdapter(historyAdapter);
        historyLists.setOnItemClickListener((parent, view, position, id) -> {
            // setText fires the text watcher, which resets cpage to 1 before initData runs.
            keyword=historyList.get(position);
            et_search.setText(keyword);
            ll_history.setVisibility(View.GONE);
            initData();
            hide();
        });
        ll_data=(LinearLayout)findViewById(R.id.ll_data);
        img_nodata=(ImageView)findViewById(R.id.img_nodata);
        smartlistview=(SmartListView)findViewById(R.id.smartlistview);
        smartlistview.setAdapter(adapter);
        smartlistview.setLoadAbale(true);
        smartlistview.setOnListViewLoadLinstener(this);
        smartlistview.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent=new Intent(context, MedicineSuggestedDetailActivity.class);
            // Opens the detail of the tapped record by its record id.
            intent.putExtra("recordid",allLists.get(position).getRecordID());
            startActivity(intent);
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // Captures the page so the reply can be matched against cpage when it arrives, even if
        // cpage has changed meanwhile.
        final int page=cpage;
        new Thread(() -> {
            // The fetched page and its number are handed to the handler in message 1.
            List<PrescriptionBean> result=CasesConn.getPrescribelist(userId,token,page,buystate,keyword);
            if (result!=null && result.size()>0){
                myHandler.obtainMessage(1,page,0,result).sendToTarget();
            }else {
                myHandler.obtainMessage(2,page,0).sendToTarget();
            }
        }).start();
    }

    @Override
    public void onListViewLoad() {
        // Load-more asks for the page after the last one requested.
        cpage++;
        initData();
    }

    public void handMsg(Message message){
        switch (message.what){
            case 1:
                // Page 1 replaces the results; later pages append. A page that no longer matches
                // cpage is dropped.
                if (message.arg1!=cpage){
                    break;
                }
                if (cpage==1){
                    img_nodata.setVisibility(View.GONE);
                    ll_data.setVisibility(View.VISIBLE);
                    allLists.clear();
                }
                // Clears the loading state so the list can ask for more.
                smartlistview.setLoading(false);
                lists=(List<PrescriptionBean>)message.obj;
                allLists.addAll(lists);
                adapter.setLists(allLists);
                break;
            // An empty or failed page turns off load-more until the text changes; on page 1 the
            // old results are cleared and the empty image is shown.
            case 2:
                if (message.arg1!=cpage){
                    break;
                }
                smartlistview.setLoading(false);
                smartlistview.setLoadAbale(false);
                if(cpage==1){
                    allLists.clear();
                    adapter.setLists(allLists);
                    ll_data.setVisibility(View.VISIBLE);
                    img_nodata.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                // Removes one history row and stores the shortened list; when none remain, the
                // history block is hidden.
                int position=message.arg1;
                historyList.remove(position);
                if (historyList.size()>0){
                    historyAdapter.setLists(historyList);
                    dataSave.setDataList(listTag, historyList);
                }else {
                    ll_history.setVisibility(View.GONE);
                    dataSave.setDataList(listTag, historyList);
                    ll_history.setVisibility(View.GONE);
                }
                break;
            case 5:
                // Reloads the history from storage.
                HistoryShow();
                break;
            case 99:
                // Clears every stored keyword and hides the history block.
                dataSave.deleteAll();
                historyList.clear();
                ll_history.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_search) {
            // The cancel text closes the page.
            finish();
            hide();
        } else if (id == R.id.iv_search_delete) {
            // Clear button: setText("") resets paging through the text watcher; results are
            // dropped and the history is shown again.
            iv_search_delete.setVisibility(View.GONE);
            img_nodata.setVisibility(View.GONE);
            ll_data.setVisibility(View.GONE);
            et_search.setText("");
            HistoryShow();
            allLists.clear();
            adapter.notifyDataSetChanged();
        } else if (id == R.id.ll_delete) {
            GeneralNoticeDialog tipDialog = new GeneralNoticeDialog(context, "确定删除全部搜索历史?",-1,myHandler);
            tipDialog.show();
        }
    }

    /**
     * 历史记录
     */
    private void HistoryShow() {
        // Replaces historyList with the stored list, which SaveHistory and case 4 then change in
        // place.
        historyList = dataSave.getDataList(listTag);
        if (historyList.size()>0){
            ll_history.setVisibility(View.VISIBLE);
            historyAdapter.setLists(historyList);
        }else {
            ll_history.setVisibility(View.GONE);
        }
    }

    /**
     * 保存历史记录
     */
    private void SaveHistory(String str) {
        // A keyword already present returns early and keeps its place; it is not moved to the
        // front.
        for (int i = 0; i < historyList.size(); i++) {
            if (str.equals(historyList.get(i))) {
                return;
            }
        }
        // Caps history at ten: with ten entries the oldest, at the end, is dropped before the new
        // one goes first, so the size stays 10.
        if (historyList.size() > 9) {
            historyList.remove(historyList.size() - 1);
        }
        historyList.add(0, str);
        dataSave.setDataList(listTag, historyList);
    }

    /**
     * 隐藏键盘
     */
    private void hide() {
        try {
            // Any exception from hiding the keyboard is ignored.
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView()
                    .getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep a closed page in memory; messages
     * arriving after it is collected are dropped, and handMsg runs on the main thread's looper.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<PatientSearchActivity> mActivity;

        public MyHandler(PatientSearchActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PatientSearchActivity activity = mActivity.get();
            if (activity != null) {
                activity.handMsg(msg);
            }
        }
    }
}
