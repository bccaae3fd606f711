/*
 * Shows three fixed tabs over a ViewPager, each page a MediEncySearch1114Fragment told its
 * position through the "typenum" argument. onViewCreated calls initWidget, which fills the title
 * list and builds one fragment per title in the same order. Both lists go to a TablayoutAdapter,
 * so tab i and page i stay matched. A back button finishes the hosting activity.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.library.basepackage.TablayoutAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MediEncycloHomeFragment extends BaseFragment implements View.OnClickListener {

    private ViewPager mViewPager;        //内容切换
    private TabLayout mTabLayout;        //标签切换
    private LayoutInflater mInflater;

    private List<String> mTitleList = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_mediency_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initWidget();
    }

    @Override
    protected void initWidget() {

        Log.i("userId", ""+userId);
        Log.i("userName", ""+userName);

        mViewPager = getView().findViewById(R.id.vp_view);
        mTabLayout =  getView().findViewById(R.id.tabs);
        getView().findViewById(R.id.btn1_iv).setOnClickListener(this);
        mInflater = LayoutInflater.from(context);

        mTitleList.add("药品");
        mTitleList.add("适应症");
        mTitleList.add("相互作用");

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Titles and fragments are filled in the same loop, so mFragments.get(i) always belongs to
        // mTitleList.get(i).
        for (int i = 0; i < mTitleList.size(); i++) {
            Fragment secondFragment = new MediEncySearch1114Fragment();
            Bundle args = new Bundle();
            // The page index becomes the search type: 0 for the first tab, 1 for the second, 2 for
            // the third.
            args.putInt("typenum", i);
            secondFragment.setArguments(args);
            mFragments.add(secondFragment);
            mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(i)));
        }
        TablayoutAdapter adapter = new TablayoutAdapter(mFragments, mTitleList, getChildFragmentManager());

        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        // The limit equals the page count, 3 here, so every page stays created while switching
        // tabs instead of being rebuilt.
        mViewPager.setOffscreenPageLimit(mTitleList.size());
        // Linking the tab strip to the pager keeps the selected tab and the visible page in step
        // both ways.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn1_iv:
                getActivity().finish();
                break;
        }
    }
}
