package com.solvezo.zhenlipai.activity.home.medicalGuide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.solvezo.zhenlipai.activity.home.medicalGuide.fragment.GuideManageFragment;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** The medical guide loads the departments, lists the guides of the first by pinyin and searches in it; the home's guide row opens its guide. */
@RunWith(RobolectricTestRunner.class)
public class MedicalGuideTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void theGuideListsTheFirstDepartmentsGuidesAndSearchesThere() {
        Activity main = App.logIn();
        // a phone shows its screens in touch mode, where no list takes focus and scrolls the sliding view to itself
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        OpenActivity.open(main, "yxzn", "", "");
        Activity guide = App.open(App.nextScreen(main));
        App.waitForText(guide, "中国急性缺血性脑卒中诊治指南2023"); // 神经内科's own guide
        App.waitForText(guide, "神经内科");
        assertTrue(backend.requests(), backend.requests().contains("POST /Apiguide/getguidelst query= body="));
        assertTrue(backend.requests(), backend.requests().contains("guidetype=6"));
        // 删除 belongs to the downloaded tab
        assertFalse(ScreenText.describe(guide), ScreenText.of(guide).toString().contains("删除"));

        App.view(guide, "guide_main_top_search").performClick();
        Intent search = App.nextScreen(guide);
        assertEquals(GuideSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(6, search.getIntExtra("sectionId", 0));
        assertEquals("神经内科", search.getStringExtra("sectionName"));

        // a finger on the guide's 下载 reaches that row of the guides list; on mobile data, 确定 asks for the download quota
        App.touchText(guide, "下载");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitFor("the download quota request", () -> backend.requests().contains("user_dl_cnt.ajax.php"));
        App.waitForText(guide, "查看"); // within the quota, the guide is downloaded

        // a finger on the tab's word 知识 chooses that tab, and the word shows it chosen
        TextView knowledge = (TextView) App.viewWithText(guide, "知识");
        App.touch(knowledge);
        assertEquals(0xFF29B8EE, knowledge.getCurrentTextColor());
    }

