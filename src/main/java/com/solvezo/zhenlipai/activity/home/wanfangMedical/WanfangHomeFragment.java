/*
 * Builds the search screen: a header with a back button and a title, and a tab strip bound to a
 * pager of three search fragments. Each page gets a "typenum" argument of 0, 1 or 2 that follows
 * the order of mTitleList (journals, conference papers, theses). The back button finishes the
 * hosting activity.
 */
package com.solvezo.zhenlipai.activity.home.wanfangMedical;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.library.basepackage.TablayoutAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class WanfangHomeFragment extends BaseFragment implements View.OnClickListener {
    private ImageView btn1_iv;
    private TextView title;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private LayoutInflater mInflater;
    private List<String> mTitleList = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_wanfang_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWidget();
    }

    @Override
    protected void initWidget() {
        btn1_iv = (ImageView) getView().findViewById(R.id.btn1_iv);
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setOnClickListener(this);
        title = (TextView) getView().findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("万方医学");

        mViewPager = (ViewPager) getView().findViewById(R.id.vp_view);
        mTabLayout = (TabLayout) getView().findViewById(R.id.tabs);
        mInflater = LayoutInflater.from(context);
        mTitleList.add("期刊");
        mTitleList.add("会议文献");
        mTitleList.add("学位论文");
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The loop index becomes both the page's typenum and its tab position, so reordering
        // mTitleList changes which search type each tab opens.
        for (int i = 0; i < mTitleList.size(); i++) {
            Fragment mFragment = new WanfangSearchFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("typenum", i);
            mFragment.setArguments(bundle);
            mFragments.add(mFragment);
            mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(i)));
        }
        // Uses the child fragment manager because the pages live inside this fragment rather than
        // directly in the activity.
        TablayoutAdapter mPagerAdapter = new TablayoutAdapter(mFragments, mTitleList, getChildFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(0);
        // A limit equal to the page count (3) keeps every page alive, since at most two pages ever
        // sit beside the current one.
        mViewPager.setOffscreenPageLimit(mTitleList.size());
        // setupWithViewPager rebuilds the tabs from the pager's adapter, replacing the ones added
        // in the loop, so the tab labels come from the adapter's titles.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(mPagerAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn1_iv) {
            getActivity().finish();
        }
    }
}
