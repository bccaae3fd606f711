/*
 * Lets the user build an ordered ranking of hospitals or medical schools for one city, adding the
 * department when dataType is 0, and submit it. Worker threads fetch a paged candidate list into
 * beans1 for recyclerView1. beans2 in recyclerView2 is a fixed-length list of empty placeholder
 * slots; it is filled from the front, reordered by long-press drag, and on first load partly
 * restored from a local database. Worker threads store their results in fields and post what-codes
 * to handler, and processHandlerMessage applies those codes on the UI thread; codes 2, 3 and 4
 * carry a bean in msg.obj to add or remove a slot. insertNum points at the first empty slot and
 * adapter1.insertPoslist marks candidate rows already ranked, so both must change together with
 * beans2. A search overlay pages results into search_all, and leaving or submitting clears the
 * locally saved order, which the leave dialog can write back.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.itemTouchHelper.SimpleItemTouchHelperCallback;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter.RankSortAdapter1;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter.RankSortAdapter2;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter.RankSortSearchAdapter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.HosSortBean;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.SortResultBean;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.RankSortConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives load-more callbacks from the search SmartListView and clicks from the toolbar, search
 * and tips views; the same finish_ path runs for the back key and the back button.
 */
public class RankSortActivity extends BaseActivity implements
        SmartListView.OnListViewLoadLinstener, View.OnClickListener {

    private int provinceIndex;// 省份索引
    private int provinceChildIndex;// 城市索引
    private int cityId;// 城市ID
    private String cityName;// 城市名称
    private int depId;// 科室id
    private String depName;// 科室名称
    /**
     * 0 selects hospitals filtered by depId, 1 internship hospitals, 2 medical schools; any other
     * value fills no slots, fetches nothing and leaves searchType at 0.
     */
    private int dataType;// 数据类型

    private UltimateRecyclerView recyclerView1;
    private RankSortAdapter1 adapter1;
    /**
     * Reassigned on the worker thread in initData and read by processHandlerMessage code 1 after
     * the message is posted; it is set to null before each fetch, so a failed request leaves null
     * here.
     */
    private List<HosSortBean> beans1_page = new ArrayList<HosSortBean>();// 分页列表
    /**
     * Backs adapter1; page 1 replaces its contents and later pages append, so row indexes match
     * the keys used in adapter1.insertPoslist.
     */
    private List<HosSortBean> beans1 = new ArrayList<HosSortBean>();// 累加
    private UltimateRecyclerView recyclerView2;
    private RankSortAdapter2 adapter2;
    /**
     * Its length is fixed at 100, 20 or 8 by initInstance, and every removal appends a fresh empty
     * bean to keep it there. Empty slots are HosSortBean instances with no hosId, not nulls.
     */
    private List<HosSortBean> beans2 = new ArrayList<HosSortBean>();
    private ItemTouchHelper itemTouchHelper;
    private int pageNum = 1;
    /**
     * Number of filled slots at the front of beans2, which is also the index that the next added
     * bean takes. Example: with slots 0 to 2 filled it is 3, and removing one brings it back to 2.
     */
    private int insertNum;// 插入数据个数
    private boolean isEditState;
    private PopupWindow popupWindow;
    /**
     * Stays false until the first load-more or pull-to-refresh, so the saved order from the
     * database is copied into beans2 only once and a later page-1 reload cannot overwrite the
     * user's edits.
     */
    private boolean isNoInit;// 是否不是首次初始化

    /**
     * Also passed to all three adapters, so every list posts to the same processHandlerMessage
     * switch.
     */
    private Handler handler = new WeakHandler(this);

    private EditText search_et;
    private LinearLayout searchLayout;
    private SmartListView smartlistview;
    private RankSortSearchAdapter searchAdapter;
    /**
     * Written on the search thread and appended into search_all by code 6; it is null after a
     * failed request.
     */
    private List<HosSortBean> search_page = new ArrayList<HosSortBean>();// 分页列表
    /**
     * Shared by reference with searchAdapter, so clearing or appending here changes what the
     * search overlay shows.
     */
    private List<HosSortBean> search_all = new ArrayList<HosSortBean>();// 累加
    /**
     * Search page number; pressing the search key resets it to 1 and onListViewLoad increments it.
     */
    private int cpage = 1;// 分页
    private ImageView search_iv;// 搜索栏
    private TextView tishi_tv;
    private TextView edit_tv;
    /**
     * Rows saved earlier for this user, city, department and dataType. Code 3 removes beans from
     * it so it tracks what is still ranked.
     */
    private List<HosSortBean> dbLists = new ArrayList<HosSortBean>();
    private int searchType;// 搜素列表类型 ：0：实习医院；1：大医院；2：医学院
    /**
     * Set by the commit thread and read by code 5 for the share message and link passed to the
     * success screen.
     */
    private SortResultBean resultBean;
    private ImageView tipsIv;// 提示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hosranking_sort_activity);
        context = RankSortActivity.this;
        // The order matters: initInstance reads the intent values, initWidget needs the adapters
        // and itemTouchHelper created by initInstance, and initData must come last because its
        // results update those widgets.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Missing extras fall back to 0 for the ints and null for the names; a null cityName is
        // shown as the text "null" in the header.
        provinceIndex = getIntent().getIntExtra("provinceIndex", 0);
        provinceChildIndex = getIntent().getIntExtra("provinceChildIndex", 0);
        cityId = getIntent().getIntExtra("cityid", 0);
        cityName = getIntent().getStringExtra("cityName");
        depId = getIntent().getIntExtra("depid", 0);
        depName = getIntent().getStringExtra("depName");
        dataType = getIntent().getIntExtra("datatype", 0);

        Log.i("医院排序---", "provinceIndex=" + provinceIndex);
        Log.i("医院排序---", "provinceChildIndex=" + provinceChildIndex);
        Log.i("医院排序---", "cityId=" + cityId);
        Log.i("医院排序---", "cityName=" + cityName);
    }

    @Override
    protected void initInstance() {
        super.initInstance();

        TextView tempTv = findViewById(R.id.rank_topnum_tv);
        // Each branch sets the header text, maps dataType onto the searchType that the search
        // request uses, and pre-fills beans2 with that many empty slots so a dragged or added bean
        // always has a position to take.
        if (dataType == 0) {
            searchType = 1;

            // provinceIndex 0 gives a 100-slot list; otherwise provinceChildIndex 0 gives 20 slots
            // and any other value gives 8.
            if (provinceIndex == 0) {
                tempTv.setText(cityName + "Top医院-" + depName);
                // 如果虚拟数据不足，则填添加虚拟数，保证排序可以操作
                for (int i = 0; i < 100; i++) {
                    HosSortBean bean = new HosSortBean();
                    beans2.add(bean);
                }
            } else {
                if (provinceChildIndex == 0) {
                    tempTv.setText(cityName + "Top20医院-" + depName);
                    // 如果虚拟数据不足，则填添加虚拟数，保证排序可以操作
                    for (int i = 0; i < 20; i++) {
                        HosSortBean bean = new HosSortBean();
                        beans2.add(bean);
                    }
                } else {
                    tempTv.setText(cityName + "Top8医院-" + depName);
                    // 如果虚拟数据不足，则填添加虚拟数，保证排序可以操作
                    for (int i = 0; i < 8; i++) {
                        HosSortBean bean = new HosSortBean();
                        beans2.add(bean);
                    }
                }
            }

        } else if (dataType == 1) {
            searchType = 0;

            if (provinceIndex == 0) {
                tempTv.setText(cityName + "Top实习医院");
                // 如果虚拟数据不足，则填添加虚拟数，保证排序可以操作
                for (int i = 0; i < 100; i++) {
                    HosSortBean bean = new HosSortBean();
                    beans2.add(bean);
                }
            } else {
                if (provinceChildIndex == 0) {
                    tempTv.setText(cityName + "Top20实习医院");
                    // 如果虚拟数据不足，则填添加虚拟数，保证排序可以操作
                    for (int i = 0; i < 20; i++) {
                        HosSortBean bean = new HosSortBean();
                        beans2.add(bean);
                    }
                } else {
                    tempTv.setText(cityName + "Top8实习医院");
                    // 如果虚拟数据不足，则填添加虚拟数，保证排序可以操作
                    for (int i = 0; i < 8; i++) {
                        HosSortBean bean = new HosSortBean();
                        beans2.add(bean);
                    }
                }
            }

        } else if (dataType == 2) {
            // Medical schools ignore both province indexes and always get 100 slots.
            searchType = 2;// 医学院（没有区别Top置顶医学院）
            tempTv.setText(cityName + "Top医学院");
            // 如果虚拟数据不足，则填添加虚拟数，保证排序可以操作
            for (int i = 0; i < 100; i++) {
                HosSortBean bean = new HosSortBean();
                beans2.add(bean);
            }
        }

        // Rv1
        adapter1 = new RankSortAdapter1(context, R.layout.hosranking_sort_item,
                beans1, handler);

        // Both adapters use the same item layout; adapter2 is bound to beans2, so its rows are the
        // ranking slots.
        adapter2 = new RankSortAdapter2(context, R.layout.hosranking_sort_item,
                beans2, handler);
        // Only the ranking list is put in edit mode; adapter1 is left with its default.
        adapter2.setEdit(true);

        // 设置itemhelper用于listview的拖动操作
        SimpleItemTouchHelperCallback stchCallBack = new SimpleItemTouchHelperCallback(
                adapter2) {

            // Dragging starts on a long press of any row, and swipe-to-dismiss is turned off so a
            // row cannot be removed by swiping.
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public void clearView(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Refreshing the whole adapter after a drop redraws every row, so any per-row
                // numbering is recomputed for the new order. The background then goes back to
                // white from the grey set while dragging.
                adapter2.notifyDataSetChanged();
                viewHolder.itemView.setBackgroundColor(Color.WHITE);
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder,
                                          int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // Grey marks the row being dragged; clearView resets it when the drag ends.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    viewHolder.itemView
                            .setBackgroundColor(Color.parseColor("#f1f1f1"));
                }
            }
        };
        // The helper is attached to the inner RecyclerView of recyclerView2 in initWidget, so drag
        // works only on the ranking list.
        itemTouchHelper = new ItemTouchHelper(stchCallBack);

    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // 搜索栏
        search_et = findViewById(R.id.search_et);
        search_et.setOnClickListener(this);
        search_et
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // Only the keyboard's search action starts a query; returning true
                        // consumes it, and other actions fall through.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            // A new query starts from page 1 so code 6 clears earlier results
                            // instead of appending to them.
                            cpage = 1;
                            searchAction();
                            return true;
                        }
                        return false;
                    }
                });
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Shows the clear icon whenever the box holds text and hides it when the box is
                // empty, including after search_iv clears it.
                String str = RankSortActivity.this.search_et.getText()
                        .toString();
                if (str.length() < 1) {
                    search_iv.setVisibility(View.GONE);
                } else {
                    search_iv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        search_iv = findViewById(R.id.search_iv);
        search_iv.setOnClickListener(this);

        // Only medical-school mode changes the hint; the others keep the hint from the layout.
        if (dataType == 2) {
            search_et.setHint("搜索医学院");
        }

        tishi_tv = findViewById(R.id.tishi_tv);
        tishi_tv.setVisibility(View.VISIBLE);

        // 搜索结果列表
        searchLayout = findViewById(R.id.searchLayout);
        findViewById(R.id.cover).setOnClickListener(this);

        smartlistview = findViewById(R.id.smartlistview);
        // search_all is handed over here and updated in place later, so the adapter and the field
        // keep pointing at the same list.
        searchAdapter = new RankSortSearchAdapter(context, search_all, handler);
        smartlistview.setAdapter(searchAdapter);
        // Lets the search list ask for more pages through onListViewLoad.
        smartlistview.setLoadAbale(true);
        smartlistview.setOnListViewLoadLinstener(this);

        // listview
        recyclerView1 = findViewById(R.id.recyclerview1);
        recyclerView1.setHasFixedSize(true);
        ScrollSmoothLineaerLayoutManager layoutManager1 = new ScrollSmoothLineaerLayoutManager(
                context, LinearLayoutManager.VERTICAL, false, 0);
        recyclerView1.setLayoutManager(layoutManager1);
        recyclerView1.setLoadMoreView(R.layout.load_more);
        recyclerView1.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Requests the next page of candidates. Setting isNoInit keeps code 0 and code 1
                // from reloading the saved order over the user's current slots.
                pageNum += 1;
                isNoInit = true;
                initData();
            }
        });
        // Pull-to-refresh starts disabled; code 0 enables it only when page 1 comes back empty, so
        // it works as a retry, and code 1 disables it again once data arrives.
        recyclerView1.enableDefaultSwipeRefresh(false);
        recyclerView1.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1. Load-more is switched back on because code 0 turns
                // it off when a page comes back empty.
                pageNum = 1;
                if (!recyclerView1.isLoadMoreEnabled()) {
                    recyclerView1.reenableLoadmore();
                }
                isNoInit = true;
                initData();
            }
        });
        // adapter1 is bound to beans1, which later responses fill in place.
        recyclerView1.setAdapter(adapter1);

        edit_tv = findViewById(R.id.edit_tv);
        edit_tv.setVisibility(View.GONE);

        // listview
        recyclerView2 = findViewById(R.id.recyclerview2);
        recyclerView2.setHasFixedSize(true);
        ScrollSmoothLineaerLayoutManager layoutManager2 = new ScrollSmoothLineaerLayoutManager(
                context, LinearLayoutManager.VERTICAL, false, 0);
        recyclerView2.setLayoutManager(layoutManager2);
        recyclerView2.setAdapter(adapter2);

        // helper绑定到recyclerveiw
        itemTouchHelper.attachToRecyclerView(recyclerView2.mRecyclerView);

        tipsIv = findViewById(R.id.sort_tips);
        tipsIv.setOnClickListener(this);
        // The tips image shows while the stored flag is 0; tapping it saves 1, so it is not shown
        // again.
        if (spu.loadIntPrefer("hoaranking_sort_tips_isfirst") == 0) {
            tipsIv.setVisibility(View.VISIBLE);
        } else {
            tipsIv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Without a connection nothing is posted, so the lists keep what they had and only a toast
        // appears.
        if (NetworkDetector.note_Intent(context) != 0) {
            new Thread(() -> {
                // Reset before the request so an exception or an unknown dataType leaves null and
                // the thread posts code 0 instead of reusing the last page.
                beans1_page = null;
                switch (dataType) {
                    // Only the general-hospital list is filtered by department; cases 1 and 2 send
                    // city and page only.
                    case 0:
                        try {
                            beans1_page = RankSortConn
                                    .getHosList0FromHttp(userId, token, cityId, depId, pageNum);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        try {
                            beans1_page = RankSortConn
                                    .getHosList1FromHttp(userId, token, cityId, pageNum);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            beans1_page = RankSortConn
                                    .getHosList2FromHttp(userId, token, cityId, pageNum);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }

                // Non-empty data posts 1 to append it; a null or empty page posts 0, which ends
                // paging.
                if (beans1_page != null && beans1_page.size() > 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(0);
                }

            }).start();
        } else {
            Toast.makeText(context, "请检查网络连接!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Runs on the UI thread for each what-code. Codes 0, 1, 5, -5 and 6 follow the loading,
        // commit and search threads, and codes 2, 3 and 4 carry a HosSortBean in obj to change
        // slots.
        switch (msg.what) {
            case 0:// loadMore disenable
                // An empty or failed page ends paging for good until a refresh re-enables it, and
                // the load-more footer is hidden.
                recyclerView1.disableLoadmore();
                adapter1.getCustomLoadMoreView().setVisibility(View.GONE);
                if (pageNum == 1) {
                    recyclerView1.enableDefaultSwipeRefresh(true);
                    // Even when the first fetch returns nothing, the saved order is still copied
                    // into the front slots on first load so earlier work reappears.
                    if (!isNoInit) {
                        try {
                            // 重新加载数据库内容
                            dbLists = RankSortConn.getHosSortFromDB(context, userId
                                    + "", cityId + "", depId + "", dataType);
                            // The next free slot follows the restored rows. Example: 3 saved rows
                            // give insertNum 3, so the next bean added goes to slot 3.
                            insertNum = dbLists.size();
                            // Extra saved rows beyond the slot count are not copied, though
                            // insertNum still counts them.
                            for (int i = 0; i < dbLists.size() && i < beans2.size(); i++) {
                                beans2.set(i, dbLists.get(i));
                            }
                            adapter2.setData(beans2);
                            adapter2.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 1:// 主列表
                // Data arrived, so pull-to-refresh is turned off; on page 1 the refresh spinner
                // stops and the old list is dropped before the new page is added.
                recyclerView1.enableDefaultSwipeRefresh(false);
                if (pageNum == 1) {
                    recyclerView1.setRefreshing(false);
                    beans1.clear();
                }

                beans1.addAll(beans1_page);
                adapter1.setData(beans1);
                adapter1.notifyDataSetChanged();

                // Same first-load restore as in code 0, skipped when the database has no rows so
                // the empty slots stay as built.
                try {
                    // 重新加载数据库内容
                    if (pageNum == 1 && !isNoInit) {
                        dbLists = RankSortConn.getHosSortFromDB(context, userId
                                + "", cityId + "", depId + "", dataType);
                        insertNum = dbLists.size();
                        if (dbLists.size() > 0) {
                            for (int i = 0; i < dbLists.size(); i++) {
                                if (i < beans2.size()) {
                                    beans2.set(i, dbLists.get(i));
                                }
                            }
                            adapter2.setData(beans2);
                            adapter2.notifyDataSetChanged();
                        }
                    }

                    // 刷新主列表排序中的状态
                    for (int i = 0; i < beans2.size(); i++) {
                        // Compares every filled slot with every candidate row by hosId and marks
                        // matching rows as already ranked. Empty slots are skipped by the
                        // isEmptyOrNull check on the slot's hosId.
                        for (int j = 0; j < beans1.size(); j++) {
                            HosSortBean bean2 = beans2.get(i);
                            HosSortBean bean1 = beans1.get(j);
                            if (!CheckUtils.isEmptyOrNull(bean2.getHosId()) && bean1.getHosId().equals(bean2.getHosId())) {
                                adapter1.insertPoslist.put(j, true);
                                adapter1.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:// 排序列表
                // Fills the first empty slot with the bean from obj without marking it in beans1;
                // when all slots are full, insertNum equals beans2.size() and the bean is dropped.
                HosSortBean tempBean = (HosSortBean) msg.obj;
                if (tempBean != null) {
                    if (insertNum >= 0 && insertNum < beans2.size()) {
                        beans2.set(insertNum, tempBean);
                        insertNum += 1;
                    }
                }
                adapter2.setData(beans2);
                adapter2.notifyDataSetChanged();
                try {
                    // Keeps the newest filled slot in view by scrolling so that it sits six rows
                    // below the top. Example: insertNum 10 scrolls to position 4; with six or
                    // fewer filled slots the list goes back to the top.
                    if (insertNum > 6 && insertNum <= beans2.size()) {
                        recyclerView2
                                .scrollVerticallyToPosition(insertNum - 6);
                    } else {
                        recyclerView2.scrollVerticallyToPosition(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:// 拔出排序bean
                // arg1 is the slot index to clear and obj the bean that was in it.
                int pos = msg.arg1;
                HosSortBean moveBean = (HosSortBean) msg.obj;
                if (moveBean != null) {
                    // The filled prefix shrinks by one; removing at pos shifts the later slots up
                    // and the appended empty bean keeps the list length unchanged.
                    insertNum -= 1;
                    beans2.remove(pos);
                    beans2.add(new HosSortBean());

                    // 解除绑定
                    for (int i = 0; i < beans1.size(); i++) {
                        HosSortBean bean = beans1.get(i);
                        // Unmarks the first candidate row with the same hosId so it can be added
                        // again.
                        if (bean.getHosId().equals(moveBean.getHosId())) {
                            adapter1.insertPoslist.put(i, false);
                            adapter1.notifyDataSetChanged();
                            break;
                        }
                    }
                    // 从数据库列表中移除
                    if (dbLists != null && dbLists.size() > 0) {
                        HosSortBean bean = null;
                        for (int j = 0; j < dbLists.size(); j++) {
                            if (dbLists.get(j).getHosId().equals(moveBean.getHosId())) {
                                bean = dbLists.get(j);
                                break;
                            }
                        }
                        // Drops the bean from the saved-row list too; if no row matches, bean
                        // stays null and removing null leaves the list unchanged.
                        dbLists.remove(bean);

                    }
                }
                adapter2.setData(beans2);
                adapter2.notifyDataSetChanged();
                try {
                    if (insertNum > 6 && insertNum <= beans2.size()) {
                        recyclerView2
                                .scrollVerticallyToPosition(insertNum - 6);
                    } else {
                        recyclerView2.scrollVerticallyToPosition(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:// bean绑定到排序列表
                // Same slot fill as code 2, and also marks the matching candidate row as ranked so
                // adapter1 can show it as added.
                HosSortBean insertBean = (HosSortBean) msg.obj;
                if (insertBean != null) {
                    if (insertNum >= 0 && insertNum < beans2.size()) {
                        beans2.set(insertNum, insertBean);
                        insertNum += 1;
                    }
                }

                // 绑定
                for (int i = 0; i < beans1.size(); i++) {
                    HosSortBean bean = beans1.get(i);

                    // The null check runs first in each pass, so a message without a bean just
                    // redraws the list and scrolls.
                    if (insertBean != null && bean.getHosId().equals(insertBean.getHosId())) {
                        adapter1.insertPoslist.put(i, true);
                        adapter1.notifyDataSetChanged();
                        break;
                    }
                }
                adapter2.setData(beans2);
                adapter2.notifyDataSetChanged();
                try {
                    if (insertNum > 6 && insertNum <= beans2.size()) {
                        recyclerView2
                                .scrollVerticallyToPosition(insertNum - 6);
                    } else {
                        recyclerView2.scrollVerticallyToPosition(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 5:// 提交排序成功
                try {
                    // A successful submit clears the locally saved order for this tab before the
                    // success screen opens.
                    RankSortConn.deleteData(context, userId
                            + "", cityId + "", depId + "", dataType);// 清楚该Tab下的数据
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Tells the caller the ranking changed before this activity closes.
                setResult(Activity.RESULT_OK);

                ArrayList<HosSortBean> beans = new ArrayList<HosSortBean>();
                for (HosSortBean bean : beans2) {
                    // Only slots with a real name are passed on, so empty placeholder slots do not
                    // reach the success screen; their order is kept.
                    if (bean.getHosName() != null
                            && !bean.getHosName().equals("null")
                            && !bean.getHosName().equals("")) {
                        beans.add(bean);
                    }
                }

                // finish() removes this screen from the back stack, so backing out of the success
                // screen skips the editor.
                Intent intent = new Intent(context,
                        RankSortSuccessActivity.class);
                intent.putExtra("sharemsg", resultBean.getSharemsg());
                intent.putExtra("shareUrl", resultBean.getShareUrl());
                intent.putParcelableArrayListExtra("hosSortlist", beans);
                startActivity(intent);
                finish();
                break;
            case -5:// 提交排序失败
                // The slots and saved rows are kept, so the user can submit again.
                Toast.makeText(context, "提交失败!", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                // Page 1 replaces earlier results and later pages append. A failed request leaves
                // search_page null, so nothing is added.
                if (cpage == 1) {
                    search_all.clear();
                }
                if (search_page != null && search_page.size() > 0) {
                    search_all.addAll(search_page);
                }

                // With no results at all the overlay closes and a toast is shown; this includes a
                // failed first page.
                if (search_all != null && search_all.size() > 0) {
                    searchLayout.setVisibility(View.VISIBLE);
                    searchAdapter.setData(search_all);
                    searchAdapter.notifyDataSetChanged();
                } else {
                    searchLayout.setVisibility(View.GONE);
                    Toast.makeText(context, "没有搜索到数据!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 是否可以添加
     */
    public boolean isCanadd() {
        // True while at least one empty slot remains. Example: with 20 slots, insertNum 19 allows
        // one more bean and 20 allows none.
        if (insertNum < beans2.size()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取排序列表
     */
    public List<HosSortBean> getBeans2() {
        // Returns the live slot list, not a copy, so changes a caller makes also change what this
        // screen submits.
        return beans2;
    }

    @Override
    public void onListViewLoad() {
        // Asks the search thread for the next page; that thread's finally block clears the list's
        // loading flag.
        cpage += 1;
        searchAction();
    }

    // ----------------------------------------------------------------------------------------------

    @Override
    public void onBackPressed() {
        // The back key takes the same save-or-discard path as the back button.
        finish_();
    }

    private void finish_() {
        // Slots are filled from the front, so an empty first slot is read as nothing ranked, and
        // the saved rows are cleared without asking.
        if (!CheckUtils.isEmptyOrNull(beans2.get(0).getHosId())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("是否保存排列记录？");
            builder.setNegativeButton("放弃", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Discarding deletes the saved order for this user, city, department and
                        // dataType, so the next visit starts with empty slots.
                        RankSortConn.deleteData(context, userId
                                + "", cityId + "", depId + "", dataType);// 清楚该Tab下的数据
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finish();
                }
            });
            builder.setPositiveButton("保存", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Saving first deletes the old rows and then writes each filled slot in
                        // current order, so the database holds exactly the present ranking.
                        RankSortConn.deleteData(context, userId
                                + "", cityId + "", depId + "", dataType);// 清楚该Tab下的数据
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Placeholder slots without a hosId are not stored.
                    for (HosSortBean bean : beans2) {
                        if (!CheckUtils.isEmptyOrNull(bean.getHosId())) {
                            try {
                                RankSortConn.addHosSort2Db(context, userId, bean, cityId
                                        + "", depId + "", dataType);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // finish() only asks the activity to close, so the loop still goes
                                // on to write the remaining filled slots and the toast still
                                // shows.
                                finish();
                            }
                        }
                    }
                    Toast.makeText(context, "已保存", Toast.LENGTH_SHORT).show();
                }
            });
            builder.show();
        } else {
            try {
                // With nothing ranked, the old saved rows are removed so that stale entries do not
                // come back next time.
                RankSortConn.deleteData(context, userId
                        + "", cityId + "", depId + "", dataType);// 清楚该Tab下的数据
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id of the toolbar buttons, the search box, its clear icon, the
        // overlay background and the tips image.
        switch (v.getId()) {
            case R.id.btn1_iv:// 返回
                finish_();
                break;
            case R.id.btn2_tv:// 提交
                // Builds the submitted order as a bracketed, comma-separated list of hosIds in
                // slot order. Example: filled slots with ids 12 and 7 give "[12,7]".
                StringBuilder builder = new StringBuilder();
                builder.append("[");// 起始
                for (HosSortBean bean : beans2) {
                    // A slot is sent only if both its name and its id are real; a name of "null"
                    // or "" and an id of "null", "" or "0" are all treated as empty.
                    if (bean.getHosName() != null
                            && !bean.getHosName().equals("null")
                            && !bean.getHosName().equals("")) {
                        if (bean.getHosId() != null
                                && !bean.getHosId().equals("null")
                                && !bean.getHosId().equals("")
                                && !bean.getHosId().equals("0")) {
                            builder.append(bean.getHosId());
                            builder.append(",");
                        }
                    }
                }
                // The trailing comma is removed only when at least one id was added; with none the
                // text is just "[" at this point.
                if (builder.length() > 1) {
                    if (builder.charAt(builder.length() - 1) == ',') {
                        builder.deleteCharAt(builder.length() - 1);// 删除最后一个字段
                    }
                }

                builder.append("]");// 结束

                // "[]" means no slot passed the checks, so nothing is sent and the user is asked
                // to pick hospitals first.
                if (!builder.toString().equals("[]")) {// 如果没有数据就提示
                    commitAction(builder.toString());
                } else {
                    Toast.makeText(context, "请先选择医院进行排序！",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.cover:// 搜索背景弹框
                try {
                    // Tapping the dimmed background hides the keyboard and closes the search
                    // overlay; a failure while hiding the keyboard is ignored.
                    InputMethodManager inputManager = (InputMethodManager) search_et
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    if (this.getCurrentFocus() != null)
                        inputManager.hideSoftInputFromWindow(this
                                        .getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                }
                searchLayout.setVisibility(View.GONE);
                break;
            case R.id.search_et:// 点击搜索框
                // Touching the box again closes old results so they do not cover the ranking while
                // the user types.
                searchLayout.setVisibility(View.GONE);
                break;
            case R.id.search_iv:// 删除搜索内容
                // Clears the query and keeps the keyboard up for new input; the text watcher then
                // hides this icon.
                SoftInputManage.show(search_et, 0L);
                searchLayout.setVisibility(View.GONE);
                search_et.setText("");
                break;
            case R.id.sort_tips:
                tipsIv.setVisibility(View.GONE);
                // Saving 1 keeps initWidget from showing the tips on later visits.
                spu.save("hoaranking_sort_tips_isfirst", 1);
                break;
        }
    }

    /**
     * 搜索事件
     */
    private void searchAction() {
        // The keyboard is hidden first so the result overlay is visible; a failure here is ignored
        // and the search still runs.
        try {
            // 隐藏键盘
            InputMethodManager inputManager = (InputMethodManager) search_et
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (this.getCurrentFocus() != null)
                inputManager.hideSoftInputFromWindow(this.getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
        // The trimmed text is sent as is; an empty query is not blocked here.
        String hosname = search_et.getText().toString().trim();
        if (NetworkDetector.note_Intent(context) != 0) {
            final String finalHosname = hosname;
            new Thread(() -> {
                search_page = null;
                try {
                    // Searches with the page, searchType, department and city of this screen, so
                    // results match the list being ranked.
                    search_page = RankSortConn.getSearchDataFromHttp(userId,
                            token, finalHosname, cpage, searchType, depId, cityId);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Code 6 is posted even when the request throws, so a failed first page still
                    // clears the old results and closes the overlay.
                    handler.sendEmptyMessage(6);
                    try {
                        // The loading flag is cleared on the UI thread, and only while the
                        // activity is alive, so a late response does not touch views that are
                        // gone.
                        if (!isFinishing() && !isDestroyed()) {
                            runOnUiThread(() -> {
                                if (smartlistview != null && smartlistview.isLoading()) {
                                    smartlistview.setLoading(false);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            Toast.makeText(context, "请检查网络连接!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 提交医院顺序数据
     */
    private void commitAction(final String datajson) {
        // Sends the id list built in onClick; without a connection only a toast appears and
        // nothing is sent.
        if (NetworkDetector.note_Intent(context) != 0) {
            new Thread(() -> {
                try {
                    // A request that throws leaves resultBean as it was, and the check below then
                    // picks the message.
                    resultBean = RankSortConn
                            .commitSort2Http(userId, token, dataType, cityId,
                                    depId, datajson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A non-null result posts 5, which deletes local rows and opens the success
                // screen; null posts -5, which only shows a toast.
                if (resultBean != null) {
                    handler.sendEmptyMessage(5);
                } else {
                    handler.sendEmptyMessage(-5);
                }
            }).start();
        } else {
            Toast.makeText(context, "请检查网络连接!", Toast.LENGTH_SHORT).show();
        }
    }

}
