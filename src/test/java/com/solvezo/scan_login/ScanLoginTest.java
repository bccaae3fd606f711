/*
 * Opens the desktop login screen after logging in and grants the camera permission up front, so
 * the scan button starts the scanner directly. Under Robolectric the scanner shows its camera
 * failure message. The test then hands the desktop screen a scan result by hand and expects a
 * browser whose loaded URL is the scanned code with the user's token appended.
 */
package com.solvezo.scan_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.solvezo.zhenlipai.doctorip.DesktopLoginShowActivity;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The desktop login screen opens the bar-code scanner; where the camera can't decode it says
 * so, and a code handed back opens the sign-in page for that code with the user's token.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void scannedCodeOpensTheDesktopSignIn() {
        Activity main = App.logIn();
        Activity desktop = App.open(new Intent(main, DesktopLoginShowActivity.class));
        App.waitForText(desktop, "扫码登录");

        // Granting before the click means the scan button should start the scanner itself, which
        // the next assertion checks.
        shadowOf(App.app()).grantPermissions(Manifest.permission.CAMERA);
        App.view(desktop, "btn_start_scan").performClick();
        Intent scan = App.nextScreen(desktop);
        assertEquals(BarScanMainActivity.class.getName(), scan.getComponent().getClassName());
        Activity scanner = App.open(scan);
        App.waitForText(scanner, "相机初始化失败，请重试");

        String code = "https://pc.vendor.example/desktop/login?ticket=7f3a9c";
        shadowOf(desktop).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(BarScanMainActivity.EXTRA_SCAN_RESULT, code));
        shadowOf(Looper.getMainLooper()).idle();
        Activity browser = App.open(App.nextScreen(desktop));
        WebView web = App.webView(browser);
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The code already has a query string, so the token is expected after an "&" right behind
        // the code.
        assertTrue(loaded, loaded.startsWith(code + "&"));
        assertTrue(loaded, loaded.contains("usertoken=5f3c2a9e7b1d4c8e9a6f0b2d4e7c1a3f"));
    }
}
