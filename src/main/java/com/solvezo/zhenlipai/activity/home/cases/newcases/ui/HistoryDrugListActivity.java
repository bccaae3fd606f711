/*
 * Shows drug order history in four tabs, each a HistoryDrugFragment told its tab index through the
 * "selectNum" argument. Tabs and fragments are built in the same loop, so index i of mTitleList,
 * mFragments and the tab strip line up. A TablayoutAdapter then joins them to the ViewPager.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.library.basepackage.TablayoutAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HistoryDrugListActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_back;//返回

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<String> mTitleList = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_drug_list_activity);

        initWidget();
    }


    @Override
    protected void initWidget() {
        super.initWidget();

        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

        mViewPager = findViewById(R.id.vp_view);

        mTabLayout = findViewById(R.id.tabs);

        mTitleList.add("全部");
        mTitleList.add("待付款");
        mTitleList.add("已完成");
        mTitleList.add("已取消");

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Tab i gets selectNum i, e.g. the third title gets 2; adding a title here adds a fragment
        // and a tab together.
        for (int i = 0; i < mTitleList.size(); i++) {
            Fragment fragment = new HistoryDrugFragment();

            Bundle bundle = new Bundle();
            bundle.putInt("selectNum", i);
            fragment.setArguments(bundle);

            mFragments.add(fragment);
            mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(i)));
        }

        TablayoutAdapter tablayoutAdapter = new TablayoutAdapter(mFragments, mTitleList, getSupportFragmentManager());

        mViewPager.setAdapter(tablayoutAdapter);

        mViewPager.setCurrentItem(0);
        // The limit equals the page count, so each tab's fragment is kept once created instead of
        // being rebuilt when the user swipes.
        mViewPager.setOffscreenPageLimit(mTitleList.size());

        // Links swipes and tab taps both ways; the tab texts come from the adapter's page titles.
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.setTabsFromPagerAdapter(tablayoutAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

}
