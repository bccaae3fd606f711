/*
 * Shows a paged list of news items for the province passed in the intent's "province" extra. Each
 * request runs on a worker thread and carries the page number it asked for, and the result comes
 * back to the main thread through the handler. The handler drops replies whose page no longer
 * matches cpage. Accepted pages go through updateList, which rebuilds the accumulated list from
 * page 1 or appends later pages. Pull-to-refresh resets cpage to 1, load-more raises it, and a
 * failed request for the current later page lowers it again.
 */
package com.solvezo.zhenlipai.activity.home.cmplianceTraining;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.adapter.DynamicInformationAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GuipeiBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GuipeiBusinessImpl;
import com.solvezo.zhenlipai.common.entites.DynamicInformation;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态资讯
 */
public class DynamicInformationActivity extends BaseActivity implements View.OnClickListener, YListView.IXListViewListener {
    
    private YListView ylistView;
    private DynamicInformationAdapter adapter;
    /**
     * Starts as the list handed to the adapter; updateList later points it at listData.
     */
    private List<DynamicInformation> beanList = new ArrayList<DynamicInformation>();
    /**
     * Rows collected across all pages accepted so far; it is cleared when page 1 arrives.
     */
    private List<DynamicInformation> listData = new ArrayList<DynamicInformation>();
    /**
     * Rows of the most recently accepted page, used to decide whether another page may exist.
     */
    private List<DynamicInformation> beanList_page = new ArrayList<DynamicInformation>();
    /**
     * Page to request next; stays at 1 or more because the failure path only lowers it while it is
     * above 1.
     */
    private int cpage = 1; // 当前页
    private GuipeiBusiness guipeiBusiness;
    private TextView noData;
    private ProgressBar progressBar;
    /**
     * Sent with every request; null when the extra is missing.
     */
    private String provinceName;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_zixun);
        
        // The adapter must exist before initWidget attaches it, and the province must be read
        // before initData sends the first request.
        getIntentData();
        initInstance();
        initWidget();
        initData();
        
    }
    
    @Override
    protected void getIntentData() {
        super.getIntentData();
        provinceName = this.getIntent().getStringExtra("province");
    }
    
    @Override
    protected void initInstance() {
        super.initInstance();
        guipeiBusiness = GuipeiBusinessImpl.getInstance(context);
        adapter = new DynamicInformationAdapter(context, R.layout.item_dynamic_zixun, beanList);
    }
    
    @Override
    protected void initWidget() {
        super.initWidget();
        ImageView back_ = (ImageView)findViewById(R.id.btn1_iv);
        back_.setVisibility(View.VISIBLE);
        back_.setOnClickListener(this);
        
        TextView title = (TextView)findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("动态资讯");
        
        ylistView = (YListView)findViewById(R.id.zixun_listview);
        // Load-more stays off until updateList sees a page with 10 or more rows.
        ylistView.setPullLoadEnable(false, true);// 设置是否是上拉或者下拉
        ylistView.setXListViewListener(this);
        ylistView.setAdapter(adapter);
        progressBar = (ProgressBar)this.findViewById(R.id.progressbar);
        noData = (TextView)this.findViewById(R.id.none);
    }
    
    @Override
    protected void initData() {
        super.initData();
        getData();
    }
    
    private void getData() {
        // A result of 0 from note_Intent is treated as offline: no request is sent and cpage is
        // left unchanged.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast toast = Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT);
            // toast is a non-null Toast, so this test is true and the toast is shown through
            // VdsAgent.showToast.
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        } else {
            // The request runs off the main thread. Its result reaches the UI only through handler
            // message 1, or message 2 when it fails.
            final int page = cpage;
            // Because page is read before the thread starts, the reply reports the page this
            // request used even if cpage changes while the request is running.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<DynamicInformation> result = null;
                    try {
                        result = guipeiBusiness.getDynamicInfoDataFromHttp(userId + "", token, provinceName,
                        		page + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // On a null result or an exception message 2 is sent so the indicators stop.
                    handler.obtainMessage(result != null ? 1 : 2, page, 0, result).sendToTarget();
                }
            }).start();
        }
    }
    
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A stale reply only stops its indicator. For example, a load-more for page 3
                    // is in flight and the user refreshes, so cpage becomes 1; the page-3 reply
                    // stops load-more and is discarded.
                    if (msg.arg1 != cpage) {
                        if (msg.arg1 == 1) {
                            ylistView.stopRefresh();
                        } else {
                            ylistView.stopLoadMore();
                        }
                        break;
                    }
                    // The cast matches the list type returned by getDynamicInfoDataFromHttp.
                    beanList_page = (List<DynamicInformation>) msg.obj;
                    progressBar.setVisibility(View.GONE);
                    noData.setVisibility(View.GONE);
                    ylistView.setVisibility(View.VISIBLE);
                    updateList();
                    break;
                case 2:
                    progressBar.setVisibility(View.GONE);
                    if (msg.arg1 == 1) {
                        ylistView.stopRefresh();
                    } else {
                        ylistView.stopLoadMore();
                    }
                    // This rolls back the increment from onLoadMore. For example, cpage goes 2→3,
                    // page 3 fails, and cpage returns to 2, so the next load-more asks for page 3
                    // again. A stale failure leaves cpage alone.
                    if (msg.arg1 == cpage && cpage > 1) {
                        cpage--;
                    }
                    break;
                default:
                    break;
            }
        }
    };
    
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
        }
    }
    
    /**
     * Page 1 replaces everything and updates the refresh time; later pages are appended. A page
     * with fewer than 10 rows is taken as the last one. For example, 10 rows keep load-more
     * enabled and 7 rows turn it off.
     */
    private void updateList() {
        if (cpage == 1) {
            listData.clear();
            ylistView.setRefreshTime(timeFormat());
            ylistView.stopRefresh();
        } else {
            ylistView.stopLoadMore();
        }
        if (beanList_page.size() < 10) {
            ylistView.setPullLoadEnable(false, true);// 设置是否是上拉或者下拉
        } else {
            ylistView.setPullLoadEnable(true, true);// 设置是否是上拉或者下拉
        }
        listData.addAll(beanList_page);
        // From here on, beanList and listData are the same list object, so later clears and
        // appends show up through both names.
        beanList = listData;
        if (beanList.size() > 0) {
            adapter.replaceData(beanList);
        } else {
            // When the accumulated list is empty, the adapter is not updated; the list view is
            // hidden and the "暂无数据" text is shown instead.
            ylistView.setVisibility(View.GONE);
            noData.setText("暂无数据");
            noData.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onRefresh() {
        // The network is checked before cpage is reset, so a refresh attempted offline keeps the
        // current paging state.
        int netWork = NetworkDetector.note_Intent(this);
        if (netWork == 0) {
            ylistView.stopRefresh();
            Toast toast = Toast.makeText(DynamicInformationActivity.this, "刷新失败，请检查网络设置", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        } else {
            
            // Setting cpage to 1 sends the reply through the page-1 branch of updateList, which
            // clears the old rows.
            cpage = 1;
            getData();
        }
    }
    
    @Override
    public void onLoadMore() {
        int netWork = NetworkDetector.note_Intent(this);
        if (netWork == 0) {
            ylistView.stopLoadMore();
            Toast toast = Toast.makeText(DynamicInformationActivity.this, "加载失败，请检查网络设置", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        } else {
            // The page is raised before the request; the handler lowers it again if this request
            // fails.
            cpage++;
            getData();
        }
    }
    
    @SuppressLint("SimpleDateFormat")
    private String timeFormat() {
        // The date pattern comes from the string resource; the result labels the last refresh time
        // on the list.
        SimpleDateFormat formatter = new SimpleDateFormat(getResources().getString(R.string.dataformat));
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }
    
}
