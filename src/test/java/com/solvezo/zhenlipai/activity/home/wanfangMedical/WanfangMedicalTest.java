package com.solvezo.zhenlipai.activity.home.wanfangMedical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvezo.zhenlipai.business.businessImpl.WanFangBusinessImpl;
import com.solvezo.zhenlipai.common.entites.WanfangLiterature;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/** A Wanfang journal search lists the articles and opens one; the old literature favorites open a saved article. */
@RunWith(RobolectricTestRunner.class)
public class WanfangMedicalTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void aWanfangSearchListsTheArticlesAndOpensOne() {
        Activity main = App.logIn();
        OpenActivity.open(main, "wfyx", "", "");
        Activity wanfang = App.open(App.nextScreen(main));
        EditText keyword = (EditText) App.view(wanfang, "et_search2");
        keyword.setText("冠心病");
        shadowOf(Looper.getMainLooper()).idle();
        // the form shows 搜索 once (the icon beside the typed word runs the same search) and its dropdowns their arrows
        ArrayList<View> words = new ArrayList<>();
        ((View) keyword.getParent().getParent()).findViewsWithText(words, "搜索", View.FIND_VIEWS_WITH_TEXT);
        words.removeIf(v -> !"搜索".contentEquals(((TextView) v).getText()));
        assertEquals(1, words.size());
        assertNotNull(((ImageButton) App.view(wanfang, "bt_dropdown")).getDrawable());
        App.touch(App.view(wanfang, "tv_wanfang_search2"));
        App.waitForText(wanfang, "冠心病介入治疗的远期随访");
        assertTrue(backend.requests(), backend.requests().contains("POST /Apiwanfang/search"));
        assertTrue(backend.requests(), backend.requests().contains("wftype=0"));

        ListView results = (ListView) App.view(wanfang, "list_wanfang_searchlist");
        // once the answer is in, the spinner is gone and the results have the screen's room
        assertFalse(App.view(wanfang, "mediencyclo_search_progressBar").isShown());
        assertTrue(results.getHeight() > 100);
        // a search result shows no box (only the favorites' edit mode shows one)
        assertFalse(App.row(wanfang, "冠心病介入治疗的远期随访").findViewById(App.id("wanfang_list_item_check")).isShown());
        // a finger on the article's row opens it (the row's box takes no focus away from the list, which runs the tap
        // once the row has shown itself pressed)
        App.touch(App.row(wanfang, "冠心病介入治疗的远期随访"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        Intent detail = App.nextScreen(wanfang);
        assertEquals(WanfangLiteratureDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("zhyx202301005", ((WanfangLiterature) detail.getSerializableExtra("wanfangLiterature")).getActicleId());
        Activity article = App.open(detail);
        App.waitFor("the article's detail request", () -> backend.requests().contains("zhyx202301005"));

        // a first download starts: the button reads 下载 before any download, and its tap asks for the address
        App.waitForText(article, "陈静,周伟");
        App.viewWithText(article, "下载").performClick();
        AlertDialog first = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitFor("the download address request", () -> backend.requests().contains("/Apiwanfang/download"));
        // the address comes: off wifi the download asks first, then the article is downloaded
        App.waitFor("the mobile-data question", () -> ShadowAlertDialog.getLatestAlertDialog() != first);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitForText(article, "查看");
    }

    @Test
    public void theOldLiteratureFavoritesOpenTheSavedArticlesDetail() {
        Activity main = App.logIn();
        FeatureRouter.getInstance().startFeatureComponent(main, FeatureRouter.ROUTE_PATH_LITERATURE_OLD_FAVORITE);
        Activity favorites = App.open(App.nextScreen(main));
        App.waitForText(favorites, "他汀类药物对老年冠心病患者的长期获益");
        assertTrue(backend.requests(), backend.requests().contains("GET /docs.api.example/yiku/docs/favouriteList"));

        App.row(favorites, "他汀类药物对老年冠心病患者的长期获益").performClick();
        Intent next = App.nextScreen(favorites);
        assertEquals("L2024001", next.getStringExtra("id"));
        Activity detail = App.open(next);
        App.waitForText(detail, "中华心血管病杂志");
        App.waitForText(detail, "孙立,何敏");
        assertTrue(backend.requests(), backend.requests().contains("GET /document.api.sample-host.example/yiku/literature/infoDetail"));
    }

    @Test
    public void anOldLiteratureDetailStopsLoadingWhenItsShareLinkFails() {
        Activity main = App.logIn();
        Bundle args = new Bundle();
        args.putString("id", "L2024001");
        FeatureRouter.getInstance().startFeatureComponent(main, FeatureRouter.ROUTE_PATH_LITERATURE_OLD_DETAIL, args);
        Activity detail = App.open(App.nextScreen(main));
        App.waitForText(detail, "中华心血管病杂志");

        // 分享 asks for the article's link, which the service does not give; the loading shown meanwhile ends
        App.touch(App.view(detail, "m_share"));
        App.waitFor("the link's request", () -> backend.requests().contains("/yiku/literature/share"));
        ViewGroup load = (ViewGroup) App.view(detail, "m_load_view");
        App.waitFor("the loading's end", () -> load.getChildAt(0).getVisibility() == View.GONE);
    }

    @Test
    public void theLocalWanfangListShowsTheDownloadedArticles() throws Exception {
        App.logIn();
        // an article downloaded earlier is on record for this user
        WanfangLiterature saved = new WanfangLiterature();
        saved.setActicleID("zhyx202301005");
        saved.setTitle("冠心病介入治疗的远期随访");
        saved.setSource("中华医学杂志");
        saved.setCreator("陈静,周伟");
        saved.setYear(2023);
        WanFangBusinessImpl.getInstance(App.app())
                .insertDownLiteratureToDb(SharedPreferenceUtil.getInstance(App.app()).loadIntPrefer("userId"), saved);

        Activity local = App.open(new Intent(App.app(), WanfangLocalDataActivity.class));
        App.waitForText(local, "冠心病介入治疗的远期随访");
    }

    @Test
    public void theWanfangTabsShowOnePageAfterTheScreenIsBuiltAnew() {
        App.logIn();
        ActivityController<WanfangHomepageActivity> screen = Robolectric.buildActivity(WanfangHomepageActivity.class,
                new Intent(App.app(), WanfangHomepageActivity.class)).setup();
        App.touch(App.view(screen.get(), "channel2"));
        shadowOf(Looper.getMainLooper()).idle();

        // turning the phone builds the screen anew, its pages from their saved state
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int searchPages = 0;
        for (Fragment page : screen.get().getSupportFragmentManager().getFragments()) {
            if (page instanceof WanfangHomeFragment) {
                searchPages++;
            } else {
                assertTrue(page.isHidden());
            }
        }
        assertEquals(1, searchPages);
    }
}
