/*
 * Robolectric tests drive the app's browser screens against a recording test back end. One test
 * taps the about screen's agreement row and checks which browser activity opened and what its web
 * view last loaded. The other two open a back-end page through the feature router and feed a file
 * to the web view's download listener. They then run the download service this starts and check
 * either the completion text and the request log, or a finished failure notification.
 */
package com.solvezo.x5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvezo.zhenlipai.activity.me.AboutYikuActivity;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's web pages open in its browsers, and a file that a page offers is downloaded. */
@RunWith(RobolectricTestRunner.class)
public class WebBrowsersTest {
    /**
     * JUnit builds a new test instance, and so a new back end, for each test. requests() is a
     * string, so it is searched with contains and also serves as each assert's failure message.
     */
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void theUserAgreementOpensInTheBrowser() {
        Activity main = App.logIn();
        Activity about = App.open(new Intent(main, AboutYikuActivity.class));
        Activity browser = App.tap(about, "rel_yhxy");

        assertEquals("X5WebViewActivity", browser.getClass().getSimpleName());
        assertEquals("https://vendor.example/App/aboutus", shadowOf(App.webView(browser)).getLastLoadedUrl());
    }

    @Test
    public void aFileThePageOffersIsDownloaded() {
        Activity main = App.logIn();
        Bundle args = new Bundle();
        // The system property's base address is joined straight to docs/index.html with no
        // separator, so the base must end in a slash.
        args.putString("url", System.getProperty("zhenlipai.backend") + "docs/index.html");
        FeatureRouter.getInstance().startFeatureComponent(main, FeatureRouter.ROUTE_PATH_WEB_X5_SIMPLE_APP, args);
        Activity browser = App.open(App.nextScreen(main));
        shadowOf(App.app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        String file = System.getProperty("zhenlipai.backend") + "docs/guide.pdf";
        // The page is never clicked: the download is handed straight to the web view's download
        // listener with a content length of 120.
        shadowOf(App.webView(browser)).getDownloadListener().onDownloadStart(file, "test-agent",
                "attachment; filename=guide.pdf", "application/pdf", 120);
        // Robolectric records a started service without running it, so the test runs
        // BrowserDownloadService itself before it waits.
        App.runService(App.startedService("BrowserDownloadService"));

        App.waitForText(browser, "下载完成");
        // The GET in the log shows that the service fetched the offered address from the back end.
        assertTrue(backend.requests(), backend.requests().contains("GET /docs/guide.pdf"));
    }

    @Test
    public void aFileThatCannotBeDownloadedIsReportedAsFailed() {
        Activity main = App.logIn();
        Bundle args = new Bundle();
        args.putString("url", System.getProperty("zhenlipai.backend") + "docs/index.html");
        FeatureRouter.getInstance().startFeatureComponent(main, FeatureRouter.ROUTE_PATH_WEB_X5_SIMPLE_APP, args);
        Activity browser = App.open(App.nextScreen(main));
        shadowOf(App.app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // the back end has no such file
        String file = System.getProperty("zhenlipai.backend") + "docs/withdrawn.pdf";
        shadowOf(App.webView(browser)).getDownloadListener().onDownloadStart(file, "test-agent",
                "attachment; filename=withdrawn.pdf", "application/pdf", 120);
        App.runService(App.startedService("BrowserDownloadService"));

        NotificationManager notifications = (NotificationManager) App.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only a 下载失败 notification without FLAG_ONGOING_EVENT ends the wait, so an ongoing
        // notification with that title would not count.
        App.waitFor("the failure shown", () -> shadowOf(notifications).getAllNotifications().stream().anyMatch(n ->
                "下载失败".equals(n.extras.getString(Notification.EXTRA_TITLE)) && (n.flags & Notification.FLAG_ONGOING_EVENT) == 0));
    }
}
