/*
 * Shows a list of dynamic entries with a side panel of their titles, which the user opens by
 * scrolling the horizontal container sideways. getDongtais fetches the entries on a background
 * thread and then sends message 1. processHandlerMessage handles that message: it fills both
 * adapters, or shows the empty view, and scrolls back to the main list. The section flag records
 * whether the title panel is scrolled into view, and showSections and hideSections keep the flag
 * and the scroll position together. Clicking a title jumps the main list to the same index and
 * closes the panel.
 */
package com.solvezo.zhenlipai.activity.home.gdl.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.GDLDynamicFAdater;
import com.solvezo.zhenlipai.adapter.GDLDynamicTitleAdapter;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.common.entites.GDLDongtai;
import com.solvezo.zhenlipai.common.utils.widget.LockableHorizontalScrollView;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class GDLDynamicFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, YListView.IXListViewListener {

    /**
     * The inflated root is cached in this field so onCreateView can hand back the same view when
     * the fragment's view is recreated.
     */
    private LinearLayout mainLayout;
    private LockableHorizontalScrollView horizontalScrollView;

    private ListView titleListview;
    private YListView listview;
    private GDLDynamicTitleAdapter titleAdapter;
    private ImageView moreIv;
    private GDLDynamicFAdater fAdater;
    private ProgressBar progressBar;
    private TextView noData;

    private int screenWidth;
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;

    /**
     * True while the horizontal scroll shows the title panel; only showSections and hideSections
     * change it.
     */
    private boolean section;
    /**
     * Starts as an empty list so the adapter never receives null; the fetch thread later replaces
     * the whole reference.
     */
    private List<GDLDongtai> dynamicList = new ArrayList<>();

    private GDLBusiness gdlBusiness;
    Handler handler = new WeakHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mainLayout == null)
            mainLayout = (LinearLayout) inflater.inflate(R.layout.gdl_dynamic_fragment, null);
        else {
            // Android throws when a view that still has a parent is added to a new one, so the
            // cached layout is detached from its old container before being returned.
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
        // initInstance must run before initWidget, because initWidget attaches the adapters
        // created there.
        initInstance();
        initWidget();
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown with the panel closed, it scrolls back to 0; when it is
        // hidden with the panel open, it closes the panel. Being shown with the panel already open
        // changes nothing.
        if (!hidden) {
            if (!section) {
                hideSections();
            }
        } else if (section)
            hideSections();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        gdlBusiness = GDLBusinessImpl.getInstance(context);
        // The adapter starts with the empty dynamicList; fetched data reaches it later through
        // setItems.
        fAdater = new GDLDynamicFAdater(spu, context, dynamicList);
        titleAdapter = new GDLDynamicTitleAdapter(context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        horizontalScrollView = mainLayout.findViewById(R.id.horizontalScrollView);
        View view = mainLayout.findViewById(R.id.gdl_dynamic_back_iv);
        if (view != null) {
            view.setOnClickListener(v -> requireActivity().finish());
        }
        moreIv = mainLayout.findViewById(R.id.more_iv);
        moreIv.setOnClickListener(this);

        leftLayout = mainLayout.findViewById(R.id.left_layout);
        rightLayout = mainLayout.findViewById(R.id.right_layout);

        listview = mainLayout.findViewById(R.id.listview);
        listview.setXListViewListener(this);
        // Loading more is turned off, so only pull-down refresh (onRefresh) reloads, and
        // onLoadMore stays empty.
        listview.setPullLoadEnable(false, false);
        listview.setAdapter(fAdater);

        titleListview = mainLayout.findViewById(R.id.title_listview);
        titleListview.setOnItemClickListener(this);
        titleListview.setAdapter(titleAdapter);

        progressBar = mainLayout.findViewById(R.id.progressbar);
        noData = mainLayout.findViewById(R.id.none);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width in pixels; both panel widths and the scroll offset are derived from it.
        screenWidth = dm.widthPixels;
        //title listview占2/5
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rightLayout.getLayoutParams();
        // The product is taken before the division, so a 1080 px screen gives 1080*2/5 = 432 px
        // for the title panel.
        layoutParams.width = screenWidth * 2 / 5;
        rightLayout.setLayoutParams(layoutParams);

        //左侧列表占满屏幕宽度
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) leftLayout.getLayoutParams();
        // The main list fills the whole screen width, so at scroll offset 0 only the main list is
        // visible.
        layoutParams1.width = screenWidth;
        leftLayout.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams shlp = (LinearLayout.LayoutParams) horizontalScrollView.getLayoutParams();
        shlp.width = screenWidth;
    }

    @Override
    protected void initData() {
        super.initData();
        getDongtais();
    }

    private void getDongtais() {
        // A failed fetch is swallowed and leaves dynamicList unchanged. finally always sends
        // message 1, so the progress bar and refresh indicator stop even on failure.
        new Thread(() -> {
            try {
                dynamicList = gdlBusiness.getDongtaiData2HttpV2(userId, token);
            } catch (Exception e) {
            } finally {
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.more_iv) {
            if (!section)
                showSections();
            else
                hideSections();
        }
    }

    private void showSections() {
        // Scrolling by the same 2/5 width used for rightLayout brings the whole title panel into
        // view.
        horizontalScrollView.smoothScrollTo(screenWidth * 2 / 5, 0);
        section = true;
    }

    private void hideSections() {
        horizontalScrollView.smoothScrollTo(0, 0);
        section = false;
    }

    @Override
    public void processHandlerMessage(Message msg) {
        if (msg.what == 1) {
            // Refresh stops before the data check, so the pull indicator ends whether or not any
            // rows arrived.
            listview.stopRefresh();
            progressBar.setVisibility(View.GONE);
            if (dynamicList != null && dynamicList.size() > 0) {
                noData.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                fAdater.setItems(dynamicList);
                // Titles are collected in dynamicList order, so title row i belongs to main row i;
                // onItemClick relies on this.
                List<String> titleList = new ArrayList<>();
                for (GDLDongtai dynamic : dynamicList) {
                    titleList.add(dynamic.getValue());
                }
                titleAdapter.setItems(titleList);
                titleAdapter.notifyDataSetChanged();
            } else {
                // A null or empty result hides the list and shows the no-data view.
                noData.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
            }
            horizontalScrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.title_listview) {
            // The title's position is used directly as the main list's index, which holds because
            // both lists are built in the same order.
            listview.setSelection(position);
            hideSections();
        }
    }

    @Override
    public void onRefresh() {
        getDongtais();
    }

    @Override
    public void onLoadMore() {
    }
}
