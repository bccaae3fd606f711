/*
 * Shows a paged list of questions for one datatype. Each page is fetched on a background thread
 * and applied on the UI thread through the handler. initData numbers every request with fetchSeq
 * and sets fetching. Message 1 then drops any result that is not the newest, clears fetching, and
 * either rebuilds the list (page 1) or appends to it. Message 0, posted by the list adapter, opens
 * the reply screen. The sub-screens are started with request codes 1 to 4, and their results
 * either reload from page 1 or patch a row's answer count.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter.AskDefaultAdapter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter.RankingListAskListAdapter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskListBean;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskMainBean;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.RankhosConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class RankingListAskActivity extends BaseActivity implements
        View.OnClickListener, SmartListView.OnListViewLoadLinstener, AdapterView.OnItemClickListener {

    // 数据类型
    private int datatype;
    // 评论类型
    private int commenttype;

    private ImageView back_iv, btn2_iv;
    private TextView title_tv, search_tv;

    private ProgressBar load_pg;

    private RelativeLayout hasdata_layout;
    private SmartListView smartlistview;
    private RankingListAskListAdapter askListAdapter;
    /**
     * Holds the latest successful response in full.
     */
    private AskMainBean askMainBeen = new AskMainBean();
    /**
     * asks_page is the page just received. asks_all is every page so far, and it is the same list
     * the adapter was built with.
     */
    private List<AskListBean> asks_page = new ArrayList<AskListBean>();
    private List<AskListBean> asks_all = new ArrayList<AskListBean>();

    // 无数据列表
    private LinearLayout defaultdata_layout;
    private ExpandFullListView mExpandFullListView;
    /**
     * Suggested entries shown in place of the list when there are no questions at all.
     */
    private List<String> defaultList = new ArrayList<String>();

    /**
     * Page number of the latest request. It is lowered again when that page fails or cannot be
     * requested.
     */
    private int cpage = 1;
    /**
     * Total question count. It is taken only from a page-1 response and shown in the title.
     */
    private int askCount;

    // 最近一次请求的序号，以及是否有请求正在进行
    private int fetchSeq;
    private boolean fetching;

    // 当前评论列表条目的位置
    private int itemPos;

    // 当前条目位置
    private int onItemPos;

    /**
     * Receives fetch results (what 1). It is also handed to the adapter, which posts what 0 to
     * open the reply screen.
     */
    private Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hosranking_ask_list_activity);
        getIntentData();
        // initInstance must come before initWidget, since setAdapter needs askListAdapter to
        // exist.
        initInstance();
        initWidget();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        datatype = getIntent().getIntExtra("datatype", 0);
        commenttype = getIntent().getIntExtra("commenttype", 0);

    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // The adapter gets asks_all itself, so clearing or appending to that list changes the rows
        // after notifyDataSetChanged.
        askListAdapter = new RankingListAskListAdapter(0, handler, userId, token, context, asks_all);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        back_iv = (ImageView) findViewById(R.id.btn1_iv);
        back_iv.setImageResource(R.drawable.gdl_blue_back);
        back_iv.setVisibility(View.VISIBLE);
        title_tv = (TextView) findViewById(R.id.title);
        title_tv.setTextColor(Color.parseColor("#313131"));
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setText("问答");
        btn2_iv = (ImageView) findViewById(R.id.btn2_iv);
        btn2_iv.setImageResource(R.drawable.hosranklist_ask_mine);
        btn2_iv.setVisibility(View.VISIBLE);

        hasdata_layout = (RelativeLayout) findViewById(R.id.hasdata_layout);
        search_tv = (TextView) findViewById(R.id.search_tv);
        search_tv.setOnClickListener(this);

        load_pg = (ProgressBar) findViewById(R.id.load_pg);

        smartlistview = (SmartListView) findViewById(R.id.smartlistview);
        smartlistview.setAdapter(askListAdapter);
        // Turns on load-more, which calls onListViewLoad.
        smartlistview.setLoadAbale(true);
        smartlistview.setOnListViewLoadLinstener(this);
        smartlistview.setOnItemClickListener(this);

        defaultdata_layout = (LinearLayout) findViewById(R.id.default_ll);
        mExpandFullListView = (ExpandFullListView) findViewById(R.id.mylistview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen reloads from the first page.
        cpage = 1;
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        // With no network, it returns before fetching is set, which onListViewLoad uses to roll
        // the page back.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "当前网络不可用，请检查网络连接！", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // The result is posted with message 1, together with its page and request number, and is
        // applied to the fields on the UI thread.
        final int page = cpage;
        // Each request gets a new number. For example, returning with result code 1 calls initData
        // from onActivityResult (seq 4), then onResume calls it again (seq 5). When seq 4's result
        // arrives, arg2 4 differs from 5 and it is dropped.
        final int seq = ++fetchSeq;
        fetching = true;
        new Thread(() -> {
            AskMainBean bean = null;
            try {
                bean = RankhosConn.getAskListFromHttp(userId + "", token, datatype + "", page + "");
                // A return inside try still runs finally, which posts the null result too.
                if (bean == null) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // arg1 carries the page and arg2 the request number. obj is null when the request
                // threw or returned nothing.
                handler.obtainMessage(1, page, seq, bean).sendToTarget();
            }
        }).start();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are ignored while the list is empty. The clicked position is used directly as the
        // index into asks_all.
        if (asks_all != null && asks_all.size() > 0) {

            onItemPos = position;
            Intent intent = new Intent(context,
                    RankingListAskDetialActivity.class);
            intent.putExtra("askbean", asks_all.get(position));
            intent.putExtra("datatype", datatype);
            intent.putExtra("commenttype", commenttype);
            // Request code 4 lets the detail screen send back an updated answer count for
            // onItemPos.
            startActivityForResult(intent, 4);
        }

    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The adapter supplies the row position and its question. The position is kept so
                // that a request-code-2 result can bump that row's answer count.
                itemPos = msg.arg1;
                AskListBean askbean = (AskListBean) msg.obj;
                Intent intent = new Intent(context,
                        PublishAskActivity.class);
                intent.putExtra("askbean", askbean);
                intent.putExtra("type", commenttype);
                startActivityForResult(intent, 2);
                break;
            case 1:
                // A result from an older request is dropped while a newer one is running.
                if (msg.arg2 != fetchSeq) {
                    break;
                }
                fetching = false;
                // Stops the load-more indicator whether the request succeeded or failed.
                if (smartlistview.isLoading()) {
                    smartlistview.setLoading(false);
                }
                load_pg.setVisibility((View.GONE));
                AskMainBean bean = (AskMainBean) msg.obj;
                // On failure of a later page, cpage goes back one so the next load-more asks for
                // it again. For example, if page 3 fails, cpage becomes 2 and the next load
                // requests 3. A page-1 failure leaves the shown list unchanged.
                if (bean == null) {
                    // A failed page is asked for again by the next load-more.
                    if (msg.arg1 > 1) {
                        cpage = msg.arg1 - 1;
                    }
                    break;
                }
                askMainBeen = bean;
                asks_page = bean.getAsklist();
                if (msg.arg1 == 1) {
                    askCount = bean.getDatacount();
                }
                defaultList = bean.getAskDefaultList();
                // A page-1 response replaces everything, so the accumulated rows are cleared
                // before the new page is appended.
                if (msg.arg1 == 1) {
                    asks_all.clear();
                    askListAdapter.notifyDataSetChanged();
                    title_tv.setText("问答");
                }

                // A zero total with suggestions switches to the suggestion layout. Otherwise a
                // non-empty page is appended and the title shows the total, for example "问答（25）".
                if (askCount == 0 && defaultList != null && defaultList.size() > 0) {
                    hasdata_layout.setVisibility(View.GONE);
                    defaultdata_layout.setVisibility(View.VISIBLE);
                    mExpandFullListView.setAdapter(new AskDefaultAdapter(context, defaultList));
                } else if (asks_page != null && asks_page.size() > 0) {
                    asks_all.addAll(asks_page);
                    title_tv.setText("问答（" + askCount + "）");
                }
                // The list layout is shown whenever at least one row has been accumulated.
                if (asks_all.size() > 0) {
                    defaultdata_layout.setVisibility(View.GONE);
                    hasdata_layout.setVisibility(View.VISIBLE);
                    askListAdapter.setItems(asks_all);
                    askListAdapter.notifyDataSetChanged();
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn1_iv:
                // 返回键
                finish();
                break;

            case R.id.btn2_iv:
                // 我问的按钮
                intent = new Intent(context,
                        RankingListMyAskActivity.class);
                intent.putExtra("datatype", datatype);
                intent.putExtra("commenttype", commenttype);
                startActivityForResult(intent, 3);
                break;
            // A question posted from here returns request code 1, which reloads from page 1.
            case R.id.comment_layout:

                // 评论按钮
                intent = new Intent(context,
                        PublishAskActivity.class);
                intent.putExtra("type", commenttype);
                startActivityForResult(intent, 1);

                break;
            case R.id.search_tv:
                // 搜索
                Intent intent0 = new Intent(context,
                        AskSearchActivity.class);
                intent0.putExtra("datatype", datatype);
                intent0.putExtra("commenttype", commenttype);
                // Search is opened without waiting for a result.
                startActivity(intent0);
                break;
        }
    }

    @Override
    public void onListViewLoad() {
        // Only one request runs at a time. A load-more during a fetch just stops the indicator.
        if (fetching) {
            smartlistview.setLoading(false);
            return;
        }
        // Moves to the next page and requests it. If initData returned early without a network,
        // fetching is still false, so the page number is rolled back.
        cpage += 1;
        initData();
        if (!fetching) {
            cpage -= 1;
            smartlistview.setLoading(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results change the list.
        if (resultCode == RESULT_OK) {
            // Codes 1 (posted a question) and 3 (my questions screen) reload from page 1. Code 2
            // adds one to the answer count of the row at itemPos.
            if (requestCode == 1) {
                // 发布问答结果
                cpage = 1;
                initData();
            } else if (requestCode == 2) {
                // 修改回复数后刷新
                asks_all.get(itemPos).setAnswerNum(
                        asks_all.get(itemPos).getAnswerNum() + 1);
                askListAdapter.setItems(asks_all);
                askListAdapter.notifyDataSetChanged();
            } else if (requestCode == 3) {
                cpage = 1;
                initData();
            } else if (requestCode == 4) {
                // 修改回复数后刷新
                if (data != null) {
                    // The detail screen's count replaces the row's count. A missing or zero value
                    // leaves the row unchanged.
                    int answerNum = data.getIntExtra("answerNum", 0);
                    if (answerNum > 0) {
                        asks_all.get(onItemPos).setAnswerNum(answerNum);
                        askListAdapter.setItems(asks_all);
                        askListAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }


}
