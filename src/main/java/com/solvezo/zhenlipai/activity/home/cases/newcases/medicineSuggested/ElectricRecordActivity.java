/*
 * Lists orders page by page, filtered by a status tab, and opens the detail screen for a tapped
 * row. initData captures page, status and requestGen and fetches on a worker thread. It posts
 * message 1 for a non-empty page or 2 for an empty one, carrying the page in arg1 and the
 * generation in arg2. processHandlerMessage drops replies from an older generation, replaces the
 * list on page 1 and appends otherwise. Tab taps reset to page 1 and bump the generation, and
 * scrolling to the end asks for the next page.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.adapter.ElectricRecordAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.bean.OrderBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.util.Conn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class ElectricRecordActivity extends BaseActivity implements SmartListView.OnListViewLoadLinstener {

    Handler handler = new WeakHandler(this);
    ImageView imgNodata;
    SmartListView smartlistview;
    TextView tvAll;
    View view1;
    RelativeLayout relAll;
    TextView tvGot;
    View view2;
    RelativeLayout relGot;
    TextView tvUngot;
    View view3;
    RelativeLayout relUngot;
    TextView search;
    private int page = 1;
    //0:全部 1：已开具 2 待开具
    private int status = 0;
    /**
     * Last tab applied; a tap on the current tab is ignored so it does not refetch.
     */
    private int lastStatus = 0;
    /**
     * Bumped on every tab switch; results fetched for an earlier tab are dropped.
     */
    private int requestGen = 0;
    private String patname = "";
    private ElectricRecordAdapter adapter;
    /**
     * orderList holds only the latest page; allOrderList is the accumulated list the adapter and
     * item clicks read.
     */
    private List<OrderBean> orderList = new ArrayList<>();
    private List<OrderBean> allOrderList = new ArrayList<>();
    RelativeLayout relTitle;
    LinearLayout llBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.electric_record_activity);
        _initViews_gen();
        initInstance();
        initWidget();
        initData();
    }


    protected void initInstance() {
        super.initInstance();

        adapter = new ElectricRecordAdapter(context, allOrderList);

    }

    protected void initWidget() {
        super.initWidget();
        smartlistview.setAdapter(adapter);
        smartlistview.setLoadAbale(true);
        smartlistview.setOnListViewLoadLinstener(this);
        // Position indexes allOrderList, and that row's id goes to the detail screen as
        // "recordid".
        smartlistview.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(ElectricRecordActivity.this.context,
                    ElectricRecordDetailActivity.class);
            intent.putExtra("recordid", allOrderList.get(position).getId());
            startActivity(intent);
        });
    }


    protected void initData() {
        super.initData();
        // Values are copied before the thread starts so the request and its reply keep the page,
        // tab and generation of the moment it was made, even if the user switches tabs meanwhile.
        // Conn.MsOrderList must return a list, not null, since size() is called on it.
        final int reqPage = page;
        final int reqStatus = status;
        final int reqGen = requestGen;
        new Thread(() -> {
            List<OrderBean> result = Conn.MsOrderList(userId, token, reqPage, reqStatus, patname);
            handler.obtainMessage(result.size() > 0 ? 1 : 2, reqPage, reqGen, result).sendToTarget();
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Example: page 3 of one tab is in flight under generation 1; the user taps another tab,
        // so requestGen becomes 2 and page 1; the page-3 reply then arrives with arg2 1 and is
        // discarded.
        if ((msg.what == 1 || msg.what == 2) && msg.arg2 != requestGen) {
            return;
        }
        switch (msg.what) {
            case 1:
                orderList = (List<OrderBean>) msg.obj;
                // Page 1 replaces what was there and shows the list again in case an earlier empty
                // result hid it.
                if (msg.arg1 == 1) {
                    allOrderList.clear();
                    smartlistview.setVisibility(View.VISIBLE);
                    imgNodata.setVisibility(View.GONE);
                }
                smartlistview.setLoading(false);
                allOrderList.addAll(orderList);
                adapter.setLists(allOrderList);
                break;
            case 2:
                // An empty page ends paging until the next tab switch turns loading back on. On
                // page 1 it also clears the rows and shows the no-data image.
                smartlistview.setLoading(false);
                smartlistview.setLoadAbale(false);
                if (msg.arg1 == 1) {
                    allOrderList.clear();
                    imgNodata.setVisibility(View.VISIBLE);
                    smartlistview.setVisibility(View.GONE);
                }
                break;
        }
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rel_all:
                status = 0;
                if (lastStatus != status) {
                    lastStatus = status;
                    initView();
                }
                break;
            case R.id.rel_got:
                status = 1;
                if (lastStatus != status) {
                    lastStatus = status;
                    initView();
                }
                break;
            case R.id.rel_ungot:
                status = 2;
                if (lastStatus != status) {
                    lastStatus = status;
                    initView();
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.search:
                startActivity(new Intent(context, SearchPatientActivity.class));
                break;
        }
    }

    /**
     * Greys all three tabs and hides their underlines, then highlights the one for status. It then
     * restarts paging for that tab: page 1, a new generation, loading enabled.
     */
    private void initView() {
        tvAll.setTextColor(Color.parseColor("#c0c0c0"));
        tvGot.setTextColor(Color.parseColor("#c0c0c0"));
        tvUngot.setTextColor(Color.parseColor("#c0c0c0"));
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);
        switch (status) {
            case 0:
                tvAll.setTextColor(Color.parseColor("#333333"));
                view1.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvGot.setTextColor(Color.parseColor("#333333"));
                view2.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvUngot.setTextColor(Color.parseColor("#333333"));
                view3.setVisibility(View.VISIBLE);
                break;
        }
        page = 1;
        requestGen++;
        smartlistview.setLoadAbale(true);
        initData();
    }

    @Override
    public void onListViewLoad() {
        page++;
        initData();
    }

    /**
     * Binds views by id and routes clicks of the three tabs, back and search to onViewClicked,
     * setting listeners only on views that were found.
     */
    private void _initViews_gen() {
        this.relGot = (RelativeLayout)this.findViewById(R.id.rel_got);
        if (this.relGot != null) {
            this.relGot.setOnClickListener(this::onViewClicked);
        }
        this.smartlistview = (SmartListView)this.findViewById(R.id.smartlistview);
        this.view2 = this.findViewById(R.id.view2);
        this.tvUngot = (TextView)this.findViewById(R.id.tv_ungot);
        this.llBack = (LinearLayout)this.findViewById(R.id.ll_back);
        if (this.llBack != null) {
            this.llBack.setOnClickListener(this::onViewClicked);
        }
        this.view1 = this.findViewById(R.id.view1);
        this.tvGot = (TextView)this.findViewById(R.id.tv_got);
        this.relUngot = (RelativeLayout)this.findViewById(R.id.rel_ungot);
        if (this.relUngot != null) {
            this.relUngot.setOnClickListener(this::onViewClicked);
        }
        this.view3 = this.findViewById(R.id.view3);
        this.imgNodata = (ImageView)this.findViewById(R.id.img_nodata);
        this.relAll = (RelativeLayout)this.findViewById(R.id.rel_all);
        if (this.relAll != null) {
            this.relAll.setOnClickListener(this::onViewClicked);
        }
        this.tvAll = (TextView)this.findViewById(R.id.tv_all);
        this.relTitle = (RelativeLayout)this.findViewById(R.id.rel_title);
        this.search = (TextView)this.findViewById(R.id.search);
        if (this.search != null) {
            this.search.setOnClickListener(this::onViewClicked);
        }
    }

}
