package com.solvezo.zhenlipai.activity.home.cases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** A quick case with a typed diagnosis is saved in the local case store and shows in the case list. */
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
    public void aPcThatRefusesTheCasesEndsTheUploadToIt() throws Exception {
        Activity main = App.logIn();
        // a case captured earlier on this phone: one typed diagnosis
        Cases stored = new Cases();
        stored.setCaseId("6c1f0b2a-pc-case-0001");
        stored.setName("李某头痛复诊");
        stored.setCreateDate("2024-12-02 09:00:00");
        stored.setUserId(10001);
        stored.setPatientId("");
        CasesBusinessImpl.getInstance(main).insert(stored);
        Files diagnosis = new Files();
        diagnosis.setGuid("7b2c40e1");
        diagnosis.setName("7b2c40e1.txt");
        diagnosis.setFilepath("7b2c40e1.txt");
        diagnosis.setItemId(6);
        diagnosis.setType(3);
        diagnosis.setMessage("偏头痛，规律作息");
        diagnosis.setCaseId("6c1f0b2a-pc-case-0001");
        CasesBusinessImpl.getInstance(main).insert(diagnosis);
        Activity cases = App.open(new Intent(main, CasesMainActivity.class));

        // on wifi, 上传PC端 finds the PC by a broadcast; the PC answers with an address that refuses the case list
        shadowOf(App.app().getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        try (DatagramSocket pc = new DatagramSocket(40000, InetAddress.getLoopbackAddress())) {
            pc.setSoTimeout(10000);
            App.touch(App.view(cases, "cm_popupMenu_btn"));
            ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(1, 0);
            DatagramPacket call = new DatagramPacket(new byte[1024], 1024);
            pc.receive(call);
            byte[] address = (System.getProperty("zhenlipai.backend") + "pc/refused").getBytes(StandardCharsets.UTF_8);
            pc.send(new DatagramPacket(address, address.length, call.getSocketAddress()));
        }
        // the upload ends: it says so, and the menu comes back
        App.waitFor("the upload's end told", () -> "连接PC端失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(App.view(cases, "cm_popupMenu_btn").isShown());
    }

    @Test
    public void videoAsksForTheMicrophoneAndCameraThePhoneHasNotGranted() {
        Activity main = App.logIn();
        ActivityController<CasesMainActivity> list =
                Robolectric.buildActivity(CasesMainActivity.class, new Intent(main, CasesMainActivity.class)).setup();
        App.view(list.get(), "quick_collection_tv").performClick();
        Activity create = App.open(App.nextScreen(list.get()));

        // the capture menu's 录像, with neither the microphone nor the camera granted, asks for both first
        App.view(create, "tc_menu").performClick();
        ListView menu = (ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView()
                .findViewById(App.id("cc_menu_listView"));
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        assertFalse("录像".equals(((TextView) App.view(create, "tc_menu_text")).getText().toString()));
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()
                .contains("“麦克风/录音” + “相机” 权限"));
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

    @Test
    public void aNewRecordingIsNotStoppedByTheDeletedOnesTimeLimit() {
        Activity main = App.logIn();
        Activity cases = App.open(new Intent(main, com.solvezo.zhenlipai.activity.home.synCases.CasesListActivity.class));
        App.touch(App.view(cases, "quickcreate"));
        Activity quick = App.open(App.nextScreen(cases));
        // a recording stopped after 3 s, then 试听, 重录 and 确定 delete it
        App.touchText(quick, "录音");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        App.touchText(quick, "停止");
        App.waitForText(quick, "试听");
        App.touchText(quick, "试听");
        App.touch(App.view(quick, "mediaPlayer_reset"));
        App.touch(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        App.runFor(Duration.ofSeconds(6));
        // a new recording still runs when 30 s have passed since the first one started
        App.touchText(quick, "录音");
        App.runFor(Duration.ofSeconds(27));
        assertEquals("停止", ((TextView) App.view(quick, "audio_text")).getText().toString());
    }
}
