package com.solvezo.verifyui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.solvezo.zhenlipai.doctorip.signature2.BankVerifyActivity;
import com.solvezo.zhenlipai.doctorip.signature2.IdCardUploadActivity;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J68: a refused ID card verification opens with the earlier card photos and the refusal reason;
 * submitting sends them for recognition and moves on to the bank card check.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyUiTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void resubmittedCardIsRecognisedThenTheBankCheckOpens() {
        Activity main = App.logIn();
        Intent intent = new Intent(main, IdCardUploadActivity.class);
        intent.putExtra("ewk", false);
        intent.putExtra("ewb", true);
        intent.putExtra("contractType", 3);
        intent.putExtra("/doctorIp/refuseReset", true);
        intent.putExtra("/doctorIp/refuseReason", "身份证照片模糊，请重新上传");
        intent.putExtra("/doctorIp/oldIdentify_front", "https://img.example/idcard/f-10001.jpg");
        intent.putExtra("/doctorIp/oldIdentify_back", "https://img.example/idcard/b-10001.jpg");
        Activity upload = App.open(intent);
        App.waitForText(upload, "身份证照片模糊，请重新上传");

        App.view(upload, "tv_offer").performClick();
        Intent bank = App.nextScreen(upload);

        assertEquals(BankVerifyActivity.class.getName(), bank.getComponent().getClassName());
        assertEquals("张明", bank.getStringExtra("user_name"));
        assertEquals("https://img.example/idcard/f-10001.jpg", bank.getStringExtra("id_front"));
        assertTrue(backend.requests(), backend.requests().contains("POST /video-api.example/api/sign/ocr"));
    }
}
