/*
 * Shows a two-page search screen, simple and advanced, as a ViewPager2 whose TabLayout is kept in
 * step by two listeners. The static starters put the wanted page index into the intent. onCreate
 * builds the tabs, the pager adapter and both listeners, then selects the tab for that index; the
 * tab listener in turn moves the pager. On the first page, back presses are offered first to any
 * SimpleSearchFragment, which can consume them by returning true from backToHistory.
 */
package com.solvezo.literature;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.literature.ui.search.AdvanceSearchFragment;
import com.solvezo.literature.ui.search.SimpleSearchFragment;
import com.solvezo.zhenlipai.common.adapters.TabTitleAdapter;

import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class LiteratureSearchActivity extends Hilt_LiteratureSearchActivity {
    public static final String EXTRA_TAB_INDEX = "extra_tab_index";
    private static final int PAGE_INDEX_SIMPLE_SEARCH = 0;
    private static final int PAGE_INDEX_ADVANCE_SEARCH = 1;
    /**
     * Kept as a field because onBackPressed reads the current page from it.
     */
    private ViewPager2 mPager;

    public static void startWithSimple(Context context) {
        Intent intent = new Intent(context, LiteratureSearchActivity.class);
        intent.putExtra(EXTRA_TAB_INDEX, PAGE_INDEX_SIMPLE_SEARCH);
        context.startActivity(intent);
    }

    public static void startWithAdvance(Context context) {
        Intent intent = new Intent(context, LiteratureSearchActivity.class);
        intent.putExtra(EXTRA_TAB_INDEX, PAGE_INDEX_ADVANCE_SEARCH);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.literature_search_activity);

        TabLayout tabBar = findViewById(R.id.literature_search_tab_bar);
        mPager = findViewById(R.id.literature_search_pager);

        TabLayout.Tab simpleTab = tabBar.newTab();
        simpleTab.setText(R.string.literature_search_tab_simple);
        tabBar.addTab(simpleTab);

        TabLayout.Tab advanceTab = tabBar.newTab();
        advanceTab.setText(R.string.literature_search_tab_advance);
        tabBar.addTab(advanceTab);

        // The page count of 2 must match the two tabs added above. Otherwise tab positions and
        // pager positions stop lining up.
        mPager.setAdapter(new TabTitleAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Only position 1 yields the advanced page; every other position, including 0,
                // yields the simple page.
                if (position == PAGE_INDEX_ADVANCE_SEARCH)
                    return new AdvanceSearchFragment();
                return new SimpleSearchFragment();
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });

        mPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                // Selecting the tab fires onTabSelected, which asks the pager for the page it is
                // already showing, so the two listeners do not keep bouncing off each other.
                tabBar.selectTab(tabBar.getTabAt(position));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the tab indicator with the drag. For example, position 0 with offset 0.5
                // places it halfway between the two tabs.
                tabBar.setScrollPosition(position, positionOffset, true);
            }

        });
        tabBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Smooth-scrolls the pager to the tapped tab's page; the page callback above then
                // keeps the indicator in step.
                mPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        Intent intent = getIntent();
        // Defaults to the simple page when the extra is absent.
        int pageIndex = 0;
        if (intent.hasExtra(EXTRA_TAB_INDEX)) {
            pageIndex = intent.getIntExtra(EXTRA_TAB_INDEX, 0);
        }
        // Index 0 needs no action because the first tab added is already selected. Out-of-range
        // values such as 5 or -1 are ignored, so the simple page shows. Selecting tab 1 moves the
        // pager through the tab listener.
        if (pageIndex > 0 && pageIndex < tabBar.getTabCount()) {
            tabBar.selectTab(tabBar.getTabAt(pageIndex));
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling is only intercepted on page 0; on the advanced page it goes straight to
        // the default behaviour.
        if (mPager.getCurrentItem() == 0) {
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> fragments = fm.getFragments();
            if (!fragments.isEmpty()) {
                boolean allow = true;
                // Every SimpleSearchFragment is asked, even after one has returned true. If any of
                // them consumes the press, the activity stays open.
                for (Fragment fragment : fragments) {
                    if (fragment instanceof SimpleSearchFragment) {
                        if (((SimpleSearchFragment) fragment).backToHistory())
                            allow = false;
                    }
                }

                if (!allow)
                    return;
            }
        }
        // Reached when nothing consumed the press, including when the fragment list is empty.
        super.onBackPressed();
    }
}
