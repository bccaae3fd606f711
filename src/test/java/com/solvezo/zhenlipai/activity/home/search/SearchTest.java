package com.solvezo.zhenlipai.activity.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

/** The home search opens the search tabs; a keyword lists the matching drugs and shows in the history. */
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
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        App.waitForText(search, "阿司匹林肠溶片");
        String sent = URLDecoder.decode(backend.requests(), StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("POST /Apidrugwikipedia/searchdrugmsg") && sent.contains("keywords=阿司匹林"));

        FlowLayout history = (FlowLayout) App.view(App.tap(main, "search"), "search_main_history_flow");
        assertEquals("阿司匹林", ((TextView) history.getChildAt(0)).getText().toString());
    }
}
