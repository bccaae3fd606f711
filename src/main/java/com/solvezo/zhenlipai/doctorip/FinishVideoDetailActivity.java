/*
 * Shows one video task in two tabs: the finished video player and the origin video detail. Both
 * are built from the task id passed in the intent. A static starter builds that intent, and
 * initView, called by the base activity, assembles the tabs. The screen closes at once if no task
 * id was given.
 */
package com.solvezo.zhenlipai.doctorip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.zhenlipai.adapter.TabTitleAdapter;
import com.solvezo.zhenlipai.doctorip.detail.FinishVideoPlayerFragment;
import com.solvezo.zhenlipai.doctorip.detail.OriginVideoDetailFragment;

import java.util.ArrayList;

public class FinishVideoDetailActivity extends Hilt_FinishVideoDetailActivity {

    public static final String EXTRA_TASK_ID = "extra_task_id";

    TabLayout mTabBar;
    ViewPager mPager;

    public static void startFinishVideoDetailActivity(Context context, String taskId) {
        startFinishVideoDetailActivity(context, taskId, null);
    }

    /**
     * Does nothing when context or taskId is null. CLEAR_TOP reuses an existing instance by
     * clearing the screens above it.
     */
    public static void startFinishVideoDetailActivity(Context context,
                                                      String taskId, String windowTitle) {
        if (context == null || taskId == null) {
            return;
        }
        Intent intent = new Intent(context, FinishVideoDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_TASK_ID, taskId);
        if (windowTitle != null) {
            // This key is the value of Intent.EXTRA_TITLE. It reaches OriginVideoDetailFragment
            // along with the other extras.
            intent.putExtra("android.intent.extra.TITLE", windowTitle);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_finish_video_detail_activity;
    }

    @Override
    public void initView(Bundle instanceState) {
        super.initView(instanceState);

        mTabBar = findViewById(R.id.docip_finish_detail_tab_bar);
        mPager = findViewById(R.id.docip_finish_detail_pager);

        setTitle(R.string.docip_title_finish_detail);

        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_TASK_ID)) {
            String taskId = intent.getStringExtra(EXTRA_TASK_ID);
            // Tab titles and fragments are added in the same order, so index 0 is the finished
            // player and index 1 is the origin detail. Reordering one list without the other
            // mismatches the labels.
            if (mPager != null) {
                ArrayList<String> titles = new ArrayList<>();
                titles.add(getString(R.string.docip_finish_detail_tab_finished));
                titles.add(getString(R.string.docip_finish_detail_tab_origin));

                ArrayList<Fragment> fragments = new ArrayList<>();
                fragments.add(FinishVideoPlayerFragment.createInstance(taskId));
                fragments.add(OriginVideoDetailFragment.createInstance(taskId, intent.getExtras()));

                TabTitleAdapter adapter = new TabTitleAdapter(getSupportFragmentManager(), fragments, titles);
                mPager.setAdapter(adapter);

                if (mTabBar != null) {
                    // Tabs take their labels from the adapter's titles and stay in sync with the
                    // pager's swipes.
                    mTabBar.setupWithViewPager(mPager);
                }
            }
        } else {
            // Without a task id there is nothing to show, so the screen closes.
            finish();
        }
    }
}
