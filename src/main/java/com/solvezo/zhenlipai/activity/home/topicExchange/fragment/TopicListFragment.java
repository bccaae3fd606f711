/*
 * Shows a paged list of topics in a pull-to-refresh list, fetching each page on a background
 * thread with 20 items per request and merging it into one list that the adapter displays.
 * onViewCreated reads the "type" and "role_id" arguments, builds the adapter over all_topics,
 * wires the widgets, then loads the first page. Pull-to-refresh, or a RESULT_OK return for request
 * 1 or 2, resets page to 1 and reloads. Reaching the end of the list loads the next page. The
 * worker thread and the UI-thread callbacks share page, page_topics and topicsBean.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.topicExchange.TopicDetialActivity;
import com.solvezo.zhenlipai.activity.home.topicExchange.adapter.TopicItemAdapter;
import com.solvezo.zhenlipai.activity.home.topicExchange.bean.TopicBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.bean.TopicsBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.dataUtil.TopicConn;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;

import java.util.ArrayList;

public class TopicListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, SmartListView.OnListViewLoadLinstener {

    /**
     * The last response received; item clicks read its share message, and each finished load uses
     * its counts to decide whether more pages exist.
     */
    TopicsBean topicsBean;
    private String type;
    String role_id;
    private MSwipeRefreshLayout refreshLayout;
    private SmartListView lv_rm;
    private ProgressBar progressbar;
    private ArrayList<TopicBean> all_topics = new ArrayList<>();
    private ArrayList<TopicBean> page_topics = new ArrayList<>();
    /**
     * The next page number to request; it starts at 1 and advances only after a non-empty page has
     * been merged.
     */
    private int page = 1;
    private TextView nodata_tv;
    private TopicItemAdapter topicItemAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.topiclist_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the adapter needs role_id from the arguments, and the adapter must
        // exist before initWidget attaches it to the list.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // The fragment must be created with an arguments Bundle holding "type" and "role_id"; it
        // is read here without a null check.
        Bundle args = getArguments();
        type = args.getString("type");
        role_id =  args.getString("role_id");
        Log.i("type","type:"+type);
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        topicItemAdapter = new TopicItemAdapter(role_id,context,all_topics);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        nodata_tv = (TextView)getView().findViewById(R.id.nodata_tv);
        refreshLayout = (MSwipeRefreshLayout) getView().findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        progressbar = (ProgressBar) getView().findViewById(R.id.progressbar);
        lv_rm = (SmartListView) getView().findViewById(R.id.lv_rm);
        lv_rm.setAdapter(topicItemAdapter);
        lv_rm.setLoadAbale(true);
        lv_rm.setOnListViewLoadLinstener(this);
        lv_rm.setOnItemClickListener((parent, view, position, id) -> {
            // Positions at or past the current list size are ignored, so no detail screen opens
            // for a row with no topic behind it.
            if(all_topics!=null&&all_topics.size()>position) {
                Intent intent = new Intent(context, TopicDetialActivity.class);
                intent.putExtra("sharemsg",topicsBean!=null?topicsBean.getSharemsg():null);
                intent.putExtra("questionid",all_topics.get(position).getQuestion_id());
                // Request code 2 is matched in onActivityResult, so coming back with RESULT_OK
                // reloads the list from page 1.
                startActivityForResult(intent,2);
            }
        });
    }

    @Override
    protected void initData() {
        new Thread(() -> {
            try {
                // Reset before each fetch, so a failed or empty fetch leaves page_topics empty
                // instead of holding the previous page, which the finally block checks.
                page_topics = new ArrayList<>();
                topicsBean = TopicConn.getTopicListDataFromHttp(type,role_id,page,20);
                if(topicsBean!=null&&topicsBean.getTopicBeens()!=null&&topicsBean.getTopicBeens().size()>0) {
                    page_topics = topicsBean.getTopicBeens();
                }
                // getActivity can be null if the fragment is detached while the request runs;
                // results are posted only to an attached activity that is not finishing.
                FragmentActivity context = getActivity();
                if(context!=null&&!context.isFinishing()) {
                    context.runOnUiThread(() -> {
                        if(page_topics!=null&&page_topics.size()>0) {
                            // Page 1 replaces the contents, as on refresh; later pages append. For
                            // example, after two loads of 20 items, page is 3 and all_topics holds
                            // 40.
                            if(page==1) {
                                all_topics.clear();
                                all_topics.addAll(page_topics);
                                topicItemAdapter.setList(all_topics);
                            } else{
                                all_topics.addAll(page_topics);
                                topicItemAdapter.setList(all_topics);
                            }
                            // Advancing only on a non-empty result means an empty or failed load
                            // requests the same page again next time.
                            page++;
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                try {
                    FragmentActivity context = getActivity();
                    if(context!=null&&!context.isFinishing()) {
                        context.runOnUiThread(() -> {
                            progressbar.setVisibility(View.GONE);
                            // This runnable is queued after the merge runnable, so page has
                            // already advanced when page 1 returned items. The text shows only
                            // when page 1 came back empty, with page still 1 and page_topics
                            // empty.
                            if(page==1){
                                if(page_topics==null||page_topics.size()==0) {
                                    nodata_tv.setVisibility(View.VISIBLE);
                                }else{
                                    nodata_tv.setVisibility(View.GONE);
                                }
                            }else{
                                nodata_tv.setVisibility(View.GONE);
                            }
                            if(refreshLayout.isRefreshing()) {
                                refreshLayout.setRefreshing(false);
                            }
                            if(lv_rm.isLoading()) {
                                lv_rm.setLoading(false);
                            }
                            if(topicsBean!=null) {
                                // Loading more stays enabled while the items served so far are
                                // fewer than the total. For example, with limit 20 and total 45,
                                // page 2 gives 40 < 45 and loading stays on, while page 3 gives 60
                                // ≥ 45 and it turns off.
                                lv_rm.setLoadAbale(topicsBean.getLimit()*topicsBean.getPage()<topicsBean.getTotal());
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
        page = 1;
        initData();
    }

    @Override
    public void onListViewLoad() {
        // Requests page at its current value, which already points past the last merged page.
        initData();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 2 are handled the same way: a RESULT_OK return reloads from page 1.
        switch (requestCode) {
            case 1: {
                if (resultCode == Activity.RESULT_OK) {
                    page = 1;
                    initData();
                }
                break;
            }
            case 2: {
                if (resultCode == Activity.RESULT_OK) {
                    page = 1;
                    initData();
                }
                break;
            }
            default:
                break;
        }
    }
}
