package com.solvezo.zhenlipai.activity.home.medicalTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solvezo.zhenlipai.common.entites.MediCheckClassify;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The medical tests home shows the hot searched tests and a tap opens that test's detail; its discussion tab lists the section's posts. */
@RunWith(RobolectricTestRunner.class)
public class MedicalTestsTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void theHotTestsShowAndOneOpensItsDetail() {
        Activity main = App.logIn();
        OpenActivity.open(main, "jy", "", "");
        Activity tests = App.open(App.nextScreen(main));
        App.waitForText(tests, "肝功能");
        assertTrue(backend.requests(), backend.requests().contains("POST /Apicheckquick/hotsearch"));

        View tag = App.viewWithText(tests, "血常规");
        assertNotNull(tag);
        tag.performClick();
        Intent detail = App.nextScreen(tests);
        assertEquals(MedicalTDetialActivity.class.getName(), detail.getComponent().getClassName());
        MediCheckClassify test = (MediCheckClassify) detail.getSerializableExtra("medicheckClassify");
        assertEquals(301, test.getInspectionId());
        // the detail starts without the text size bar; a long item offers 查看更多, which opens it whole
        Activity testDetail = App.open(detail);
        App.waitForText(testDetail, "[临床意义]");
        assertFalse(ScreenText.of(testDetail).toString().contains("字体减小"));
        App.touchText(testDetail, "查看更多");
        assertEquals(MedicalDetailItemctivity.class.getName(), App.nextScreen(testDetail).getComponent().getClassName());

        App.view(tests, "btn_lay3").performClick();
        App.waitFor("the discussion posts request", () -> backend.requests().contains("/Apigagbbsv2/circlebysection"));
        // the section's counts: its two posts and six members
        App.waitForText(tests, "帖子:2");
        App.waitForText(tests, "成员:6");
        // and its members: 成员 lies on the screen, above the pages, and takes a finger
        View members = App.view(tests, "ll_per");
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(members.getGlobalVisibleRect(shown) && shown.height() == members.getHeight());
        App.touch(members);
        App.waitForText(tests, "周版主");
        // the members list (once the pages have slid, as a phone draws them) takes a drag: its last member comes on
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        App.view(tests, "vp_view").computeScroll();
        App.drag(App.view(tests, "lv_members"), 1500);
        View last = App.viewWithText(tests, "赵医生");
        assertTrue(last.getGlobalVisibleRect(shown) && shown.height() == last.getHeight());

        // a branch's class, opened, lists each of its tests
        Activity branch = App.open(new Intent(App.app(), MedicalTBranchItemActivity.class));
        App.waitForText(branch, "血液检查");
        ((View) App.viewWithText(branch, "血液检查").getParent()).performClick();
        App.waitForText(branch, "贫血相关检查");
    }

    @Test
    public void theTestsHomeLiesInOneLayerAfterThePhoneTurns() {
        Activity main = App.logIn();
        OpenActivity.open(main, "jy", "", "");
        org.robolectric.android.controller.ActivityController<MedicalTmainActivity> tests =
                org.robolectric.Robolectric.buildActivity(MedicalTmainActivity.class, App.nextScreen(main)).setup();
        App.waitForText(tests.get(), "肝功能");
        // the phone turns: the screen is built again from its saved state, its home once, not a second one over it
        tests.recreate();
        App.waitForText(tests.get(), "肝功能");
        android.view.ViewGroup container = (android.view.ViewGroup) App.view(tests.get(), "fragment_container");
        int shown = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void theDiscussionAreasJoinOnceDoneLeavesOnTheNextTap() {
        Activity main = App.logIn();
        OpenActivity.open(main, "jy", "", "");
        Activity tests = App.open(App.nextScreen(main));
        App.view(tests, "btn_lay3").performClick();
        App.waitForText(tests, "帖子:2");
        // the user, not a member, joins the area; the next tap leaves it
        App.touch(App.view(tests, "img_focus"));
        App.waitFor("the join", () -> backend.requests().lines().anyMatch(l -> l.contains("/userfocus") && l.contains("opertype=0")));
        App.waitFor("the join's answer", () -> "操作成功！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        App.touch(App.view(tests, "img_focus"));
        App.waitFor("the leave", () -> backend.requests().lines().anyMatch(l -> l.contains("/userfocus") && l.contains("opertype=1")));
    }
}
