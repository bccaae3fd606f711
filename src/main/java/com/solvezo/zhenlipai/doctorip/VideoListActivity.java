/*
 * Shows three video lists in a ViewPager joined to a TabLayout and opens on the tab the caller
 * asked for. Each public starter passes a tab type constant through the intent. initView reads
 * that constant, defaulting to 0 when it is absent, builds the three fragments in a fixed order
 * with matching titles, and moves the pager to the position for that type.
 */
package com.solvezo.zhenlipai.doctorip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.zhenlipai.adapter.TabTitleAdapter;
import com.solvezo.zhenlipai.doctorip.videolist.VideoListEditingFragment;
import com.solvezo.zhenlipai.doctorip.videolist.VideoListFinishedFragment;
import com.solvezo.zhenlipai.doctorip.videolist.VideoListReviewingFragment;

import java.util.ArrayList;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class VideoListActivity extends Hilt_VideoListActivity {
    /**
     * Tab types equal pager positions: 0 selects the reviewing list, 1 the editing list and 2 the
     * finished list.
     */
    public static final int TAB_TYPE_ORIG_LIST = 0;
    public static final int TAB_TYPE_EDITING = 1;
    public static final int TAB_TYPE_FINISH = 2;
    private static final String EXTRA_TAB_TYPE = "extra_tab_type";
    private int mTabType;

    public static void startVideoListOrigin(Activity activity) {
        startToVideoList(activity, TAB_TYPE_ORIG_LIST);
    }

    public static void startVideoListEditing(Activity activity) {
        startToVideoList(activity, TAB_TYPE_EDITING);
    }

    public static void startVideoListFinish(Activity activity) {
        startToVideoList(activity, TAB_TYPE_FINISH);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears activities stacked above an existing instance; exceptions
     * thrown while starting are caught and dropped.
     */
    public static void startToVideoList(Activity activity, int tabType) {
        try {
            Intent intent = new Intent(activity, VideoListActivity.class);
            intent.putExtra(EXTRA_TAB_TYPE, tabType);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } catch (Exception ex) {

        }
    }

    TabLayout mTabBar;

    ViewPager mPager;

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_video_list_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTabBar = (TabLayout) findViewById(R.id.docip_video_list_tab_bar);
        mPager = (ViewPager) findViewById(R.id.docip_video_list_pager);
        setTitle("我的剪辑");
        Intent intent = getIntent();
        mTabType = intent.getIntExtra(EXTRA_TAB_TYPE, 0);
        // Without the pager view nothing is set up, and the tab bar is joined only when it exists
        // too.
        if (mPager != null) {
            // The title list and the fragment list are built in matching order (reviewing,
            // editing, finished), which is also the order the tab type constants rely on.
            ArrayList<String> tabTitles = new ArrayList<>();
            tabTitles.add(this.getString(R.string.docip_video_list_tab_reviewing));
            tabTitles.add(this.getString(R.string.docip_video_list_tab_editing));
            tabTitles.add(this.getString(R.string.docip_video_list_tab_finished));
            ArrayList<Fragment> fragments = new ArrayList<>();
            fragments.add(VideoListReviewingFragment.createInstance());
            fragments.add(VideoListEditingFragment.createInstance());
            fragments.add(VideoListFinishedFragment.createInstance("finished"));
            TabTitleAdapter pagerAdapter = new TabTitleAdapter(getSupportFragmentManager(),
                    fragments, tabTitles);
            mPager.setAdapter(pagerAdapter);
            if (mTabBar != null) {
                mTabBar.setupWithViewPager(mPager);
            }
            // Any tab type other than the three constants leaves the pager on its default item;
            // passing false to setCurrentItem jumps without a scroll animation.
            switch (mTabType) {
                case TAB_TYPE_EDITING:
                    mPager.setCurrentItem(1, false);
                    break;
                case TAB_TYPE_FINISH:
                    mPager.setCurrentItem(2, false);
                    break;
                case TAB_TYPE_ORIG_LIST:
                    mPager.setCurrentItem(0, false);
                    break;
            }
        }
    }
}
