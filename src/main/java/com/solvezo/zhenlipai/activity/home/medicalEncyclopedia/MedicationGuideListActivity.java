/*
 * Shows a paged list of medication guides for the commNameId taken from the launching intent, with
 * pull-to-refresh and load-more. Every load goes through getData, which fetches one page on a new
 * thread and posts a result code to the WeakHandler. processHandlerMessage turns each code into
 * list, empty-text and pull-control updates, and updateList merges successful pages into
 * all_articles. onCreate reads the intent first because the request needs commNameId, and it
 * builds widgets before initInstance because the adapter is attached to listView. Tapping a row
 * opens MediCationGuideDetailActivity with that guide as a Serializable extra.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MediEncyMedicationGuideAdapter;
import com.solvezo.zhenlipai.business.MediEncycloBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MediEncycloBusinessImpl;
import com.solvezo.zhenlipai.common.entites.MediEncycloMedicationGuide;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 用药指南列表
 */
public class MedicationGuideListActivity extends BaseActivity implements YListView.IXListViewListener {

    private TextView title;
    private YListView listView;
    private ImageView back_iv;
    private TextView none;
    private ProgressBar loading_pb;

    /**
     * Both offline checks and the failed-request codes -1 and -2 show these texts, picked by
     * whether the call was a refresh or a load-more.
     */
    private final String TOAST_REFRESH = "刷新失败，请检查网络设置。";
    private final String TOAST_LOADMORE = "加载失败，请检查网络设置。";

    private String commNameId;
    private MediEncyMedicationGuideAdapter adapter;
    /**
     * page is 1-based. Refresh resets it to 1 and load-more increments it before the request. A
     * failed load-more (-1 or -2) decrements it again, so the next attempt asks for the same page.
     */
    private int page = 1;
    /**
     * all_articles is the list the adapter shows. page_articles holds only the last fetched page,
     * and the handler replaces it on the main thread.
     */
    private ArrayList<MediEncycloMedicationGuide> all_articles = new ArrayList<MediEncycloMedicationGuide>();
    private ArrayList<MediEncycloMedicationGuide> page_articles = new ArrayList<MediEncycloMedicationGuide>();

    private Handler handler = new WeakHandler(this);
    private MediEncycloBusiness meb;

