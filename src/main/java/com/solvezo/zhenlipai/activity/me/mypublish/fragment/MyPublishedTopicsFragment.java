/*
 * Shows a paged list of published topics, loading each page on a worker thread and applying it on
 * the UI thread. onViewCreated reads type and role_id from the arguments, builds a
 * MyPublishTopicAdapter over all_topics, wires the list view and swipe refresh, then starts the
 * first load. initData is the single loader: onRefresh resets page to 1 before calling it,
 * onListViewLoad calls it with page already at the next page, and choosing a sort option in the
 * popup sets sort and refreshes. The loadSeq counter lets only the newest request's results and
 * status updates reach the views.
 */
package com.solvezo.zhenlipai.activity.me.mypublish.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.topicExchange.bean.TopicBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.bean.TopicsBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.dataUtil.TopicConn;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.activity.me.mypublish.adapter.MyPublishTopicAdapter;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;

import java.util.ArrayList;

/**
 * 我的发布列表
 */
public class MyPublishedTopicsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, SmartListView.OnListViewLoadLinstener {

    /**
     * Collects every loaded page; the adapter holds this same list object, so it is cleared and
     * appended in place.
     */
    private ArrayList<TopicBean> all_topics = new ArrayList<TopicBean>();
    /**
     * Items of the latest applied response; the status update reads them again to decide whether
     * to show the empty text.
     */
    private ArrayList<TopicBean> page_topics = new ArrayList<TopicBean>();
    private MyPublishTopicAdapter topicItemAdapter;
    /**
     * Next page to request; starts at 1 and advances only after a response that carried items.
     */
    private int page = 1;
    /**
     * Bumped for each request; a callback whose captured value no longer matches belongs to a
     * superseded request and is ignored.
     */
    private int loadSeq;
    String role_id;
    //排序
    private String sort = null;
    private SmartListView lv_rm;
    TopicsBean topicsBean;
    /**
     * Passed to the adapter and to the requests; 8 selects the blind-date list endpoint.
     */
    private int type;
    private MSwipeRefreshLayout refreshLayout;
    private RelativeLayout content_rl;
    private ProgressBar progressbar;
    private TextView nodata_tv;
    private PopupWindow pouWindow;
    private ImageView topline;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me_myxxlist, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle bundle = getArguments();
        // The arguments bundle must be present; a missing "type" reads as 0 and a missing role_id
        // as null, which triggers a lookup in initData.
        type = bundle.getInt("type");
        role_id = bundle.getString("role_id");
        Log.e("type", "type:" + type);
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        page = 1;
        topicItemAdapter = new MyPublishTopicAdapter(context, all_topics,type);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        nodata_tv = (TextView) getView().findViewById(R.id.nodata_tv);
        topline = (ImageView) getView().findViewById(R.id.topline);
        refreshLayout = (MSwipeRefreshLayout) getView().findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);

        content_rl = (RelativeLayout) getView().findViewById(R.id.content_rl);
        progressbar = (ProgressBar) getView().findViewById(R.id.progressbar);

        lv_rm = (SmartListView) getView().findViewById(R.id.lv_rm);
        lv_rm.setAdapter(topicItemAdapter);
        // Load-more starts enabled; after each load it is recomputed from the response's paging
        // fields.
        lv_rm.setLoadAbale(true);
        lv_rm.setOnListViewLoadLinstener(this);
    }

    @Override
    protected void initData() {
        // Page and sequence are captured before the thread starts, so the request uses the page
        // current at call time even if a refresh changes the field meanwhile.
        final int reqPage = page;
        final int seq = ++loadSeq;

        new Thread(() -> {
            try {
                // A missing role id is looked up from the stored user guid on this worker thread
                // and kept in the field for later loads.
                if (role_id == null || role_id.equals("")) {
                    role_id = TopicConn.getWechatidFromHttp(spu.loadStrPrefer("userguid"));
                }

                final ArrayList<TopicBean> items = new ArrayList<>();
                TopicsBean bean;
                if (type == 8) {
                    bean = TopicConn.getMyPublishBlindListFromHttp(userId, token, type, reqPage);
                } else {
                    bean = TopicConn.getMyPublishTopicListFromHttp( type, role_id, reqPage,sort);
                }

                // The page's items start empty and take the response's items only when it has any.
                if (bean != null && bean.getTopicBeens() != null && bean.getTopicBeens().size() > 0) {
                    items.addAll(bean.getTopicBeens());
                }

                // Results are posted only while the activity is alive; once getActivity returns
                // null or the activity is finishing, the result is dropped.
                FragmentActivity it = getActivity();
                if (it != null&&!it.isFinishing()) {
                    it.runOnUiThread(() -> {
                        // A result of a request that a later one superseded is dropped.
                        if (seq != loadSeq) {
                            return;
                        }
                        topicsBean = bean;
                        page_topics = items;
                        // A non-empty page replaces the list when page is 1 and is appended
                        // otherwise, then page advances. An empty first page clears the list,
                        // while an empty later page leaves both the list and page unchanged.
                        if (page_topics != null && page_topics.size() > 0) {
                            if (page == 1) {
                                all_topics.clear();
                                all_topics.addAll(page_topics);
                                topicItemAdapter.setMlist(all_topics);
                            } else {
                                all_topics.addAll(page_topics);
                                topicItemAdapter.setMlist(all_topics);
                            }
                            page = page + 1;
                        } else if (page == 1) {
                            all_topics.clear();
                            topicItemAdapter.setMlist(all_topics);
                        }
                    });
                }

            } catch (Exception e) {
                // A failed request skips the result post, so page_topics and topicsBean keep the
                // previous load's values, but the finally block still stops the spinners.
                e.printStackTrace();
            } finally {
                try {

                    // This is posted after the result post and runs after it on the UI thread, so
                    // page has already advanced when data arrived. For example, a first load with
                    // items moves page to 2 and the empty text is hidden; a first load with none
                    // leaves page at 1 and shows it.
                    FragmentActivity it2 = getActivity();
                    if (it2 != null&&!it2.isFinishing()) {
                        it2.runOnUiThread(() -> {
                            if (seq != loadSeq) {
                                return;
                            }
                            progressbar.setVisibility(View.GONE);
                            if (page == 1) {
                                if (page_topics == null || page_topics.size() == 0) {
                                    nodata_tv.setVisibility(View.VISIBLE);
                                } else {
                                    nodata_tv.setVisibility(View.GONE);
                                }
                            } else {
                                nodata_tv.setVisibility(View.GONE);
                            }
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.setRefreshing(false);
                            }
                            if (lv_rm.isLoading()) {
                                lv_rm.setLoading(false);
                            }
                            if (topicsBean != null) {
                                // Load-more stays on while the rows covered so far are fewer than
                                // the total: with limit 10 and total 25, page 2 gives 20 < 25 and
                                // keeps it on, and page 3 gives 30 and turns it off.
                                lv_rm.setLoadAbale((topicsBean.getLimit() * topicsBean.getPage()) < topicsBean.getTotal());
                            }
                        });
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }).start();
    }


    @Override
    public void onRefresh() {
        // Resetting page before loading makes the next result replace the list instead of being
        // appended.
        this.page = 1;
        initData();

        Log.e("TopicsBean", "onRefresh=" + page);
    }

    @Override
    public void onListViewLoad() {
        // page already points past the last non-empty page, so this requests the next one.
        initData();
        Log.e("TopicsBean", "onListViewLoad=" + page);
    }

    /**
     * Parallel to paixu by index; the default selection 2 is the newest-reply order, which sends
     * no sort value.
     */
    String[] paixuStr = { "按最新提问时间排序", "按最早提问时间排序", "按最新回复排序"};
    String[] paixu = { "updatetime_desc", "updatetime_asc", ""};
    int selectpaixu = 2;
    @Override
    public void onClick(View v) {
        v.getId();
    }


    /**
     * Opens the sort menu below the topline divider.
     */
    public  void popPaixu(){

        popupWindow(topline);
    }

    private void popupWindow(View mView) {
        // The menu view is inflated fresh on each call; tapping the rest area dismisses it.
        View mPopView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_mypublish_paixu, null);
        TextView paixu1_tv = mPopView.findViewById(R.id.paixu1_tv);
        TextView paixu2_tv = mPopView.findViewById(R.id.paixu2_tv);
        TextView paixu3_tv = mPopView.findViewById(R.id.paixu3_tv);
        View rest_view = mPopView.findViewById(R.id.rest_view);
        rest_view.setOnClickListener(v -> {

            pouWindow.dismiss();
            pouWindow = null;
        });
        // Every option is first reset to gray and the current selection is drawn blue after the
        // loop. Tapping an option records it, dismisses the menu and reloads from page 1 with the
        // new sort.
        TextView textViews[] = {paixu1_tv, paixu2_tv, paixu3_tv};
        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setTextColor(0xff666666);
            textViews[i].setText(paixuStr[i]);

            textViews[i].setOnClickListener(v -> {

                switch (v.getId()) {
                    case R.id.paixu1_tv:
                        selectpaixu = 0;
                        textViews[0].setTextColor(0xff2980ff);
                        pouWindow.dismiss();
                        pouWindow = null;

                        sort = paixu[selectpaixu];
                        onRefresh();
                        break;
                    case R.id.paixu2_tv:
                        selectpaixu = 1;
                        textViews[1].setTextColor(0xff2980ff);
                        pouWindow.dismiss();
                        pouWindow = null;

                        sort = paixu[selectpaixu];
                        onRefresh();
                        break;
                    case R.id.paixu3_tv:
                        selectpaixu = 2;
                        textViews[2].setTextColor(0xff2980ff);

                        pouWindow.dismiss();
                        pouWindow = null;

                        // The third option sets sort to null rather than to the empty paixu entry,
                        // matching the initial no-sort state.
                        sort = null;
                        onRefresh();
                        break;
                }

            });
        }
        textViews[selectpaixu].setTextColor(0xff2980ff);

        // A window is built only when none is held; the dismiss listener and the option handlers
        // clear the field, so the next call builds a fresh one around the newly inflated view.
        if (pouWindow == null) {
            pouWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }

        pouWindow.setOnDismissListener(() -> {
            pouWindow = null;
        });

        // Sizes the menu to the width of the view passed in.
        pouWindow.setWidth(mView.getWidth());

        int[] position = new int[2];
        mView.getLocationOnScreen(position);

        pouWindow.showAsDropDown(topline);

    }



}
