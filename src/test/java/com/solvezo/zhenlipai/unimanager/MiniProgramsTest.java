package com.solvezo.zhenlipai.unimanager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import io.cordova.hellocordova.BoYanH5Activity;

/**
 * A mini program is checked for a newer package, which is downloaded, verified, released and
 * opened (on the engine's stand-in, where a program shows nothing). The Cordova H5 screen opens its
 * bundled start page.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniProgramsTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void newerPackageIsDownloadedReleasedAndOpened() {
        Activity main = App.logIn();
        UniManagerNew.startMP(main, "__UNI__CASE01", "pages/case/list", true, NetworkConfig.url("https://mp.example"));

        App.waitFor("the released program opened", () -> openedPrograms().containsKey("__UNI__CASE01#pages/case/list"));
        String requests = backend.requests();
        assertTrue(requests, requests.contains("POST /mp.example/api/system/update_check query= body="));
        assertTrue(requests, requests.contains("uni_app_id=__UNI__CASE01"));
        assertTrue(requests, requests.contains("GET /mp.example/wgt/__UNI__CASE01-103.wgt"));
    }

    @Test
    public void aPackageLeftDownloadedIsReleasedAndOpened() throws Exception {
        Activity main = App.logIn();
        // an earlier check downloaded and verified the package, but the app stopped before it was stored
        java.io.File cache = main.getExternalCacheDir() != null ? main.getExternalCacheDir() : main.getCacheDir();
        java.io.File left = new java.io.File(cache, "uapps/temp/__UNI__CASE01bb116fe1ce7758070577ba69f2d3f2e1.wgt");
        left.getParentFile().mkdirs();
        java.nio.file.Files.copy(java.nio.file.Paths.get("stubs/backend/data/mp.example/wgt/__UNI__CASE01-103.wgt"), left.toPath());
        UniManagerNew.startMP(main, "__UNI__CASE01", "pages/case/detail", true, NetworkConfig.url("https://mp.example"));

        App.waitFor("the released program opened", () -> openedPrograms().containsKey("__UNI__CASE01#pages/case/detail"));
        // No GET under /mp.example/wgt/ shows that the left package was released instead of being
        // downloaded again; the update check may still appear in the log.
        assertTrue(backend.requests(), !backend.requests().contains("GET /mp.example/wgt/"));
    }

    /**
     * f.get(null) works because sUniAppStore is static. Any reflection failure is rethrown as an
     * AssertionError, so the test fails at once instead of waiting.
     */
    private static Map<?, ?> openedPrograms() {
        try {
            Field f = UniManagerNew.class.getDeclaredField("sUniAppStore");
            f.setAccessible(true);
            return (Map<?, ?>) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void cordovaPageOpensItsStartPage() {
        Activity main = App.logIn();
        User user = new User();
        user.setUserID(10001);
        user.setUserName("13800000000");
        user.setUserPhone("13800000000");
        BoYanH5Activity.startFromYiku(main, user);
        Intent start = App.nextScreen(main);
        // The launch intent must carry a loginKey extra before the screen is opened.
        assertNotNull(start.getStringExtra("loginKey"));
        Activity h5 = App.open(start);
        // getLastLoadedUrl can be null before any load. String.valueOf turns that into "null", so
        // endsWith is false rather than throwing.
        App.waitFor("the bundled start page loaded", () -> String.valueOf(shadowOf(App.webView(h5)).getLastLoadedUrl()).endsWith("/index.html"));
    }
}
