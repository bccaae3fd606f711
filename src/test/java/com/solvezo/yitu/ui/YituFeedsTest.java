package com.solvezo.yitu.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J47: the image feeds screen shows the followed feeds and, on its second tab, all feeds from the image server. */
@RunWith(RobolectricTestRunner.class)
public class YituFeedsTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void feedsShowOnBothTabs() {
        App.logIn();
        Activity feeds = App.open(new Intent(App.app(), YituMainFragment.class));

        App.waitForText(feeds, "头颅CT：左侧基底节区高密度影");
        assertTrue(backend.requests(), backend.requests().contains("/medimage.example/feed/follow.json"));
        assertTrue(backend.requests(), backend.requests().contains("/medimage.example/feed/all.json"));
    }
}
