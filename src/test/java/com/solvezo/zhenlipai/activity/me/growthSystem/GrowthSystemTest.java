package com.solvezo.zhenlipai.activity.me.growthSystem;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.common.entites.RankBean;

import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J07: my achievements show the earned and open ones; the rank button opens the achievement ranking;
 * an earned star opens the achievement page.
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
