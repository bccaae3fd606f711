/*
 * Shows a paged list of cases for the casetype and gid passed in the fragment arguments, with
 * pull-to-refresh and load-more. initData fetches the page in cpage on a worker thread through
 * business.getCases2http and posts a result code to handler. processHandlerMessage reads those
 * codes, merges each page into listAll and sets the list's refresh, load-more and footer state.
 * cpage is the shared cursor: resume, becoming visible and pull-to-refresh set it to 1, and
 * load-more increments it before each fetch.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.CansaiAdapter;
import com.solvezo.zhenlipai.business.CaseActivtyBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CaseActivityBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CaseAcCasesInfo;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

public class CaseMeetVideoFragment extends BaseFragment {
    private int activityid;
    private int gid;
    private int casetype;
    /**
     * Holds only the most recent page; listAll collects every page and is what the adapter shows
     * once the first result arrives.
     */
    private ArrayList<CaseAcCasesInfo> list = new ArrayList<>();
    private final ArrayList<CaseAcCasesInfo> listAll = new ArrayList<>();
    private CansaiAdapter adapter;
    private YListView gridView;
    private CaseActivtyBusiness business;
    private View view;
    /**
     * One-based page number that the next initData call asks for.
     */
    private int cpage = 1;

    Handler handler = new WeakHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ly_caseac_sample_grid, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initInstance must run first, because initWidget hands the adapter built there to the
        // list view.
        initInstance();
        initWidget();
    }

    @Override
    protected void initData() {
        super.initData();
        // A return of 0 from note_Intent is treated as offline, so no request is made and the
        // footer is hidden.
        if (0 == NetworkDetector.note_Intent(context)) {
            gridView.hideFooter();
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        // Posts 1 with the page for a non-empty page and 2 for a null or empty one. When the call
        // throws, the exception is printed and 3 is posted.
        new Thread(() -> {
            try {
                ArrayList<CaseAcCasesInfo> result = business.getCases2http(userId, token, casetype, cpage, gid);
                if (result != null && result.size() > 0) {
                    handler.obtainMessage(1, result).sendToTarget();
                } else {
                    handler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(3);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                list = (ArrayList<CaseAcCasesInfo>) msg.obj;
                // Page 1 replaces the whole list, while later pages append; e.g. a first page of
                // 10 and a second page of 4 leave 14 rows.
                if (cpage == 1) {
                    gridView.stopRefresh();
                    listAll.clear();
                } else {
                    gridView.stopLoadMore();
                }
                listAll.addAll(list);
                adapter.setMlist(listAll);
                adapter.notifyDataSetChanged();
                // The check uses the combined size, not the page size: a first page of 7 disables
                // load-more, and a first page of 10 enables it.
                if (listAll.size() < 10) {
                    gridView.setPullLoadEnable(false, false);
                } else {
                    gridView.setPullLoadEnable(true, true);
                }
                break;
            // An empty first page empties the visible list, while an empty later page keeps the
            // rows already shown; the footer is hidden either way.
            case 2:
                if (cpage == 1) {
                    gridView.stopRefresh();
                    listAll.clear();
                    adapter.setMlist(listAll);
                    adapter.notifyDataSetChanged();
                } else {
                    gridView.stopLoadMore();
                }
                gridView.hideFooter();
                break;
            case 3:
                // Both indicators are stopped because either a refresh or a load-more may have
                // started the failed request.
                gridView.stopRefresh();
                gridView.stopLoadMore();
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                break;
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again always reloads from page 1.
        if (!hidden) {
            cpage = 1;
            initData();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        cpage = 1;
        initData();
    }


    @Override
    protected void initInstance() {
        super.initInstance();
        // The fragment must be created with arguments; Bundle.getInt reads a missing key as 0.
        activityid = getArguments().getInt("activityid");
        gid = getArguments().getInt("gid");
        casetype = getArguments().getInt("casetype");
        business = CaseActivityBusinessImpl.getInstance(context);
        // The adapter starts with the empty list and is switched to listAll by setMlist on the
        // first non-empty result.
        adapter = new CansaiAdapter(getActivity(), list, gid, activityid);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        gridView = view.findViewById(R.id.cansaibingli_grid);
        gridView.setAdapter(adapter);
        gridView.setXListViewListener(new YListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Offline, the refresh spinner is stopped at once; otherwise loading restarts at
                // page 1.
                if (0 == NetworkDetector.note_Intent(context)) {
                    gridView.stopRefresh();
                    Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                } else {
                    cpage = 1;
                    initData();
                }
            }

            @Override
            public void onLoadMore() {
                if (0 == NetworkDetector.note_Intent(context)) {
                    gridView.stopLoadMore();
                    Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                } else {
                    // The page number is advanced before the request, so a list showing pages 1
                    // and 2 asks for page 3.
                    cpage = cpage + 1;
                    initData();
                }
            }
        });
    }
}
