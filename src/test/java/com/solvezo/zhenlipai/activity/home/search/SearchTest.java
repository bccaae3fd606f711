/*
 * The tests type a drug keyword, start a search and wait for the matching drug, then check the
 * decoded request or the search history. One search starts from the home screen's search button
 * and uses the keyboard's search action. The other opens the search screen directly, searches in
 * the third tab, and checks that the history layout shows there but stays hidden in the fourth
 * tab.
 */
package com.solvezo.zhenlipai.activity.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.solvezo.zhenlipai.common.utils.widget.FlowLayout;
import com.solvezo.zhenlipai.testing.App;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home search opens the search tabs; a keyword lists the matching drugs and shows in the history; each tab of the search screen shows its own history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void aKeywordFromHomeSearchListsTheMatchingDrugs() {
        Activity main = App.logIn();
        Activity search = App.tap(main, "search");
        assertEquals("SearchMainTabActivity", search.getClass().getSimpleName());

        EditText box = (EditText) App.view(search, "search_et");
        box.setText("阿司匹林");
        // The keyboard's search action alone starts the query; no button is pressed.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        App.waitForText(search, "阿司匹林肠溶片");
        String sent = URLDecoder.decode(backend.requests(), StandardCharsets.UTF_8);
        // The decoded requests must contain both the drug search path and the keyword.
        assertTrue(sent, sent.contains("POST /Apidrugwikipedia/searchdrugmsg") && sent.contains("keywords=阿司匹林"));

        // A fresh search screen from home shows the new keyword as the first history entry.
        FlowLayout history = (FlowLayout) App.view(App.tap(main, "search"), "search_main_history_flow");
        assertEquals("阿司匹林", ((TextView) history.getChildAt(0)).getText().toString());
    }

    @Test
    public void theFourthTabShowsItsOwnHistory() {
        Activity main = App.logIn();
        Activity search = App.open(new Intent(main, SearchMainActivity.class));
        // a keyword searched in the drug tab goes into that tab's history
        App.view(search, "search_3").performClick();
        ((EditText) App.view(search, "search_et")).setText("阿司匹林");
        // This screen is searched with its button rather than the keyboard action.
        App.view(search, "search_button_tv").performClick();
        App.waitForText(search, "阿司匹林肠溶片");
        // Clearing the box and tapping the third tab again brings back its history view, which the
        // wait below expects to see.
        App.view(search, "delete_search_iv").performClick();
        App.view(search, "search_3").performClick();
        App.waitFor("the drug tab's history", () -> App.view(search, "history_layout").getVisibility() == View.VISIBLE);
        // the fourth tab has none of its own
        App.view(search, "search_4").performClick();
        // Idling runs the fourth tab's pending main-thread work before its history visibility is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, App.view(search, "history_layout").getVisibility());
    }
}
