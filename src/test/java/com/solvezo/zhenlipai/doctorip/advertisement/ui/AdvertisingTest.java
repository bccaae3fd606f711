package com.solvezo.zhenlipai.doctorip.advertisement.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.solvezo.zhenlipai.doctorip.DoctorIpMainActivity;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J66: the banner of the doctor IP main screen lists the recruitments; one opens its page with the read count. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void aRecruitmentOpensItsPageWithTheReadCount() {
        Activity main = App.logIn();
        Intent intent = new Intent(main, DoctorIpMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Activity docip = App.open(intent);

        Activity ads = App.tap(docip, "ads_image");
        App.waitForText(ads, "心血管科普医生招募");
        App.row(ads, "心血管科普医生招募").performClick();

        Intent detail = App.nextScreen(ads);
        assertTrue(backend.requests(), backend.requests().contains("POST /video-api.example/api/sign/setEnlistNumber query=doctor_enlist_type_id=7"));
        assertEquals(DoctorIpAdDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("https://app-h5.example/recruit?id=7&read_number=128", detail.getStringExtra("jumpUrl"));
    }
}
