/*
 * Shows the user's balance records as a paged list filtered to all, income or expense through a
 * drop-down popup. getPayData snapshots datatype and cpage, fetches that page from
 * MyEarningsConnection.paymentdetails on a background thread and posts the result tagged with a
 * request sequence number. processHandlerMessage drops any reply whose tag is not the current
 * requestSeq. requestSeq is bumped only when a first page is requested, so switching filter or
 * refreshing discards replies still in flight, while load-more pages share the sequence of their
 * first page.
 */
package com.solvezo.zhenlipai.activity.home.myEarnings;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.myEarnings.adapter.ParticularsAdapter;
import com.solvezo.zhenlipai.activity.home.myEarnings.bean.ParticularInfo;
import com.solvezo.zhenlipai.activity.home.myEarnings.utils.MyEarningsConnection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户余额/明细
 */
public class ParticularsActivity extends BaseActivity implements View.OnClickListener, SmartListView.OnListViewLoadLinstener {
    //返回
    private LinearLayout ll_back;
    //标题
    private TextView tv_title;
    //筛选：收入、支出、全部
    private LinearLayout ll_filtrate;
    //布局
    private RelativeLayout rel_title;
    //列表
    private SmartListView listview;
    //下拉刷新
    private MSwipeRefreshLayout refreshLayout;
    /**
     * The three filter options inside the popup; they stay null until showPopupWindow inflates it,
     * and sortshow writes to them.
     */
    private TextView tv_alll;
    private TextView tv_in;
    private TextView tv_out;

    private ParticularsAdapter adapter;

    /**
     * Non-null only while the popup is showing; every close path sets it back to null, and
     * showPopupWindow uses that as its open/close toggle.
     */
    private PopupWindow mPopWindow;
    private int datatype = 0;//默认 0全部 1收入 2支出
    /**
     * 1-based page counter; when it is 1 at handling time, the reply replaces allList instead of
     * extending it.
     */
    private int cpage = 1;
    /**
     * Every row shown so far; passed to the adapter in initInstance and again through setmList
     * after each reply.
     */
    private List<ParticularInfo> allList = new ArrayList<> ();
    private List<ParticularInfo> particularList = new ArrayList<> ();
    /**
     * Generation counter for first-page requests; each reply carries its value in arg1 and is
     * compared against it.
     */
    private int requestSeq = 0;

