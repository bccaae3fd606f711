/*
 * Robolectric tests cover the image feeds screen, its comment rows and the find tab's entries,
 * each after logging in against the recording back end. Two tests open YituMainFragment from an
 * intent and wait for a followed feed title and an all-feeds title, then check that both JSON
 * feeds were requested. Another rebuilds the screen and waits for the feed again. One builds a
 * comment row straight from DetailAdapter. The last clicks through the find tab and compares the
 * components of the intents it starts.
 */
package com.solvezo.yitu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.yitu.adapter.DetailAdapter;
import com.solvezo.yitu.bean.CommentVO;
import com.solvezo.yitu.bean.YituUser;
import com.solvezo.zhenlipai.photopicker.activity.PhotoPickerActivity;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The image feeds screen shows the followed feeds and, on its second tab, all feeds from the image server;
 * the find tab's case headline opens the case library and its publish entry picks the photos.
 */
@RunWith(RobolectricTestRunner.class)
public class YituFeedsTest {
    /**
     * Each test gets its own back end, since JUnit makes a new instance per test.
     */
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void feedsShowOnBothTabs() {
        App.logIn();
        // The screen is opened from an intent on the application context, not through the main
        // screen.
        Activity feeds = App.open(new Intent(App.app(), YituMainFragment.class));

        App.waitForText(feeds, "头颅CT：左侧基底节区高密度影");
        App.waitForText(feeds, "胸片：右下肺大片实变影，伴支气管充气征"); // all feeds, on the next page
        assertTrue(backend.requests(), backend.requests().contains("/medimage.example/feed/follow.json"));
        assertTrue(backend.requests(), backend.requests().contains("/medimage.example/feed/all.json"));
    }

    @Test
    public void feedsShowAgainOnceTheTurnedScreenIsBuiltAnew() {
        App.logIn();
        // The controller is kept because recreate, which the test needs later, is a controller
        // method.
        ActivityController<YituMainFragment> screen = Robolectric.buildActivity(YituMainFragment.class,
                new Intent(App.app(), YituMainFragment.class)).setup();
        App.waitForText(screen.get(), "头颅CT：左侧基底节区高密度影");

        // turning the phone builds the screen anew, its pages from their saved state
        screen.recreate();
        // screen.get() is read again because recreate replaces the activity instance.
        App.waitForText(screen.get(), "头颅CT：左侧基底节区高密度影");
    }

    @Test
    public void aCommentRowShowsItsLikesAndBadge() {
        App.logIn();
        YituUser user = new YituUser();
        user.setNickname("王医生");
        user.setImageUrl("");
        // Both setAnthenticate and setRole take a byte; with both set to 1, the row is expected to
        // show the auth badge that the last assert checks.
        user.setAnthenticate((byte) 1);
        user.setRole((byte) 1);
        CommentVO comment = new CommentVO();
        comment.setUser(user);
        comment.setContent("同意");
        comment.setLikeCount(3);
        // getView gets no recycled view and no parent; the comment list is a mutable ArrayList
        // holding this one comment.
        View row = new DetailAdapter(App.app(), new ArrayList<>(Collections.singletonList(comment)), "").getView(0, null, null);
        assertEquals("3", ((TextView) row.findViewById(App.id("feed_comment_item_like_count"))).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(App.id("feed_comment_user_auth_img")).getVisibility());
    }

    @Test
    public void theFindTabsCaseHeadlineAndPublishEntriesOpen() {
        Activity main = App.logIn();
        App.view(main, "main_tab_find").performClick();
        // Idling the main looper runs whatever the tab click posted before lay_bltt is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        App.view(main, "lay_bltt").performClick();
        // getShortClassName can keep a leading dotted package part, so the regex strips everything
        // up to the last dot.
        assertEquals("CaseLibMainActivity", App.nextScreen(main).getComponent().getShortClassName().replaceAll(".*\\.", ""));

        App.view(main, "find_yitu_publish").performClick();
        ListView menu = (ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("lv"));
        // Position 1 is clicked, so the photo entry is expected to be the second item of the
        // publish popup's list.
        menu.performItemClick(null, 1, 1);
        assertEquals(PhotoPickerActivity.class.getName(), App.nextScreen(main).getComponent().getClassName());
    }
}
