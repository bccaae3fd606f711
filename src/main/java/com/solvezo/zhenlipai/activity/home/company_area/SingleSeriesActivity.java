/*
 * Lists the videos of one series page by page, using the "name" and "aid" intent extras. Each load
 * fetches page cpage on a new thread. It posts message 1 if any videos came back, or 2 if none
 * did. processHandlerMessage then appends the results to allvideos; on an empty page it turns off
 * further loading and shows the no-more footer instead. Scrolling to the end calls onListViewLoad,
 * which raises cpage and loads again, so pages are requested as 1, 2, 3 and so on.
 */
package com.solvezo.zhenlipai.activity.home.company_area;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.company_area.adapter.VideoLAdapter;
import com.solvezo.zhenlipai.activity.home.company_area.bean.VideoBean;
import com.solvezo.zhenlipai.activity.home.company_area.util.CaseConnection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:系列视频
 */

public class SingleSeriesActivity extends BaseActivity  implements SmartListView.OnListViewLoadLinstener{


    LinearLayout llBack;
    RelativeLayout relTitle;
    TextView tvTitle;
    SmartListView smartlistview;
    VideoLAdapter videoLAdapter;
    /**
     * Holds the last page fetched. The worker thread reassigns it on each load, and the handler
     * reads it.
     */
    private List<VideoBean> videos=new ArrayList<>();
    /**
     * Accumulated rows across loads. Page 1 clears it first, and later pages append to it.
     */
    private final List<VideoBean> allvideos=new ArrayList<>();
    private String name="",aid="";
    /**
     * 1-based page number sent with each request.
     */
    private int cpage=1;
    Handler handler=new WeakHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_single_series_activity);
        initViews();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        name=getIntent().getStringExtra("name");
        aid=getIntent().getStringExtra("aid");
        // The adapter receives allvideos, so appending to that list and calling setList redraws
        // every loaded page.
        videoLAdapter=new VideoLAdapter(allvideos,context,userId+"",token);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        tvTitle.setText(name);
        smartlistview.setAdapter(videoLAdapter);
        // Load-more starts enabled. It is turned off after the first empty page.
        smartlistview.setLoadAbale(true);
        smartlistview.setOnListViewLoadLinstener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        new Thread(() -> {
            videos = CaseConnection.caseVedioDate(userId, token, name, aid, cpage);
            // Tests size without a null check, so the request is expected to return a list.
            if (videos.size() > 0) {
                handler.sendEmptyMessage(1);
            }else{
                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        if(msg.what==1){
            // Ends the list's loading state before the rows are updated.
            if(smartlistview.isLoading()){
                smartlistview.setLoading(false);
            }
            // Page 1 drops earlier rows, so a fresh load shows only the first page. For example,
            // if page 3 returns 10 videos, they are appended after those of pages 1 and 2.
            if(cpage==1){
                allvideos.clear();
            }
            allvideos.addAll(videos);
            videoLAdapter.setList(allvideos);
        }else if(msg.what==2){
            if(smartlistview.isLoading()){
                smartlistview.setLoading(false);
            }
            // An empty first page clears allvideos.
            if(cpage==1){
                allvideos.clear();
            }
            // Stops further load-more calls and shows the end footer.
            smartlistview.setLoadAbale(false);
            smartlistview.showNoMore();
        }
    }

    @Override
    public void onListViewLoad() {
        // Advances the page before fetching, so a load after page 2 requests page 3.
        cpage++;
        initData();
    }
    private void initViews(){
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llBack.setOnClickListener(view -> finish());
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        smartlistview = (SmartListView) findViewById(R.id.smartlistview);
    }
}
