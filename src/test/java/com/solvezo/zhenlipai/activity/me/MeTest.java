package com.solvezo.zhenlipai.activity.me;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J06: from the me tab, settings refresh the profile; the profile shows it and lists the papers. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void settingsOpenTheProfileAndItsAcademicPapers() {
        Activity main = App.logIn();
        App.view(main, "main_tab_me").performClick();
        App.waitForText(main, "李明");
        Activity settings = App.tap(main, "home_v6_me_setting");
        assertEquals("MeSettingActivity", settings.getClass().getSimpleName());
        // settings fetch the user again and keep the education and papers for the profile
        App.waitFor("the refreshed profile kept", () -> !SharedPreferenceUtil.getInstance(settings).loadStrPrefer("edcationList").isEmpty());

        Activity profile = App.tap(settings, "me_info");
        App.waitForText(profile, "心血管内科");
        App.waitForText(profile, "liming@mail.example");

        Activity papers = App.tap(profile, "ll_academic_paper");
        App.waitForText(papers, "基层高血压管理的随机对照研究");
    }
}
