/*
 * Fragment that shows a paginated list of topics the user took part in, with pull-to-refresh and
 * load-more. Each load runs the network call on a plain Thread, then posts two steps to the UI
 * thread: one merges the page into the shared list, the other clears the spinner, the empty-state
 * label and the refresh or loading indicators. A sequence counter makes a newer load cancel older
 * ones, and the page number advances only after a non-empty result. The list type comes from the
 * arguments and decides both the endpoint and how the adapter renders rows.
 */
package com.solvezo.zhenlipai.activity.me.myCanyu;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.topicExchange.bean.TopicBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.bean.TopicsBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.dataUtil.TopicConn;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;

import java.util.ArrayList;

/**
 * 我参与的帖子
 */

public class MyCanyuTopicsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, SmartListView.OnListViewLoadLinstener {
    private SmartListView lv_rm;
    private ProgressBar progressbar;
    /**
     * Holds the most recent response object; it is written from the worker thread.
     */
    TopicsBean topicsBean;
    //全部的数据
    private ArrayList<TopicBean> all_topics = new ArrayList<>();
    // 临时
    private ArrayList<TopicBean> page_topics = new ArrayList<>();
    private MSwipeRefreshLayout refreshLayout;
    /**
     * Next page to request, 1-based; it advances only when a page returns data.
     */
    private int page = 1;
    /**
     * Each initData call increments this counter. A posted result whose captured value no longer
     * matches is dropped, so only the newest request changes the UI.
     */
    private int loadSeq;
    private TextView nodata_tv;
    String role_id;
    private MyCanyuTopicAdapter topicItemAdapter;
    /**
     * Default only; getIntentData replaces it with the "type" argument before the adapter is
     * built.
     */
    private int type = 5;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_me_myxxlist, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: type must be read before the adapter is built with it, the adapter must
        // exist before initWidget attaches it, and the views must exist before initData's
        // callbacks touch them.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    /**
     * 获取传递过来的参数
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle args = getArguments();
        type = args.getInt("type");
        role_id = args.getString("role_id");
        Log.i("type", "type:" + type);
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        page = 1;
        // all_topics is handed over as the adapter's list, so later changes to all_topics show up
        // once setMlist redraws.
        topicItemAdapter = new MyCanyuTopicAdapter(context, all_topics, type);

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        nodata_tv = getView().findViewById(R.id.nodata_tv);
        refreshLayout = getView().findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        progressbar = getView().findViewById(R.id.progressbar);

        lv_rm = getView().findViewById(R.id.lv_rm);
        lv_rm.setAdapter(topicItemAdapter);

        lv_rm.setLoadAbale(true);
        lv_rm.setOnListViewLoadLinstener(this);

    }

    @Override
    protected void initData() {
        // Page and sequence are captured now, so the worker requests the page current at call time
        // and its callbacks can tell whether a newer load has started.
        final int requestPage = page;
        final int seq = ++loadSeq;
        new Thread(() -> {
            final ArrayList<TopicBean> fetched = new ArrayList<>();
            try {
                // If no role_id arrived in the arguments, it is looked up from the stored user
                // guid once and cached in the field for later pages.
                if (role_id == null || role_id.equals("")) {
                    role_id = TopicConn.getWechatidFromHttp(spu.loadStrPrefer("userguid"));
                }
                TopicsBean bean;
                // Type 8 uses a separate endpoint keyed by userId and token; every other type uses
                // role_id.
                if (type == 8) {
                    bean = TopicConn.getMyjoinedBlindListFromHttp(userId, token, 8, requestPage);
                } else {
                    bean = TopicConn.getMyCanyuTopicListFromHttp(type, role_id, requestPage);
                }
                topicsBean = bean;
                if (bean != null && bean.getTopicBeens() != null && bean.getTopicBeens().size() > 0) {
                    fetched.addAll(bean.getTopicBeens());
                }
                FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> {
                        // A newer load has started, so this result is discarded and page stays as
                        // it is.
                        if (seq != loadSeq) {
                            return;
                        }
                        page_topics = fetched;
                        if (page_topics != null && page_topics.size() > 0) {
                            // Page 1 replaces the list, as on first load or refresh; later pages
                            // append. For example, after pages 1 and 2 of 10 items each,
                            // all_topics holds 20.
                            if (page == 1) {
                                all_topics.clear();
                                all_topics.addAll(page_topics);
                                topicItemAdapter.setMlist(all_topics);
                            } else {
                                all_topics.addAll(page_topics);
                                topicItemAdapter.setMlist(all_topics);
                            }
                            // An empty load-more leaves page unchanged, so the next scroll
                            // requests the same page again.
                            page++;
                        } else if (page == 1) {
                            all_topics.clear();
                            topicItemAdapter.setMlist(all_topics);
                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even when the request throws, so the spinner and refresh or loading
                // indicators are always released.
                try {
                    FragmentActivity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(() -> {
                            if (seq != loadSeq) {
                                return;
                            }
                            progressbar.setVisibility(View.GONE);
                            // This post runs after the merge step on the UI thread, so page is
                            // still 1 only when no first-page data was added; only then can the
                            // no-data label appear.
                            if (page == 1) {
                                if (page_topics == null || page_topics.size() == 0) {
                                    nodata_tv.setVisibility(View.VISIBLE);
                                } else {
                                    nodata_tv.setVisibility(View.GONE);
                                }
                            } else {
                                nodata_tv.setVisibility(View.GONE);
                            }
                            // 关闭刷新效果
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.setRefreshing(false);
                            }
                            // 关闭加载更多
                            if (lv_rm.isLoading()) {
                                lv_rm.setLoading(false);
                            }
                        });

                    }
                } catch (Exception ignored) {
                }
            }

        }).start();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {//下拉刷新
        // Resetting to page 1 makes the next result replace the list, and initData's new sequence
        // number drops any load still running.
        page = 1;
        initData();
        Log.e("TopicsBean", "onRefresh=" + page);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onListViewLoad() {//上拉加载更多
        // Requests the current page value, which already points past the last page that returned
        // data.
        initData();
        Log.e("TopicsBean", "onListViewLoad=" + page);
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }


}
