package com.solvezo.zhenlipai.doctorip.advertisement.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.doctorip.AdvertisingActivity;
import com.solvezo.zhenlipai.doctorip.DoctorIpMainActivity;
import com.solvezo.zhenlipai.doctorip.FinishVideoDetailActivity;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * J66: the banner of the doctor IP main screen lists the recruitments; one opens its page with the read count, whose 报名
 * opens the sign-up form with its 科室 to pick from; the apply form takes its region from the picker; a finished video's
 * 修改意见 opens its message board with the messages so far.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void theMessageBoardShowsItsMessages() {
        Activity main = App.logIn();
        FinishVideoDetailActivity.startFinishVideoDetailActivity(main, "501", "高血压的日常管理");
        Activity detail = App.open(App.nextScreen(main));
        App.waitForText(detail, "修改意见");
        App.touchText(detail, "修改意见");
        Activity board = App.open(App.nextScreen(detail));
        App.waitForText(board, "片尾请加上医院的名称");
        App.waitForText(board, "已按您的意见在片尾加上医院名称，请查看新的成片");
    }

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

        // 报名 opens the sign-up form, whose 科室 lists the departments
        Activity page = App.open(detail);
        App.view(page, "docip_ad_detail_enrool_apply").performClick();
        Activity signUp = App.open(App.nextScreen(page));
        App.view(signUp, "attes_section_lay").performClick();
        App.waitFor("the departments", () -> shadowOf(App.app()).getLatestPopupWindow() != null);
        ListView departments = shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("cc_menu_listView"));
        assertEquals("心血管内科", departments.getAdapter().getItem(0));
    }

    @Test
    public void theApplyFormTakesTheRegionFromThePicker() {
        Activity main = App.logIn();
        // as the article area opens it for an enlist type of 0
        Activity ad = App.open(new Intent(main, AdvertisingActivity.class).putExtra("enListId", 0).putExtra("url", "http://media.example/ad/banner.jpeg"));
        App.waitFor("the enlist record", () -> backend.requests().contains("/api/user/getEnlistInfo"));
        shadowOf(Looper.getMainLooper()).idle();
        App.view(ad, "m_apply").performClick();
        Dialog apply = ShadowDialog.getLatestDialog();
        apply.findViewById(App.id("m_province")).performClick();
        ShadowDialog.getLatestDialog().findViewById(App.id("m_ok")).performClick();
        assertEquals("北京市", ((TextView) apply.findViewById(App.id("m_province"))).getText().toString());
    }
}
