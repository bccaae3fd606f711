/*
 * Searches the doctor's electronic prescription orders by keyword and shows them in a paged list
 * that loads further pages as the user scrolls. Nothing loads on creation; a search runs only when
 * the keyboard's search action fires with non-empty text, and each search restarts at page 1. Each
 * request runs on a worker thread and posts its result to myHandler, tagged with the page it asked
 * for. handMsg ignores any result whose page no longer matches the current one. Tapping a row
 * opens the detail screen for that order's id.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested;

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

public class SearchPatientActivity extends BaseActivity implements
        View.OnClickListener, SmartListView.OnListViewLoadLinstener {

    private EditText et_search;
    private ImageView iv_search_delete;
    private TextView tv_search;
    private HistoryDataSave dataSave;
    private ExpandFullListView historyLists;
    private LinearLayout ll_data, ll_history, ll_delete;
    private ImageView img_nodata;
    private RelativeLayout rel01, rel02;
    private View view1, view2;
    private TextView tv01, tv02;
    private SmartListView smartlistview;

    // 创建Handler对象
    private MyHandler myHandler = new MyHandler(this);

    /**
     * Holds only the latest page received; allOrderList accumulates every page and is the list
     * that both the adapter and the item click read.
     */
    private List<OrderBean> orderList = new ArrayList<>();
    private List<OrderBean> allOrderList = new ArrayList<>();

    private String listTag = "dps_history", keyword = "";
    /**
     * page is the page currently wanted; buystate is sent unchanged with every request as 0.
     */
    private int page = 1, type = 1, index = 1, currentPostion = 0, buystate = 0;

    private ElectricRecordAdapter adapter;


    private static class MyHandler extends Handler {
        private final WeakReference<SearchPatientActivity> mActivity;

        public MyHandler(SearchPatientActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SearchPatientActivity activity = mActivity.get();
            if (activity != null) {
                activity.handMsg(msg);
            }
        }
    }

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
        // The adapter gets allOrderList at creation, and handMsg later passes that same list to
        // setLists after changing it.
        adapter = new ElectricRecordAdapter(context, allOrderList);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        et_search.requestFocus();
        // On the search action, a blank field only shows a toast. Otherwise the keyword is stored,
        // paging restarts at 1, the history block is hidden and page 1 is requested. The keyboard
        // is hidden either way, and returning true consumes the action.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (et_search.getText().toString().equals("")) {
                    Toast.makeText(context, "关键字不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    keyword = et_search.getText().toString();
                    page = 1;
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
                // iv_search_delete and smartlistview are assigned further down; this works because
                // the watcher first runs on a text change, after initWidget has finished.
                et_search.setSelection(s.toString().length());
                if (s.toString().length() > 0) {
                    iv_search_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_search_delete.setVisibility(View.GONE);
                }
                // Editing resets paging and re-enables loading but does not search, so the next
                // search starts from page 1 with loading allowed again.
                page = 1;
                smartlistview.setLoadAbale(true);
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
            Intent intent = new Intent(context,
                    ElectricRecordDetailActivity.class);
            // position is used directly as an index into allOrderList.
            intent.putExtra("recordid", allOrderList.get(position).getId());
            startActivity(intent);
        });
    }


    @Override
    protected void initData() {
        super.initData();
        // 加载数据
        final int requestPage = page;
        final String requestKeyword = keyword;
        new Thread(() -> {
            List<OrderBean> result = Conn.MsOrderList(userId, token, requestPage, buystate, requestKeyword);
            myHandler.obtainMessage(result.size() > 0 ? 1 : 2, requestPage, 0, result).sendToTarget();
        }).start();
    }

    /**
     * 加载下一页
     */
    @Override
    public void onListViewLoad() {
        // Advances page before requesting, so a reply for an older page that arrives later is
        // dropped in handMsg.
        page += 1;
        initData();
    }

    public void handMsg(Message msg) {
        switch (msg.what) {
            case 1:
                // Example: the list is at page 3 when the user edits the text and page falls back
                // to 1. A reply for page 3 that arrives afterwards has arg1 3, which differs from
                // 1, so it is ignored.
                if (msg.arg1 != page) {
                    break;
                }
                orderList = (List<OrderBean>) msg.obj;
                // Page 1 replaces the accumulated list; later pages are appended to it.
                if (page == 1) {
                    img_nodata.setVisibility(View.GONE);
                    ll_data.setVisibility(View.VISIBLE);
                    allOrderList.clear();
                }
                smartlistview.setLoading(false);
                allOrderList.addAll(orderList);
                adapter.setLists(allOrderList);
                break;

            // An empty page ends paging by disabling further loads; if it is page 1, the list is
            // cleared and the no-data image is shown.
            case 2:
                if (msg.arg1 != page) {
                    break;
                }
                smartlistview.setLoading(false);
                smartlistview.setLoadAbale(false);
                if (page == 1) {
                    allOrderList.clear();
                    adapter.setLists(allOrderList);
                    ll_data.setVisibility(View.VISIBLE);
                    img_nodata.setVisibility(View.VISIBLE);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Clearing the field also empties the results and hides both the list and the no-data
            // image; the text watcher then resets paging.
            case R.id.iv_search_delete:
                iv_search_delete.setVisibility(View.GONE);
                img_nodata.setVisibility(View.GONE);
                ll_data.setVisibility(View.GONE);
                et_search.setText("");
                allOrderList.clear();
                adapter.notifyDataSetChanged();
                break;

            // Closes the screen and hides the keyboard.
            case R.id.tv_search:
                finish();
                hide();
                break;

            case R.id.ll_delete:
                // The dialog is given myHandler, but handMsg has cases only for codes 1 and 2, so
                // any other code it posts falls to the default branch.
                new GeneralNoticeDialog(context, "确定删除全部搜索历史?", -1, myHandler).show();
                break;

            default:
                break;
        }
    }

    /**
     * 隐藏系统键盘
     */
    private void hide() {
        // Hides the keyboard for the whole window by using the decor view's token; any exception
        // is ignored.
        try {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
        }

    }

}
