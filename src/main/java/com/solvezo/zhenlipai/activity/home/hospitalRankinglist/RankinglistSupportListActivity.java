/*
 * Shows a paged list of supporters for a hospital ranking entry. Each page is fetched over HTTP on
 * a background thread and merged into the list on the UI thread. onCreate reads the intent extras,
 * builds the business object and the adapter, wires the list with a header that shows the total
 * count, then requests page 1. Scrolling to the list's load trigger increments cpage and reruns
 * the same request. cpage, supporters and supporters_page are shared between the worker thread and
 * the UI callback.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter.RankSupportListAdapter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.HosSupporter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GDLHospitalBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLHospitalBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: RankinglistSupportListActivity
 * @PackageName: com.solvezo.zhenlipai.activity.home.hospitalRankinglist
 * @Description: 支持者列表页
 */
public class RankinglistSupportListActivity extends BaseActivity implements View.OnClickListener, SmartListView.OnListViewLoadLinstener {
    private LinearLayout top_ll;
    private ImageView back_iv;
    private TextView title_tv;
    private TextView support_num_tv;
    private SmartListView doctors_lv;
    private RankSupportListAdapter adapter;
    private ProgressBar load_pg;
    private TextView load_tv;
    private GDLHospitalBusiness hospitalBusiness;
    /**
     * Read from the "dataType" extra, defaulting to 0, and passed unchanged to every page request.
     */
    private int dataType;
    private int hospitalId;
    private String hosDepId;
    /**
     * Accumulated rows across all loaded pages; the adapter is built with this same list.
     */
    private List<HosSupporter> supporters = new ArrayList<HosSupporter>();
    /**
     * Result of the most recent fetch. It is written on the worker thread and read in the UI
     * runnable; null marks a failed request.
     */
    private List<HosSupporter> supporters_page = new ArrayList<HosSupporter>();
    /**
     * One-based page index. It is incremented before a load-more request and rolled back if the
     * device is offline.
     */
    private int cpage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of the init calls matters: the adapter must exist before initWidget sets it on
        // the list, and initData reads doctors_lv, which initWidget assigns.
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
        // Stays null when the extra is absent; it is forwarded to the request as-is.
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
        View header = LayoutInflater.from(context).inflate(R.layout.hosranking_hosdetail_dep_moredoc_header,
                null);
        support_num_tv = (TextView) header.findViewById(R.id.docnum_tv);
        doctors_lv = (SmartListView) findViewById(R.id.doctors_lv);
        // The header is added before setAdapter, and its docnum_tv shows the total supporter
        // count.
        doctors_lv.addHeaderView(header);
        doctors_lv.setAdapter(adapter);
        doctors_lv.setDividerHeight(0);
        // Enables load-more, so the list calls onListViewLoad when the user reaches its end.
        doctors_lv.setLoadAbale(true);
        doctors_lv.setOnListViewLoadLinstener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        if (NetworkDetector.note_Intent(context) == 0) { // 检测网络
            // When offline during a load-more, the loading state is cleared and the page increment
            // is undone. For example, cpage 3 goes back to 2, so the next attempt asks for page 3
            // again.
            if (doctors_lv.isLoading()) {
                doctors_lv.setLoading(false);
                cpage = cpage - 1;
            }
            Toast toast = Toast.makeText(context, "当前网络不可用，请检查网络连接！", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any exception sets the page to null, so the UI step treats it as no new
                        // data.
                        supporters_page = hospitalBusiness.getHosSupporterListFromHttp(userId, token,
                                hospitalId, cpage, dataType, hosDepId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        supporters_page = null;
                    } finally {
                        try {
                            // This runs in finally, so the spinner is hidden and the loading flag
                            // is reset even when the fetch failed.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    load_pg.setVisibility(View.GONE);
                                    if (doctors_lv.isLoading())
                                        doctors_lv.setLoading(false);
                                    if (supporters_page != null && supporters_page.size() > 0) {
                                        // A first-page result replaces earlier rows instead of
                                        // appending duplicates.
                                        if (cpage == 1) {
                                            supporters.clear();
                                        }
                                        supporters.addAll(supporters_page);
                                    }
                                    // Checks the accumulated list, not the new page, so a failed
                                    // or empty later page keeps earlier rows visible.
                                    if (supporters.size() > 0) {
                                        doctors_lv.setVisibility(View.VISIBLE);
                                        load_tv.setVisibility(View.GONE);
                                        try {
                                            // The total is taken from the first supporter's
                                            // getSupportNum. A failure here is only logged, and
                                            // the rows are still shown.
                                            support_num_tv.setText("共" + supporters.get(0).getSupportNum()
                                                    + "人支持");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        adapter.setItems(supporters);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        doctors_lv.setVisibility(View.GONE);
                                        load_tv.setVisibility(View.VISIBLE);
                                        // With no rows at all, the list and the count are hidden
                                        // and load_tv is shown.
                                        support_num_tv.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // The btn1_iv back icon closes the activity; other views are ignored.
            case R.id.btn1_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onListViewLoad() {
        // The page is advanced before the request; initData reverts it if no network is available.
        cpage = cpage + 1;
        initData();
    }
}
