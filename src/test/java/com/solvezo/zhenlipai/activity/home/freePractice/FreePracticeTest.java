package com.solvezo.zhenlipai.activity.home.freePractice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J53: the home entry "ddzy" opens the free practice platform, whose news tab lists the server's practice news. */
@RunWith(RobolectricTestRunner.class)
public class FreePracticeTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void practiceNewsShow() {
        Activity main = App.logIn();
        assertTrue(OpenActivity.open(main, "ddzy", "", null));
        Activity practice = App.open(App.nextScreen(main));
        assertEquals("FreePracticeActivity", practice.getClass().getSimpleName());

        App.waitForText(practice, "医师多点执业备案流程简化");
        assertTrue(backend.requests(), backend.requests().contains("/Apimorepractice/getpracticelst"));
    }
}
