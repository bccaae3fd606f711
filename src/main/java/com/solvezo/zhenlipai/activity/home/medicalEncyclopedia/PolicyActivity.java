/*
 * Shows a paged list of policy interpretations with pull-to-refresh and load-more. getPolicys
 * fetches page page_policy on a new thread, stores it in policys_page, and signals code 4, -4, 5
 * or 6 through the WeakHandler. processHandlerMessage reads page_policy and policys_page as they
 * are when the message arrives, because no page number travels with the reply. onCreate runs
 * initInstance before initWidget because the adapter built there is attached to the list view.
 * Tapping an item opens the "/web/x5/main" component through FeatureRouter, passing the item's
 * url, share image, name and share description.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia;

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
import com.solvezo.zhenlipai.adapter.ClinicPolicyAdapter;
import com.solvezo.zhenlipai.business.ClinicBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ClinicBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ClinicPolicy;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 政策解读列表
 */
public class PolicyActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener,
        YListView.IXListViewListener {
    private TextView title_;
    private ImageView back;
    /**
     * The page number starts at 1. A refresh resets it to 1, load-more increments it before the
     * request, and code 5 on a later page decrements it again.
     */
    private int page_policy = 1;
    private final String NONE = "暂无数据";
    private YListView policyListView;
    private ClinicBusiness clinicBusiness;
    private ClinicPolicyAdapter policyAdapter;
    private ImageView policy_image;
    private TextView policy_text;
    private ProgressBar progress;
    private TextView none;
    /**
     * policys_all backs the adapter. policys_page is replaced by the worker thread with each
     * fetched page and then appended on code 4.
     */
    private ArrayList<ClinicPolicy> policys_all = new ArrayList<ClinicPolicy>();
    private ArrayList<ClinicPolicy> policys_page = new ArrayList<ClinicPolicy>();
    private Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mediencyclo_clinic_policy);
        initInstance();
        initWidget();
        getPolicys();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        clinicBusiness = ClinicBusinessImpl.getInstance(context);
        policyAdapter = new ClinicPolicyAdapter(context, policys_all);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        title_ = (TextView) findViewById(R.id.title);
        title_.setText("政策解读");
        title_.setVisibility(View.VISIBLE);

        back = (ImageView) findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        policyListView = (YListView) findViewById(R.id.clinical_main_list_policys);
        policyListView.setAdapter(policyAdapter);
        policyListView.setXListViewListener(this);
        policyListView.setOnItemClickListener(this);
        policy_image = (ImageView) findViewById(R.id.clinical_main_bottom_policy_image);
        policy_text = (TextView) findViewById(R.id.clinical_main_bottom_policy_text);
        progress = (ProgressBar) findViewById(R.id.clinical_main_progress);
        none = (TextView) findViewById(R.id.clinical_main_none);
    }

    @Override
    public void onClick(View v) {
        // Only the back image registers this listener, so the id check just matches that button.
        if (v.getId() == R.id.btn1_iv) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items open only when a connection is detected. The row position is one ahead of the
        // policys_all index.
        if (parent.getId() == R.id.clinical_main_list_policys) {
            if (NetworkDetector.note_Intent(context) != 0) {
                Intent intent = new Intent();
                // The extras are collected on a throwaway Intent only so that its Bundle can be
                // handed to the router.
                intent.putExtra("url", policys_all.get(position - 1).getUrl());
                intent.putExtra("img", policys_all.get(position - 1).getShareimg());
                intent.putExtra("name", policys_all.get(position - 1).getName());
                intent.putExtra("content", policys_all.get(position - 1).getSharedesc());
                FeatureRouter.getInstance().startFeatureComponent(this, "/web/x5/main", intent.getExtras());
            } else {
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onRefresh() {
        if (NetworkDetector.note_Intent(context) == 0) {
            policyListView.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络设置。", Toast.LENGTH_SHORT).show();
        } else {
            page_policy = 1;
            getPolicys();
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {
            policyListView.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络设置。", Toast.LENGTH_SHORT).show();
        } else {
            page_policy++;
            getPolicys();
        }
    }

    private void getPolicys() {
        // When offline, no thread is started. The progress bar is hidden, and the "暂无数据" text
        // replaces the list right away.
        if (NetworkDetector.note_Intent(context) != 0) {
            new Thread(() -> {
                try {
                    // When the isTourist preference equals 2, a fixed id and token literal are
                    // sent instead of the signed-in user's userId and token.
                    if (spu.loadIntPrefer("isTourist") == 2) {
                        policys_page = clinicBusiness.getPolicys(1093, "TOURIST_TOKEN_PLACEHOLDER", page_policy);

                    } else {
                        policys_page = clinicBusiness.getPolicys(userId, token, page_policy);
                    }
                    if (policys_page != null && policys_page.size() > 0) {
                        handler.sendEmptyMessage(4);
                    } else {
                        handler.sendEmptyMessage(-4);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // After an exception, the code is chosen by whether items are already shown.
                    // Code 5 keeps them and rolls back the page, while code 6 shows the empty
                    // state.
                    if (policys_all != null && policys_all.size() > 0) {
                        handler.sendEmptyMessage(5);
                    } else {
                        handler.sendEmptyMessage(6);
                    }
                }
            }).start();
        } else {
            progress.setVisibility(View.GONE);
            none.setText(NONE);
            none.setVisibility(View.VISIBLE);
            policyListView.setVisibility(View.GONE);
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    private String timeFormat() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(context.getResources().getString(R.string.dataformat));
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

    @Override
    public void processHandlerMessage(Message msg) {
        progress.setVisibility(View.GONE);
        switch (msg.what) {
            case 4:
                none.setVisibility(View.GONE);
                policyListView.setVisibility(View.VISIBLE);
                // A first-page result replaces all items and stamps the refresh time. Later pages
                // are appended after load-more stops.
                if (page_policy == 1) {
                    policys_all.clear();
                    policyListView.setRefreshTime(timeFormat());
                    policyListView.stopRefresh();
                } else {
                    policyListView.stopLoadMore();
                }
                // Fewer than 10 items marks the last page. For example, 4 items turns load-more
                // off, while 10 items leaves it on.
                if (policys_page.size() < 10) {
                    policyListView.setPullLoadEnable(false, true);
                } else {
                    policyListView.setPullLoadEnable(true, true);
                }
                policys_all.addAll(policys_page);
                policyAdapter.setPolicys(policys_all);
                policyAdapter.notifyDataSetChanged();
                break;
            case 5:
                // Shown items stay. For a failed load-more, page_policy is stepped back so the
                // next attempt fetches the same page.
                if (page_policy == 1) {
                    policyListView.stopRefresh();
                    Toast.makeText(context, "刷新失败", Toast.LENGTH_SHORT).show();
                } else {
                    page_policy--;
                    policyListView.stopLoadMore();
                    Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 6:
                // Reached only when nothing is shown yet. It replaces the list with the "暂无数据"
                // text.
                none.setText(NONE);
                none.setVisibility(View.VISIBLE);
                policyListView.setVisibility(View.GONE);
                Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                break;
            // -4 covers both a null and an empty page. It stops and disables load-more; on page 1
            // it also stops the refresh and swaps the emptied list for the "暂无数据" text.
            case -4:
                if (page_policy == 1) {
                    policyListView.stopRefresh();
                    policys_all.clear();
                    policyAdapter.notifyDataSetChanged();
                    none.setText(NONE);
                    none.setVisibility(View.VISIBLE);
                    policyListView.setVisibility(View.GONE);
                }
                policyListView.stopLoadMore();
                policyListView.setPullLoadEnable(false, true);
                break;
        }
    }
}
