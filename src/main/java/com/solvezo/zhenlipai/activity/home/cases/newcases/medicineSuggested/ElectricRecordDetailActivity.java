/*
 * Shows one order: patient name, gender, age, diagnosis and its drug list, fetched on a worker
 * thread by the "recordid" extra. The fetch posts message 1 only for a non-null order.
 * processHandlerMessage then fills the views and appends the drugs to cartList, the list the
 * adapter was built on. The one-key button passes the same recordid on to OneKeyOrderActivity.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.adapter.DetailDrugListAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.bean.DrugBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.bean.OrderBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.util.Conn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ElectricRecordDetailActivity extends BaseActivity {

    Handler handler = new WeakHandler(this);
    TextView tvNickname;
    TextView tvSex;
    TextView tvAge;
    TextView tvChuzhen;
    ExpandFullListView mMylistview;
    LinearLayout llOnkeygo;
    RelativeLayout relTitle;
    LinearLayout llBack;
    ScrollView scrollview;
    private String recordid = "";
    private OrderBean orderBean;
    private List<DrugBean> cartList = new ArrayList<>();
    DetailDrugListAdapter listAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.electric_record_detail_activity);
        _initViews_gen();
        initInstance();
        initWidget();
        initData();
    }

    protected void initInstance() {
        super.initInstance();
        recordid = getIntent().getStringExtra("recordid");
        // The adapter is built on cartList, so the drugs added later in processHandlerMessage go
        // into the list it already holds.
        listAdapter = new DetailDrugListAdapter(context, cartList);
    }

    protected void initWidget() {
        super.initWidget();
        mMylistview.setAdapter(listAdapter);
    }

    protected void initData() {
        super.initData();
        new Thread(() -> {
            // A null result posts nothing and the screen stays empty.
            orderBean = Conn.MsOrderDetail(userId, token, recordid);
            if (orderBean != null) {
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                tvNickname.setText(orderBean.getPatname());
                tvSex.setText(orderBean.getGender());
                // Age comes from dayComparePrecise on the birthday string, which must be in
                // yyyy-MM-dd form.
                tvAge.setText(dayComparePrecise(orderBean.getBirthday()) + "岁");
                tvChuzhen.setText(orderBean.getDiagnose());
                // Drugs are appended to cartList, and the adapter is then handed the list again.
                cartList.addAll(orderBean.getDrugBeanList());
                listAdapter.setLists(cartList);
                break;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_onkeygo:
                Intent intent = new Intent(ElectricRecordDetailActivity.this.context, OneKeyOrderActivity.class);
                intent.putExtra("recordid", recordid);
                startActivity(intent);
                break;
        }
    }

    // 按年份差计算年龄
    public static int dayComparePrecise(String fromDate) {
        // Only the calendar years are compared, so month and day are ignored: someone born on the
        // last day of one year gets 1 on the first day of the next. Today is formatted and
        // reparsed to drop the time of day. If the birthday fails to parse, the error is printed
        // and fromCalendar keeps the current time, so the result is 0.
        long toMillis = System.currentTimeMillis();
        Date date = new Date(toMillis);
        Calendar fromCalendar = Calendar.getInstance();
        Calendar toCalendar = Calendar.getInstance();
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            fromCalendar.setTime(mSimpleDateFormat.parse(fromDate));
            toCalendar.setTime(mSimpleDateFormat.parse(mSimpleDateFormat.format(date)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int year1 = fromCalendar.get(Calendar.YEAR);
        int year2 = toCalendar.get(Calendar.YEAR);
        return year2 - year1;


    }

    /**
     * Binds views by id; only back and one-key get click listeners, both routed to onViewClicked.
     */
    private void _initViews_gen() {
        this.tvChuzhen = (TextView)this.findViewById(R.id.tv_chuzhen);
        this.relTitle = (RelativeLayout)this.findViewById(R.id.rel_title);
        this.tvNickname = (TextView)this.findViewById(R.id.tv_nickname);
        this.llOnkeygo = (LinearLayout)this.findViewById(R.id.ll_onkeygo);
        if (this.llOnkeygo != null) {
            this.llOnkeygo.setOnClickListener(this::onViewClicked);
        }
        this.tvAge = (TextView)this.findViewById(R.id.tv_age);
        this.llBack = (LinearLayout)this.findViewById(R.id.ll_back);
        if (this.llBack != null) {
            this.llBack.setOnClickListener(this::onViewClicked);
        }
        this.tvSex = (TextView)this.findViewById(R.id.tv_sex);
        this.mMylistview = (ExpandFullListView)this.findViewById(R.id.mylistview);
        this.scrollview = (ScrollView)this.findViewById(R.id.scrollview);
    }


}
