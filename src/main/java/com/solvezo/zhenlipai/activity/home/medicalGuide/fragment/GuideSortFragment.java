/*
 * Shows a tab bar above a pager holding two child fragments, 科室 and 制定者. Their titles and pages
 * are kept in two parallel lists that are handed to TabTitleAdapter. The view is built once and
 * kept in mainLayout. Later onCreateView calls return that same view instead of inflating it
 * again.
 */
package com.solvezo.zhenlipai.activity.home.medicalGuide.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.adapter.TabTitleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 指南分类：按科室、按制定者
 */
public class GuideSortFragment extends Fragment {
    private LinearLayout mainLayout;
    private final List<Fragment> mFranments = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();

    public static Fragment newInstance() {
        return new GuideSortFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the build only happens on the first call, the two lists never gain duplicate
        // entries.
        if (mainLayout == null) {
            mainLayout = (LinearLayout) inflater.inflate(R.layout.guide_sort_fragment, null);
            TabLayout top_tl = (TabLayout) mainLayout.findViewById(R.id.top_tl);
            ViewPager content_vp = (ViewPager) mainLayout.findViewById(R.id.content_vp);
            // Titles and fragments are added in the same order because the adapter pairs them by
            // position.
            mNames.add("科室");
            mNames.add("制定者");
            mFranments.add(OfficesListFragment.newInstance());
            mFranments.add(FramerListFragment.newInstance());
            // The child fragment manager ties the pages to this fragment rather than to the
            // activity.
            content_vp.setAdapter(new TabTitleAdapter(getChildFragmentManager(), mFranments, mNames));
            top_tl.setupWithViewPager(content_vp);
        } else {
            // A view can have only one parent, so the cached view is detached from its previous
            // container before it is returned.
            ViewGroup parent = (ViewGroup) mainLayout.getParent();
            if (parent != null) {
                parent.removeView(mainLayout);
            }
        }
        return mainLayout;
    }
}
