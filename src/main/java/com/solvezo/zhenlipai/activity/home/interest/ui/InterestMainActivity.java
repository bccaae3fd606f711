/*
 * Hosts a subscription screen with a back button, a title and two tabs, each an InterestFragment.
 * The first tab, "departments", loads data type 0 and the second, "interests", loads type 1. A
 * ViewPager holds the fragments, and the TabLayout is linked to it.
 */
package com.solvezo.zhenlipai.activity.home.interest.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.library.basepackage.TablayoutAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.TabLayoutU;

import java.util.ArrayList;
import java.util.List;

public class InterestMainActivity extends BaseActivity {
    //后退
    private ImageView btn1_iv;
    //标题
    private TextView tv;
    //tab组件
    private TabLayout tabLayout;
    //tabViewPager
    private ViewPager viewPager;
    //tab标题集合
    private List<String> mTitleList = new ArrayList<>();
    //fragment集合
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interest_main_activity);

        // Must run after setContentView, because every findViewById in initWidget needs the
        // inflated layout.
        initWidget();
    }


    @Override
    protected void initWidget() {
        btn1_iv=findViewById(R.id.btn1_iv);
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setImageResource(R.drawable.icon_standard_back);
        btn1_iv.setOnClickListener(view -> finish());

        tv = (TextView) findViewById(R.id.title);
        tv.setVisibility(View.VISIBLE);
        tv.setText("订阅");

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);



        //添加Tab名称
        mTitleList.add("科室");
        mTitleList.add("兴趣");
        //实例化fragment

        mFragments.add(new InterestFragment(0));
        mFragments.add(new InterestFragment(1));
        //实例化适配器
        TablayoutAdapter adapter = new TablayoutAdapter(mFragments, mTitleList, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // With the limit equal to the page count (2), both fragments are created at once and kept
        // alive, so both start loading right away and neither reloads when the tab changes.
        viewPager.setOffscreenPageLimit(mTitleList.size());
        //tab 与Viewpager绑定
        tabLayout.setupWithViewPager(viewPager);
        TabLayoutU.setTabMargin(tabLayout, 60, 60);
    }
}
