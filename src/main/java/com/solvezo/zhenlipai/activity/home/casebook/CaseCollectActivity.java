/*
 * Hosts a three-tab collection screen: it reads activityid and gid from the launching Intent and
 * builds three fragments (CaseCollectAFragment, CaseCollectBFragment and CaseCollectCFragment).
 * Each fragment receives both values in its argument bundle, and the screen pages between the
 * fragments with a ViewPager linked to a TabLayout. onCreate fixes the order of setup: views are
 * bound first, then the extras are read, then the fragments and tabs are built. The extras must
 * come before the fragments because the argument bundles copy the fields at the moment they are
 * built.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.library.basepackage.TablayoutAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

import java.util.ArrayList;

/**
 * 我的收藏
 */
public class CaseCollectActivity extends BaseActivity {
    LinearLayout llBack;
    RelativeLayout relTitle;
    TextView tvTitle;
    TabLayout tablayout;
    ViewPager viewpager;
    private Fragment f1, f2, f3;
    private int cpage = 1;
    private int activityid;
    private int gid;
    /**
     * Tab titles, index-aligned with frgs: entry i of titles labels fragment i of frgs in the
     * adapter and in the tabs.
     */
    private final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<Fragment> frgs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_collect_activity);
        _initViews_gen();
        // Must run before initWidget; otherwise every fragment bundle would carry the int field
        // defaults of 0 instead of the Intent values.
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // A missing extra yields -1, and that value is passed on unchanged to each fragment.
        activityid = getIntent().getIntExtra("activityid", -1);
        gid = getIntent().getIntExtra("gid", -1);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        f1 = new CaseCollectAFragment();
        Bundle b1 = new Bundle();
        b1.putInt("activityid", activityid);
        b1.putInt("gid", gid);
        f1.setArguments(b1);
        frgs.add(f1);
        f2 = new CaseCollectBFragment();
        Bundle b2 = new Bundle();
        b2.putInt("activityid", activityid);
        b2.putInt("gid", gid);
        f2.setArguments(b2);
        frgs.add(f2);

        f3 = new CaseCollectCFragment();
        Bundle b3 = new Bundle();
        b3.putInt("activityid", activityid);
        b3.putInt("gid", gid);
        f3.setArguments(b3);
        frgs.add(f3);

        titles.add("病例");
        titles.add("文献");
        titles.add("会议视频");

        tablayout.setTabMode(TabLayout.MODE_FIXED);
        tablayout.addTab(tablayout.newTab().setText(titles.get(0)));
        tablayout.addTab(tablayout.newTab().setText(titles.get(1)));
        tablayout.addTab(tablayout.newTab().setText(titles.get(2)));
        final TablayoutAdapter adapter = new TablayoutAdapter(frgs, titles,
                getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        // With three pages, a limit of 3 keeps every page's fragment alive once created, so
        // switching tabs does not tear down their views and rerun their onViewCreated fetch.
        viewpager.setOffscreenPageLimit(3);
        tablayout.setupWithViewPager(viewpager);
        tablayout.setTabsFromPagerAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void _initViews_gen() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        // The back control only closes this screen; the layout may lack it, so the listener is
        // attached only when the view is found.
        if (llBack != null) {
            llBack.setOnClickListener(v -> finish());
        }
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
    }

}
