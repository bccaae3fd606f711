/*
 * Home screen for a visitor without a login. It pages a list of articles from
 * CommentConnection.getTouristYxttData and shows a header with exam, ranking and banner entries.
 * initData fetches on a worker thread, stores the result in homeBeanV4 and posts message 1 or 2 to
 * the WeakHandler, and processHandlerMessage applies the result. cpage is the shared page cursor:
 * pull-to-refresh resets it to 1, load-more advances it, and a null fetch steps it back. Header
 * and channel clicks open "/login", while a list row opens TouristYxttDetailActivity under request
 * code 1, and a RESULT_OK from there finishes this screen too.
 */
package com.solvezo.zhenlipai.activity.init;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;
import com.solvezo.zhenlipai.adapter.HomeRM_Adapter;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.HomeBeanV4;
import com.solvezo.zhenlipai.common.entites.Magazine;
import com.solvezo.zhenlipai.common.utils.connection.CommentConnection;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class TouristsInterfaceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, SmartListView.OnListViewLoadLinstener {
    TextView textView1;
    LinearLayout channel2;
    FrameLayout channel3;
    TextView textView2;
    FrameLayout channel4;
    TextView textView3;
    FrameLayout channel5;
    LinearLayout channel1;
    ImageView img01;
    ImageView img02;
    ImageView img03;
    ImageView img04;
    ImageView img05;
    TextView textView5;
    RelativeLayout search;
    TextView channel2Number;
    TextView channel3Number;
    TextView channel5Number;
    TextView tvDy;
    LinearLayout bottom;
    SmartListView lvRm;
    TextView textView4;
    MSwipeRefreshLayout refreshLayout;
    private HomeRM_Adapter adapter;
    private int cpage = 1;
    /**
     * Holds the same rows given to the adapter. It is cleared and refilled on page 1 and appended
     * to on later pages.
     */
    private final List<HomeBeanV4.Bean> beanList = new ArrayList<>();
    /**
     * Receives the worker's result codes, 1 for data and 2 for a null fetch, and routes them to
     * processHandlerMessage.
     */
    private final Handler myHandler = new WeakHandler(this);
    /**
     * Written by the fetch thread and read when message 1 is handled, so it holds only the latest
     * page.
     */
    private HomeBeanV4 homeBeanV4;
    // 游客页面
    private View header;
    private RoundImageView iv;
    private TextView tv1;
    private ExpandFullListView phb_lv;
    private RoundImageView iv2;
    private TextView tv2;
    private ImageView img_blb;
    private TextView ddd;

    private TextView tv_left_title;
    private LinearLayout lay_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tourists_interface_activity);
        bindViews();
        // initWidget must run before initData because message 1 uses the header views and the
        // adapter created there.
        initWidget();
        initData();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Pulling down calls onRefresh, which restarts at page 1.
        refreshLayout.setOnRefreshListener(this);

        adapter = new HomeRM_Adapter(this, R.layout.home_list_item, beanList, "", "", "", "");
        // A tapped row's id, title, url, picture and description are copied into a Magazine, the
        // only extra TouristYxttDetailActivity reads.
        adapter.setOnRefreshListener((position, bean) -> {
            Magazine magazine = new Magazine();
            magazine.setArcleId(bean.getID());
            magazine.setTitle(bean.getTitle());
            magazine.setArticleUrl(bean.getUrl());
            magazine.setArticlePicPath(bean.getPicUrl());
            magazine.setMagazineInfo(bean.getDescription());
            Intent intent = new Intent(context, TouristYxttDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("magazine", magazine);
            intent.putExtras(bundle);
            // Request code 1 matches onActivityResult below, so a login completed from the detail
            // screen also closes this one.
            startActivityForResult(intent, 1);//通过Intent对象启动另外一个Activity，并返回结果
        });
        // Inflated without a parent. It stays invisible until the first page arrives in message 1.
        header = LayoutInflater.from(context).inflate(R.layout.home_header_v4, null, false);
        // 游客逻辑 ---------------
        header.setVisibility(View.INVISIBLE);

        lay_1 = header.findViewById(R.id.lay_1);
        // Every tappable header part is routed to onClick, which sends each one to login.
        lay_1.setOnClickListener(this);
        iv = header.findViewById(R.id.iv);
        iv.setOnClickListener(this);
        iv2 = header.findViewById(R.id.iv2);
        iv2.setOnClickListener(this);

        tv_left_title = header.findViewById(R.id.tv_left_title);
        tv1 = header.findViewById(R.id.tv1);
        tv1.setOnClickListener(this);
        tv2 = header.findViewById(R.id.tv2);
        tv2.setOnClickListener(this);

        img_blb = header.findViewById(R.id.img_blb);
        img_blb.setOnClickListener(this);

        lvRm.addHeaderView(header);
        lvRm.setAdapter(adapter);
        // Enables load-more, whose callbacks arrive through onListViewLoad.
        lvRm.setLoadAbale(true);
        lvRm.setOnListViewLoadLinstener(this);


    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // channel1 is wired to this handler but does nothing. Channels 2 to 5, search and
            // tv_dy each open login with isFromTourist set.
            case R.id.channel1:
                break;
            case R.id.channel2:
            case R.id.channel3:
            case R.id.channel4:
            case R.id.channel5:
            case R.id.search:
            case R.id.tv_dy:
                // 跳转登陆页面
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromTourist", true);
                FeatureRouter.getInstance().startFeatureComponent(context, "/login", bundle);
                overridePendingTransition(R.anim.push_bottom_in, 0);
                break;
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        // Message 2 follows a null fetch: stop the indicators and step back the page advanced by
        // load-more.
        if (msg.what == 2) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (lvRm.isLoading()) {
                lvRm.setLoading(false);
            }
            if (cpage > 1) {
                cpage--;
            }
        }
        // Stops both loading indicators first, then rebuilds or extends the list depending on the
        // page just fetched.
        if (msg.what == 1) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (lvRm.isLoading()) {
                lvRm.setLoading(false);
            }
            // Page 1 comes from the first load or from a refresh. The header is revealed and
            // filled, and the rows are replaced rather than appended.
            if (cpage == 1) {
                header.setVisibility(View.VISIBLE);
                if (homeBeanV4.getExam() != null) {
                    // Exam content and banner picture are also written to static StringConstant
                    // fields, which outlive this activity.
                    StringConstant.zhuanQuContent = homeBeanV4.getExam().getContent2();
                    StringConstant.zhuanQuImg = homeBeanV4.getExam().getBannerpic();
                    GlideUtils.display(context, iv, homeBeanV4.getExam().getPicurl2());
                    tv_left_title.setText(homeBeanV4.getExam().getTitle2());
                    tv1.setText(homeBeanV4.getExam().getContent2());
                }
                // 排行榜
                if (homeBeanV4.getRank() != null) {
                    GlideUtils.display(context, iv2, homeBeanV4.getRank().getPicurl());
                    tv2.setText(homeBeanV4.getRank().getTitle());
                }

                // 广告条
                GlideUtils.display(context, img_blb, homeBeanV4.getCasebook(), R.drawable.icon_blb_banner);
                // beanList is refilled before the adapter replaces its data, so both hold the same
                // page-1 rows.
                beanList.clear();
                beanList.addAll(homeBeanV4.getList());
                adapter.replaceData(homeBeanV4.getList());
            } else {
                // Later pages are appended to both lists in the same order.
                beanList.addAll(homeBeanV4.getList());
                adapter.addAll(homeBeanV4.getList());
            }

        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The worker reads cpage when it runs. A null result posts message 2, which stops the
        // indicators and leaves the list as it is.
        new Thread(() -> {

            // The result is assigned even when null; message 2 never reads it.
            homeBeanV4 = CommentConnection.getTouristYxttData(cpage);
            if (homeBeanV4 != null) {
                myHandler.sendEmptyMessage(1);
            } else {
                myHandler.sendEmptyMessage(2);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv:
            case R.id.tv1:
            case R.id.tv2:
            case R.id.iv2:
            case R.id.lay_1:
            case R.id.img_blb:
                // 跳转登陆页面
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromTourist", true);
                FeatureRouter.getInstance().startFeatureComponent(context, "/login", bundle);
                overridePendingTransition(R.anim.push_bottom_in, 0);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the cursor makes message 1 take the replace branch.
        cpage = 1;
        initData();
    }

    @Override
    public void onListViewLoad() {
        // Advancing before the fetch makes the worker request the next page. If that fetch returns
        // null, message 2 steps back, e.g. 3 becomes 4 and then 3 again.
        cpage++;
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK under request code 1, which TouristYxttDetailActivity sends after its
        // login returns OK, gets through: it is forwarded and this screen closes.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    // 查找控件并设置点击监听
    private void bindViews() {
        // Only channel1 to channel5, search and tv_dy get click listeners, and the null checks
        // skip views missing from the layout.
        channel1 = findViewById(R.id.channel1);
        if (channel1 != null) {
            channel1.setOnClickListener(this::onViewClicked);
        }
        lvRm = findViewById(R.id.lv_rm);
        img05 = findViewById(R.id.img05);
        tvDy = findViewById(R.id.tv_dy);
        if (tvDy != null) {
            tvDy.setOnClickListener(this::onViewClicked);
        }
        textView3 = findViewById(R.id.textView3);
        channel3Number = findViewById(R.id.channel3_number);
        channel3 = findViewById(R.id.channel3);
        if (channel3 != null) {
            channel3.setOnClickListener(this::onViewClicked);
        }
        bottom = findViewById(R.id.bottom);
        channel5Number = findViewById(R.id.channel5_number);
        textView5 = findViewById(R.id.textView5);
        refreshLayout = findViewById(R.id.refreshLayout);
        textView4 = findViewById(R.id.textView4);
        img01 = findViewById(R.id.img01);
        img02 = findViewById(R.id.img02);
        img03 = findViewById(R.id.img03);
        img04 = findViewById(R.id.img04);
        textView2 = findViewById(R.id.textView2);
        channel5 = findViewById(R.id.channel5);
        if (channel5 != null) {
            channel5.setOnClickListener(this::onViewClicked);
        }
        channel2Number = findViewById(R.id.channel2_number);
        search = findViewById(R.id.search);
        if (search != null) {
            search.setOnClickListener(this::onViewClicked);
        }
        channel2 = findViewById(R.id.channel2);
        if (channel2 != null) {
            channel2.setOnClickListener(this::onViewClicked);
        }
        textView1 = findViewById(R.id.textView1);
        channel4 = findViewById(R.id.channel4);
        if (channel4 != null) {
            channel4.setOnClickListener(this::onViewClicked);
        }
    }
}
