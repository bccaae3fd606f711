package com.solvezo.zhenlipai.activity.home.gdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J43: the home entry "lyb" opens the good doctors list through its route, which lists the doctors from the server; a doctor's card opens the doctor. */
@RunWith(RobolectricTestRunner.class)
public class GoodDoctorsListTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void goodDoctorsListShowsTheDoctors() {
        Activity main = App.logIn();
        assertTrue(OpenActivity.open(main, "lyb", "", null));
        Activity gdl = App.open(App.nextScreen(main));
        assertEquals("GDLMainActivity", gdl.getClass().getSimpleName());
        // the tip's close button sits in the tip it hides
        assertSame(App.view(gdl, "tip_layout"), App.view(gdl, "tip_button").getParent());

        App.waitForText(gdl, "李明");
        App.waitForText(gdl, "省人民医院");
        assertTrue(backend.requests(), backend.requests().contains("/Apigooddoclist/doclist"));

        // the nomination form's choice fields show their word and take a tap: 职称 lists the titles
        Activity nomination = App.tap(gdl, "nomination_other_tv");
        TextView jobTitle = (TextView) App.view(nomination, "jobTitle_tv");
        assertEquals("职称", jobTitle.getHint().toString());
        App.touch(jobTitle);
        assertTrue(shadowOf(App.app()).getLatestPopupWindow().isShowing());

        // a tap on a doctor's card opens the doctor
        View card = App.viewWithText(gdl, "李明");
        while (!card.isClickable()) {
            card = (View) card.getParent();
        }
        card.performClick();
        Activity doctor = App.open(App.nextScreen(gdl));
        assertEquals(DocInfoMainActivity.class, doctor.getClass());
        App.waitForText(doctor, "李明");
        App.waitForText(doctor, "临床工作二十余年"); // the doctor's own page
        assertSame(App.view(doctor, "zannum_ll"), App.view(doctor, "zannum_tv").getParent()); // the like count sits in the like button
        // an ask that replies to no one shows its own words among the 提问 rows
        App.waitForText(doctor, "这种情况术后多久可以复查？");
    }
}