    /** The second version's guides, opened as the chat's notice opens them: a maker's guide and a searched one download, the latter shares, and both are listed as read. */
    @Test
    public void theV2GuidesDownloadAndShareASearchedGuideAndListItAsRead() {
        Activity main = App.logIn();
        FeatureRouter.getInstance().startFeatureComponent(main, "/medical/guide/main/v2");
        Activity guides = App.open(App.nextScreen(main));
        App.waitForText(guides, "皮肤科");
        App.touchText(guides, "制定者");
        App.waitForText(guides, "中国医师协会");
        // a maker lists its own guides (the pages done sliding as a phone draws them)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        App.view(guides, "content_vp").computeScroll();
        App.view(guides, "content_vp").computeScroll();
        App.touch(App.row(guides, "中国医师协会"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Activity makers = App.open(App.nextScreen(guides));
        App.waitForText(makers, "银屑病生物制剂治疗专家共识");
        App.touch(App.row(makers, "银屑病生物制剂治疗专家共识"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        download(App.open(App.nextScreen(makers)));
        App.touch(App.view(guides, "search_iv"));
        Activity search = App.open(App.nextScreen(guides));
        EditText box = (EditText) App.view(search, "search");
        box.setText("银屑病");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity found = App.open(App.nextScreen(search));
        App.waitForText(found, "中国银屑病诊疗指南2023");
        App.touch(App.row(found, "中国银屑病诊疗指南2023"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Activity guide = App.open(App.nextScreen(found));
        // menu > 分享 opens the share sheet, which the guide's share message (fetched as the screen opens) fills
        download(guide);
        App.waitFor("the guide's share message", () -> !((List<?>) ReflectionHelpers.getField(guide, "mOnePageList")).isEmpty());
        App.touch(App.view(guide, "menu_iv"));
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(App.id("excellentcase_share"), 0);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(App.id("share_gridView")));
        // 指南管理's first page, 最近阅读, lists both guides
        App.touchText(guides, "指南管理");
        GuideManageFragment manage = (GuideManageFragment) ((FragmentActivity) guides).getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof GuideManageFragment).findFirst().get();
        ListView lately = manage.getChildFragmentManager().getFragments().get(0).getView().findViewById(App.id("main_ylv"));
        App.waitFor("最近阅读's two guides", () -> lately.getAdapter() != null
                && lately.getAdapter().getCount() - lately.getHeaderViewsCount() - lately.getFooterViewsCount() == 2);
    }

    @Test
    public void theHomesGuideRowOpensItsGuide() {
        Activity main = App.logIn();
        App.waitForText(main, "高血压基层诊疗指南解读");
        for (int i = 0; i < 40 && !ScreenText.of(main).toString().contains("中国高血压防治指南2023"); i++) {
            App.drag(App.view(main, "home_lv_rm"), 200);
        }
        // a stroke more, so the row lies whole above the list's bottom
        App.drag(App.view(main, "home_lv_rm"), 200);
        App.touchText(main, "中国高血压防治指南2023");
        Activity guide = App.open(App.nextScreen(main));
        assertEquals("中国高血压防治指南2023 1.5M", ((TextView) App.view(guide, "name_tv")).getText() + " "
                + ((TextView) App.view(guide, "size_tv")).getText());
    }

    /** 下载 (on mobile data, 确定) fetches the guide's signed address and downloads it. */
    private static void download(Activity guide) {
        TextView download = (TextView) App.view(guide, "download_tv");
        App.waitFor("the guide's download button", () -> "下载".equals(download.getText().toString()));
        App.touch(download);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitFor("the guide downloaded", () -> "查看".equals(download.getText().toString()));
    }

    /** Offline, the guide search's 搜索 says so and leaves the search ready to be tapped again, not spinning. */
    @Test
    public void anOfflineGuideSearchIsReadyAgain() {
        Activity main = App.logIn();
        OpenActivity.open(main, "yxzn", "", "");
        Activity guide = App.open(App.nextScreen(main));
        App.waitForText(guide, "神经内科");
        App.view(guide, "guide_main_top_search").performClick();
        Activity search = App.open(App.nextScreen(guide));
        ((EditText) App.view(search, "clinical_search_message")).setText("脑卒中");
        shadowOf(App.app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        App.touch(App.view(search, "clinical_search_btn"));
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertFalse(App.view(search, "clinical_search_progress").isShown());
        assertEquals("搜索", ((TextView) App.view(search, "clinical_search_btn")).getText().toString());
    }

    /** 我的收藏 lists a kept guide, and no longer once the guide's 取消收藏 takes it off. */
    @Test
    public void aGuideTakenOffTheFavouritesLeavesMyFavourites() {
        Activity main = App.logIn();
        FeatureRouter.getInstance().startFeatureComponent(main, "/medical/guide/main/v2");
        Activity guides = App.open(App.nextScreen(main));
        App.waitForText(guides, "皮肤科");
        App.touch(App.row(guides, "皮肤科").findViewById(App.id("arrow_iv")));
        Activity skin = App.open(App.nextScreen(guides));
        App.waitForText(skin, "中国银屑病诊疗指南2023");
        favour(skin, "excellentcase_save");
        App.touchText(guides, "指南管理");
        App.touchText(guides, "我的收藏");
        GuideManageFragment manage = (GuideManageFragment) ((FragmentActivity) guides).getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof GuideManageFragment).findFirst().get();
        App.waitFor("我的收藏's page", () -> manage.getChildFragmentManager().getFragments().size() == 3);
        ListView kept = manage.getChildFragmentManager().getFragments().get(2).getView().findViewById(App.id("main_ylv"));
        App.waitFor("我的收藏's guide", () -> kept.getAdapter() != null
                && kept.getAdapter().getCount() - kept.getHeaderViewsCount() - kept.getFooterViewsCount() == 1);
        favour(skin, "excellentcase_cancelsave");
        App.waitFor("我的收藏 empty", () -> kept.getAdapter().getCount() - kept.getHeaderViewsCount() - kept.getFooterViewsCount() == 0);
    }

    /** Opens the listed guide 中国银屑病诊疗指南2023 and chooses the item of its menu once the guide knows whether it is kept. */
    private static void favour(Activity list, String item) {
        App.touch(App.row(list, "中国银屑病诊疗指南2023"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Activity guide = App.open(App.nextScreen(list));
        TextView download = (TextView) App.view(guide, "download_tv");
        App.waitFor("the guide's download button", () -> "下载".equals(download.getText().toString()));
        App.touch(App.view(guide, "menu_iv"));
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(App.id(item), 0);
    }
}
