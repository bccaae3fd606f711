package com.solvezo.zhenlipai.activity.chatnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.DialogInterface;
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
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.solvezo.zhenlipai.activity.chatnew.utils.V2Conn;
import com.solvezo.zhenlipai.activity.home.casebook.Detail_case;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * A received text, file, shared article and system notice show no send spinner or resend image, and the shared
 * article, another site's, opens without the user's session token; a shared venue
 * page with one link and 医库小助手's notice of a shared case whose activity has no picture open on a tap; a text typed in
 * a chat passes the back end's risk check, is sent with a resend mark for a failure, and the messages tab lists the
 * conversation; a long press on the message offers its actions, and 举报 opens the report on it (see ReportTest); 通讯录's 删除好友
 * drops the friend, and its 群聊 > 我的群聊 lists the user's groups, each opening its own 群聊信息, and 热门群聊 the hot ones. A group's detail
 * removes and adds members, renames the group and the user's card, sets 免打扰, 置顶 and 切换, and 删除并退出 leaves it.
 * 可能认识的人 lists its 推荐, its 我的同事 and its 专家达人, and 有影响力的人 > 进入排行 its ranked people.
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
        // the shared article opens its page, another site's, without the user's session token
        App.touchText(chat, "肺结节随访指南");
        Intent article = App.nextScreen(chat);
        assertEquals("http://example.com/a", article.getStringExtra("url"));
        String sent = String.valueOf(article.getSerializableExtra("headers"));
        assertFalse(sent, sent.contains("5f3c2a9e7b1d4c8e9a6f0b2d4e7c1a3f"));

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

        // 通讯录 > hold 张华 > 删除好友: he leaves the list (the login's contacts sync, run as the phone would, lists him)
        Service sync = App.runService(App.startedService("IMContactsService"));
        App.waitFor("the contacts sync", () -> shadowOf(sync).isStoppedBySelf());
        Activity friends = App.tap(main, "btn1_iv");
        App.waitForText(friends, "张华");
        assertTrue(ScreenText.describe(friends), ScreenText.of(friends).containsAll(List.of("王医生", "陈医生")));
        longPress(App.row(friends, "张华"));
        App.touch(ShadowAlertDialog.getLatestAlertDialog().getListView().getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 100));
        App.waitFor("张华 removed", () -> !ScreenText.of(friends).contains("张华"));

        // 群聊 > 我的群聊 lists the user's groups; 高血压随访群 > its menu opens its own 群聊信息 (5 members, 赵敏 among them)
        Activity groups = App.tap(friends, "group_chat_tv");
        Activity mine = App.tap(groups, "mygroup_rl");
        App.waitForText(mine, "高血压随访群");
        assertFalse(ScreenText.of(mine).toString().contains("心衰病例讨论群"));
        App.touch(App.row(mine, "高血压随访群"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Activity groupChat = App.open(App.nextScreen(mine));
        ViewGroup bar = (ViewGroup) App.viewWithText(groupChat, "高血压随访群").getParent();
        App.touch(bar.getChildAt(bar.getChildCount() - 1));
        Activity info = App.open(App.nextScreen(groupChat));
        App.waitForText(info, "5人");
        App.waitForText(info, "赵敏");
        // and 热门群聊 lists the hot groups
        App.waitForText(App.tap(groups, "group_chat_hotgroup_rl"), "心衰病例讨论群");
    }

    @Test
    public void aVenueShareWithOneLinkOpensItsPage() {
        Activity main = App.logIn();
        App.waitFor("the chat sign-in", () -> EMClient.getInstance().getCurrentUser() != null);
        String me = EMClient.getInstance().getCurrentUser();
        // 王医生 shares a venue page with one link, as the web screen builds the share: its last field is empty
        chatAs("10002");
        EMMessage share = EMMessage.createTxtSendMessage("http://venuertc.example/live?id=8==-==http://pic.example/8.png"
                + "#*#心衰诊疗直播#*#直播#*#http://venuertc.example/live?id=8#*#", me);
        share.setAttribute("message_attr_is_imshare", true);
        share.setAttribute("message_attr_imshare_title", "心衰诊疗直播");
        EMClient.getInstance().chatManager().sendMessage(share);
        chatAs(me);

        Bundle extras = new Bundle();
        extras.putInt("chatType", 1);
        extras.putString("imUserId", "10002");
        extras.putString("imNickname", "王医生");
        FeatureRouter.getInstance().startFeatureComponent(main, "/chat/main", extras);
        Activity chat = App.open(App.nextScreen(main));
        App.waitForText(chat, "心衰诊疗直播");
        App.touchText(chat, "心衰诊疗直播");
        String url = App.nextScreen(chat).getStringExtra("url");
        assertTrue(url, url.startsWith("http://venuertc.example/live?id=8&phone=&referId="));
    }

    @Test
    public void aSharedCaseNoticeWithoutAnActivityPictureOpensTheCase() {
        Activity main = App.logIn();
        App.waitFor("the chat sign-in", () -> EMClient.getInstance().getCurrentUser() != null);
        String me = EMClient.getInstance().getCurrentUser();
        // 医库小助手 tells of a shared case whose activity has no picture: the notice's last field is empty
        chatAs("28355");
        EMMessage notice = EMMessage.createTxtSendMessage("病例分享：肺结节随访", me);
        notice.setAttribute("datatype", 0);
        notice.setAttribute("key1", "casexq");
        notice.setAttribute("key2", "501");
        notice.setAttribute("paramdata", "12#肺结节随访#http://pic.example/501.png#");
        EMClient.getInstance().chatManager().sendMessage(notice);
        chatAs(me);

        Bundle extras = new Bundle();
        extras.putString("imUserId", "28355");
        extras.putString("imNickname", "医库小助手");
        FeatureRouter.getInstance().startFeatureComponent(main, "/chat/main", extras);
        Activity chat = App.open(App.nextScreen(main));
        App.waitForText(chat, "病例分享：肺结节随访");
        App.touchText(chat, "病例分享：肺结节随访");
        Intent detail = App.nextScreen(chat);
        assertEquals(Detail_case.class.getName(), detail.getComponent().getClassName());
        assertEquals(501, detail.getIntExtra("caseId", -1));
        assertEquals("", detail.getStringExtra("bannerPic"));
    }

    @Test
    public void aGroupsMembersListInAllMembersAndInTheRemoval() throws Exception {
        App.logIn();
        // the login starts the contacts and groups sync; the phone would run it
        Service sync = App.runService(App.startedService("IMContactsService"));
        App.waitFor("the friend sync", () -> shadowOf(sync).isStoppedBySelf());
        // as the group chat's menu opens the group's detail
        Activity group = App.open(new Intent(App.app(), GroupDetialActivity.class).putExtra("groupId", "20001").putExtra("groupName", "心内科讨论组"));
        // 全部成员 lists the members
        App.waitForText(App.tap(group, "group_num_rl"), "张华");
        // the owner's − tile, last in the members' grid, opens the removal with the members to pick
        ViewGroup grid = (ViewGroup) App.view(group, "myGridView");
        App.waitFor("the members' tiles", () -> grid.getChildCount() == 5);
        // the stored tiles come first; the server's list brings the members' ids that the + checks
        App.waitFor("the members' ids", () -> ((GroupDetialActivity) group).groupmember.size() == 3);
        // its + opens the picker of friends to add (the chat server knows the group and its counts)
        App.touch(grid.getChildAt(3));
        assertTrue(App.nextScreen(group).getComponent().getClassName().endsWith(".LaunchGroupChatMainActivity"));
        App.touch(grid.getChildAt(4));
        Intent removal = App.nextScreen(group);
        Activity remove = App.open(removal);
        App.waitForText(remove, "张华");
        // tick 张华 > 确定 > 确定: he leaves the grid
        App.touch(App.row(remove, "张华").findViewById(App.id("checkbox")));
        App.touch(App.view(remove, "btn2_tv"));
        App.touch(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        shadowOf(group).receiveResult(removal, shadowOf(remove).getResultCode(), shadowOf(remove).getResultIntent());
        App.waitFor("张华 removed", () -> grid.getChildCount() == 4);
        // 群名称 > 修改 and 我的群名片 > 确定 show the new name and card
        App.touch(App.view(group, "layout_groupName"));
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("心内科病例讨论组");
        App.touch(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        App.waitFor("the new name", () -> "心内科病例讨论组".contentEquals(((TextView) App.view(group, "groupName")).getText()));
        App.touch(App.view(group, "layout_myGroupNickName"));
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("李明主任");
        App.touch(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        App.waitForText(group, "李明主任");

        // 免打扰, 置顶 and 切换 are set without 设置失败！
        for (String button : new String[]{"switchButton1", "switchButton2", "switchButton3"}) {
            App.touch(App.view(group, button));
        }
        App.waitFor("the three settings", () -> backend.requests().split("Apiimv3/groupstatus", -1).length == 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(ShadowToast.getTextOfLatestToast());

        // 删除并退出 > 确定 leaves the group and closes its detail
        App.touch(App.view(group, "tv_delete_group"));
        App.touch(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        App.waitFor("the detail closed", group::isFinishing);

        // + > tick 陈医生 (10003) > 确定 adds him to a group that the chat server knows (its + counts the members there)
        String known = EMClient.getInstance().groupManager().createGroup("心内科讨论组", "", new String[]{"10002", "10004"}, "", null).getGroupId();
        Activity detail = App.open(new Intent(App.app(), GroupDetialActivity.class).putExtra("groupId", known).putExtra("groupName", "心内科讨论组"));
        ViewGroup tiles = (ViewGroup) App.view(detail, "myGridView");
        App.waitFor("the members' tiles", () -> tiles.getChildCount() == 5);
        App.touch(tiles.getChildAt(3));
        Intent adding = App.nextScreen(detail);
        Activity add = App.open(adding);
        App.waitForText(add, "陈医生");
        App.touch(App.row(add, "陈医生").findViewById(App.id("checkbox")));
        App.touch(App.view(add, "btn2_tv"));
        shadowOf(detail).receiveResult(adding, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        App.waitFor("陈医生 added", () -> tiles.getChildCount() == 6);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void peopleYouMayKnowListEachKind() {
        Activity main = App.logIn();
        App.view(main, "main_tab_chat").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity maybe = App.tap(App.tap(main, "btn1_iv"), "maybe_know_tv");
        App.waitForText(maybe, "赵敏");
        // 我的同事's 同院其他科室 lists a colleague of another department, whose row offers no dead 聊天
        Activity fellow = App.tap(maybe, "rel_myfellow");
        App.waitForText(fellow, "林芳");
        assertFalse(ScreenText.of(fellow).toString(), ScreenText.of(fellow).contains("聊天"));
        App.waitForText(App.tap(maybe, "rel_expert"), "周版主");
    }

    @Test
    public void aFriendRequestIsAnsweredThroughTheFriendsCall() {
        App.logIn();
        V2Conn.dealWithFriend(10001, "token", 10002, 0);
        assertTrue(backend.requests(), backend.requests().contains("POST /Apiimv3/addfriends"));
    }

    @Test
    public void theInfluenceRankListsItsPeople() {
        Activity main = App.logIn();
        App.view(main, "main_tab_chat").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity influence = App.tap(App.tap(main, "btn1_iv"), "influence_tv");
        App.waitForText(App.tap(influence, "enter_rank_ll"), "周版主");
    }

    @Test
    public void aFriendIsRemovedWhileASearchFindsNoOne() {
        Activity main = App.logIn();
        Service sync = App.runService(App.startedService("IMContactsService"));
        App.waitFor("the contacts sync", () -> shadowOf(sync).isStoppedBySelf());
        App.view(main, "main_tab_chat").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity friends = App.tap(main, "btn1_iv");
        App.waitForText(friends, "张华");
        // a name that no friend bears: the tip shows above the friends still listed
        ((EditText) App.view(friends, "search")).setText("无此人");
        App.waitForText(friends, "没有找到相关联系人");
        // hold 张华 > 删除好友: he leaves the list
        longPress(App.row(friends, "张华"));
        App.touch(ShadowAlertDialog.getLatestAlertDialog().getListView().getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 100));
        App.waitFor("张华 removed", () -> !ScreenText.of(friends).contains("张华"));
    }

    /** Signs the chat in as the user, as that user's phone does (the chat server keeps what each sends). */
    private static void chatAs(String user) {
        EMClient.getInstance().login(user, "", null);
        App.waitFor(user + " signed in", () -> user.equals(EMClient.getInstance().getCurrentUser()));
    }

    @Test
    public void aJoinedHotGroupsLabelAsksNoSecondJoinAndOpensItsChat() {
        Activity main = App.logIn();
        App.view(main, "main_tab_chat").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity hot = App.tap(App.tap(App.tap(main, "btn1_iv"), "group_chat_tv"), "group_chat_hotgroup_rl");
        App.waitForText(hot, "心衰病例讨论群");
        // 加入群聊 > 加入: the label turns to 已加入
        App.touch(App.row(hot, "心衰病例讨论群").findViewById(App.id("add")));
        android.app.Dialog join = ShadowDialog.getLatestDialog();
        App.touch(join.findViewById(android.R.id.button1));
        App.waitFor("the join", () -> "已加入".contentEquals(
                ((TextView) App.row(hot, "心衰病例讨论群").findViewById(App.id("add"))).getText()));
        // a pull up the list loads its next page, and the rows are drawn again
        App.drag(App.view(hot, "smartlistview"), 200);
        App.waitFor("the next page", () -> ScreenText.of(hot).toString().split("心衰病例讨论群", -1).length == 3);
        // a finger on 已加入 asks no second join; it lands on the row, which opens the joined group's chat
        App.touch(App.row(hot, "心衰病例讨论群").findViewById(App.id("add")));
        assertTrue("a second join was asked", ShadowDialog.getLatestDialog() == join);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("30001", App.nextScreen(hot).getStringExtra("imUserId"));
    }

    /** Presses a finger on the view's centre and holds it there past the long-press time (a list starts timing it after a tap's time). */
    private static void longPress(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
