/*
 * Shows the paged list of supporters for the hospitalId, dataType and hosDepId passed in the
 * intent, with a header line giving the total count. initData fetches page cpage on a worker
 * thread and merges it into supporters on the UI thread. onListViewLoad advances cpage and calls
 * initData again, so each load triggered by the list fetches the next page. The three intent
 * values are sent unchanged with every request.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter.RankSupportListAdapter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.HosSupporter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GDLHospitalBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLHospitalBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜支持列表
 */
public class RankinglistSupportListActivity extends BaseActivity implements View.OnClickListener, SmartListView.OnListViewLoadLinstener {
    private int hospitalId;
    private String hosDepId;
    private int dataType;

    private GDLHospitalBusiness hospitalBusiness;
    private LinearLayout top_ll;
    private TextView title_tv;
    private ImageView back_iv;
    private TextView support_num_tv;
    private TextView load_tv;
    private ProgressBar load_pg;
    private SmartListView doctors_lv;

    private RankSupportListAdapter adapter;
    /**
     * Supporters accumulated across pages; the adapter was built with this list and is handed it
     * again after each merge.
     */
    private final List<HosSupporter> supporters = new ArrayList<>();

    /**
     * Latest page, written on the worker thread and read in the UI runnable; set to null when the
     * request throws.
     */
    private List<HosSupporter> supporters_page = new ArrayList<>();

    /**
     * Page being requested, starting at 1; onListViewLoad raises it before each fetch.
     */
    private int cpage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hosranking_supportlist_activity);

        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        dataType = getIntent().getIntExtra("dataType", 0);
        hospitalId = getIntent().getIntExtra("hospitalId", 0);
        hosDepId = getIntent().getStringExtra("hosDepId");
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        hospitalBusiness = GDLHospitalBusinessImpl.getInstance(context);
        adapter = new RankSupportListAdapter(spu, userId, token, context, supporters);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        top_ll = (LinearLayout) findViewById(R.id.top_lay);
        top_ll.setBackgroundColor(Color.WHITE);
        back_iv = (ImageView) findViewById(R.id.btn1_iv);
        back_iv.setImageResource(R.drawable.gdl_blue_back);
        back_iv.setVisibility(View.VISIBLE);
        title_tv = (TextView) findViewById(R.id.title);
        title_tv.setTextColor(Color.parseColor("#313131"));
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setText("支持的人");

        load_pg = (ProgressBar) findViewById(R.id.load_pg);
        load_tv = (TextView) findViewById(R.id.load_tv);

        // The header is inflated without a parent and added before setAdapter; support_num_tv
        // lives in this header.
        View moredocView = LayoutInflater.from(context).inflate(R.layout.hosranking_hosdetail_dep_moredoc_header, null);
        support_num_tv = moredocView.findViewById(R.id.docnum_tv);

        doctors_lv = findViewById(R.id.doctors_lv);
        doctors_lv.addHeaderView(moredocView);
        doctors_lv.setAdapter(adapter);
        doctors_lv.setDividerHeight(0);

        // Enables the load callback that drives paging through onListViewLoad.
        doctors_lv.setLoadAbale(true);
        doctors_lv.setOnListViewLoadLinstener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // When offline, this returns before any request, leaving load_pg untouched. The list's
        // loading state is cleared and the page number goes back to the last one requested.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "当前网络不可用，请检查网络连接！", Toast.LENGTH_SHORT).show();
            if (doctors_lv.isLoading()) {
                doctors_lv.setLoading(false);
            }
            if (cpage > 1) {
                cpage--;
            }
            return;
        }
        new Thread(() -> {
            try {
                supporters_page = hospitalBusiness.getHosSupporterListFromHttp(userId, token, hospitalId, cpage, dataType, hosDepId);

            } catch (Exception e) {
                supporters_page = null;
                e.printStackTrace();
            } finally {
                try {
                    // Skipped when the activity is already finishing or destroyed, since the views
                    // may be gone.
                    if (!isFinishing() && !isDestroyed()) {
                        runOnUiThread(() -> {
                            load_pg.setVisibility(View.GONE);
                            if (doctors_lv.isLoading()) {
                                doctors_lv.setLoading(false);
                            }
                            // An empty or failed page changes nothing here, so a failed fetch of
                            // page 1 keeps the old list instead of clearing it.
                            if (supporters_page != null && supporters_page.size() > 0) {
                                if (cpage == 1) {
                                    supporters.clear();
                                }
                                supporters.addAll(supporters_page);
                            }
                            if (supporters.size() > 0) {
                                doctors_lv.setVisibility(View.VISIBLE);
                                load_tv.setVisibility(View.GONE);
                                try {
                                    // The total is read from the first supporter's getSupportNum,
                                    // the same way on every page.
                                    support_num_tv.setText("共" + supporters.get(0).getSupportNum() + "人支持");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                adapter.setItems(supporters);
                                adapter.notifyDataSetChanged();
                            } else {
                                doctors_lv.setVisibility(View.GONE);
                                load_tv.setVisibility(View.VISIBLE);
                                support_num_tv.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onListViewLoad() {
        // Example: after page 1, a load raises cpage to 2 and fetches page 2. When offline,
        // initData sets it back to 1.
        cpage++;
        initData();
    }

}