    public static int position;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mediency_mediguidelist);
        getIntentData();
        initWidget();
        initInstance();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // The id arrives as an int extra and is kept as a string for the request. getExtras() must
        // not be null, and a missing key reads as 0.
        commNameId = getIntent().getExtras().getInt("commNameId") + "";
    }

    @Override
    protected void initData() {
        super.initData();

        // The code treats 0 from note_Intent as no connection, so it hides the list and shows the
        // empty text without sending a request.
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
        meb = MediEncycloBusinessImpl.getInstance(context);
        adapter = new MediEncyMedicationGuideAdapter(context, spu, userId, token, all_articles);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        title = (TextView) findViewById(R.id.title);
        title.setText("用药指南");
        title.setVisibility(View.VISIBLE);

        back_iv = (ImageView) findViewById(R.id.mediguidelist_back_iv);
        back_iv.setOnClickListener(v -> finish());

        none = (TextView) findViewById(R.id.none);
        listView = (YListView) findViewById(R.id.article_list);
        listView.setXListViewListener(this);

        listView.setOnItemClickListener((adapterView, view, pos, rowId) -> {

            // Row positions are one ahead of all_articles indices, so position 3 opens
            // all_articles.get(2), and position 0 opens nothing.
            if (all_articles != null && all_articles.size() != 0 && pos - 1 >= 0) {
                // 跳转到用药指南详情
                MediEncycloMedicationGuide mediEncyGuide = all_articles.get(pos - 1);
                Intent intent = new Intent(context, MediCationGuideDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("MediEncycloMedicationGuide", mediEncyGuide);
                intent.putExtras(bundle);
                startActivity(intent);
            }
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
            // The page is advanced before getData, so the worker captures the next page number. If
            // the request fails, processHandlerMessage steps it back.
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
        // The progress bar is hidden for every code, including replies that are then ignored.
        loading_pb.setVisibility(View.GONE);
        switch (msg.what) {
            // 网络请求失败 & 加载更多
            case -2:
            // 请求异常且已有数据
            case -1:
                // Existing items are kept on failure. On page 1 only the refresh animation stops.
                // On later pages the page counter is rolled back so a retry asks for the same
                // page.
                if (page == 1) {
                    listView.stopRefresh();
                    Toast.makeText(context, TOAST_REFRESH, Toast.LENGTH_SHORT).show();
                } else {
                    page--;
                    listView.stopLoadMore();
                    Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
                }
                break;
            // 页面未获取到数据（-----------> 没数据了）
            case 0:
                // This code comes only from noneData when nothing is shown yet. It clears both
                // lists and resets to page 1 so the next request starts over.
                page = 1;
                all_articles.clear();
                page_articles.clear();
                adapter.setCases(all_articles);
                adapter.notifyDataSetChanged();
                listView.setVisibility(View.GONE);
                none.setVisibility(View.VISIBLE);
                break;
            // 页面有数据
            case 1:
                // arg1 carries the page the worker requested. A reply for a page that is no longer
                // current is dropped, for example page 3 arriving after a refresh set page back to
                // 1.
                if (msg.arg1 != page) {
                    break;
                }
                page_articles = (ArrayList<MediEncycloMedicationGuide>) msg.obj;
                updateList();
                break;
            // 已加载完所有数据----->刷新或者加载更多
            case 10:
                if (msg.arg1 != page) {
                    break;
                }
                // An empty first page means there is nothing to show at all. An empty later page
                // means the end was reached, so load-more is switched off and the list stays
                // visible.
                if (page == 1) {
                    all_articles.clear();
                    page_articles.clear();
                    adapter.setCases(all_articles);
                    adapter.notifyDataSetChanged();
                    listView.setVisibility(View.GONE);
                    none.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    none.setVisibility(View.GONE);
                    listView.stopLoadMore();
                    listView.setPullLoadEnable(false, true);
                }
                break;
        }
    }

    private void updateList() {
        listView.setVisibility(View.VISIBLE);
        none.setVisibility(View.GONE);
        // A first-page result replaces the whole list and stamps the refresh time. A later page is
        // appended.
        if (page == 1) {
            all_articles.clear();
            listView.setRefreshTime(timeFormat());
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
        }
        // A page with fewer than 10 items is taken as the last one. For example, 7 items disables
        // load-more, while 10 items keeps it on.
        if (page_articles.size() < 10) {
            listView.setPullLoadEnable(false, true);
        } else {
            listView.setPullLoadEnable(true, true);
        }
        all_articles.addAll(page_articles);
        adapter.setCases(all_articles);
        adapter.notifyDataSetChanged();
    }

    private String timeFormat() {
        // The pattern comes from the dataformat string resource. java.sql.Date extends
        // java.util.Date, so format accepts it.
        SimpleDateFormat dateFormat = new SimpleDateFormat(context.getResources().getString(R.string.dataformat));
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * The request runs on a new thread and reports only through handler codes: 1 items, 10 empty,
     * -2 null, and exceptions via noneData. page is captured when getData is called and commNameId
     * is read when the thread runs.
     */
    private void getData() {
        Log.i("page", "page " + page);
        // Clearing here does not remove visible items, because updateList copied them into
        // all_articles with addAll.
        if (page_articles != null) {
            page_articles.clear();
        } else {
            page_articles = new ArrayList<MediEncycloMedicationGuide>();
        }
        // The current page is copied so that later changes to page cannot alter this request, and
        // so the reply can be matched through arg1.
        final int reqPage = page;
        new Thread(() -> {
            try {
                ArrayList<MediEncycloMedicationGuide> result;
                // When the isTourist preference equals 2, a fixed id and token literal are sent
                // instead of the signed-in user's userId and token.
                if (spu.loadIntPrefer("isTourist") == 2) {

                    result = meb.getMedicationGuideListFromHttp(1093 + "",
                            "TOURIST_TOKEN_PLACEHOLDER", commNameId, reqPage);
                } else {

                    result = meb.getMedicationGuideListFromHttp(
                            userId + "", token, commNameId, reqPage);
                }

                if (result != null) {// 获取到用药指南
                    if (result.size() > 0) {
                        handler.obtainMessage(1, reqPage, 0, result).sendToTarget();
                    } else {
                        // page_articles没有数据
                        handler.obtainMessage(10, reqPage, 0).sendToTarget();
                    }
                } else {
                    // 网络请求失败
                    handler.sendEmptyMessage(-2);
                }
            } catch (Exception e) {
                // Any exception, including one from the request itself, is reported as -1 or 0 by
                // noneData.
                noneData();
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * This runs on the worker thread. It sends -1 when items are already shown, so they stay in
     * place, and 0 when nothing is shown, which leads to the empty state.
     */
    private void noneData() {
        if (all_articles != null && all_articles.size() > 0) {
            handler.sendEmptyMessage(-1);
        } else {
            handler.sendEmptyMessage(0);
        }
    }
}