    Handler handler = new WeakHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.particulars_activity);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        adapter = new ParticularsAdapter(this, allList);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

        tv_title = findViewById(R.id.tv_title);

        //筛选：收入、支出、全部
        ll_filtrate = findViewById(R.id.ll_filtrate);
        ll_filtrate.setOnClickListener(this);
        rel_title = findViewById(R.id.rel_title);

        //列表
        listview = findViewById(R.id.listview);
        listview.setAdapter(adapter);
        listview.setDividerHeight(0);
        listview.setLoadAbale(true);
        listview.setOnListViewLoadLinstener(this);

        //下拉刷新
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(() -> {
            // Back to page 1, which makes getPayData start a new generation.
            cpage = 1;
            getPayData();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getPayData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_filtrate:
                showPopupWindow();
                break;
            case R.id.tv_alll:
                // Each filter option sets datatype, goes back to page 1, updates the title,
                // highlights itself, closes the popup and refetches; cpage is set to 1 before
                // getPayData so requestSeq is bumped and replies from the previous filter are
                // ignored.
                datatype = 0;
                cpage = 1;
                tv_title.setText("明细");
                sortshow(0);
                mPopWindow.dismiss();
                // Cleared after dismiss so the next tap on ll_filtrate builds and opens a new
                // popup instead of treating it as open.
                mPopWindow = null;
                getPayData();
                break;
            case R.id.tv_in:
                datatype = 1;
                cpage = 1;
                tv_title.setText("收入");
                sortshow(1);
                mPopWindow.dismiss();
                mPopWindow = null;
                getPayData();
                break;
            case R.id.tv_out:
                datatype = 2;
                cpage = 1;
                tv_title.setText("支出");
                sortshow(2);
                mPopWindow.dismiss();
                mPopWindow = null;
                getPayData();
                break;

            default:
                break;
        }
    }

    /**
     * 选中哪个显示那个
     */
    private void sortshow(int type) {
        // The chosen option gets the blue background and white text, and the other two get the
        // gray background and dark text; any other type value leaves the styling unchanged.
        switch (type) {
            case 0:
                tv_alll.setBackgroundResource(R.drawable.filtrate_blue_bg);
                tv_alll.setTextColor(Color.parseColor("#ffffff"));
                tv_in.setBackgroundResource(R.drawable.filtrate_gray_bg);
                tv_in.setTextColor(Color.parseColor("#333333"));
                tv_out.setBackgroundResource(R.drawable.filtrate_gray_bg);
                tv_out.setTextColor(Color.parseColor("#333333"));
                break;
            case 1:
                tv_alll.setBackgroundResource(R.drawable.filtrate_gray_bg);
                tv_alll.setTextColor(Color.parseColor("#333333"));
                tv_in.setBackgroundResource(R.drawable.filtrate_blue_bg);
                tv_in.setTextColor(Color.parseColor("#ffffff"));
                tv_out.setBackgroundResource(R.drawable.filtrate_gray_bg);
                tv_out.setTextColor(Color.parseColor("#333333"));
                break;
            case 2:
                tv_alll.setBackgroundResource(R.drawable.filtrate_gray_bg);
                tv_alll.setTextColor(Color.parseColor("#333333"));
                tv_in.setBackgroundResource(R.drawable.filtrate_gray_bg);
                tv_in.setTextColor(Color.parseColor("#333333"));
                tv_out.setBackgroundResource(R.drawable.filtrate_blue_bg);
                tv_out.setTextColor(Color.parseColor("#ffffff"));
                break;

            default:
                break;
        }
    }

    /**
     * 弹出分类筛选
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.filtrate_popuplayout, null);
        View cover = contentView.findViewById(R.id.cover);
        // Acts as a toggle: the first tap on ll_filtrate opens the popup, and a second tap while
        // it is open closes it.
        if (mPopWindow == null) {
            mPopWindow = new PopupWindow(contentView);
            mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopWindow.setOutsideTouchable(true);

            // 遮罩层
            cover.setOnClickListener(v -> {
                mPopWindow.dismiss();
                mPopWindow = null;
            });

            tv_alll = contentView.findViewById(R.id.tv_alll);
            tv_in = contentView.findViewById(R.id.tv_in);
            tv_out = contentView.findViewById(R.id.tv_out);
            tv_alll.setOnClickListener(this);
            tv_in.setOnClickListener(this);
            tv_out.setOnClickListener(this);

            // Highlights the active filter so that reopening the popup shows the current choice.
            sortshow(datatype);

            // Anchored below the title bar; with match-parent width and height, the cover fills
            // the area below it.
            mPopWindow.showAsDropDown(rel_title);
        } else {
            mPopWindow.dismiss();
            mPopWindow = null;
        }
    }

    /**
     * 查询账户余额明细
     */
    private void getPayData() {
        // Only first-page requests start a new generation. Example: requestSeq is 3 and the user
        // picks income, so cpage is 1 and requestSeq becomes 4; a late reply tagged 3 is then
        // dropped, while a later load-more for page 2 is sent with 4 and accepted.
        if (cpage == 1) {
            requestSeq++;
        }
        // These are copied into finals so the thread uses the values at call time, even if the
        // user changes the filter while it runs.
        final int seq = requestSeq;
        final int type = datatype;
        final int page = cpage;
        new Thread(() -> {
            List<ParticularInfo> list = MyEarningsConnection.paymentdetails(userId, token, type, page);
            // Null and an empty list are both treated as no data.
            if (list != null && list.size() > 0) {
                // 有数据
                handler.obtainMessage(1, seq, page, list).sendToTarget();
            } else {
                // 没有数据
                handler.obtainMessage(2, seq, page).sendToTarget();
            }

        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Replies from an older generation are ignored entirely, including their spinner handling.
        if (msg.arg1 != requestSeq) {
            return;
        }
        switch (msg.what) {
            case 1:
                // obj holds the list that getPayData posted under what 1.
                particularList = (List<ParticularInfo>) msg.obj;
                // 如果是第一页，先清空list
                if (cpage == 1) {
                    allList.clear();
                }
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (listview.isLoading()) {
                    listview.setLoading(false);
                }

                allList.addAll(particularList);
                adapter.setmList(allList);
                break;
            case 2:
                // An empty first page clears the rows of the previous filter, and the adapter is
                // given the now empty list; an empty later page keeps the existing rows.
                if (cpage == 1) {
                    // 第一页--设置成空
                    allList.clear();
                }
                // Both spinners are stopped because the request may have come from either
                // pull-to-refresh or load-more.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (listview.isLoading()) {
                    listview.setLoading(false);
                }
                adapter.setmList(allList);
                break;

            default:
                break;
        }
    }

    @Override
    public void onListViewLoad() {
        // Load-more moves to the next page without bumping requestSeq, so its reply matches the
        // current generation.
        cpage++;
        getPayData();
    }
}
