/*
 * Pages case entries into a pull-to-refresh YListView, fetching them with 1 as the third argument
 * of getCases2http. initData checks the network and loads page cpage on a worker thread. Back on
 * the UI thread it rebuilds or extends listAll before handing it to the adapter. cpage is shared:
 * refresh, showing and resuming reset it to 1, load-more raises it, and a failed fetch lowers it
 * again.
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
public class CaseSamples_list extends BaseFragment {

    private View view;
    private YListView listView;

    /**
     * Page returned by the latest fetch; set to null when the fetch throws.
     */
    private ArrayList<CaseAcCasesInfo> list = new ArrayList<>();
    /**
     * Every entry shown since the last page-1 load, and the list the adapter renders.
     */
    private ArrayList<CaseAcCasesInfo> listAll = new ArrayList<>();


    private CaseActivtyBusiness business;
    private CansaiAdapter adapter;

    private int cpage = 1;

    /**
     * Skips reloading on the first onResume, which comes right after the initial load in
     * onActivityCreated.
     */
    private boolean firstResume = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ly_caseac_sample_list, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initInstance();
        initWidget();
        // initInstance must run first, since initWidget attaches its adapter and initData uses its
        // business object.
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        int netWork = NetworkDetector.note_Intent(context);
        // A result of 0 from note_Intent means no connection here: the footer is hidden, the user
        // is told to check the network, and no request is made.
        if (netWork == 0) {
            listView.hideFooter();
            Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
            return;
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        list = business.getCases2http(userId, token, 1, cpage);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure leaves list null, which the UI step treats like an empty page.
                        // The page step is also undone so a retried load-more requests the same
                        // page: for example, 3 falls back to 2, and the next load-more asks for 3
                        // again.
                        list = null;
                        if (cpage > 1) {
                            cpage--;
                        }
                    } finally {
                        final Activity activity = getActivity();
                        // Skipped when the fragment is no longer attached, because getActivity()
                        // then returns null.
                        if (activity != null) activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (list != null && list.size() > 0) {
                                    // cpage is read after any decrement, so only a successful
                                    // page-1 fetch clears listAll; later pages append to it.
                                    if (cpage == 1) {
                                        listView.stopRefresh();
                                        listAll.clear();
                                    } else {
                                        listView.stopLoadMore();
                                    }
                                    listAll.addAll(list);
                                    adapter.setMlist(listAll);
                                    adapter.notifyDataSetChanged();

                                    // With fewer than 10 entries held in total, pulling to load
                                    // more is disabled: 6 entries disable it, and 12 enable it.
                                    if (listAll.size() < 10) {
                                        listView.setPullLoadEnable(false, false);
                                    } else {
                                        listView.setPullLoadEnable(true, true);
                                    }
                                } else {
                                    listView.stopRefresh();
                                    listView.hideFooter();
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
            // Becoming visible again restarts from page 1.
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
        // The adapter begins on the initial empty list and is switched to listAll by setMlist
        // after the first successful fetch.
        adapter = new CansaiAdapter(getActivity(), list);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        listView = (YListView) view.findViewById(R.id.cansaibingli_list);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new YListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                int netWork = NetworkDetector.note_Intent(context);
                if (netWork == 0) {
                    listView.stopRefresh();
                    Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                    return;
                } else {
                    // Refresh always refetches page 1, replacing what is held.
                    cpage = 1;
                    initData();
                }
            }

            @Override
            public void onLoadMore() {
                int netWork = NetworkDetector.note_Intent(context);
                if (netWork == 0) {
                    listView.stopLoadMore();
                    Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                    return;
                } else {
                    cpage++;
                    initData();
                }
            }
        });
    }
}
