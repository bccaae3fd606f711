package com.solvezo.zhenlipai.activity.home.forum2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The circle page's "精选" button route opens the essence list of the forum circles with the server's posts; a post opens its detail with its comments (a comment's author opens his page, under his name), and takes a like and a reward of the user's points; the circle search shows when each found post was posted. */
@RunWith(RobolectricTestRunner.class)
public class ForumCirclesTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void essenceListShowsThePosts() {
        Activity main = App.logIn();
        Bundle extras = new Bundle();
        extras.putInt("Ctype", 1);
        assertTrue(FeatureRouter.getInstance().startFeatureComponent(main, FeatureRouter.ROUTE_PATH_FORUM2_CIRCLE_LIST, extras));
        Activity list = App.open(App.nextScreen(main));
        assertEquals("ForumCircleListActivity", list.getClass().getSimpleName());

        App.waitForText(list, "精华帖");
        App.waitForText(list, "急性心梗溶栓时间窗的把握");
        assertTrue(backend.requests(), backend.requests().contains("/Apigagbbsv2/circlelst"));

        ((ListView) App.view(list, "listview")).performItemClick(null, 0, 0);
        Activity detail = App.open(App.nextScreen(list));
        assertEquals("ForumCircleDetailActivity", detail.getClass().getSimpleName());
        App.waitForText(detail, "急性心梗溶栓时间窗的把握");
        App.waitForText(detail, "溶栓前一定要先排查出血风险。");
        App.waitForText(detail, "心血管"); // its circle, beside 交流区
        assertTrue(App.view(detail, "ylistview").getHeight() > 100);
        // the first comment's words lie within the comments list, on the screen
        android.graphics.Rect words = new android.graphics.Rect();
        View comment = App.viewWithText(detail, "溶栓前一定要先排查出血风险。");
        assertTrue(comment.getGlobalVisibleRect(words) && words.height() == comment.getHeight());
        // a finger on its author's picture opens his page, under the name that the comment shows
        View commentRow = App.row(detail, "溶栓前一定要先排查出血风险。");
        assertEquals("张华", ((TextView) commentRow.findViewById(App.id("tv_userName"))).getText().toString());
        App.touch(commentRow.findViewById(App.id("forumHeadI")));
        Activity author = App.open(App.nextScreen(detail));
        App.waitForText(author, "实习医师");
        assertTrue(ScreenText.describe(author), ScreenText.of(author).contains("张华"));
        // the post reads as not yet liked: a finger on 赞 (the post scrolled up to it) counts the like
        App.drag(App.find(detail, android.widget.ScrollView.class), 150);
        App.touch(App.view(detail, "ll_zan"));
        App.waitFor("the like counted", () -> "49".contentEquals(((android.widget.TextView) App.view(detail, "tv_zancount")).getText()));
        // 赏 shows the user's points, and 10 of them, given and confirmed, count on the post
        App.touch(App.view(detail, "ll_shang"));
        View reward = org.robolectric.Shadows.shadowOf(App.app()).getLatestPopupWindow().getContentView();
        App.waitFor("the points", () -> "我的积分：120".contentEquals(((android.widget.TextView) reward.findViewById(App.id("tv_rest_jifen"))).getText()));
        ((android.widget.EditText) reward.findViewById(App.id("et_jifen"))).setText("10");
        App.touch(reward.findViewById(App.id("btn_shang")));
        App.touch(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        App.waitFor("the reward counted", () -> "10".contentEquals(((android.widget.TextView) App.view(detail, "tv_shangaccount")).getText()));
    }

    @Test
    public void theCircleSearchShowsEachPostsTime() {
        Activity main = App.logIn();
        assertTrue(FeatureRouter.getInstance().startFeatureComponent(main, FeatureRouter.ROUTE_PATH_FORUM2_CIRCLE_SEARCH));
        Activity search = App.open(App.nextScreen(main));
        android.widget.EditText box = (android.widget.EditText) App.view(search, "et_search");
        box.setText("心梗");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        App.waitForText(search, "急性心梗溶栓时间窗的把握");
        // each found post shows when it was posted
        View time = App.row(search, "急性心梗溶栓时间窗的把握").findViewById(App.id("time_tv"));
        assertTrue(((android.widget.TextView) time).getText().toString().contains("08:15"));
    }

    @Test
    public void theCircleAreaListsItsMembers() {
        App.logIn();
        // as the circle detail's 交流区 opens it
        Activity area = App.open(new Intent(App.app(), ForumCircleConcentrationAreaAvtivity.class)
                .putExtra("SectionName", "心血管").putExtra("sectionid", 12));
        App.view(area, "ll_per").performClick();
        App.waitForText(area, "周版主");
        App.waitForText(area, "吴医生");
        assertTrue(backend.requests(), backend.requests().contains("POST /Apigagbbsv2/sectionmembers"));
        // the moderators scroll with the members: the moderator's last line lies within the members list, on the screen
        View members = App.view(area, "lv_members");
        View department = App.viewWithText(area, "心内科");
        int[] list = new int[2], at = new int[2];
        members.getLocationOnScreen(list);
        department.getLocationOnScreen(at);
        assertTrue(at[1] + department.getHeight() <= Math.min(list[1] + members.getHeight(), 891));
        // the members list takes a drag (once the pages have slid, as a phone draws them): its last member comes on
        android.graphics.Rect shown = new android.graphics.Rect();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        App.view(area, "vp_view").computeScroll();
        App.drag(members, 1500);
        View last = App.viewWithText(area, "赵医生");
        assertTrue(last.getGlobalVisibleRect(shown) && shown.height() == last.getHeight());
        // a finger on his picture opens his page, with what the back end has of him
        App.touch(App.row(area, "赵医生").findViewById(App.id("img_head")));
        Activity zhao = App.open(App.nextScreen(area));
        App.waitForText(zhao, "心外科");
        assertFalse(ScreenText.of(zhao).contains("王医生"));
    }

    @Test
    public void aCommentsLikeIsTakenBackByASecondTap() {
        App.logIn();
        com.solvezo.zhenlipai.common.entites.Essay essay = new com.solvezo.zhenlipai.common.entites.Essay();
        essay.setEssayId(5301);
        Activity post = App.open(new Intent(App.app(), ForumEssayDetialActivity.class).putExtra("essay", essay));
        String words = "穿刺操作注意无菌原则，考官很看重。";
        // the list scrolled by hand until the comment's 点赞 lies whole on the screen
        App.waitFor("the comment's 点赞 showed", () -> {
            App.drag(App.view(post, "forumListview"), 100);
            android.graphics.Rect shown = new android.graphics.Rect();
            View zan = ScreenText.of(post).contains(words) ? App.row(post, words).findViewById(App.id("forumZlLayout")) : null;
            return zan != null && zan.getGlobalVisibleRect(shown) && shown.height() == zan.getHeight();
        });
        View row = App.row(post, words);
        TextView count = (TextView) row.findViewById(App.id("forumZlTx"));
        App.touch(row.findViewById(App.id("forumZlLayout")));
        App.waitFor("the like counted", () -> "1".contentEquals(count.getText()));
        App.touch(row.findViewById(App.id("forumZlLayout")));
        App.waitFor("the like taken back", () -> "0".contentEquals(count.getText()));
        assertTrue(backend.requests(), backend.requests().contains("opertype=1"));
    }

    @Test
    public void aLongPressOnAPostsPullHeaderLeavesItOpen() {
        App.logIn();
        com.solvezo.zhenlipai.common.entites.Essay essay = new com.solvezo.zhenlipai.common.entites.Essay();
        essay.setEssayId(5301);
        Activity post = App.open(new Intent(App.app(), ForumEssayDetialActivity.class).putExtra("essay", essay));
        ListView list = (ListView) App.view(post, "forumListview");
        App.waitFor("the comments came", () -> list.getCount() > 3);
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0));
        assertFalse(post.isFinishing());
    }
}
