package com.solvezo.zhenlipai.activity.home.cases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.EditText;
import android.widget.ListView;

import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** J14: a quick case with a typed diagnosis is saved in the local case store and shows in the case list. */
@RunWith(RobolectricTestRunner.class)
public class CreateCaseTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void quickCaseWithTextIsSavedAndListed() {
        Activity main = App.logIn();
        ActivityController<CasesMainActivity> list =
                Robolectric.buildActivity(CasesMainActivity.class, new Intent(main, CasesMainActivity.class)).setup();

        App.view(list.get(), "quick_collection_tv").performClick();
        Intent createIntent = App.nextScreen(list.get());
        Activity create = App.open(createIntent);
        assertEquals("CreateCasesActivity", create.getClass().getSimpleName());
        App.viewWithText(create, "结束(0)"); // the finish control shows its word before a file is added

        // step to the diagnosis item, then type it: the capture menu's last entry is text
        for (int i = 0; i < 3; i++) {
            App.view(create, "tc_next_btn").performClick();
        }
        App.waitForText(create, "诊断");
        App.view(create, "tc_menu").performClick();
        ListView menu = (ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView()
                .findViewById(App.id("cc_menu_listView"));
        menu.performItemClick(menu.getAdapter().getView(4, null, menu), 4, 4);
        Intent txtIntent = App.nextScreen(create);
        Activity txt = App.open(txtIntent);
        ((EditText) App.view(txt, "ct_message")).setText("头痛三天，考虑偏头痛");
        App.view(txt, "btn1_tv").performClick();
        shadowOf(create).receiveResult(txtIntent, shadowOf(txt).getResultCode(), shadowOf(txt).getResultIntent());

        App.view(create, "tc_over").performClick();
        shadowOf(list.get()).receiveResult(createIntent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        list.pause().resume();

        App.waitForText(list.get(), "无患者");
        App.waitForText(list.get(), "最新诊断:头痛三天，考虑偏头痛");
    }

    @Test
    public void theQuickCaptureOpensWithoutAPlayer() {
        Activity main = App.logIn();
        Activity cases = App.open(new Intent(main, com.solvezo.zhenlipai.activity.home.synCases.CasesListActivity.class));
        App.touch(App.view(cases, "quickcreate"));
        Activity quick = App.open(App.nextScreen(cases));
        App.waitForText(quick, "快速采集");
        // nothing recorded: the player (关闭/播放/重录) and the recording timer don't show
        assertFalse(App.view(quick, "mediaPlayer").isShown());
        assertFalse(App.view(quick, "quick_timer").isShown());
        // no photo yet: neither 展开 nor 收起 with its grid
        assertFalse(App.view(quick, "gridview_up").isShown());
        assertFalse(App.view(quick, "gridview_lay").isShown());

        // a finger on the preview focuses the camera
        Camera camera = ReflectionHelpers.getField(quick, "camera");
        assertFalse(shadowOf(camera).hasRequestedAutoFocus());
        App.touch(App.view(quick, "quick_surfaceView"));
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());

        // the row reads 录音; a finger on it records and the row reads 停止; after 2 s a finger on 停止 stops it
        App.touchText(quick, "录音");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        App.touchText(quick, "停止");
        App.waitForText(quick, "试听");

        // 病例 opens the case capture: neither the note panel nor the timer shows, so the preview keeps the screen;
        // a finger on 语音, then 语音识别, opens the note panel
        App.touch(App.view(cases, "createCases"));
        Activity create = App.open(App.nextScreen(cases));
        assertFalse(App.view(create, "layout_speech").isShown());
        assertFalse(App.view(create, "timer").isShown());
        assertTrue(App.view(create, "surfaceView").getHeight() > 300); // not squeezed to 34 px
        App.touchText(create, "语音");
        App.touch(((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getChildAt(1));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(App.view(create, "layout_speech").isShown());
        // after 取消, a finger on 语音, then 普通录音, records; a finger on 停止, which the same row now reads, stops it
        App.touch(App.view(create, "speech_cancel"));
        App.touchText(create, "语音");
        App.touch(((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getChildAt(0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        App.touchText(create, "停止");
        App.waitForText(create, "语音");
    }
}
