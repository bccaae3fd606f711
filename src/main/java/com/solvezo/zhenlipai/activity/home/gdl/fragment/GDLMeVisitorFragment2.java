/*
 * Shows a paged, pull-to-refresh list of visitor entries and lets a tap open the route
 * "/gdl/doctor/info/main" for that entry's doctor. The fragment keeps one inflated layout across
 * view recreations, and onViewCreated runs initInstance, initWidget and initData in that order, so
 * the adapter exists before the list binds it and the first page is fetched last. getDoctors
 * requests the page held in page on a background thread, then on the UI thread replaces
 * doctors_all for page 1 or appends for later pages, re-sorting the whole list by visit time each
 * time. onRefresh and onLoadMore set page before fetching. An empty first page shows a notice and
 * a link to the route "/gdl/main" instead of the list.
 */
package com.solvezo.zhenlipai.activity.home.gdl.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.adapter.GDLMeVisitorAdapter;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.GDLMyVisitorBean;
import com.solvezo.zhenlipai.common.entites.GDLMyVisitorItemBean;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GDLMeVisitorFragment2 extends BaseFragment implements AdapterView.OnItemClickListener, YListView.IXListViewListener, View.OnClickListener {


    private YListView doctors_lv;
    private GDLBusiness gdlBusiness;
    private GDLMeVisitorAdapter visitorAdapter;
    private RelativeLayout mainLayout;
    private ProgressBar load_pg;
    private TextView load_tv, togdl_main;
    /**
     * Both values are sent with every request; opertype comes from setOpertype, while docid is not
     * assigned anywhere in this class and so is sent as its default 0.
     */
    private int opertype, docid;
    /**
     * Page numbers start at 1: onRefresh resets this to 1 and onLoadMore increments it before each
     * fetch.
     */
    private int page = 1;

    /**
     * doctors_page holds only the latest response page, while doctors_all accumulates every loaded
     * page and is the list the adapter and item clicks read.
     */
    private List<GDLMyVisitorItemBean> doctors_page = new ArrayList<GDLMyVisitorItemBean>();
    private List<GDLMyVisitorItemBean> doctors_all = new ArrayList<GDLMyVisitorItemBean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mainLayout == null) {
            mainLayout = (RelativeLayout) inflater.inflate(R.layout.gdl_me_visitor_fragment2, null);
        } else {
            // 防止多次进入都重新new，避免出现重复加载的问题
            ViewGroup parent = (ViewGroup) mainLayout.getParent();
            if (parent != null) {
                parent.removeView(mainLayout);
            }
        }
        return mainLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Init Instance
        initInstance();
        // Init Widget
        initWidget();
        // Init Data
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        gdlBusiness = GDLBusinessImpl.getInstance(context);
        // The adapter is built around doctors_all, and getDoctors later passes the same list to
        // setItems.
        visitorAdapter = new GDLMeVisitorAdapter(spu, userId, token, context,
                doctors_all);
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        // Load
        load_pg = (ProgressBar) mainLayout.findViewById(R.id.load_pg);
        load_tv = (TextView) mainLayout.findViewById(R.id.load_tv);
        togdl_main = (TextView) mainLayout.findViewById(R.id.togdl_main);
        togdl_main.setOnClickListener(this);
        doctors_lv = (YListView) mainLayout.findViewById(R.id.doctors_lv);
        doctors_lv.setDividerHeight(0);
        doctors_lv.setAdapter(visitorAdapter);
        doctors_lv.setOnItemClickListener(this);
        doctors_lv.setXListViewListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        getDoctors();
    }


    private void getDoctors() {
        // The page is captured before the thread starts, and the UI block tests reqPage rather
        // than page. Example: if page 2 is in flight when a refresh sets page to 1, the page-2
        // response still takes the append path.
        final int reqPage = page;
        new Thread(() -> {
            GDLMyVisitorBean bean = null;
            try {
                bean = gdlBusiness.getMyVisitorDataFromHttp(userId, token,
                        opertype, docid, reqPage);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                final GDLMyVisitorBean result = bean;
                Activity activity = getActivity();
                // Results are dropped when the activity is gone or finishing, so no views are
                // touched after it goes away.
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> {
                        load_pg.setVisibility(View.GONE);
                        // doctors_page is cleared when no bean came back.
                        doctors_page = result != null ? result.getItemList() : null;

                        if (doctors_page != null && doctors_page.size() > 0) {
                            doctors_lv.setVisibility(View.VISIBLE);
                            load_tv.setVisibility(View.GONE);
                            togdl_main.setVisibility(View.GONE);
                            // Page 1 ends the pull-to-refresh and replaces the list; later pages
                            // end the load-more footer and append.
                            if (reqPage == 1) {
                                doctors_lv.stopRefresh();
                                doctors_all.clear();
                            } else {
                                doctors_lv.stopLoadMore();
                            }
                            doctors_all.addAll(doctors_page);
                            // The cast holds because doctors_all is created as an ArrayList and is
                            // private and never reassigned.
                            sortDataByTime((ArrayList<GDLMyVisitorItemBean>) doctors_all);
                            visitorAdapter.setItems(doctors_all);
                            visitorAdapter.notifyDataSetChanged();
                            // A page with fewer than 10 rows is taken as the last one. For
                            // example, 7 rows turn load-more off. Exactly 10 rows keep it on, and
                            // an empty next page then turns it off in the else branch.
                            if (doctors_page.size() < 10) {
                                doctors_lv.setPullLoadEnable(false, false);
                            } else {
                                doctors_lv.setPullLoadEnable(true, true);
                            }
                        } else {
                            // An empty or failed later page leaves the loaded rows as they are;
                            // only an empty page 1 hides the list and shows the notice and link.
                            doctors_lv.stopLoadMore();
                            doctors_lv.setPullLoadEnable(false, false);
                            if (reqPage == 1) {
                                doctors_lv.stopRefresh();
                                doctors_lv.setVisibility(View.GONE);
                                load_tv.setVisibility(View.VISIBLE);
                                togdl_main.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        }).start();
    }


    //按访问时间从大到小排序，最新的放在list最前面
    private void sortDataByTime(ArrayList<GDLMyVisitorItemBean> beansAll) {
        Collections.sort(beansAll, new Comparator<GDLMyVisitorItemBean>() {
            @Override
            public int compare(GDLMyVisitorItemBean p1, GDLMyVisitorItemBean p2) {
                int timep1 = p1.getVisitTime();
                int timep2 = p2.getVisitTime();
                Log.i("sortDataByTime", "timep1=" + timep1);
                Log.i("sortDataByTime", "timep2=" + timep2);
                // The arguments are reversed for descending order, and Integer.compare avoids the
                // overflow that subtracting could cause. Example: times 100 and 200 give
                // compare(200, 100) > 0, so the 200 entry sorts first. Because every append
                // re-sorts, rows already on screen can move.
                return Integer.compare(timep2, timep1);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.togdl_main:
                // The link is visible only while page 1 is empty.
                FeatureRouter.getInstance().startFeatureComponent(context, "/gdl/main");
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A result of 0 from note_Intent is treated as offline; stopRefresh is still called so the
        // pull header does not stay spinning.
        if (NetworkDetector.note_Intent(context) == 0) {
            doctors_lv.stopRefresh();
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            page = 1;
            getDoctors();
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {
            doctors_lv.stopLoadMore();
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            page += 1;
            getDoctors();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.doctors_lv) {
            // 跳转至医生详情
            GDL gdl = new GDL();
            // Position counts one leading row of the list before the first item, so position 1
            // maps to doctors_all index 0.
            gdl.setId(doctors_all.get(position - 1).getDocId());
            Intent intent = new Intent();
            intent.putExtra("doctor", gdl);
            FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/gdl/doctor/info/main", intent.getExtras());
        }
    }

    public int getOpertype() {
        return opertype;
    }

    /**
     * The value is read on every fetch, so it must be set before the view is created for the first
     * request to use it; later changes apply from the next refresh or load-more.
     */
    public void setOpertype(int opertype) {
        this.opertype = opertype;
    }
}
