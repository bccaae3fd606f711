package com.solvezo.zhenlipai.activity.chatnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * J60: a received text, file, shared article and system notice show no send spinner or resend image; a text typed in
 * a chat passes the back end's risk check, is sent with a resend mark for a failure, and the messages tab lists the
 * conversation; a long press on the message offers its actions, and 举报 opens the report on it (J57).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void aSentTextShowsInTheConversationList() {
        Activity main = App.logIn();
        // The login starts the friend sync; the phone would run it.
        App.runService(shadowOf(App.app()).getNextStartedService());
        // 王医生 (10002) has written first: his text, file, a shared article and a system notice reach this user's
        // conversation as received messages
        App.waitFor("the chat sign-in", () -> EMClient.getInstance().getCurrentUser() != null);
        String me = EMClient.getInstance().getCurrentUser();
        EMClient.getInstance().login("10002", "", null);
        App.waitFor("10002 signed in", () -> "10002".equals(EMClient.getInstance().getCurrentUser()));
        EMMessage notice = EMMessage.createTxtSendMessage("", me);
        notice.setAttribute("ischat_systemmsg", true);
        notice.setAttribute("ischat_systemmsg_ext", "王医生进入直播间");
        EMClient.getInstance().chatManager().sendMessage(notice);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("请把病历发我", me));
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createFileSendMessage("会诊记录.pdf", me));
        EMMessage share = EMMessage.createTxtSendMessage("http://example.com/a", me);
        share.setAttribute("message_attr_is_imshare", true);
        share.setAttribute("message_attr_imshare_title", "肺结节随访指南");
        EMClient.getInstance().chatManager().sendMessage(share);
        EMClient.getInstance().login(me, "", null);
        App.waitFor("the user signed in again", () -> me.equals(EMClient.getInstance().getCurrentUser()));

        Bundle extras = new Bundle();
        extras.putInt("chatType", 1);
        extras.putString("imUserId", "10002");
        extras.putString("imNickname", "王医生");
        FeatureRouter.getInstance().startFeatureComponent(main, "/chat/main", extras);
        Activity chat = App.open(App.nextScreen(main));
        App.waitForText(chat, "王医生");
        // the received text, file, shared article and system notice show no send spinner and no resend image
        ListView list = App.find(chat, ListView.class);
        for (String text : new String[]{"王医生进入直播间", "请把病历发我", "会诊记录.pdf", "肺结节随访指南"}) {
            if (!ScreenText.of(chat).contains(text)) {
                App.drag(list, list.getHeight() / 2); // the last rows lie below the list's end
            }
            App.waitForText(chat, text);
            View received = App.row(chat, text);
            assertFalse("spinner beside " + text, received.findViewById(App.id("progress_bar")).isShown());
            assertFalse("status image beside " + text, received.findViewById(App.id("msg_status")).isShown());
        }

        App.find(chat, EditText.class).setText("明天上午会诊");
        App.viewWithText(chat, "发送").performClick();
        App.waitForText(chat, "明天上午会诊");
        // a failed send shows its resend mark in the sent row's status image
        assertNotNull("resend mark", ((ImageView) App.row(chat, "明天上午会诊").findViewById(App.id("msg_status"))).getDrawable());
        assertTrue(backend.requests(), backend.requests().contains("POST /Apirisk/checktext"));

        longPress(App.viewWithText(chat, "明天上午会诊"));
        View menu = shadowOf(App.app()).getLatestPopupWindow().getContentView();
        for (String action : new String[]{"copy", "transmit", "delete", "report"}) {
            assertTrue(action, menu.findViewById(App.id(action)).isShown());
        }
        menu.findViewById(App.id("report")).performClick();
        Intent report = App.nextScreen(chat);
        assertEquals("com.solvezo.zhenlipai.activity.home.report.ReportBaseActivity", report.getComponent().getClassName());
        assertEquals("明天上午会诊", report.getBundleExtra("infos").getString("title"));
        chat.finish();

        App.view(main, "main_tab_chat").performClick();
        App.waitForText(main, "王医生");
        App.waitForText(main, "明天上午会诊");
    }

    @Test
    public void aGroupsMembersListInAllMembersAndInTheRemoval() {
        App.logIn();
        // as the group chat's menu opens the group's detail
        Activity group = App.open(new Intent(App.app(), GroupDetialActivity.class).putExtra("groupId", "20001").putExtra("groupName", "心内科讨论组"));
        // 全部成员 lists the members
        App.waitForText(App.tap(group, "group_num_rl"), "张华");
        // the owner's − tile, last in the members' grid, opens the removal with the members to pick
        ViewGroup grid = (ViewGroup) App.view(group, "myGridView");
        App.waitFor("the members' tiles", () -> grid.getChildCount() == 5);
        App.touch(grid.getChildAt(4));
        App.waitForText(App.open(App.nextScreen(group)), "张华");
    }

    /** Presses a finger on the view's centre and holds it there past the long-press time. */
    private static void longPress(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
