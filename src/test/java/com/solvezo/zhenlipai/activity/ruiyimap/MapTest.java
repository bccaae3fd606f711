package com.solvezo.zhenlipai.activity.ruiyimap;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J79: the map opens on its discussion tab, and the sort tab lists the body regions. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    @Test
    public void sortTabListsTheBodyRegions() {
        Activity map = App.open(new Intent(App.app(), MapMainActivity.class));
        App.waitForText(map, "热门");

        App.view(map, "map_main_sort_layout").performClick();
        App.waitForText(map, "腹部与盆腔");
        assertFalse(ScreenText.describe(map), ScreenText.of(map).contains("热门"));
    }
}
