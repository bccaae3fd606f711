package com.solvezo.zhenlipai.activity.chatnew;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J60: a text typed in a chat passes the back end's risk check, is sent, and the messages tab lists the conversation. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void aSentTextShowsInTheConversationList() {
        Activity main = App.logIn();
        // The login starts the friend sync; the phone would run it.
        App.runService(shadowOf(App.app()).getNextStartedService());

        Bundle extras = new Bundle();
        extras.putInt("chatType", 1);
        extras.putString("imUserId", "10002");
        extras.putString("imNickname", "王医生");
        FeatureRouter.getInstance().startFeatureComponent(main, "/chat/main", extras);
        Activity chat = App.open(App.nextScreen(main));
        App.waitForText(chat, "王医生");

        App.find(chat, EditText.class).setText("明天上午会诊");
        App.viewWithText(chat, "发送").performClick();
        App.waitForText(chat, "明天上午会诊");
        assertTrue(backend.requests(), backend.requests().contains("POST /Apirisk/checktext"));
        chat.finish();

        App.view(main, "main_tab_chat").performClick();
        App.waitForText(main, "王医生");
        App.waitForText(main, "明天上午会诊");
    }
}
