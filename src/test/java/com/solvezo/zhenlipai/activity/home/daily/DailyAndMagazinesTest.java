package com.solvezo.zhenlipai.activity.home.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.home.magazine.MagazineInformationActivity;
import com.solvezo.zhenlipai.activity.home.magazine.MagazineListActivity;
import com.solvezo.zhenlipai.activity.home.daily.bean.DailyBean;
import com.solvezo.zhenlipai.common.entites.Magazine;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The daily quiz lists the day's topics and opens one; the magazines list each tab's articles and open one, and the menu's 首页 lists the magazines, each opening its own articles. */
@RunWith(RobolectricTestRunner.class)
public class DailyAndMagazinesTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void theDailyQuizShowsTodaysTopicAndOpensIt() {
        Activity main = App.logIn();
        FeatureRouter.getInstance().startFeatureComponent(main, FeatureRouter.ROUTE_PATH_DAILY_TEST_MAIN);
        Activity daily = App.open(App.nextScreen(main));
        App.waitForText(daily, "高血压患者首选哪类降压药");
        assertTrue(backend.requests(), backend.requests().contains("POST /Apidaily/dailylist"));

        View header = App.view(daily, "tv");
        while (!header.hasOnClickListeners()) {
            header = (View) header.getParent();
        }
        header.performClick();
        Intent detail = App.nextScreen(daily);
        assertEquals(DailyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(11, ((DailyBean) detail.getSerializableExtra("dailyBean")).getTopicID());
        assertEquals("http://share.example/daily/share", detail.getStringExtra("shareUrl"));
        Activity topic = App.open(detail);
        App.waitForText(topic, "依据合并症个体化选择");
        // a finger slides the topic up to its options, picks one and submits it: the result dialog opens
        View list = App.view(topic, "lv_slv");
        App.drag(list, 400);
        App.touchText(topic, "依据合并症个体化选择");
        App.drag(list, 600);
        App.touchText(topic, "提交");
        App.waitFor("the answer's result dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(App.id("gif_cg")) != null);
    }

    /** A comment on the day's topic, liked and then unliked, shows its count as it was. */
    @Test
    public void aCommentLikedAndUnlikedShowsItsCountAsItWas() {
        Activity main = App.logIn();
        FeatureRouter.getInstance().startFeatureComponent(main, FeatureRouter.ROUTE_PATH_DAILY_TEST_MAIN);
        Activity daily = App.open(App.nextScreen(main));
        App.waitForText(daily, "高血压患者首选哪类降压药");
        View header = App.view(daily, "tv");
        while (!header.hasOnClickListeners()) {
            header = (View) header.getParent();
        }
        header.performClick();
        Activity topic = App.open(App.nextScreen(daily));
        ListView list = (ListView) App.view(topic, "lv_slv");
        App.waitFor("the comments", () -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // a finger slides the topic up to its comments
        for (int i = 0; i < 6 && !ScreenText.of(topic).contains("钙通道阻滞剂老年患者耐受较好"); i++) {
            App.drag(list, 400);
        }
        View row = App.row(topic, "钙通道阻滞剂老年患者耐受较好");
        View like = row.findViewById(App.id("good_layout"));
        TextView count = row.findViewById(App.id("good_tv"));
        like.performClick();
        App.waitFor("the like", like::isClickable);
        assertEquals("6", count.getText().toString());
        like.performClick();
        App.waitFor("the unlike", like::isClickable);
        assertEquals("5", count.getText().toString());
    }

    @Test
    public void theRankingsBarStaysOffTheQuizTabWhenTheRankingsLoadAfterItIsLeft() {
        Activity main = App.logIn();
        FeatureRouter.getInstance().startFeatureComponent(main, FeatureRouter.ROUTE_PATH_DAILY_TEST_MAIN);
        Activity daily = App.open(App.nextScreen(main));
        App.waitForText(daily, "高血压患者首选哪类降压药");
        // 排行榜, then straight back to 每日一测 before the rankings have loaded
        App.view(daily, "btn_lay3").performClick();
        App.view(daily, "btn_lay1").performClick();
        App.waitFor("the rankings' share data", () -> ReflectionHelpers.<Boolean>getField(daily, "flag"));
        assertFalse(App.view(daily, "d3").isShown());
    }

    @Test
    public void theMagazinesListArticlesAndOpenOne() {
        Activity main = App.logIn();
        OpenActivity.open(main, "yxtt", "", "");
        Activity magazines = App.open(App.nextScreen(main));
        App.waitForText(magazines, "新版高血压防治指南解读");
        assertTrue(backend.requests(), backend.requests().contains("POST /Apisubscriptionv2/getarticlelst"));

        // Each magazine tab has its own dingyue_list: tap the one that holds the articles.
        ListView list = filledList(magazines.getWindow().getDecorView(), App.view(magazines, "dingyue_list").getId());
        list.performItemClick(null, 1, 0);
        Intent article = App.nextScreen(magazines);
        assertEquals(MagazineInformationActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("501", ((Magazine) article.getSerializableExtra("magazine")).getArcleId());
        // 资讯, 学术 and 自媒体 each list their own articles
        App.waitForText(magazines, "特应性皮炎诊疗新进展");
        App.waitForText(magazines, "2型糖尿病合并慢性肾病的降糖治疗");
        App.waitForText(magazines, "骨质疏松性骨折诊疗指南");

        // the menu's 首页 lists the magazines by kind (a finger on the menu's button slides the menu in)
        App.touch(App.view(magazines, "btn2_iv"));
        slide(magazines);
        App.touch(App.view(magazines, "btn_shouye"));
        slide(magazines);
        App.waitForText(magazines, "皮肤科前沿");
        // and a finger on a magazine opens its articles
        App.touchText(magazines, "皮肤科前沿");
        assertEquals("18", App.nextScreen(magazines).getStringExtra("magazineId"));
        // another magazine (a finger slides the list up to it) lists its own articles, not 皮肤科前沿's
        App.drag((View) App.row(magazines, "中华内科杂志").getParent(), 200);
        App.touchText(magazines, "中华内科杂志");
        App.waitForText(App.open(App.nextScreen(magazines)), "2型糖尿病合并慢性肾病的降糖治疗");
    }

    @Test
    public void aMagazineListsItsArticleThatHasNoPublishTimeYet() {
        App.logIn();
        // as a magazine's row on the menu's 首页 opens its articles
        Activity list = App.open(new Intent(App.app(), MagazineListActivity.class)
                .putExtra("magazineId", "31").putExtra("typeType", "2").putExtra("magazineName", "心血管前沿"));
        App.waitForText(list, "心房颤动抗凝治疗专家共识");
    }

    @Test
    public void theHeadlinesShowNoStrayMenuLabelsAndMoreShares() {
        Activity main = App.logIn();
        App.waitForText(main, "医学头条");
        App.touchText(main, "医学头条");
        Activity article = App.open(App.nextScreen(main));
        assertEquals(MagazineInformationActivity.class, article.getClass());
        App.served(App.webView(article));
        // 收藏, 分享, 原文链接 and 订阅 are items of the popup menus, not labels on the screen
        for (String label : new String[] {"收藏", "分享", "原文链接", "订阅"}) {
            assertFalse(label, ScreenText.of(article).contains(label));
        }
        // a finger on 更多 opens the share sheet
        Dialog before = ShadowDialog.getLatestDialog();
        App.touchText(article, "更多");
        App.waitFor("the share sheet", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(App.id("share_gridView")) != null);
    }

    /** Lets the menu's slide run to its end, as the screen's frames do. */
    private static void slide(Activity magazines) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        App.view(magazines, "ScrollView").computeScroll();
        App.view(magazines, "ScrollView").computeScroll();
    }

    private static ListView filledList(View v, int id) {
        if (v.getId() == id && v.isShown() && ((ListView) v).getCount() > ((ListView) v).getHeaderViewsCount()
                + ((ListView) v).getFooterViewsCount()) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = filledList(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
