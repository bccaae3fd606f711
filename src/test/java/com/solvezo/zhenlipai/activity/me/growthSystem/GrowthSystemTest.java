package com.solvezo.zhenlipai.activity.me.growthSystem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.common.entites.RankBean;

import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * My achievements show the earned and open ones; the rank button opens the achievement ranking, whose places
 * open their pages and whose 好友 tab ranks the user among his friends;
 * an earned star opens the achievement page; a collected case's author opens his page with his posts and his stars;
 * 有影响力的人 lists the users invited; the experience records list the tasks done.
 */
@RunWith(RobolectricTestRunner.class)
public class GrowthSystemTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void achievementsAndTheirRanking() {
        Activity main = App.logIn();
        // as the contact detail page opens it for one's own star count
        Intent intent = new Intent(main, AchievementActivity.class);
        intent.putExtra("star", "3");
        intent.putExtra("img", "");
        intent.putExtra("seluserid", 10001);
        Activity achievements = App.open(intent);
        App.waitForText(achievements, "3星成就");
        App.waitForText(achievements, "病例达人");
        App.waitForText(achievements, "答疑先锋");

        // an achievement opens its detail, with the day its star was earned
        View tile = App.row(achievements, "病例达人");
        AdapterView<?> grid = (AdapterView<?>) tile.getParent();
        grid.performItemClick(tile, grid.getPositionForView(tile), 0);
        App.waitForText(App.open(App.nextScreen(achievements)), "2024-02-01");

        Activity rank = App.tap(achievements, "img_rank");
        assertEquals("LevelRankActivity", rank.getClass().getSimpleName());
        App.waitForText(rank, "成就排行榜");
        App.waitForText(rank, "陈主任");
        // the second and third places and the fourth place's row open their pages, with their stars
        App.touch(App.view(rank, "img_second"));
        App.waitForText(App.open(App.nextScreen(rank)), "27星成就>");
        // his 发布 lists his own posts: he has none
        App.waitFor("陈主任's posts", () -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        App.touch(App.view(rank, "img_third"));
        App.waitForText(App.open(App.nextScreen(rank)), "24星成就>");
        // the list below the podium goes on from the fourth place
        App.waitFor("the fourth place showed", () -> {
            App.drag(App.view(rank, "lv_phb"), 500);
            return ScreenText.of(rank).toString().contains("吴医生");
        });
        // (a drag to the list's end asks for its next page; a tap while that page comes is dropped, as the list changes)
        App.waitFor("the next page", () -> !((SmartListView) App.view(rank, "lv_phb")).isLoading());
        assertEquals("4", ((TextView) App.row(rank, "吴医生").findViewById(App.id("tv_rank_num"))).getText().toString());
        App.touch(App.row(rank, "吴医生"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        App.waitForText(App.open(App.nextScreen(rank)), "21星成就>");
        // 好友 ranks the user among his friends
        App.drag(App.view(rank, "lv_phb"), -2000);
        App.touch(App.view(rank, "ll_right"));
        App.waitForText(rank, "陈医生");
    }

    @Test
    public void aCollectedCaseAuthorsPageShowsHisPostsAndOpensHisStars() {
        Activity main = App.logIn();
        App.view(main, "main_tab_me").performClick();
        App.waitForText(main, "我的收藏");
        Activity collection = App.tapText(main, "我的收藏");
        App.waitForText(collection, "反复胸闷三月的中年男性");
        // the paid cases' tab beside it, off the screen, may show the same case first
        App.waitFor("the case showed on the open tab", () -> {
            int[] at = new int[2];
            App.row(collection, "反复胸闷三月的中年男性").getLocationInWindow(at);
            return at[0] < App.view(collection, "main_vp").getWidth();
        });
        App.touch(App.row(collection, "反复胸闷三月的中年男性").findViewById(App.id("userinfo_head_iv")));
        Activity page = App.open(App.nextScreen(collection));
        App.waitForText(page, "30星成就>");
        App.touch(App.view(page, "tv_star_number"));
        Intent stars = App.nextScreen(page);
        assertEquals(AchievementActivity.class.getName(), stars.getComponent().getClassName());
        assertEquals(10002, stars.getIntExtra("seluserid", 0));
        // his posts lie below his profile: a finger scrolls down to them once they have come
        App.waitFor("his posts showed", () -> {
            App.drag(App.view(page, "listview"), 500);
            return ScreenText.of(page).toString().contains("房颤患者抗凝方案讨论");
        });
    }

    @Test
    public void influenceShowsTheUsersInvited() {
        Activity main = App.logIn();
        App.view(main, "main_tab_chat").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity contacts = App.tap(main, "btn1_iv");
        Activity influence = App.tap(contacts, "influence_tv");
        App.waitForText(influence, "王医生");
        App.waitForText(influence, "邀请成功");
        App.waitForText(influence, "张华");
    }

    @Test
    public void experienceRecordsListTheTasksDone() {
        App.logIn();
        // nothing in the app opens it: opened as its class
        Activity records = App.open(new Intent(App.app(), ExperienceRecordsActivity.class));
        App.waitForText(records, "发布病例");
    }

    @Test
    public void anEarnedStarOpensTheAchievementPage() {
        Activity main = App.logIn();
        RankBean.getInstance().setStar(1);
        try {
            // as the case requests send it when a response carries a staralert
            LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.example.broadcast.RANKLEVEL"));
            assertEquals(MakeAchiecementActivity.class.getName(), App.nextScreen(main).getComponent().getClassName());
        } finally {
            RankBean.getInstance().clearRank();
        }
    }
}
