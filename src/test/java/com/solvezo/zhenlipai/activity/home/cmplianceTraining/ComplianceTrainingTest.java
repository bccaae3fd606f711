package com.solvezo.zhenlipai.activity.home.cmplianceTraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solvezo.zhenlipai.activity.home.cmpliance_training.DynamicInformationDetialActivity;
import com.solvezo.zhenlipai.activity.home.forum.ForumEssaysActivity;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The compliance training route opens its home, which shows the latest rule news, a recommended job and its operation videos, and whose
 * 规培考试 (its exam banks), standards, rules (a rule opens its detail), training hospitals' ranking and news list the back end's (a news item its own comments, a chosen city's news its own);
 * the training entry lists the latest posts, and a post opens its detail; its city list and news rows take a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplianceTrainingTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void trainingHomeShowsNewsAndJobs() throws java.io.IOException {
        Activity main = App.logIn();
        assertTrue(FeatureRouter.getInstance().startFeatureComponent(main, FeatureRouter.ROUTE_PATH_CMP_TRAINING_MAIN));
        Activity training = App.open(App.nextScreen(main));
        assertEquals("CTNewMainActivity", training.getClass().getSimpleName());

        App.waitForText(training, "住院医师规范化培训结业考核新规发布");
        App.waitForText(training, "心内科住院医师");
        // 手术视频 lists the back end's operations
        App.waitForText(training, "腰椎间盘切除术");
        assertTrue(backend.requests(), backend.requests().contains("/Apigaugeculture/regulationdata"));
        // 规培考试 lists the training's exam banks, not the general exam home
        App.touchText(training, "规培考试");
        Activity banks = App.open(App.nextScreen(training));
        assertEquals("YikaoHomeTActivity", banks.getClass().getSimpleName());
        App.waitForText(banks, "临床执业医师综合");
        // its entries list what the back end has; a rule opens its detail, with its comments
        App.touchText(training, "考试规范");
        App.waitForText(App.open(App.nextScreen(training)), "内科住院医师规范化培训结业理论考核大纲");
        App.touchText(training, "规则细则");
        Activity rules = App.open(App.nextScreen(training));
        App.waitFor("the rules", () -> ScreenText.of(rules).toString().contains("内科"));
        App.touchText(rules, "内科");
        App.touchText(rules, "心血管内科");
        assertEquals(CTRuleDetialActivity.class.getName(), App.nextScreen(rules).getComponent().getClassName());
        App.touchText(training, "规培排行");
        Activity ranking = App.open(App.nextScreen(training));
        App.waitForText(ranking, "市第一人民医院");
        // a hospital's 医院主页 lists its own comments
        App.touch(App.row(ranking, "市第一人民医院"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        App.waitForText(App.open(App.nextScreen(ranking)), "这里的规培带教很认真，每周都有教学查房");
        App.touchText(training, "动态资讯");
        Activity news = App.open(App.nextScreen(training));
        App.waitForText(news, "北京市住院医师规范化培训招收工作通知");
        // 住院医师规范化培训结业考核新规发布, its page loaded as a phone's web view loads it, lists its own comments (an ECG case shares its id)
        App.touchText(news, "住院医师规范化培训结业考核新规发布");
        Activity item = App.open(App.nextScreen(news));
        ListView list = (ListView) App.view(item, "common_Listview");
        WebView page = list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list).findViewById(App.id("webview"));
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        assertTrue(App.served(page).contains("临床实践能力考核的比重提高"));
        // the page (an .html file) comes as a page, which a phone's browser shows
        assertEquals("text/html; charset=utf-8", new java.net.URL(page.getUrl()).openConnection().getContentType());
        App.waitForText(item, "新规把临床实践能力考核的比重提高了，技能站要早做准备");
        // 选择城市 > 上海 lists 上海's news, not 全国's
        App.touchText(news, "选择城市");
        Activity cities = App.open(App.nextScreen(news));
        App.waitForText(cities, "上海");
        App.touchText(cities, "上海");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 100));
        shadowOf(news).receiveResult(shadowOf(news).getNextStartedActivityForResult().intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        App.waitForText(news, "上海市住院医师规范化培训招录工作通知");
        assertFalse(ScreenText.of(news).toString().contains("北京市住院医师规范化培训招收工作通知"));
    }

    /** Offline, a news comment's 赞 asks for the network, and the 赞 still takes a tap. */
    @Test
    public void aCommentPraisedOfflineTakesTheNextTap() {
        Activity main = App.logIn();
        assertTrue(FeatureRouter.getInstance().startFeatureComponent(main, FeatureRouter.ROUTE_PATH_CMP_TRAINING_MAIN));
        Activity training = App.open(App.nextScreen(main));
        App.touchText(training, "动态资讯");
        Activity news = App.open(App.nextScreen(training));
        App.waitForText(news, "住院医师规范化培训结业考核新规发布");
        App.touchText(news, "住院医师规范化培训结业考核新规发布");
        Activity item = App.open(App.nextScreen(news));
        ListView list = (ListView) App.view(item, "common_Listview");
        WebView page = list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list).findViewById(App.id("webview"));
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        App.waitForText(item, "新规把临床实践能力考核的比重提高了，技能站要早做准备");
        View praise = App.row(item, "新规把临床实践能力考核的比重提高了，技能站要早做准备").findViewById(App.id("essay_good_rl"));
        shadowOf(App.app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        App.touch(praise);
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertTrue(praise.isClickable());
    }

    /** A news item's second page of comments, once loaded, is not added again when the item's screen comes back from another. */
    @Test
    public void aNewsItemsCommentsComeOnceWhenItsScreenComesBack() {
        Activity main = App.logIn();
        assertTrue(FeatureRouter.getInstance().startFeatureComponent(main, FeatureRouter.ROUTE_PATH_CMP_TRAINING_MAIN));
        Activity training = App.open(App.nextScreen(main));
        App.touchText(training, "动态资讯");
        Activity news = App.open(App.nextScreen(training));
        App.touchText(news, "选择城市");
        Activity cities = App.open(App.nextScreen(news));
        App.waitForText(cities, "广东");
        App.touchText(cities, "广东");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 100));
        shadowOf(news).receiveResult(shadowOf(news).getNextStartedActivityForResult().intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        App.waitForText(news, "广东省住院医师规范化培训招收简章");
        App.touchText(news, "广东省住院医师规范化培训招收简章");
        ActivityController<DynamicInformationDetialActivity> item = Robolectric.buildActivity(DynamicInformationDetialActivity.class, App.nextScreen(news)).setup();
        YListView list = (YListView) App.view(item.get(), "common_Listview");
        // the first page comes twice as the screen opens (its start and its resume); then the person loads the next page
        App.waitFor("the first page", () -> backend.requests().split("dataid=6103", -1).length - 1 == 2 && comments(list).size() == 5);
        App.runFor(Duration.ofMillis(300));
        list.mFooterView.performClick();
        App.waitFor("the second page", () -> comments(list).size() == 6);
        // another screen opens over it, and the person comes back
        item.pause().stop().restart().resume();
        App.waitFor("the comments asked for again", () -> backend.requests().split("dataid=6103", -1).length - 1 == 4);
        App.runFor(Duration.ofMillis(300));
        assertEquals(comments(list).toString(), new HashSet<>(comments(list)).size(), comments(list).size());
    }

    private static List<String> comments(ListView list) {
        List<String> comments = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof CommonComment) {
                comments.add(((CommonComment) list.getAdapter().getItem(i)).getCommentContent());
            }
        }
        return comments;
    }

    @Test
    public void aLatestPostOpensItsDetail() {
        Activity main = App.logIn();
        OpenActivity.open(main, "gp", "", "");
        Activity training = App.open(App.nextScreen(main));
        App.waitForText(training, "规培结业考核技能站备考经验");
        // 更多 shows once the training section has come, and opens its forum
        App.waitFor("更多", () -> App.view(training, "communication_more").isShown());
        App.touch(App.view(training, "communication_more"));
        assertEquals(ForumEssaysActivity.class.getName(), App.nextScreen(training).getComponent().getClassName());

        ((AdapterView<?>) App.view(training, "listview")).performItemClick(null, 0, 0);
        Activity post = App.open(App.nextScreen(training));
        assertEquals("ForumEssayDetialActivity", post.getClass().getSimpleName());
        App.waitForText(post, "技能站重点练习心肺复苏和穿刺操作。");
        // 举报 is taken
        App.touchText(post, "举报");
        App.waitFor("举报成功", () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // the post's comments lie below it: a finger scrolls down to them once they have come
        App.waitFor("the comments showed", () -> {
            App.drag(App.view(post, "forumListview"), 500);
            return ScreenText.of(post).toString().contains("穿刺操作注意无菌原则，考官很看重。");
        });
    }

    @Test
    public void theCityListAndANewsRowTakeATap() {
        Activity main = App.logIn();
        OpenActivity.open(main, "gp", "", "");
        Activity training = App.open(App.nextScreen(main));

        App.touchText(training, "城市选择");
        Activity cities = App.open(App.nextScreen(training));
        App.waitForText(cities, "上海");
        assertTrue(App.view(cities, "listview").getHeight() > 100);

        App.touchText(training, "动态资讯");
        Activity news = App.open(App.nextScreen(training));
        App.waitForText(news, "北京市住院医师规范化培训招收工作通知");
        App.touchText(news, "北京市住院医师规范化培训招收工作通知");
        assertEquals(DynamicInformationDetialActivity.class.getName(), App.nextScreen(news).getComponent().getClassName());
    }
}
