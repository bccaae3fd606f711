/*
 * Shows two tabs above one fragment container. Selecting a tab replaces the container's fragment
 * with a new collect list or download list. A fresh start shows the first tab, while after
 * recreation the type of the restored fragment decides which tab starts selected.
 */
package com.solvezo.literature;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.literature.ui.personal.CollectListFragment;
import com.solvezo.literature.ui.personal.DownloadListFragment;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The user's own literature: the collected articles and the download requests, one tab each.
 */
@AndroidEntryPoint
public class LiteraturePersonalActivity extends Hilt_LiteraturePersonalActivity {
    /**
     * The order is what links each tab to its list: showTab maps index 0 to the collect list and
     * every other index to the download list.
     */
    private static final String[] TAB_TITLES = {"我的收藏", "我的下载"};

    public static void showActivity(Context context) {
        context.startActivity(new Intent(context, LiteraturePersonalActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.literature_personal_activity);
        setTitle("我的文献");

        TabLayout tabLayout = findViewById(R.id.literature_personal_tabs);
        for (String title : TAB_TITLES) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // After recreation the restored fragment shows which tab was open; tab 1 is selected here
        // before the listener is attached, so this selection does not replace the fragment again.
        if (getSupportFragmentManager().findFragmentById(R.id.literature_personal_container)
                instanceof DownloadListFragment) {
            tabLayout.getTabAt(1).select();
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // After recreation the fragment manager restores the shown list itself.
        if (savedInstanceState == null) {
            showTab(0);
        }
    }

    private void showTab(int position) {
        // A new fragment is created on each selection, so switching tabs does not keep the
        // previous list's state.
        Fragment fragment = position == 0 ? new CollectListFragment() : new DownloadListFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.literature_personal_container, fragment)
                .commit();
    }
}
