/*
 * Four Robolectric tests drive the literature screens against the test backend and check both what
 * the screens show and which requests were recorded. The first goes from the home list to an
 * article and then to a related article. Along the way it checks the subscribe dialog's tag check
 * boxes and the 原文获取 request dialog. The second runs a simple search, then an advanced search with
 * a filter row added and removed. The third loads a second page before a bulk collect, and the
 * fourth uncollects each article on the personal screen. Views are reached through resource names,
 * child positions and visible text, so layout changes in these screens move what the tests touch.
 */
package com.solvezo.literature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.literature.adapters.ArticleListAdapter;
import com.solvezo.literature.client.resp.ArticleItem;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The literature home signs in to the literature service, lists the recommended articles and opens one,
 * which lists its related articles and sends its 原文获取 request; a simple search and an advanced search list
 * what they find, and a bulk collect reloads the list found; its first-time subscribe dialog shows each tag once, the
 * user's saved tag checked.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteratureTest {
    /**
     * requests() returns the recorded log as one string, which the assertions search with
     * contains.
     */
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void theHomeListsTheRecommendedArticlesAndOpensOne() {
        Activity main = App.logIn();
        Activity home = App.open(new Intent(main, LiteratureHomeActivity.class));
        App.waitForText(home, "SGLT2 inhibitors in heart failure with preserved ejection fraction");
        // The sign-in to the literature service and the recommend fetch must both have been sent
        // by the time the recommended title shows.
        assertTrue(backend.requests(), backend.requests().contains("GET /document.api.service.example/yiku/user/auth"));
        assertTrue(backend.requests(), backend.requests().contains("GET /document.api.service.example/yiku/literature/v2/recommend"));

        RecyclerView list = (RecyclerView) App.view(home, "literature_recommend_list");
        // Clicking the first row must start the detail screen with a data URI whose pmid query
        // parameter is 36000001.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = App.nextScreen(home);
        assertEquals(LiteratureDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("36000001", detail.getData().getQueryParameter("pmid"));

        List<CheckBox> shown = new ArrayList<>();
        // The condition looks in the latest dialog and rebuilds the list on every check, so
        // earlier polls leave no stale boxes. It holds once at least one CheckBox child exists,
        // and other children are skipped.
        App.waitFor("the subscribe tags", () -> {
            shown.clear();
            ViewGroup tags = ShadowDialog.getLatestDialog().findViewById(App.id("literature_subscribe_tags_layout"));
            for (int i = 0; tags != null && i < tags.getChildCount(); i++) {
                if (tags.getChildAt(i) instanceof CheckBox) {
                    shown.add((CheckBox) tags.getChildAt(i));
                }
            }
            return !shown.isEmpty();
        });
        // Exactly three boxes means no tag is repeated. The second box, labelled 肿瘤, must be the
        // checked one.
        assertEquals(3, shown.size());
        assertTrue(shown.get(1).isChecked() && "肿瘤".contentEquals(shown.get(1).getText()));

        // the article lists its related articles below it, with room to show them
        Activity article = App.open(detail);
        App.waitForText(article, "Dapagliflozin in heart failure with mildly reduced or preserved ejection fraction");
        // A height above 100 px shows the related list was laid out with space for its rows and
        // not collapsed.
        assertTrue(App.view(article, "literature_article_detail_relative_list").getHeight() > 100);
        // 原文获取 takes an address, and its 提交 is answered: the dialog closes and the button reads 已提交
        App.touchText(article, "原文获取");
        App.waitFor("the request dialog", () -> ShadowDialog.getLatestDialog().findViewById(App.id("literature_download_request_dialog_close")) != null);
        Dialog request = ShadowDialog.getLatestDialog();
        // The form is reached through the close button's parent. Child 1 is used as the address
        // input and child 3 as 提交, so reordering that layout changes what these indices hit.
        ViewGroup form = (ViewGroup) request.findViewById(App.id("literature_download_request_dialog_close")).getParent();
        ((EditText) form.getChildAt(1)).setText("doctor@example.com");
        App.touch(form.getChildAt(3));
        App.waitForText(article, "已提交");
        App.waitFor("the dialog's close", () -> !request.isShowing());
        // a related article opens its own detail
        App.touch(App.viewWithText(article, "Dapagliflozin in heart failure with mildly reduced or preserved ejection fraction"));
        Activity related = App.open(App.nextScreen(article));
        App.waitForText(related, "Dapagliflozin reduced the combined risk of worsening heart failure or cardiovascular death.");
        // The related article's screen must not carry the title of the article it was opened from.
        assertFalse(ScreenText.of(related).toString().contains("SGLT2 inhibitors in heart failure with preserved ejection fraction"));
    }

    @Test
    public void aSimpleAndAnAdvancedSearchListTheArticlesFound() {
        Activity home = App.open(new Intent(App.logIn(), LiteratureHomeActivity.class));
        // tapText returns the screen opened by tapping the text, here the simple search.
        Activity search = App.tapText(home, "简单搜索");
        App.waitForText(search, "心力衰竭"); // the hot words
        ((EditText) App.view(search, "literature_home_search_input")).setText("empagliflozin");
        App.viewWithText(search, "搜索").performClick();
        App.waitForText(search, "Empagliflozin in patients with chronic kidney disease");
        // The search is sent as a POST, not a GET like the home requests.
        assertTrue(backend.requests(), backend.requests().contains("POST /document.api.service.example/yiku/literature/v2/search"));
        // the article found opens its own detail
        App.touch(App.row(search, "Empagliflozin in patients with chronic kidney disease"));
        App.waitForText(App.open(App.nextScreen(search)), "Empagliflozin lowered the risk of kidney disease progression.");

        // an advanced search lists what it finds below its form, with room to show it
        App.touchText(search, "高级检索");
        // The advanced form is the parent of the result container. The term input is child 2 of
        // the filter list's first row, and its hint confirms that choice.
        ViewGroup advance = (ViewGroup) App.view(search, "literature_advance_search_result_container").getParent();
        RecyclerView filters = advance.findViewById(App.id("literature_advance_search_filter_list"));
        EditText term = (EditText) ((ViewGroup) filters.getChildAt(0)).getChildAt(2);
        assertEquals("请输入检索内容", String.valueOf(term.getHint()));
        // an added filter row shows its delete icon, which takes the row away
        int rows = filters.getChildCount();
        App.touchText(search, "添加");
        App.waitFor("the added row", () -> filters.getChildCount() == rows + 1);
        ImageView delete = (ImageView) ((ViewGroup) filters.getChildAt(rows)).getChildAt(3);
        assertNotNull(delete.getDrawable());
        App.touch(delete);
        App.waitFor("the row's removal", () -> filters.getChildCount() == rows);
        term.setText("empagliflozin");
        ArrayList<View> searchButton = new ArrayList<>();
        // The search is limited to the advanced form, so the simple search's 搜索 button is not
        // picked up first.
        advance.findViewsWithText(searchButton, "搜索", View.FIND_VIEWS_WITH_TEXT);
        App.touch(searchButton.get(0));
        App.waitForText(search, "Empagliflozin in heart failure with a preserved ejection fraction");
        assertTrue(advance.findViewById(App.id("literature_search_result_list")).getHeight() > 100);
    }

    @Test
    public void aBulkCollectAfterTheSecondPageShowsEachArticleOnce() {
        Activity home = App.open(new Intent(App.logIn(), LiteratureHomeActivity.class));
        Activity search = App.tapText(home, "简单搜索");
        ((EditText) App.view(search, "literature_home_search_input")).setText("dapagliflozin");
        App.viewWithText(search, "搜索").performClick();
        String first = "Dapagliflozin in heart failure with mildly reduced or preserved ejection fraction";
        App.waitForText(search, first);
        // The list is the parent of the row showing the first title. Its adapter is cast so the
        // test can read getRealCount and getCurrentList.
        RecyclerView list = (RecyclerView) App.row(search, first).getParent();
        ArticleListAdapter articles = (ArticleListAdapter) list.getAdapter();
        // scrolled to its end, the list loads the second page
        App.drag(list, 200);
        // The drag of 200 reaches the list's end. The wait lasts until the adapter's real count
        // reads 2.
        App.waitFor("the second page", () -> articles.getRealCount() == 2);
        // 收藏 picks the first article, and the bar's 收藏 collects it
        ViewGroup results = (ViewGroup) list.getParent().getParent();
        App.touch(((ViewGroup) results.getChildAt(0)).getChildAt(3));
        App.touch(App.row(search, first));
        App.touch(((ViewGroup) results.getChildAt(3)).getChildAt(2));
        // Both must hold: the collect request is logged and the count has moved off 2, so the list
        // has been reloaded.
        App.waitFor("the reloaded list", () -> backend.requests().contains("/yiku/literature/v2/collect") && articles.getRealCount() != 2);
        Set<String> pmids = new HashSet<>();
        for (ArticleItem item : articles.getCurrentList()) {
            // HashSet.add returns false for a pmid already seen, so a duplicate fails with that
            // pmid in the message.
            assertTrue(item.getPmid() + " twice", pmids.add(item.getPmid()));
        }
    }

    @Test
    public void uncollectingEveryCollectedArticleShowsTheEmptyView() {
        Activity personal = App.open(new Intent(App.logIn(), LiteraturePersonalActivity.class));
        String[] titles = {"SGLT2 inhibitors in heart failure with preserved ejection fraction",
                "Empagliflozin in patients with chronic kidney disease"};
        // Waiting for the second title means both rows are listed before the empty view is
        // checked.
        App.waitForText(personal, titles[1]);
        View list = App.view(personal, "literature_simple_list_view");
        // The empty view is child 1 of the list's grandparent, and it must be GONE while articles
        // are listed.
        View empty = ((ViewGroup) list.getParent().getParent()).getChildAt(1);
        assertEquals(View.GONE, empty.getVisibility());
        // Each row's collect box is touched in turn, and the row must vanish before the next is
        // touched, so the empty view is awaited only after the last removal.
        for (String title : titles) {
            App.touch(App.row(personal, title).findViewById(App.id("literature_search_result_collect_chk")));
            App.waitFor("the uncollected row's removal", () -> !ScreenText.of(personal).toString().contains(title));
        }
        App.waitFor("the empty view", () -> empty.getVisibility() == View.VISIBLE);
    }
}
