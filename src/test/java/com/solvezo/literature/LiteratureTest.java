package com.solvezo.literature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * J25: the literature home signs in to the literature service, lists the recommended articles and opens one;
 * a simple search lists what it finds; its first-time subscribe dialog shows each tag once, the user's saved tag checked.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteratureTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void theHomeListsTheRecommendedArticlesAndOpensOne() {
        Activity main = App.logIn();
        Activity home = App.open(new Intent(main, LiteratureHomeActivity.class));
        App.waitForText(home, "SGLT2 inhibitors in heart failure with preserved ejection fraction");
        assertTrue(backend.requests(), backend.requests().contains("GET /document.api.service.example/yiku/user/auth"));
        assertTrue(backend.requests(), backend.requests().contains("GET /document.api.service.example/yiku/literature/v2/recommend"));

        RecyclerView list = (RecyclerView) App.view(home, "literature_recommend_list");
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = App.nextScreen(home);
        assertEquals(LiteratureDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("36000001", detail.getData().getQueryParameter("pmid"));

        List<CheckBox> shown = new ArrayList<>();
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
        assertEquals(3, shown.size());
        assertTrue(shown.get(1).isChecked() && "肿瘤".contentEquals(shown.get(1).getText()));
    }

    @Test
    public void aSimpleSearchListsTheArticlesFound() {
        Activity home = App.open(new Intent(App.logIn(), LiteratureHomeActivity.class));
        Activity search = App.tapText(home, "简单搜索");
        ((EditText) App.view(search, "literature_home_search_input")).setText("empagliflozin");
        App.viewWithText(search, "搜索").performClick();
        App.waitForText(search, "Empagliflozin in patients with chronic kidney disease");
        assertTrue(backend.requests(), backend.requests().contains("POST /document.api.service.example/yiku/literature/v2/search"));
    }
}
