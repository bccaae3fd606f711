package com.solvezo.zhenlipai.activity.home.yikao.yikao_New.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J55: the home entry "yktd" goes through the exam widget route to the exam home, which lists the question banks. */
@RunWith(RobolectricTestRunner.class)
public class ExamsTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void examHomeListsTheQuestionBanks() {
        Activity main = App.logIn();
        assertTrue(OpenActivity.open(main, "yktd", "", null));
        Activity exams = App.open(App.nextScreen(main));
        assertEquals("YikaoHomeActivity", exams.getClass().getSimpleName());

        App.waitForText(exams, "执业医师");
        App.waitForText(exams, "临床执业医师");
        assertTrue(backend.requests(), backend.requests().contains("/mediexam/Swcf/Calculator.svc/kulist"));
    }
}
