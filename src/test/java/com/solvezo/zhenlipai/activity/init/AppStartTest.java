package com.solvezo.zhenlipai.activity.init;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;

import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app starts as a phone starts it: the Application from the manifest, then the launcher
 * activity. The README's start command runs this test; it prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void firstStartShowsTheGuideThenTheLogin() {
        assertEquals("com.solvezo.zhenlipai.activity.init.MyApplication", App.app().getClass().getName());

        Activity guide = App.launch();
        System.out.println(ScreenText.describe(guide));
        assertEquals("GuideActivity", guide.getClass().getSimpleName());

        Activity login = App.tap(guide, "btn_guide_go");
        App.waitForText(login, "登录");
        System.out.println(ScreenText.describe(login));
        assertEquals("LoginActivity", login.getClass().getSimpleName());
    }

    @Test
    public void aUserWhoLoggedInBeforeGoesStraightToTheMainTabs() {
        App.logIn();

        Activity main = App.tap(App.launch(), "btn_guide_go");
        System.out.println(ScreenText.describe(main));
        assertEquals("MainActivity", main.getClass().getSimpleName());
    }

    @Test
    public void aPhoneWithoutWifiOnMobileDataGoesStraightToTheMainTabs() {
        App.logIn();
        // a phone with no Wi-Fi: the system knows no Wi-Fi network; its mobile data is up
        shadowOf(App.app().getSystemService(ConnectivityManager.class))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);

        Activity main = App.tap(App.launch(), "btn_guide_go");
        assertEquals("MainActivity", main.getClass().getSimpleName());
    }
}
