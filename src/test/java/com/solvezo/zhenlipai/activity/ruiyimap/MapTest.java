/*
 * Drives the map screen under Robolectric: each test opens MapMainActivity, waits for 热门 to show
 * that the opening tab has loaded, then taps tab views found by their resource names and checks
 * either the whole screen text or the two tab labels' text colors.
 */
package com.solvezo.zhenlipai.activity.ruiyimap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The map opens on its discussion tab, and the sort tab lists the body regions. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    @Test
    public void sortTabListsTheBodyRegions() {
        Activity map = App.open(new Intent(App.app(), MapMainActivity.class));
        App.waitForText(map, "热门");

        App.view(map, "map_main_sort_layout").performClick();
        // Waiting for a region name first means the sort tab has drawn its list before the absence
        // check below runs.
        App.waitForText(map, "腹部与盆腔");
        // 热门 must be gone from all of the screen text, not just hidden in one view;
        // ScreenText.describe supplies the failure message.
        assertFalse(ScreenText.describe(map), ScreenText.of(map).contains("热门"));
    }

    @Test
    public void aTabTappedBackBeforeTheCursorStopsIsTheOneHighlighted() {
        Activity map = App.open(new Intent(App.app(), MapMainActivity.class));
        App.waitForText(map, "热门");
        // 兴趣, then at once 全部 again, before the cursor has slid
        App.view(map, "interest_tv").performClick();
        App.view(map, "all_tv").performClick();
        // Advancing the main looper by a second runs whatever the taps queued, so the colors
        // compared are the settled ones.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // all_tv, tapped last, must carry the first color and interest_tv the second, compared as
        // exact ARGB values.
        assertEquals(0xff29b8ee, ((TextView) App.view(map, "all_tv")).getCurrentTextColor());
        assertEquals(0xff464749, ((TextView) App.view(map, "interest_tv")).getCurrentTextColor());
    }
}
