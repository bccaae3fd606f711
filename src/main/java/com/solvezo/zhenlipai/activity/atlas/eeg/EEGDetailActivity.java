/*
 * Shows the detail screen for one EEG entry as two swipeable tabs, an outline page and a cases
 * page, in a ViewPager linked to a TabLayout. onCreate reads the entry's name, id and info URL
 * from the launching Intent, then builds the views. The title shows the name, the outline fragment
 * gets the info URL and the case fragment gets the id. The back icon closes the screen; the
 * collection icon opens the saved-EEG list and flags the case fragment.
 */
package com.solvezo.zhenlipai.activity.atlas.eeg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.library.basepackage.TablayoutAdapter;
import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.activity.atlas.fragment.EEGMedicalCaseFragment;
import com.solvezo.zhenlipai.activity.atlas.fragment.EEGOutlineFragment;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 脑电图详情页面
 */
public class EEGDetailActivity extends BaseActivity implements View.OnClickListener {
    private String InfoURL;
    private String EcgName;
    private String EcgID;
    private ImageView back_iv;
    private ImageView collectiong_iv;
    private TextView title_tv;
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private EEGOutlineFragment f1;
    private EEGMedicalCaseFragment f2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eegdetail);
        // Must run before initWidget, which reads EcgName, EcgID and InfoURL; in the other order
        // the title and both fragment arguments would be null.
        getIntentData();
        initWidget();
    }


    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Each key must match what the caller puts in the Intent; a missing extra leaves the field
        // null.
        InfoURL = getIntent().getStringExtra("InfoURL");
        EcgName = getIntent().getStringExtra("EcgName");
        EcgID = getIntent().getStringExtra("EcgID");
    }

    @Override
    protected void initWidget() {
        back_iv = ((ImageView) findViewById(R.id.back_iv));
        back_iv.setOnClickListener(this);
        collectiong_iv = ((ImageView) findViewById(R.id.collectiong_iv));
        collectiong_iv.setOnClickListener(this);
        title_tv = ((TextView) findViewById(R.id.title_tv));
        title_tv.setText(EcgName);
        mViewPager = findViewById(R.id.vp_view);
        mTabLayout = findViewById(R.id.tabs);
        f1 = new EEGOutlineFragment();
        f2 = new EEGMedicalCaseFragment();
        // Each fragment gets its own Bundle: f2 only the EcgID, f1 only the InfoURL.
        Bundle bundle = new Bundle();
        bundle.putString("EcgID", EcgID);
        f2.setArguments(bundle);
        Bundle bundle2 = new Bundle();
        bundle2.putString("InfoURL", InfoURL);
        f1.setArguments(bundle2);
        mFragments.add(f1);
        mFragments.add(f2);
        // Titles are index-aligned with mFragments, so index 0 is the outline page and index 1 the
        // cases page.
        mTitleList.add("概述");
        mTitleList.add("病例");
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(1)));
        TablayoutAdapter adapter = new TablayoutAdapter(mFragments, mTitleList, getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        // There are only two pages, so both fragments stay alive while the user switches tabs.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_iv) {
            finish();
        } else if (id == R.id.collectiong_iv) {
            Intent intent = new Intent(EEGDetailActivity.this, MyCollectionEEGActivity.class);
            startActivity(intent);
            // f2 is created in initWidget, so this relies on onCreate having finished first.
            f2.setChangeCollection(true);
        }
    }
}
