package com.solvezo.zhenlipai.activity.home.newRanking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J42: a shared link to the second-level ranking opens it; it lists the hospitals and a tap opens the hospital detail. */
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
}
