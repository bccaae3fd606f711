/*
 * Shows a paged list of professors with pull-to-refresh and load-more. initData checks the
 * connection and fetches page cpage on a background thread; processHandlerMessage then merges that
 * page into listAll and updates the list view's refresh and load state. cpage works as the shared
 * page cursor: refresh, resume and becoming visible set it to 1, load-more adds one, and an empty
 * or failed later page takes it back. Tapping a row opens Detail_pro with the matching listAll
 * entry.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.CaseacProfessorAdapter;
import com.solvezo.zhenlipai.business.CaseActivtyBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CaseActivityBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CaseAcProfessorInfo;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

public class CaseAcFrg_3 extends BaseFragment {

    private View view;
    private YListView listView;
    private CaseacProfessorAdapter adapter;
    /**
     * list holds only the most recently fetched page and is replaced by each request; listAll
     * collects every page shown so far.
     */
    private ArrayList<CaseAcProfessorInfo> list = new ArrayList<>();
    private ArrayList<CaseAcProfessorInfo> listAll = new ArrayList<>();

    private CaseActivtyBusiness business;

    /**
     * Page number sent with the next request, starting at 1.
     */
    private int cpage = 1;
    /**
     * The background request posts result codes 1 to 3 to this handler.
     */
    Handler handler = new WeakHandler(this);



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        view = inflater.inflate(R.layout.ly_caseac_professors, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initInstance must run before initWidget, because initWidget attaches the adapter that
        // initInstance creates.
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initData() {
        super.initData();

        // With no connection, the request is skipped and only the toast appears.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }

        // The request runs off the main thread and hands the page over through the list field and
        // message 1; a null or empty page sends message 2 and leaves listAll as it was, a failed
        // request sends message 3.
        new Thread(() -> {
            try {
                // userId and token come from the base fragment.
                list = business.getProfessors2http(userId,token,cpage);
                if (list != null && list.size() > 0) {
                    handler.sendEmptyMessage(1);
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
    public void processHandlerMessage(Message msgs) {

        if (msgs.what == 1) {
            // Page 1 clears listAll so that a refresh replaces the rows instead of adding to them.
            if(cpage == 1) {
                listView.stopRefresh();
                listAll.clear();
            } else {
                listView.stopLoadMore();
            }

            listAll.addAll(list);
            adapter.setMlist(listAll);
            adapter.notifyDataSetChanged();

            // The limit is checked against the total in listAll, not against the page size: a
            // first page of 7 turns load-more off, while pages of 10 and then 3 (13 in all) leave
            // it on.
            if(listAll.size()<10)
                listView.setPullLoadEnable(false,false);
            else
                listView.setPullLoadEnable(true,true);
        } else if (msgs.what == 2 || msgs.what == 3) {
            if(cpage == 1) {
                listView.stopRefresh();
            } else {
                listView.stopLoadMore();
                // This undoes the increment made by onLoadMore, so the next load-more asks for the
                // same page again. For example, cpage goes from 2 to 3, the request fails, cpage
                // returns to 2, and the next attempt asks for 3 again.
                cpage -= 1;
            }
            if (msgs.what == 3) {
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When the parent shows this fragment again after hiding it, the first page is loaded
        // again.
        if(!hidden) {
            cpage = 1;
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume requests the first page again.
        cpage = 1;
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        business = CaseActivityBusinessImpl.getInstance(context);
        adapter = new CaseacProfessorAdapter(getActivity(),list);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        listView = (YListView) view.findViewById(R.id.dianpingzhuangjia_list);
        listView.setHeaderDividersEnabled(false); // 隐藏headview和foodview的分界线
        listView.setFooterDividersEnabled(false);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent itn = new Intent(context,Detail_pro.class);
            // The row position is shifted down by one before listAll is indexed, so row 1 maps to
            // the first professor.
            itn.putExtra("professor",listAll.get(position - 1));
            startActivity(itn);
        });

        listView.setXListViewListener(new YListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // This is the same connection check as initData, but here the refresh indicator is
                // also stopped so it does not keep spinning.
                if (NetworkDetector.note_Intent(context) == 0) { // 网络未连接时
                    listView.stopRefresh();
                    Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                } else {
                    // 发起请求新数据
                    cpage = 1;
                    initData();
                }
            }

            @Override
            public void onLoadMore() {
                if (NetworkDetector.note_Intent(context) == 0) { // 网络未连接时
                    listView.stopLoadMore();
                    Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                } else {
                    // 发起请求新数据追加到刷新列表中
                    cpage += 1;
                    initData();
                }
            }
        });

    }
}
