package com.solvezo.zhenlipai.activity.init;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J04: after login each main tab shows its fragment with the back end's data. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void eachTabShowsItsFragmentWithData() {
        Activity main = App.logIn();
        assertEquals("HomeFragment_44", shownFragment(main));
        App.waitForText(main, "高血压基层诊疗指南解读");

        App.view(main, "main_tab_find").performClick();
        App.waitForText(main, "临床药库");
        assertEquals("HomeFindFragment", shownFragment(main));

        App.view(main, "main_tab_discovery").performClick();
        App.waitForText(main, "全国基层医师病例大赛报名开启");
        assertEquals("DiscoveryFragment", shownFragment(main));

        App.view(main, "main_tab_me").performClick();
        App.waitForText(main, "李明");
        App.waitForText(main, "已认证");
        assertEquals("MeMainFragment", shownFragment(main));
    }

    private static String shownFragment(Activity main) {
        StringBuilder shown = new StringBuilder();
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                shown.append(shown.length() == 0 ? "" : ",").append(f.getClass().getSimpleName());
            }
        }
        return shown.toString();
    }
}
