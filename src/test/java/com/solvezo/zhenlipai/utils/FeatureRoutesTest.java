/*
 * Checks FeatureRouter's path table. Each listed path must make startFeatureComponent return true
 * and start the named activity. An unknown path must return false and start nothing.
 */
package com.solvezo.zhenlipai.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Registered FeatureRouter paths open their screens; an unregistered path is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeatureRoutesTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void registeredPathsOpenTheirScreensAndAnUnknownOneIsRefused() {
        Activity main = App.logIn();
        FeatureRouter router = FeatureRouter.getInstance();
        String[][] routes = {
                {FeatureRouter.ROUTE_PATH_LOGIN, "LoginActivity"},
                {FeatureRouter.ROUTE_PATH_CHAT_MAIN, "ChatMainActivity"},
                {FeatureRouter.ROUTE_PATH_CASE_BOOK_MAIN, "PatientCaseMainActivity"},
                {FeatureRouter.ROUTE_PATH_GDL_MAIN, "GDLMainActivity"},
                // as the meridian notices open it, with no extras
                {FeatureRouter.ROUTE_PATH_ATLAS_MERIDIAN, "MeridianTypeActivity"},
        };
        // getNextStartedActivity takes the started intent off the queue, so each pass sees only
        // its own launch. App.open then creates that screen, so a screen that fails to build fails
        // here too.
        for (String[] route : routes) {
            assertTrue(route[0], router.startFeatureComponent(main, route[0]));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(route[0], route[1], App.open(next).getClass().getSimpleName());
        }

        assertFalse(router.startFeatureComponent(main, "/no/such/feature"));
        // Null shows that the refused path started nothing and that the loop left no launch
        // unread.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
