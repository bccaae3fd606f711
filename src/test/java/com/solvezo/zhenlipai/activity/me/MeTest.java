package com.solvezo.zhenlipai.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.me.growthSystem.util.DatePickerDialog;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * J06: from the me tab, settings refresh the profile; the profile shows it and lists the papers, and its 毕业院校 takes a
 * graduation time and finds a typed school; about lists its pages;
 * each action shows its word once, account and security's 注销账号 opens the cancellation; logging out asks first.
 */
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

        // 毕业院校 on a fresh install: 本科's blank graduation time takes a finger and opens its picker, and a school
        // name typed finds the schools the screen stored
        Activity schools = App.tap(profile, "ll_graduate_academy");
        App.waitFor("the schools stored", () -> !ShadowDialog.getLatestDialog().isShowing());
        View bachelor = App.row(schools, "本科");
        App.touch(bachelor.findViewById(App.id("choose_junior_college_time")));
        assertTrue("a finger on the blank time opens its picker", ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        EditText school = bachelor.findViewById(App.id("et_junior_college_name"));
        App.touch(school);
        school.setText("协和");
        App.waitFor("the matching schools", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            PopupWindow found = shadowOf(App.app()).getLatestPopupWindow();
            return found != null && found.isShowing();
        });

        App.waitForText(App.tap(settings, "me_about_rl"), "隐私政策");
        for (String word : new String[]{"退出当前帐号", "修改密码"}) {
            assertEquals(ScreenText.describe(settings), 1, ScreenText.of(settings).stream().filter(t -> t.endsWith(word)).count());
        }
        Activity security = App.tapText(settings, "账号与安全");
        assertEquals("LogOutAccountActivity", App.tapText(security, "注销账号").getClass().getSimpleName());
        App.view(settings, "me_exit").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog logout = ShadowDialog.getLatestDialog();
        assertEquals("确定", ((TextView) logout.findViewById(App.id("core_confirm_dialog_confirm_btn"))).getText().toString());
        assertEquals("取消", ((TextView) logout.findViewById(App.id("core_confirm_dialog_cancel_btn"))).getText().toString());
    }
}
