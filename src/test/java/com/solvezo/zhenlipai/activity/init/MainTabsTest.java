package com.solvezo.zhenlipai.activity.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.time.Duration;

/**
 * After login each main tab shows its fragment with the back end's data; a finger on each entry of the home
 * and of the find tab's top row opens that entry's screen; a home row's page is one that the back end serves; the find
 * tab's 神经内科 lists its own cases, not 心内科's.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    /** The home's rows as the sample lists them (表单病例 opens a mini program), each with the screen it opens. */
    private static final String[][] HOME_ROWS = {{"高血压基层诊疗指南解读", "X5WebViewActivity"},
            {"医学头条", "MagazineInformationActivity"}, {"医学视频", "X5WebViewActivity"}, {"患者招募", "X5WebViewActivity"},
            {"腰椎间盘切除术", "OperationDetailTestActivity"}, {"病例讨论", "CaseDetailActivity"}, {"医学问答", "X5WebViewActivity"},
            {"医学论坛", "ForumCircleDetailActivity"}, {"医生招聘", "X5WebViewActivity"}, {"留言板", "DocInfoMainActivity"},
            {"中国高血压防治指南2023", "GuideV2DetailsActivity"}, {"企业专区", "AreaMainActivity"}, {"检验", "MedicalTDetialActivity"},
            {"问卷调查", "InteractiveSurveyDetailActivity"}, {"温暖直播", "VniuAuthorizationServiceActivity"},
            {"会议", "MeetingDetailsMainActivity"}, {"排行榜", "RankHospitallist1Activity"},
            {"值班手册", "CommonKnowledgeDetailActivity"}, {"药品说明书", "InstructionActivity"},
            {"心电图谱", "MedicalCaseItemActivity"}, {"肿瘤病例征集活动", "CaseAcMain"}, {"处方病例征集", "CaseNewAkdActivity"},
            {"典型病例征集", "CaseNewAkd2Activity"}, {"专科病例征集", "CaseGrtMainActivity"}, {"人体标本", "X5WebViewActivity"},
            {"诊断病例征集", "CaseActMain"}, {"疑难病例征集", "IrouacCaseMain"}, {"项目活动专区", "SimpleAppBrowserActivity"},
            {"医生招募", "DoctorIpAdsListActivity"}, {"资源专区", "AreaArticleMainActivity"},
            {"科普文章", "AreaArticleMainActivity"}, {"文章解读", "BoLanYiShuEntryActivity"},
            {"博览医述", "BoLanYiShuEntryActivity"}, {"智慧洞察", "BoLanYiShuEntryActivity"},
            {"AI病例评测", "SimpleAppBrowserActivity"}, {"浏览器", "SimpleAppBrowserActivity"}};
    /** The home's top tiles, last first (on the way back up), each with the screen it opens. */
    private static final String[][] HOME_TILES = {{"浏览", "SimpleAppBrowserActivity"},
            {"项目活动", "SimpleAppBrowserActivity"}, {"AI评测", "SimpleAppBrowserActivity"}, {"科研随访", "BoYanH5Activity"},
            {"题库", "YikaoHomeActivity"}, {"医生IP", "DoctorIpEntryActivity"}};
    /** The find tab's top row, each with the screen it opens. */
    private static final String[][] FIND_ENTRIES = {{"临床药库", "MediEncycloMainActivity"},
            {"病例库", "CaseLibMainActivity"}, {"医生IP", "DoctorIpEntryActivity"}, {"题库", "YikaoHomeActivity"},
            {"医学视频", "MedicalvideoActivity"}, {"病例本", "PatientCaseMainActivity"}, {"医学图谱", "AtlasListActivity"},
            {"手术百科", "OperationEncyMainActivity"}};

    @Test
    public void eachTabShowsItsFragmentWithData() {
        Activity main = App.logInToPopup();
        assertEquals("HomeFragment_44", shownFragment(main));
        // the day's popup: a finger on its picture opens what it names (the duty main)
        App.touch(App.popup().findViewById(App.id("img")));
        assertTrue(App.nextScreen(main).getComponent().getClassName().endsWith(".DutyMainActivity"));
        App.waitForText(main, "高血压基层诊疗指南解读");
        // down the rows, then back up to the tiles
        for (String[] entry : HOME_ROWS) {
            tapEntry(main, App.view(main, "home_lv_rm"), 0, 200, entry);
        }
        for (String[] entry : HOME_TILES) {
            tapEntry(main, App.view(main, "home_lv_rm"), 0, -200, entry);
        }

        App.view(main, "main_tab_find").performClick();
        App.waitForText(main, "临床药库");
        assertEquals("HomeFindFragment", shownFragment(main));
        for (String[] entry : FIND_ENTRIES) {
            tapEntry(main, App.view(main, "home_find_v6_top_grid"), 150, 0, entry);
        }

        App.view(main, "main_tab_discovery").performClick();
        App.waitForText(main, "全国基层医师病例大赛报名开启");
        App.waitForText(main, "慢性心衰的规范化管理");
        App.waitForText(main, "高血压患者的血压管理");
        assertEquals("DiscoveryFragment", shownFragment(main));

        App.view(main, "main_tab_me").performClick();
        App.waitForText(main, "李明");
        App.waitForText(main, "已认证");
        assertEquals("MeMainFragment", shownFragment(main));
    }

    @Test
    public void aHomeRowOpensThePageThatTheBackEndServes() throws Exception {
        Activity main = App.logIn();
        App.waitForText(main, "高血压基层诊疗指南解读");
        App.touchText(main, "高血压基层诊疗指南解读");
        WebView page = App.webView(App.open(App.nextScreen(main)));
        assertTrue(App.served(page), App.served(page).contains("指南要点与病例讨论"));
        assertEquals("text/html; charset=utf-8", new URL(page.getUrl()).openConnection().getContentType());
    }

    @Test
    public void theFindTabsDepartmentListsItsOwnCases() {
        Activity main = App.logIn();
        App.view(main, "main_tab_find").performClick();
        App.waitForText(main, "前降支狭窄的介入时机");
        // 心内科's two lists, asked when the departments came, are answered before a finger picks another department
        App.waitFor("心内科's lists asked", () -> backend.requests().contains("depid=3&page=1&type=new")
                && backend.requests().contains("depid=3&page=1&type=pay_to_see"));
        App.runFor(Duration.ofMillis(500));
        App.touch(App.viewWithText(main, "神经内科"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        App.waitFor("神经内科's empty list", () -> backend.requests().contains("depid=5")
                && !ScreenText.of(main).toString().contains("前降支狭窄的介入时机"));
    }

    /** Slides the list by a finger (dx, dy a stroke) until the entry lies whole in it; a touch starts its screen. */
    private static void tapEntry(Activity main, View list, int dx, int dy, String[] entry) {
        for (int i = 0; i < 40 && !liesIn(main, list, entry[0]); i++) {
            App.drag(list, dx, dy);
        }
        App.touchText(main, entry[0]);
        Intent next = App.nextScreen(main);
        assertTrue(entry[0] + " opened " + next, next.getComponent().getClassName().endsWith("." + entry[1]));
    }

    private static boolean liesIn(Activity main, View list, String text) {
        View v;
        try {
            v = App.viewWithText(main, text);
        } catch (AssertionError notShown) {
            return false;
        }
        int[] at = new int[2];
        int[] in = new int[2];
        v.getLocationInWindow(at);
        list.getLocationInWindow(in);
        return at[0] >= in[0] && at[1] >= in[1] && at[0] + v.getWidth() <= in[0] + list.getWidth()
                && at[1] + v.getHeight() <= in[1] + list.getHeight();
    }

    private static String shownFragment(Activity main) {
        StringBuilder shown = new StringBuilder();
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                shown.append(shown.length() == 0 ? "" : ",").append(f.getClass().getSimpleName());
            }
        }
        return shown.toString();
    }
}
