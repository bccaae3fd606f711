/*
 * Logs in, waits until the _app_cfg_mgr_ preferences hold an etag, and keeps the saved config and
 * etag. After a second launch past the guide button, it waits for a config GET carrying that etag
 * as if-none-match, then checks that the stored config and etag are unchanged.
 */
package com.solvezo.config_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen loads the app's JSON configuration and keeps it with its ETag and
 * Last-Modified; the next start asks conditionally and keeps the stored configuration on 304.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    /**
     * Prefix of the backend's log line; the wait below appends the query, body and if-none-match
     * fields in that log's format.
     */
    private static final String CONFIG = "GET /community-img.app.example/app_configs/android/com.solvezo.zhenlipai.json";

    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void configIsCachedAndRevalidated() {
        App.logIn();
        SharedPreferences store = App.app().getSharedPreferences("_app_cfg_mgr_", Context.MODE_PRIVATE);
        App.waitFor("the config saved with its ETag", () -> store.contains("etag"));
        String etag = store.getString("etag", null);
        String config = store.getString("last_config", "");
        assertTrue(config, config.contains("app.global.user_can_change_mobile"));
        assertTrue(store.getString("last_modified", "").endsWith("GMT"));

        App.tap(App.launch(), "btn_guide_go");
        App.waitFor("a conditional config request", () -> backend.requests().contains(CONFIG + " query= body= if-none-match=" + etag));
        // Lets the answer to the conditional request be handled before the store is read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(config, store.getString("last_config", ""));
        assertEquals(etag, store.getString("etag", null));
    }
}
