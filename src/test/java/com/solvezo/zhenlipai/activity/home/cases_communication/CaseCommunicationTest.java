package com.solvezo.zhenlipai.activity.home.cases_communication;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J17: the paid cases list (the discovery tab's "more paid cases") shows each case and hides a paid case's text until it is bought; a case opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class CaseCommunicationTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void paidCaseShowsItsQuestionButMasksItsDescription() {
        Activity main = App.logIn();
        Intent intent = new Intent(main, PayCasesMainActivity.class);
        intent.putExtra("depid", 3);
        intent.putExtra("tag_id", 0);
        Activity cases = App.open(intent);

        App.waitForText(cases, "前降支狭窄的介入时机");
        App.waitForText(cases, "付费病例");
        String screen = ScreenText.of(cases).toString();
        assertTrue(screen, screen.contains("患者**************"));
        assertFalse(screen, screen.contains("冠脉造影"));
        assertTrue(backend.requests(), backend.requests().contains("GET /cases-api.example/frontend/index/questions"));
        assertTrue(backend.requests(), backend.requests().contains("type=pay_to_see"));

        View row = App.row(cases, "前降支狭窄的介入时机");
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        ListView detail = (ListView) App.view(App.open(App.nextScreen(cases)), "smartlistview");
        App.waitFor("the case detail's rows", () -> detail.getChildCount() > 0);
    }
}
