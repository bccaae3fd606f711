/*
 * Shows case entries in a pull-to-refresh YListView, one page at a time, fetched by getCases2http
 * with 0 as its third argument. initData checks the network and fetches page cpage on a worker
 * thread. Back on the UI thread it merges the result into listAll and hands that to the adapter.
 * Refresh, load-more, showing and resuming all set or step cpage before calling initData, and a
 * failed fetch steps it back.
 */
package com.solvezo.zhenlipai.activity.home.CaseActivity;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.CansaiAdapter;
import com.solvezo.zhenlipai.business.CaseActivtyBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CaseActivityBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CaseAcCasesInfo;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.util.ArrayList;

/**
 * 描述： 病例征集活动页 病例征集 样例
 */
public class CaseSamples_grid extends BaseFragment {

    private View view;
    private YListView gridView;
    /**
     * Holds only the page from the latest fetch, while listAll accumulates every page shown since
     * the last page-1 load.
     */
    private ArrayList<CaseAcCasesInfo> list = new ArrayList<>();
    private ArrayList<CaseAcCasesInfo> listAll = new ArrayList<>();

    private CaseActivtyBusiness business;
    private CansaiAdapter adapter;

    /**
     * 1-based page number sent with the fetch; page 1 rebuilds the list from scratch.
     */
    private int cpage = 1;

    /**
     * onActivityCreated has already loaded page 1, so the resume that follows it is skipped.
     */
    private boolean firstResume = true;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ly_caseac_sample_grid, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initWidget attaches the adapter created by initInstance, and initData
        // needs both.
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        int netWork = NetworkDetector.note_Intent(context);
        // A result of 0 is taken as no connection: the footer is hidden, a toast asks the user to
        // check the network, and nothing is fetched.
        if (netWork == 0) {
            gridView.hideFooter();
            Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
            return;
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        list = business.getCases2http(userId, token, 0, cpage);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A thrown fetch counts as an empty page and undoes the page step. For
                        // example, a load-more that moved cpage to 2 and then failed puts it back
                        // to 1, so the next load-more asks for page 2 again.
                        list = new ArrayList<>();
                        if (cpage > 1) {
                            cpage--;
                        }
                    } finally {
                        Activity activity = getActivity();
                        // If the fragment was detached while the fetch ran, getActivity() is null
                        // and the UI update is skipped.
                        if (activity != null) activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (list != null && list.size() > 0) {
                                    if (cpage == 1) {
                                        gridView.stopRefresh();
                                        listAll.clear();
                                    } else {
                                        gridView.stopLoadMore();
                                    }
                                    listAll.addAll(list);
                                    adapter.setMlist(listAll);
                                    adapter.notifyDataSetChanged();

                                    // Pull-to-load is on only once at least 10 entries are held: a
                                    // first page of 7 turns it off, and 10 or more turn it on.
                                    if (listAll.size() < 10) {
                                        gridView.setPullLoadEnable(false, false);
                                    } else {
                                        gridView.setPullLoadEnable(true, true);
                                    }
                                } else {
                                    // On an empty or failed result the entries already shown stay,
                                    // and only the indicators are closed.
                                    gridView.stopRefresh();
                                    gridView.hideFooter();
                                }
                            }
                        });

                    }

                }
            }).start();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            cpage = 1;
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page whenever the fragment resumes again.
        if (!firstResume) {
            cpage = 1;
            initData();
        }
        firstResume = false;
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        business = CaseActivityBusinessImpl.getInstance(context);
        // Starts on the initial empty list; initData later points it at listAll through setMlist.
        adapter = new CansaiAdapter(getActivity(), list);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        gridView = (YListView) view.findViewById(R.id.cansaibingli_grid);
        gridView.setHeaderDividersEnabled(false);
        gridView.setFooterDividersEnabled(false);
        gridView.setAdapter(adapter);
        gridView.setXListViewListener(new YListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                int netWork = NetworkDetector.note_Intent(context);
                if (netWork == 0) {
                    gridView.stopRefresh();
                    Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                    return;
                } else {
                    cpage = 1;
                    initData();
                }
            }

            @Override
            public void onLoadMore() {
                int netWork = NetworkDetector.note_Intent(context);
                if (netWork == 0) {
                    gridView.stopLoadMore();
                    Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                    return;
                } else {
                    // Stepped before the fetch; initData steps it back if the fetch throws.
                    cpage++;
                    initData();
                }
            }
        });

    }
}
