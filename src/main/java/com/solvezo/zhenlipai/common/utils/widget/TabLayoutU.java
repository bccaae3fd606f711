/*
 * Takes the tab layout's first child as the view group the tabs sit in and sets pixel margins on
 * each tab whose params are linear-layout params, converting dp with the system display density.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

/**
 * Sets the left and right margins (in dp) of every tab of a TabLayout.
 */
public class TabLayoutU {

    public static void setTabMargin(TabLayout tabLayout, int leftDp, int rightDp) {
        // With a null or empty layout there is nothing to do, and tabs added after this call are
        // not touched.
        if (tabLayout == null || tabLayout.getChildCount() == 0) {
            return;
        }
        View strip = tabLayout.getChildAt(0);
        if (!(strip instanceof ViewGroup)) {
            return;
        }
        float density = Resources.getSystem().getDisplayMetrics().density;
        ViewGroup tabs = (ViewGroup) strip;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            ViewGroup.LayoutParams p = tab.getLayoutParams();
            if (p instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) p;
                // Margins are cut to whole pixels: 5dp at density 2.75 gives 13.
                lp.leftMargin = (int) (leftDp * density);
                lp.rightMargin = (int) (rightDp * density);
                tab.setLayoutParams(lp);
            }
        }
        tabLayout.requestLayout();
    }
}
