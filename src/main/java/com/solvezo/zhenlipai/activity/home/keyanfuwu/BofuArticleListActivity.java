/*
 * Shows a paged, pull-to-refresh list of articles for the company whose id and name come in the
 * intent extras. Refresh and load-more only move the page counter and call getData, which fetches
 * that page on a new thread. The thread posts a message to handler, tagged with a request
 * generation in arg1, and processHandlerMessage acts on it on the main thread. Code 1 carries a
 * non-empty page, -2 means a null or empty result, and -1 means an exception or no network. A page
 * of results is appended to all_articles, which the adapter shows. A failed or empty later page
 * moves the page counter back.
 */
package com.solvezo.zhenlipai.activity.home.keyanfuwu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.BofuWeixinArticleAdapter;
import com.solvezo.zhenlipai.business.ScientificServiceBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ScientificServiceBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BofuWeixinArticle;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class BofuArticleListActivity extends BaseActivity implements YListView.IXListViewListener {
    private YListView listView;
    private BofuWeixinArticleAdapter adapter;
    private ProgressBar loading_pb;
    private final String TOAST_REFRESH = "刷新失败，请检查网络设置。";
    private final String TOAST_LOADMORE = "加载失败，请检查网络设置。";
    /**
     * Pages are numbered from 1. Refresh resets this to 1, load-more increments it before the
     * request, and a failed later page decrements it again.
     */
    private int page = 1;
    // Only messages from the latest getData call are handled.
    private int requestGeneration;
    // 全局的文章
    private ArrayList<BofuWeixinArticle> all_articles = new ArrayList<>();
    /**
     * Holds only the latest page. The handler replaces it with the worker thread's result, and
     * updateList appends it to all_articles on the main thread.
     */
    private ArrayList<BofuWeixinArticle> page_articles = new ArrayList<>();
    private ScientificServiceBusiness scientificServiceBusiness;
    private TextView none;
    private String comId;
    private String comName;
    private TextView title;
    private Handler handler = new WeakHandler(this);
    public static int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kayanfuwu_bofuweixinlist);

        // The order matters: initWidget needs comName for the title, and initInstance attaches the
        // adapter to the listView that initWidget looks up.
        getIntentData();
        initWidget();
        initInstance();
        initData();
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }



    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras, and comName is only used in the title text.
        comId = bundle.getString("comid");
        comName = bundle.getString("comName");
    }

    @Override
    protected void initData() {
        super.initData();
        // A return value of 0 from note_Intent means no connection, and the same check is used in
        // onRefresh, onLoadMore and getData.
        if (NetworkDetector.note_Intent(context) != 0) {
            page = 1;
            loading_pb.setVisibility(View.VISIBLE);
            getData();
        } else {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            listView.setVisibility(View.GONE);
            none.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initInstance() {
        super.initInstance();
        scientificServiceBusiness = ScientificServiceBusinessImpl.getInstance(context);
        // The adapter is built over all_articles itself, so updateList only changes that list and
        // notifies the adapter.
        adapter = new BofuWeixinArticleAdapter(context, spu, userId, token, all_articles);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        View back = findViewById(R.id.bowuwx_back_iv);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        title = (TextView) findViewById(R.id.title);
        title.setText("文章(内容来源于" + comName + "微信号)");
        title.setVisibility(View.VISIBLE);
        none = (TextView) findViewById(R.id.none);
        listView = (YListView) findViewById(R.id.article_list);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (all_articles == null || all_articles.size() == 0)
                return;
            // 减去列表头部
            int index = position - 1;
            // A tap on the list header at position 0 gives -1 and is ignored, while a tap at
            // position 3 opens article 2.
            if (index < 0)
                return;
            BofuWeixinArticle ba = all_articles.get(index);
            // 注:博浮微信文章类中 Source字段存的是Url , HeadLine字段存的是name
            final Intent intent = new Intent();
            intent.putExtra("url", ba.getSource());
            intent.putExtra("name", ba.getHeadLine());
            // The Intent only bundles the url and name extras for the "/web/x5/main" route.
            FeatureRouter.getInstance().startFeatureComponent(BofuArticleListActivity.this, "/web/x5/main", intent.getExtras());

        });
        loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
    }

    @Override
    public void onRefresh() {
        if (NetworkDetector.note_Intent(context) == 0) {
            listView.stopRefresh();
            Toast.makeText(context, TOAST_REFRESH, Toast.LENGTH_SHORT).show();
        } else {
            page = 1;
            // Refresh stops any load-more still in progress before it reloads page 1.
            listView.stopLoadMore();
            loading_pb.setVisibility(View.VISIBLE);
            getData();
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {
            listView.stopLoadMore();
            Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
        } else {
            // Going from page 2 to page 3 means requesting page 3, and an error or empty reply
            // moves the counter back to 2.
            page++;
            getData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Replies from older requests are dropped: if a load-more got generation 4 and a refresh
        // then got 5, a message with arg1 of 4 is ignored.
        if (msg.arg1 != requestGeneration)
            return;
        loading_pb.setVisibility(View.GONE);
        switch (msg.what) {
            case -2:
                // An empty first page hides the list and shows the empty view.
                if (page == 1) {
                    listView.stopRefresh();
                    listView.setVisibility(View.GONE);
                    none.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    none.setVisibility(View.GONE);
                    page--;
                    listView.stopLoadMore();
                    // An empty later page is treated as the end of the data, so load
                    // more is turned off.
                    listView.setPullLoadEnable(false, true);
                }

                break;
            case 1:
                // msg.obj is the list the worker thread received, so the last page's storage is
                // replaced.
                page_articles = (ArrayList<BofuWeixinArticle>) msg.obj;
                updateList();
                break;
            case -1:
                // A failed refresh keeps whatever the list showed before and only shows the
                // refresh-failure toast.
                if (page == 1) {
                    listView.setVisibility(View.VISIBLE);
                    none.setVisibility(View.GONE);
                    listView.stopRefresh();
                    Toast.makeText(context, TOAST_REFRESH, Toast.LENGTH_SHORT).show();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    none.setVisibility(View.GONE);
                    page--;
                    listView.stopLoadMore();
                    Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    private void updateList() {
        listView.setVisibility(View.VISIBLE);
        none.setVisibility(View.GONE);
        // Page 1 replaces the list contents, and later pages are appended after the existing
        // articles.
        if (page == 1) {
            all_articles.clear();
            // 操作日期 格式化
            listView.setRefreshTime(timeFormat());
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
        }
        // Fewer than 10 rows is treated as the last page: 7 rows turns load-more off, while
        // exactly 10 keeps it on, and if the next page comes back empty it goes through the -2
        // path.
        if (page_articles.size() < 10) {
            listView.setPullLoadEnable(false, true);
        } else {
            listView.setPullLoadEnable(true, true);
        }
        all_articles.addAll(page_articles);

        adapter.setCases(all_articles);

        adapter.notifyDataSetChanged();
    }

    /**
     * 刷新上次操作日期
     */
    private String timeFormat() {
        // The date pattern comes from the R.string.dataformat resource.
        SimpleDateFormat formatter = new SimpleDateFormat(context.getResources().getString(R.string.dataformat));
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }


    private void getData() {
        // The generation goes up on every call, including the offline branch, so a reply from any
        // earlier call becomes stale.
        final int generation = ++requestGeneration;
        if (NetworkDetector.note_Intent(context) != 0) {
            // The previous page's items have already been copied into all_articles by updateList,
            // so clearing this list does not empty the visible list.
            if (page_articles != null)
                page_articles.clear();
            else
                page_articles = new ArrayList<>();
            // The page number is copied so the thread asks for the page that was current when
            // getData was called, even if page changes later.
            final int requestPage = page;
            new Thread(() -> {
                try {
                    ArrayList<BofuWeixinArticle> result;
                    // When the isTourist preference equals 2, a fixed user id and token are used
                    // instead of the logged-in userId and token.
                    if (spu.loadIntPrefer("isTourist") == 2) {

                        result = scientificServiceBusiness.getBofuWinxinArticles(Integer.parseInt("1093"), "TOURIST_TOKEN", requestPage, comId);

                    } else {

                        result = scientificServiceBusiness.getBofuWinxinArticles(userId, token, requestPage, comId);

                    }

                    // A null result and an empty result both go through the -2 path.
                    if (result != null) {
                        if (result.size() > 0) {
                            handler.obtainMessage(1, generation, 0, result).sendToTarget();
                        } else {
                            handler.obtainMessage(-2, generation, 0).sendToTarget();
                        }
                    } else {
                        handler.obtainMessage(-2, generation, 0).sendToTarget();
                    }
                } catch (Exception e) {
                    // Exceptions go through the -1 path, which shows the network-failure toast.
                    handler.obtainMessage(-1, generation, 0).sendToTarget();
                    e.printStackTrace();
                }

            }).start();
        } else {
            // With no network the -1 reply is posted at once, using the generation that was just
            // taken.
            handler.obtainMessage(-1, generation, 0).sendToTarget();
        }
    }

}
