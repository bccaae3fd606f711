package com.solvezo.zhenlipai.activity.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;

/** J02: a phone number and password log in against the back-end stand-in and reach the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private BackendServer server;
    private final File log = new File("target/backend-requests-login.log");

    @Before
    public void startBackEnd() throws Exception {
        log.delete();
        server = BackendServer.start(18808, new File("stubs/backend/data"), log);
    }

    @After
    public void stopBackEnd() {
        server.stop();
    }

    private static Intent waitForNextScreen(Activity activity) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no screen opened; the screen shows:\n" + ScreenText.describe(activity));
    }

    @Test
    public void phoneAndPasswordLogInAndOpenTheMainTabs() throws Exception {
        Activity login = AppStartTest.tap(AppStartTest.launch(RuntimeEnvironment.getApplication()), "btn_guide_go");
        int account = login.getResources().getIdentifier("exit_account", "id", login.getPackageName());
        int password = login.getResources().getIdentifier("exit_password", "id", login.getPackageName());
        ((EditText) login.findViewById(account)).setText("13800000000");
        ((EditText) login.findViewById(password)).setText("secret1");
        login.findViewById(login.getResources().getIdentifier("img_check", "id", login.getPackageName())).performClick();
        login.findViewById(login.getResources().getIdentifier("btn_login", "id", login.getPackageName())).performClick();

        Intent next = waitForNextScreen(login);
        assertEquals("com.solvezo.zhenlipai.activity.init.MainActivity", next.getComponent().getClassName());
        String sent = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(sent, sent.contains("POST /Apiuserv2/login"));
    }
}
