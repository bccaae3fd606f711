/*
 * Shows the user's current experience and the points still needed for the next level, both read
 * from the launching Intent, above a paged list of experience records fetched through Conn. Each
 * fetch runs on a new thread for the page held in cpage. The result is posted back to the UI
 * thread, where page 1 replaces the shared AllexpList and later pages are appended to it.
 * Pull-to-refresh resets cpage to 1 and reaching the list end advances it, and both then call
 * initData again. A reply shorter than ten rows turns further loading off.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.growthSystem.adapter.ExperienceRecordAdapter;
import com.solvezo.zhenlipai.activity.me.growthSystem.bean.ExperienceRecordBean;
import com.solvezo.zhenlipai.activity.me.growthSystem.util.Conn;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;

import java.util.ArrayList;
import java.util.List;

public class ExperienceRecordsActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, SmartListView.OnListViewLoadLinstener {
    private LinearLayout ll_back;
    private LinearLayout ll_explain;
    private TextView tv_current_exp;
    private TextView tv_next_exp;
    private SmartListView lv_records;
    private MSwipeRefreshLayout refreshLayout;
    private TextView nodata_tv;
    private List<ExperienceRecordBean> AllexpList = new ArrayList<>();
    private ExperienceRecordAdapter recordAdapter;
    private ProgressBar progressbar;
    private int currentNum;
    private int nextNum;
    /**
     * Page number used by the next initData call. It starts at 1, onRefresh resets it to 1, and
     * onListViewLoad increments it before fetching.
     */
    private int cpage = 1;
    /**
     * Filled from the Intent extra URL and passed on unchanged to LevelDescriptionActivity when
     * the explain row is tapped.
     */
    private String URL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.experience_record_activity);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        URL = getIntent().getStringExtra("URL");
        // Missing extras default to 0, so the header then shows 0 experience and a need of 0
        // points.
        currentNum = getIntent().getIntExtra("CNUM", 0);
        nextNum = getIntent().getIntExtra("NNUM", 0);
        // The adapter is bound to AllexpList, which collects every page loaded so far.
        recordAdapter = new ExperienceRecordAdapter(context, AllexpList);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        ll_explain = (LinearLayout) findViewById(R.id.ll_explain);
        ll_explain.setOnClickListener(this);
        tv_current_exp = (TextView) findViewById(R.id.tv_current_exp);
        tv_current_exp.setText(currentNum + "");
        tv_next_exp = (TextView) findViewById(R.id.tv_next_exp);
        tv_next_exp.setText("距离下一等级还需要" + nextNum + "经验值");


        lv_records = (SmartListView) findViewById(R.id.lv_records);
        lv_records.setAdapter(recordAdapter);
        lv_records.setLoadAbale(true);
        lv_records.setOnListViewLoadLinstener(this);

        refreshLayout = (MSwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);


        nodata_tv = (TextView) findViewById(R.id.nodata_tv);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);


    }

    @Override
    protected void initData() {
        super.initData();

        // cpage is copied so that a later onRefresh or onListViewLoad changing it does not change
        // which page this thread's result is treated as.
        final int page = cpage;
        new Thread(() -> {
            // The result may be null or empty; that case is handled in the else branch. The
            // posted blocks read this request's result and page.
            final List<ExperienceRecordBean> result = Conn.getExprecords(userId, token, page);
            if (result != null && result.size() > 0) {
                // UI updates are skipped once the activity is finishing or destroyed, so no views
                // of a dead activity are touched.
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {

                        // Only the first page discards earlier records, so a refresh replaces the
                        // list while pages 2, 3 and on are appended below it.
                        if (page == 1) {
                            AllexpList.clear();
                            nodata_tv.setVisibility(View.GONE);
                        }

                        AllexpList.addAll(result);
                        recordAdapter.setmList(AllexpList);

                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }

                        if (lv_records.isLoading()) {
                            lv_records.setLoading(false);
                        }

                        // fewer than a full page means there is nothing more to load
                        if (result == null || result.size() < 10) {
                            lv_records.setLoadAbale(false);
                        }


                    });


                }

            } else {
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        // An empty first page shows the empty-state text and clears the list. An
                        // empty later page leaves the rows already shown untouched, and because it
                        // has fewer than ten rows it stops further loading.
                        if (page == 1) {
                            nodata_tv.setVisibility(View.VISIBLE);
                            AllexpList.clear();
                            recordAdapter.setmList(AllexpList);
                        }

                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }

                        if (lv_records.isLoading()) {
                            lv_records.setLoading(false);
                        }


                        if (result == null || result.size() < 10) {
                            lv_records.setLoadAbale(false);
                        }


                    });


                }
            }

        }).start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.ll_explain:
                Intent intent = new Intent(context, LevelDescriptionActivity.class);
                intent.putExtra("URL", URL);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        cpage = 1;
        initData();

    }

    @Override
    public void onListViewLoad() {
        // The page advances before fetching, so reaching the end after page 1 requests page 2.
        cpage++;
        initData();
    }
}
