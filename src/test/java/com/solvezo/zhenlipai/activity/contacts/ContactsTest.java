package com.solvezo.zhenlipai.activity.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.solvezo.zhenlipai.activity.chatnew.LaunchGroupChatMainActivity;
import com.solvezo.zhenlipai.activity.init.IMHelper;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The IM services fill the contacts from the back end; the contact list shows and searches them, a friend opens his detail, with his posts; his page's 举报 shows the report in 客服助手's chat and his 关注 count opens his follows. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void theContactsServiceFillsTheListThatSearchFilters() {
        Activity main = App.logIn();
        // the main screen starts the contacts sync; the phone would run it
        Service sync = App.runService(App.startedService("IMContactsService"));
        App.waitFor("the friend sync", () -> shadowOf(sync).isStoppedBySelf());
        assertTrue(backend.requests(), backend.requests().contains("POST /Apiimv2/getuserfriends"));
        // the friends list of the messages tab opens on them (they carry no hospital, department or title)
        App.view(main, "main_tab_chat").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity friends = App.tap(main, "btn1_iv");
        App.waitForText(friends, "张华");
        // a finger on 陈医生 (10003) opens his page, with what the back end has of him
        App.touch(App.row(friends, "陈医生"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Activity chen = App.open(App.nextScreen(friends));
        App.waitForText(chen, "区人民医院");
        assertFalse(ScreenText.of(chen).contains("王医生"));

        Activity contacts = App.open(new Intent(main, ContactsActivity.class));
        App.waitForText(contacts, "陈医生");
        App.waitForText(contacts, "张华");
        App.waitForText(contacts, "王医生");

        ((EditText) App.view(contacts, "search")).setText("张");
        shadowOf(Looper.getMainLooper()).idle();
        App.waitForText(contacts, "张华");
        assertFalse(ScreenText.describe(contacts), ScreenText.of(contacts).contains("陈医生"));
    }

    @Test
    public void friendsSyncedAtLoginOpenTheirDetailFromTheMessagesTab() {
        Activity main = App.logIn();
        // The login starts the friend sync, which needs the chat login; the phone would run it.
        App.waitFor("the chat login", () -> IMHelper.getInstance().isLoggedIn());
        Service sync = App.runService(App.startedService("IMV2Service"));
        App.waitFor("the friend sync", () -> shadowOf(sync).isStoppedBySelf());

        App.view(main, "main_tab_chat").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity friends = App.tap(main, "btn1_iv");
        App.waitForText(friends, "王医生");
        App.touch(App.row(friends, "王医生"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Activity detail = App.open(App.nextScreen(friends));
        App.waitForText(detail, "王医生");
        // his posts lie below his profile: a finger scrolls down to them once they have come
        App.waitFor("his posts showed", () -> {
            App.drag(App.view(detail, "listview"), 500);
            return ScreenText.of(detail).toString().contains("房颤患者抗凝方案讨论");
        });
    }

    @Test
    public void aReportFromAFriendsPageShowsInTheServiceAssistantsChat() {
        Activity page = openWangsPage();
        App.touch(App.view(page, "btn2_iv"));
        App.touch(ShadowDialog.getLatestDialog().findViewById(App.id("tv_inform")));
        Activity report = App.open(App.nextScreen(page));
        ((EditText) App.view(report, "reason1_tv")).setText("发布虚假医疗广告");
        App.touch(App.view(report, "btn2_tv"));
        Activity chat = App.open(App.nextScreen(report));
        App.waitForText(chat, "我举报用户id为10002的用户，原因是:  发布虚假医疗广告");
    }

    @Test
    public void aFriendsFollowCountOpensHisFollows() {
        Activity page = openWangsPage();
        App.touch(App.view(page, "other_user_guanzhu_num"));
        App.waitForText(App.open(App.nextScreen(page)), "赵敏");
    }

    @Test
    public void aFriendPickedByHisBoxStartsAGroupChat() {
        Activity main = App.logIn();
        Service sync = App.runService(App.startedService("IMContactsService"));
        App.waitFor("the friend sync", () -> shadowOf(sync).isStoppedBySelf());
        // as 发起群聊 in the messages tab's menu opens it
        Activity launch = App.open(new Intent(main, LaunchGroupChatMainActivity.class).putExtra("datatype", 1));
        App.waitForText(launch, "张华");
        View confirm = App.view(launch, "btn2_tv");
        assertFalse(confirm.isShown()); // nothing chosen yet
        App.touch(App.row(launch, "张华").findViewById(App.id("checkbox")));
        App.waitForText(launch, "确定(1)");
        App.touch(confirm);
        App.waitFor("the group's creation request", () -> backend.requests().contains("Apiimv3/creategroup"));
        // with the friend picked
        assertTrue(backend.requests(), backend.requests().lines().anyMatch(r -> r.contains("creategroup") && r.contains("10004")));
        // and the new group's chat opens
        assertEquals("g5001", App.nextScreen(launch).getStringExtra("imUserId"));
    }

    /** Opens 王医生's page from the messages tab's friends list, once his counts have come. */
    private static Activity openWangsPage() {
        Activity main = App.logIn();
        App.waitFor("the chat login", () -> IMHelper.getInstance().isLoggedIn());
        Service sync = App.runService(App.startedService("IMV2Service"));
        App.waitFor("the friend sync", () -> shadowOf(sync).isStoppedBySelf());
        App.view(main, "main_tab_chat").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity friends = App.tap(main, "btn1_iv");
        App.waitForText(friends, "王医生");
        App.touch(App.row(friends, "王医生"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Activity page = App.open(App.nextScreen(friends));
        App.waitForText(page, "128");
        return page;
    }
}
