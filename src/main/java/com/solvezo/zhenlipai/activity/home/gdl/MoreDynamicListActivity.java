/*
 * Shows a paged list of dynamic items for the key passed in the intent and appends each page to
 * the list behind the adapter. onCreate reads the extras, builds the business object and the
 * adapter, wires the views, then fetches page 1. Pull-to-refresh resets the page to 1 and
 * load-more advances it, and both go through getDoctors. getDoctors fetches the page on a
 * background thread and then, on the UI thread, either replaces the list (page 1) or appends to
 * it.
 */
package com.solvezo.zhenlipai.activity.home.gdl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.GDLDynamicCAdapter;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.common.entites.GDLDynamicItemBean;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.util.ArrayList;
import java.util.List;

public class MoreDynamicListActivity extends BaseActivity implements View.OnClickListener, YListView.IXListViewListener {

    private LinearLayout top_ll;
    private ImageView back_iv;//返回按钮
    private TextView title_tv;
    private TextView load_tv;
    private ProgressBar load_pg;

    private YListView doctors_lv;
    private GDLDynamicCAdapter adapter;
    /**
     * 1-based page number of the latest request; refresh sets it back to 1 and load-more
     * increments it.
     */
    private int page = 1;
    /**
     * Result of the most recent request; it is null when the request threw.
     */
    private List<GDLDynamicItemBean> data_page = new ArrayList<>();
    /**
     * Holds every page shown so far; the same list instance is handed to the adapter in
     * initInstance.
     */
    private List<GDLDynamicItemBean> data_all = new ArrayList<>();

    private GDLBusiness gdlBusiness;

    /**
     * Read from the "dynamic_key" extra, which defaults to -1 when absent, and sent with every
     * page request.
     */
    private int dongtaiKey;
    private String dongtaiValue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdl_more_dynamiclist_activity);
        // Extras must be read first, because initWidget uses dongtaiValue for the title and
        // requests use dongtaiKey; initInstance must run before initWidget, which sets the adapter
        // on the list.
        getIntentData();
        initInstance();
        initWidget();
        initData();

    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        dongtaiKey = getIntent().getIntExtra("dynamic_key", -1);
        dongtaiValue = getIntent().getStringExtra("dynamic_value");

    }

    @Override
    protected void initInstance() {
        super.initInstance();
        gdlBusiness = GDLBusinessImpl.getInstance(context);
        adapter = new GDLDynamicCAdapter(spu, context, data_all);

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        top_ll = (LinearLayout) findViewById(R.id.top_lay);
        top_ll.setBackgroundColor(0xffffffff);
        back_iv = (ImageView) findViewById(R.id.btn1_iv);
        back_iv.setImageResource(R.drawable.gdl_blue_back);
        back_iv.setVisibility(View.VISIBLE);
        title_tv = (TextView) findViewById(R.id.title);
        title_tv.setTextColor(Color.parseColor("#313131"));
        title_tv.setVisibility(View.VISIBLE);
        // The default title is used when the value is null, empty or the literal text "null".
        if (dongtaiValue != null && !dongtaiValue.equals("") && !dongtaiValue.equals("null")) {
            title_tv.setText(dongtaiValue);
        } else {
            title_tv.setText("更多动态列表");
        }
        load_pg = (ProgressBar) findViewById(R.id.load_pg);
        load_tv = (TextView) findViewById(R.id.load_tv);
        doctors_lv = (YListView) findViewById(R.id.doctors_lv);
        doctors_lv.setDividerHeight(0);
        doctors_lv.setAdapter(adapter);
        doctors_lv.setXListViewListener(this);

    }

    @Override
    protected void initData() {
        super.initData();
        getDoctors();
    }

    private void getDoctors() {
        // The page is captured at call time so the response is handled as that page even if the
        // field changes before the thread finishes.
        final int reqPage = page;
        new Thread(() -> {
            List<GDLDynamicItemBean> result = null;
            // A thrown exception is only printed; result stays null and is then treated like an
            // empty page.
            try {
                result = gdlBusiness.getNewDynamicList2HttpV2(userId, token, dongtaiKey, reqPage);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                final List<GDLDynamicItemBean> pageData = result;
                // Results that arrive after the activity is finishing or destroyed are dropped, so
                // views are not touched after close.
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        data_page = pageData;
                        load_pg.setVisibility(View.GONE);
                        if (data_page != null && data_page.size() > 0) {
                            doctors_lv.setVisibility(View.VISIBLE);
                            load_tv.setVisibility(View.GONE);
                            // Page 1 clears the accumulated list before adding, while later pages
                            // append. For example, a refresh returning 10 items leaves 10, and a
                            // following page of 10 makes 20.
                            if (reqPage == 1) {
                                doctors_lv.stopRefresh();
                                data_all.clear();
                            } else {
                                doctors_lv.stopLoadMore();
                            }
                            data_all.addAll(data_page);
                            adapter.setItems(data_all);
                            adapter.notifyDataSetChanged();
                            if (data_all.size() < 1) {
                                doctors_lv.setPullLoadEnable(false, false);
                            } else {
                                doctors_lv.setPullLoadEnable(true, true);
                            }
                        } else {
                            // A null or empty page ends loading and turns off pull-to-load; on
                            // page 1 the list is hidden and a "no data" text is shown in its
                            // place.
                            doctors_lv.stopLoadMore();
                            doctors_lv.setPullLoadEnable(false, false);
                            if (reqPage == 1) {
                                doctors_lv.setVisibility(View.GONE);
                                load_tv.setVisibility(View.VISIBLE);
                                load_tv.setText("暂无数据");
                            }
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn1_iv) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        int care = NetworkDetector.note_Intent(context);
        // A result of 0 is treated as no connection: the refresh indicator stops and a toast is
        // shown without sending a request.
        if (care == 0) {
            doctors_lv.stopRefresh();
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            page = 1;
            getDoctors();
        }
    }

    @Override
    public void onLoadMore() {
        int care = NetworkDetector.note_Intent(context);
        if (care == 0) {
            doctors_lv.stopLoadMore();
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            // The page is advanced before the call, so getDoctors requests the new page, e.g. 1
            // becomes 2.
            page = page + 1;
            getDoctors();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored.
        if (resultCode != RESULT_OK)
            return;
        // A RESULT_OK for request code 10 is passed on to this activity's caller, and the activity
        // closes.
        switch (requestCode) {
            case 10:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
