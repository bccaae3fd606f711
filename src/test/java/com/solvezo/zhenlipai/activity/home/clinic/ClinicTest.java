package com.solvezo.zhenlipai.activity.home.clinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J31: the clinic pathways open from the discovery tab, list a department's pathways and search there. */
@RunWith(RobolectricTestRunner.class)
public class ClinicTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void theDiscoveryTabOpensTheClinicPathwaysOfTheFirstDepartment() {
        FragmentActivity main = (FragmentActivity) App.logIn();
        App.view(main, "main_tab_discovery").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View discovery = main.getSupportFragmentManager().findFragmentByTag("main_tab_2").getView();
        discovery.findViewById(App.id("lay2")).performClick();
        Activity clinic = App.open(App.nextScreen(main));
        assertEquals(ClinicalMainActivity.class, clinic.getClass());

        App.waitForText(clinic, "社区获得性肺炎临床路径");
        App.waitForText(clinic, "呼吸内科");
        assertTrue(backend.requests(), backend.requests().contains("deptype=12"));

        App.view(clinic, "clinical_main_top_search").performClick();
        Intent search = App.nextScreen(clinic);
        assertEquals(ClinicalSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(12, search.getIntExtra("sectionId", 0));
    }
}
