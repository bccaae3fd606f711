/*
 * Shows a paged list of lectures for one disease taken from the fragment arguments, and opens a
 * lecture page when an item is tapped. onActivityCreated reads the arguments, builds the business
 * object and adapter, and wires the list. It fetches page 1 only if a network is reported.
 * Pull-to-refresh resets page to 1 and load-more raises it, then both call initData, which fetches
 * that page on a worker thread and merges it into lectures_all on the UI thread. lectures_all is
 * the list the adapter shows and is changed only from that UI-thread callback.
 */
package com.solvezo.zhenlipai.activity.home.basicLevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.BasicLvLecturesAdapter;
import com.solvezo.zhenlipai.business.BasicLevelBusiness;
import com.solvezo.zhenlipai.business.businessImpl.BasicLevelBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BasicLecture;
import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.util.ArrayList;

/**
 * 点播
 *
 */
public class DisLecturesFragment extends BaseFragment implements AdapterView.OnItemClickListener, YListView.IXListViewListener{
    private View view;
    private ProgressBar progress;

    private YListView listView;
    private BasicLvLecturesAdapter adapter;
    private LinearLayout none;

    private Disease disease;
    private BasicLevelBusiness basicLevelBusiness;

    /**
     * Page most recently requested, starting at 1. onLoadMore raises it before fetching, and a
     * failed later page lowers it again.
     */
    private int page = 1;
    /**
     * Holds only the most recently fetched page.
     */
    private ArrayList<BasicLecture> lectures_page = new ArrayList<BasicLecture>();
    /**
     * Every lecture shown so far, in page order. The adapter is built on this list.
     */
    private ArrayList<BasicLecture> lectures_all = new ArrayList<BasicLecture>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        view = inflater.inflate(R.layout.basiclevel_dis_cases, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getIntentData();
        initInstance();
        initWidget();

        // Without a network nothing is fetched here, so the list stays empty until a refresh
        // succeeds.
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork != 0) {
            initData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    /**
     * 获取getArguments
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        disease = getArguments().getParcelable("disease");
    }

    /**
     * 初始化参数
     */
    @Override
    protected void initInstance() {
        super.initInstance();
        basicLevelBusiness = BasicLevelBusinessImpl.getInstance(context);
        // The adapter gets lectures_all here, and initData passes the same list again after each
        // merge.
        adapter = new BasicLvLecturesAdapter(lectures_all, context);
    }

    /**
     * 控件初始化并且添加监听
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        progress = (ProgressBar) view.findViewById(R.id.basic_dis_cases_pg);
        listView = (YListView) view.findViewById(R.id.basic_dis_cases_lv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        none = (LinearLayout) view.findViewById(R.id.basic_dis_cases_none);
    }

    /**
     * 加载数据显示
     */
    @Override
    protected void initData() {
        super.initData();

        // Fetches on a worker thread. The UI update is posted to the UI thread from finally, so it
        // runs even if the fetch throws. In that case a first page is shown as "no data", and a
        // later page is given back so it can be loaded again.
        final int curPage = page;
        // curPage fixes the page this request is for, because page can change while the fetch
        // runs.
        new Thread(new Runnable() {
            public void run() {
                ArrayList<BasicLecture> fetched = new ArrayList<BasicLecture>();
                boolean ok = false;
                try {
                    fetched = basicLevelBusiness.getVideos2http(userId,token, disease.getDiseaseId(), curPage);
                    ok = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }finally{
                    final ArrayList<BasicLecture> result = fetched;
                    final boolean failed = !ok;
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progress.setVisibility(View.GONE);
                            // Example: page 3 is loading when a refresh sets page to 1. The page-3
                            // result then arrives with curPage 3 > 1 and is dropped.
                            if (curPage > page) {
                                // A refresh was started after this page was requested.
                                listView.stopLoadMore();
                                return;
                            }
                            if (failed && curPage > 1) {
                                listView.stopLoadMore();
                                // The decrement applies only if no other load-more moved page
                                // meanwhile. Example: page 2 fails while page is still 2, so page
                                // returns to 1 and the next load-more asks for page 2 again.
                                if (page == curPage) {
                                    page--;
                                }
                                return;
                            }
                            lectures_page = result;
                            if (lectures_page != null && lectures_page.size() > 0) {
                                listView.setVisibility(View.VISIBLE);
                                none.setVisibility(View.GONE);
                                // Page 1 replaces the whole list, while later pages are appended.
                                if (curPage == 1) {
                                    listView.stopRefresh();
                                    lectures_all.clear();
                                }else {
                                    listView.stopLoadMore();
                                }
                                lectures_all.addAll(lectures_page);
                                adapter.setMlist(lectures_all);
                                adapter.notifyDataSetChanged();
                                // The check uses the total count, not this page's size. A first
                                // page of 7 turns load-more off, while 10 or more leaves it on.
                                if (lectures_all.size() < 10) {
                                    listView.setPullLoadEnable(false, false);
                                }else {
                                    listView.setPullLoadEnable(true, true);
                                }
                            }else {
                                // On an empty page, or a failed page 1, load-more is turned off. On
                                // page 1 the refresh ends and the empty view replaces the list.
                                listView.stopLoadMore();
                                listView.setPullLoadEnable(false, false);
                                if (curPage == 1) {
                                    listView.stopRefresh();
                                    listView.setVisibility(View.GONE);
                                    none.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 点击
     */
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // A stored isTourist value of 2 marks a tourist, who gets a toast and the register flow
        // instead of the lecture.
        if (spu.loadIntPrefer("isTourist") == 2) {
            VdsAgent.showToast(Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT));
            touristRegister(context, 0);
        } else {
            Intent intent = new Intent(context, VideoWebActivity.class);
            // List positions are offset by one from lectures_all, so position 1 opens index 0.
            intent.putExtra("lecture", lectures_all.get(position-1));
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork == 0) {
            listView.stopRefresh();
            VdsAgent.showToast(Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT));
        } else {
            // Resetting page to 1 makes the result clear and replace the list. It also makes late
            // results for higher pages be dropped.
            page = 1;
            initData();
        }

    }

    @Override
    public void onLoadMore() {
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork == 0) {
            listView.stopLoadMore();
            VdsAgent.showToast(Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT));
        } else {
            // page is raised before the fetch. If that fetch fails, initData lowers it again.
            page++;
            initData();
        }
    }

}
