/*
 * Shows the scientific-service orders for userId and token in a paged pull-to-refresh list, and
 * opens an order's detail screen on tap. Every fetch goes through getData. getData runs the web
 * call for the current page on a worker thread and passes the outcome to processHandlerMessage as
 * a numeric code. Pages start at 1: a refresh resets page to 1 and rebuilds all_data, while a
 * load-more raises page and appends to it. all_data is the same list the adapter was built with,
 * and the adapter also holds handler; codes 111, -111, 222 and -222 are handled here but not sent
 * by this class.
 */
package com.solvezo.zhenlipai.activity.home.keyanfuwu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ScientificServiceOrderAdapter;
import com.solvezo.zhenlipai.business.ScientificServiceBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ScientificServiceBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ScientificServiceOrder;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderListActvity extends BaseActivity implements View.OnClickListener, YListView.IXListViewListener,
        AdapterView.OnItemClickListener {

    /**
     * Toast texts for a failed refresh and a failed load-more, used by the no-network branches of
     * onRefresh and onLoadMore and by case -1.
     */
    private final String TOAST_REFRESH = "刷新失败，请检查网络设置。";
    private final String TOAST_LOADMORE = "加载失败，请检查网络设置。";
    // 当前页数
    private int page = 1;
    private TextView title;
    private ImageView back_tv;
    // 界面组件
    private ScientificServiceOrderAdapter adapter;
    private YListView listView;
    private TextView none;
    private ProgressBar progressBar;
    private ScientificServiceBusiness scientificServiceBusiness;

    // 获取的全部数据ss
    private List<ScientificServiceOrder> all_data = new ArrayList<ScientificServiceOrder>();
    /**
     * Holds only the most recent page. getData empties or recreates it before each request, and
     * case 1 of processHandlerMessage appends it to all_data.
     */
    private List<ScientificServiceOrder> page_data = new ArrayList<ScientificServiceOrder>();
    // 最新一次请求的序号，仅在主线程读写
    private int fetchSeq = 0;
    /**
     * Shared with the adapter. getData posts its results through it, so fetchSeq is compared and
     * the views are updated on the handler's thread rather than on the worker.
     */
    private Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The calls run in this order because initInstance gives the adapter to listView, which
        // initWidget must already have found, and initData's fetch ends in processHandlerMessage,
        // which uses both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyan_orderlist_booked);

        getIntentData(); // 获取传递值
        initWidget(); // findViews
        initInstance(); // Init instance
        initData(); // Get data from net
    }


    @Override
    protected void getIntentData() {
        super.getIntentData();

    }

    @Override
    protected void initData() {
        super.initData();

        // A result of 0 is taken as no connection: no request is made, and the empty-state text
        // replaces the list.
        int netWorkType = NetworkDetector.note_Intent(context);
        if (0 != netWorkType) {
            page = 1;
            getData();
        } else {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            none.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.keyan_orderlist_booked));
        title.setVisibility(View.VISIBLE);
        back_tv = (ImageView) findViewById(R.id.btn1_iv);
        back_tv.setVisibility(View.VISIBLE);
        back_tv.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.orderlist_progressBar);
        none = (TextView) findViewById(R.id.orderlist_none);

        listView = (YListView) findViewById(R.id.order_list);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        // Load-more starts enabled; case 1 of processHandlerMessage turns it off once a page comes
        // back short.
        listView.setPullLoadEnable(true, false);

    }

    @Override
    protected void initInstance() {
        super.initInstance();

        scientificServiceBusiness = ScientificServiceBusinessImpl.getInstance(context);
        // The cast works because all_data is created as an ArrayList; the adapter keeps this list,
        // and later setList calls pass the same object back.
        adapter = new ScientificServiceOrderAdapter(context, (ArrayList<ScientificServiceOrder>) all_data, userId + "", token,
                handler);
        listView.setAdapter(adapter);

    }

    /**
     * 从网络获取数据
     */
    private void getData() {
        // Emptying page_data first means that when the web call is skipped, the empty list leads
        // to code -2 instead of replaying the previous page.
        if (null != page_data)
            page_data.clear();
        else
            page_data = new ArrayList<ScientificServiceOrder>();

        // seq tags this request, and raising fetchSeq makes any request still in flight stale.
        // requestPage fixes the page now, because page can change before the worker runs. Example:
        // a load-more sends seq 4 for page 3, then a refresh sends seq 5 for page 1; when seq 4's
        // reply arrives fetchSeq is 5, so that reply is dropped.
        final int seq = ++fetchSeq;
        final int requestPage = page;
        new Thread(() -> {
            try {
                // A stored isTourist value of 2 skips the web call; result is then null and is not
                // used.
                final boolean fetch = spu.loadIntPrefer("isTourist") != 2;
                final List<ScientificServiceOrder> result = fetch
                        ? scientificServiceBusiness.getScientificServiceOrderlistFromWeb(userId, token, requestPage) : null;
                handler.post(() -> {
                    if (seq != fetchSeq)
                        return;
                    if (fetch)
                        page_data = result;
                    // A null or empty page gives -2, which is the empty state on page 1 and the
                    // end of the list on later pages. processHandlerMessage is called directly
                    // inside this posted task instead of being queued again.
                    if (null != page_data && page_data.size() > 0)
                        processHandlerMessage(handler.obtainMessage(1));
                    else
                        processHandlerMessage(handler.obtainMessage(-2));
                });
            } catch (Exception e) {
                // An exception from the web call is reported only while this request is still the
                // latest; noneData then picks code -1 or 0.
                handler.post(() -> {
                    if (seq == fetchSeq)
                        noneData();
                });
                e.printStackTrace();
            }
        }).start();
    }


    // ***********************************************************************************************
    // Implement - OnItemClickListener
    // ***********************************************************************************************
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, OrderDetailActvity.class);
        Bundle bundle = new Bundle();
        // Position 0 is not a data row here, so the clicked position is shifted down by one to
        // index all_data.
        bundle.putSerializable("order", all_data.get(position - 1));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // ***********************************************************************************************
    // Implement - IXListViewListener
    // ***********************************************************************************************
    @Override
    public void onRefresh() {
        int netWorkType = NetworkDetector.note_Intent(context);
        if (0 == netWorkType) {
            listView.stopRefresh();
            Toast.makeText(context, TOAST_REFRESH, Toast.LENGTH_SHORT).show();
        } else {
            page = 1;
            // The load-more footer is stopped here because the new sequence number makes the
            // pending load-more reply stale, and processHandlerMessage would then never stop it.
            listView.stopLoadMore();
            getData();
        }
    }

    @Override
    public void onLoadMore() {
        int netWorkType = NetworkDetector.note_Intent(context);
        if (0 == netWorkType) {
            listView.stopLoadMore();
            Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
        } else {
            // page is raised before the request. If the request fails, case -1 lowers it again, so
            // the next load-more asks for the same page.
            page++;
            getData();
        }
    }

    // ***********************************************************************************************
    // Implement - OnClickListener
    // ***********************************************************************************************
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
        }
    }

    // ***********************************************************************************************
    // Implement - Handler
    // ***********************************************************************************************
    @Override
    public void processHandlerMessage(Message msg) {
        // Every code hides the progress bar first. Codes 111 and 222 report a finished cancel or
        // delete and reload from page 1.
        progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case -222:
                Toast.makeText(context, "订单删除失败", Toast.LENGTH_SHORT).show();
                break;
            case -111:
                Toast.makeText(context, "订单取消失败", Toast.LENGTH_SHORT).show();
                break;
            case 111:
                Toast.makeText(context, "订单已取消", Toast.LENGTH_SHORT).show();
                page = 1;
                progressBar.setVisibility(View.VISIBLE);
                getData();
                break;
            case 222:
                Toast.makeText(context, "订单已删除", Toast.LENGTH_SHORT).show();
                page = 1;
                progressBar.setVisibility(View.GONE);
                getData();
                break;

            case 1:
                listView.setVisibility(View.VISIBLE);
                none.setVisibility(View.GONE);

                // On page 1 the list is rebuilt from scratch, and the refresh header is stamped
                // with the current time.
                if (page == 1) {
                    all_data.clear();
                    listView.setRefreshTime(timeFormat());
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                }

                // A page of fewer than 10 orders is taken as the last one. For example, 7 orders
                // turn load-more off, while 10 keep it on.
                if (page_data.size() < 10) {
                    listView.setPullLoadEnable(false, true);
                } else {
                    listView.setPullLoadEnable(true, true);
                }

                all_data.addAll(page_data);
                // all_data is the adapter's own list, so passing it again only makes the appended
                // rows visible after the notify.
                adapter.setList((ArrayList<ScientificServiceOrder>) all_data);
                adapter.notifyDataSetChanged();
                break;
            case 0: // 无网络或无数据
                listView.setVisibility(View.GONE);
                none.setVisibility(View.VISIBLE);
                break;
            case -1:
                if (page == 1) {
                    listView.stopRefresh();
                    Toast.makeText(context, TOAST_REFRESH, Toast.LENGTH_SHORT).show();
                } else {
                    page -= 1;
                    listView.stopLoadMore();
                    Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
                }
                break;
            case -2:
                // An empty page 1 shows the empty state. An empty later page only ends loading and
                // turns load-more off, keeping the rows already shown.
                if (page == 1) {
                    listView.setVisibility(View.GONE);
                    none.setVisibility(View.VISIBLE);
                } else {
                    listView.stopLoadMore();
                    listView.setPullLoadEnable(false, true);
                }
                break;
        }

    }

    /**
     * 无网络或网络错误无数据
     */
    private void noneData() {
        // Sends -1 when orders are already on screen, so they stay and only a toast appears.
        // Otherwise it sends 0, so the empty state replaces the list. It queues the code on
        // handler instead of calling processHandlerMessage directly.
        if (null != all_data && all_data.size() > 0) {
            handler.sendEmptyMessage(-1);
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    private String timeFormat() {
        // The date pattern comes from the dataformat string resource; the result labels the time
        // of the last refresh.
        SimpleDateFormat format = new SimpleDateFormat(context.getResources().getString(R.string.dataformat));
        return format.format(new java.sql.Date(System.currentTimeMillis()));
    }
}
