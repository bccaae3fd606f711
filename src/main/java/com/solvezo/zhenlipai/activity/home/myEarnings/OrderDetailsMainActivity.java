/*
 * Shows a paged list of the user's order detail records, fetched from
 * MyEarningsConnection.consultrecords on a background thread. Each fetch reads the shared page
 * counter cpage, which pull-to-refresh resets to 1 and the list's load-more callback increments.
 * The worker thread stores its page in orderList and sends the WeakHandler what 0 (rows returned)
 * or 1 (nothing returned). processHandlerMessage handles those codes and appends orderList to
 * allList, which the adapter displays.
 */
package com.solvezo.zhenlipai.activity.home.myEarnings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.myEarnings.adapter.OrderDetailAdapter;
import com.solvezo.zhenlipai.activity.home.myEarnings.bean.OrderDetailInfo;
import com.solvezo.zhenlipai.activity.home.myEarnings.utils.MyEarningsConnection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单明细列表主页
 */
public class OrderDetailsMainActivity extends BaseActivity implements View.OnClickListener, SmartListView.OnListViewLoadLinstener {
    //返回
    private LinearLayout ll_back;
    //列表
    private SmartListView listview;
    //下拉刷新
    private MSwipeRefreshLayout refreshLayout;
    //无数据
    private LinearLayout ll_no_data;

    private OrderDetailAdapter adapter;
    /**
     * Every row shown so far across all pages; this is the list handed to the adapter in
     * initInstance and again through setmList after each page.
     */
    private List<OrderDetailInfo> allList = new ArrayList<> ();
    /**
     * Only the most recent page; written by the worker thread and read in processHandlerMessage
     * case 0.
     */
    private List<OrderDetailInfo> orderList = new ArrayList<> ();
    /**
     * 1-based page counter; when it is 1, the next result replaces allList instead of extending
     * it.
     */
    private int cpage = 1;

    Handler handler = new WeakHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_details_main_activity);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Built here because initWidget passes adapter to listview.setAdapter, so onCreate must
        // call initInstance first.
        adapter = new OrderDetailAdapter(this, allList);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

        //无数据
        ll_no_data = findViewById(R.id.ll_no_data);

        //列表
        listview = findViewById(R.id.listview);
        listview.setAdapter(adapter);
        listview.setDividerHeight(0);
        // Turns on load-more so the list calls onListViewLoad when scrolled to the end.
        listview.setLoadAbale(true);
        listview.setOnListViewLoadLinstener(this);

        //下拉刷新
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(() -> {
            // Back to page 1 so the refreshed result replaces the list.
            cpage = 1;
            getOrderData();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getOrderData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();

                break;
            default:
                break;
        }
    }

    /**
     * 获取明细
     */
    private void getOrderData() {
        new Thread(() -> {
            // The page is stored in the shared field before the message is sent, so the handler
            // reads this page.
            orderList = MyEarningsConnection.consultrecords(userId, token, cpage);
            // Null and an empty list are both treated as no data.
            if (orderList != null && orderList.size() > 0) {
                handler.sendEmptyMessage(0);
            } else {
                // 没有数据
                handler.sendEmptyMessage(1);
            }

        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // 如果是第一页，先清空list
                if (cpage == 1) {
                    allList.clear();
                }
                // Both spinners are stopped because the request may have come from either
                // pull-to-refresh or load-more.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (listview.isLoading()) {
                    listview.setLoading(false);
                }


                allList.addAll(orderList);
                adapter.setmList(allList);
                break;
            case 1:
                // An empty first page shows the empty-state view; an empty later page only stops
                // the spinners.
                if (cpage == 1) {
                    // 第一页--设置成空
                    ll_no_data.setVisibility(View.VISIBLE);
                    refreshLayout.setRefreshing(false);
                } else {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (listview.isLoading()) {
                        listview.setLoading(false);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onListViewLoad() {
        // Incremented before fetching so the request asks for the next page; after page 1 it asks
        // for page 2.
        cpage++;
        getOrderData();
    }
}
