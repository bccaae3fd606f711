package com.solvezo.zhenlipai.activity.home.newRanking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.HomeList;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J42: a shared link to the second-level ranking opens it; it lists the hospitals and a tap opens the hospital detail; a custom rank already voted on shows no vote form. */
@RunWith(RobolectricTestRunner.class)
public class NewRankingTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void rankingListsHospitalsAndOpensTheirDetail() {
        App.logIn();
        // as a shared chat message of type 8 opens it
        Activity list = App.open(new Intent(App.app(), List2PracticeHosActivity.class));
        App.waitForText(list, "县中心医院");
        assertTrue(backend.requests(), backend.requests().contains("/Apirank/besthoslst"));

        ListView rows = (ListView) App.view(list, "ylistview");
        // the list counts its header as row 0
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent detail = App.nextScreen(list);
        assertEquals(Detial1or2HosActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("401", ((PracHospital) detail.getParcelableExtra("hospital")).getMediId());
    }

    @Test
    public void aVotedCustomRankShowsNoVoteForm() {
        App.logIn();
        HomeList rank = new HomeList();
        rank.setID("21");
        rank.setRankName("我心目中的好医院");
        // as a tap on a custom rank of the list opens it
        Activity detail = App.open(new Intent(App.app(), CustomRankDetialActivity.class).putExtra("listbean", rank));
        App.waitForText(detail, "选出您心目中最好的医院");
        assertFalse(ScreenText.describe(detail), ScreenText.of(detail).contains("提交"));
    }
}
