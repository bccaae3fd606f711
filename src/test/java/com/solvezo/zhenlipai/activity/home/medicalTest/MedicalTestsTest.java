package com.solvezo.zhenlipai.activity.home.medicalTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvezo.zhenlipai.common.entites.MediCheckClassify;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J32: the medical tests home shows the hot searched tests and a tap opens that test's detail. */
@RunWith(RobolectricTestRunner.class)
public class MedicalTestsTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void theHotTestsShowAndOneOpensItsDetail() {
        Activity main = App.logIn();
        OpenActivity.open(main, "jy", "", "");
        Activity tests = App.open(App.nextScreen(main));
        App.waitForText(tests, "肝功能");
        assertTrue(backend.requests(), backend.requests().contains("POST /Apicheckquick/hotsearch"));

        View tag = withText(tests.getWindow().getDecorView(), "血常规");
        assertNotNull(tag);
        tag.performClick();
        Intent detail = App.nextScreen(tests);
        assertEquals(MedicalTDetialActivity.class.getName(), detail.getComponent().getClassName());
        MediCheckClassify test = (MediCheckClassify) detail.getSerializableExtra("medicheckClassify");
        assertEquals(301, test.getInspectionId());
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
