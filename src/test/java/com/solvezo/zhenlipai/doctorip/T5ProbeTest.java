package com.solvezo.zhenlipai.doctorip;

import android.app.Activity;
import android.content.Intent;

import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class T5ProbeTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void probe() throws Exception {
        Activity main = App.logIn();
        String[] names = System.getProperty("t5.probe", "com.solvezo.zhenlipai.doctorip.advertisement.ui.DoctorIpAdsListActivity,com.solvezo.zhenlipai.doctorip.messageboard.ReviewBoardActivity,com.solvezo.zhenlipai.doctorip.editoptions.EditOptionChooseActivity").split(",");
        for (String n : names) {
            try {
                Intent i = new Intent(main, Class.forName(n));
                Activity a = App.open(i);
                for (int k = 0; k < 80; k++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(25); }
                System.out.println("T5PROBE OK " + ScreenText.describe(a));
            } catch (Throwable t) {
                System.out.println("T5PROBE FAIL " + n + " " + t);
                t.printStackTrace(System.out);
            }
        }
        System.out.println("T5PROBE REQUESTS\n" + backend.requests());
    }
}
