package com.solvezo.zhenlipai.doctorip.advertisement.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.doctorip.AdvertisingActivity;
import com.solvezo.zhenlipai.doctorip.DoctorIpMainActivity;
import com.solvezo.zhenlipai.doctorip.FinishVideoDetailActivity;
import com.solvezo.zhenlipai.doctorip.invite.InviteActivity;
import com.solvezo.zhenlipai.doctorip.signature3.ui.MultiContractSignatureActivity;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;
import com.solvezo.zhenlipai.utils.UserDetailViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/**
 * The banner of the doctor IP main screen lists the recruitments; one opens its page with the read count, whose 报名
 * opens the sign-up form with its 科室 to pick from and its city's hospitals, and, filled, sends it; the apply form takes its region from the picker; a finished video's
 * 修改意见 opens its message board with the messages so far; a project's menus open its article link and its page; a
 * contract with an invitation opens the invitation.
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
    public void aRecruitmentOpensItsPageWithTheReadCount() throws Exception {
        Activity main = App.logIn();
        Intent intent = new Intent(main, DoctorIpMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Activity docip = App.open(intent);

        Activity ads = App.tap(docip, "ads_image");
        App.waitForText(ads, "心血管科普医生招募");
        // the page that the tap opens takes the user's details, which the list fetches as it opens
        App.waitFor("the user's details", () -> ((UserDetailViewModel) ReflectionHelpers.getField(ads, "mUserDetailViewModel"))
                .getUserDetail().getValue() != null);
        App.row(ads, "心血管科普医生招募").performClick();

        Intent detail = App.nextScreen(ads);
        assertTrue(backend.requests(), backend.requests().contains("POST /video-api.example/api/sign/setEnlistNumber query=doctor_enlist_type_id=7"));
        assertEquals(DoctorIpAdDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(System.getProperty("zhenlipai.backend") + "app-h5.example/recruit?id=7&read_number=128", detail.getStringExtra("jumpUrl"));

        // 报名 opens the sign-up form, whose 科室 lists the departments
        Activity page = App.open(detail);
        App.view(page, "docip_ad_detail_enrool_apply").performClick();
        Activity signUp = App.open(App.nextScreen(page));
        App.view(signUp, "attes_section_lay").performClick();
        App.waitFor("the departments", () -> shadowOf(App.app()).getLatestPopupWindow() != null);
        ListView departments = shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("cc_menu_listView"));
        assertEquals("心血管内科", departments.getAdapter().getItem(0));
        departments.performItemClick(departments.getChildAt(0), 0, 0);
        ((EditText) App.view(signUp, "attes_name_edit")).setText("张医生");

        // 城市 北京/东城区 opens the hospital search with 东城区's hospitals
        App.view(signUp, "attes_city_lay").performClick();
        pickFromPopup("北京");
        pickFromPopup("东城区");
        Intent search = App.nextScreen(signUp);
        Activity hospitals = App.open(search);
        App.waitForText(hospitals, "北京协和医院");
        App.touch(App.row(hospitals, "北京协和医院"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        shadowOf(signUp).receiveResult(search, shadowOf(hospitals).getResultCode(), shadowOf(hospitals).getResultIntent());
        // the form shows the picked hospital
        assertTrue(ScreenText.describe(signUp), ScreenText.of(signUp).toString().contains("北京协和医院"));

        // with a 职称 and a photo, 提交 sends the form and closes it as accepted
        App.view(signUp, "attes_jobTitle_lay").performClick();
        pickFromPopup("主治医师");
        GridView photos = (GridView) App.view(signUp, "attes_routine_upload_grid");
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("me_head_album")).performClick();
        Intent album = App.nextScreen(signUp);
        File photo = new File(App.app().getFilesDir(), "licence.jpg");
        Files.copy(new File("src/main/res/mipmap/docip_rank_sel.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(signUp).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        App.view(signUp, "attres_submit").performClick();
        App.waitFor("the form sent", signUp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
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

    @Test
    public void theProjectMenusAndTheInvitationOpen() {
        Activity home = App.logIn();
        // the second project's one contract in signing comes with an invitation, which its renew alert opens
        chooseProject(home, "健康之声");
        // the first project's screen shows the day's contracts dialog once its contracts land; this one then shows the alert
        App.waitFor("the day's contracts dialog", () -> !SharedPreferenceUtil.getInstance(home).loadStrPrefer(DoctorIpMainActivity.DateIndex).isEmpty());
        Activity audio = App.open(new Intent(home, DoctorIpMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        View alert = App.view(audio, "docip_main_sign_renew_alert_layout");
        App.waitFor("the renew alert", alert::isShown);
        App.view(audio, "docip_main_scroll_view").scrollTo(0, alert.getTop());
        App.touch(App.view(audio, "docip_main_sign_renew_alert_message"));
        Activity invite = App.open(App.nextScreen(audio));
        assertEquals(InviteActivity.class, invite.getClass());
        App.waitFor("the invitation shown", () -> App.view(invite, "docip_contract_show_to_sign_btn").isShown());
        // confirmed, it is sent and the contract goes on to its signature
        App.touch(App.view(invite, "docip_contract_show_to_sign_btn"));
        assertEquals(MultiContractSignatureActivity.class.getName(),
                App.nextScreen(invite).getComponent().getClassName());

        // the first project's menus: its article link and its page, which the stand-in serves
        chooseProject(home, "健康传播中心");
        Activity docip = App.open(new Intent(home, DoctorIpMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        App.waitForText(docip, "项目活动");
        App.view(docip, "docip_main_scroll_view").scrollTo(0, App.view(docip, "docip_main_project_menus").getTop());
        App.touchText(docip, "去写文章");
        Activity article = App.open(App.nextScreen(docip));
        String base = System.getProperty("zhenlipai.backend");
        App.waitForText(article, base + "app-h5.example/project/7/article.html");
        App.touchText(docip, "项目活动");
        String page = App.nextScreen(docip).getStringExtra("url");
        assertTrue(page, page.startsWith(base + "app-h5.example/project/7/activity.html#/?"));
    }

    /** Picks the row that shows the text in the sign-up form's pop-up list, once the list shows it. */
    private static void pickFromPopup(String text) {
        App.waitFor(text, () -> popupRow(text) >= 0);
        ListView list = shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("cc_menu_listView"));
        int at = popupRow(text);
        list.performItemClick(list.getChildAt(at), at, at);
    }

    /** The position of the text in the showing pop-up list, or -1. */
    private static int popupRow(String text) {
        PopupWindow shown = shadowOf(App.app()).getLatestPopupWindow();
        ListView list = shown != null && shown.isShowing() ? shown.getContentView().findViewById(App.id("cc_menu_listView")) : null;
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Picks the project in the chooser that the doctor IP main screen's project row opens. */
    public static void chooseProject(Activity home, String name) {
        Activity docip = App.open(new Intent(home, DoctorIpMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        App.view(docip, "docip_main_scroll_view").scrollTo(0, App.view(docip, "ll_project").getTop());
        App.touch(App.view(docip, "ll_project"));
        Activity chooser = App.open(App.nextScreen(docip));
        App.waitForText(chooser, name);
        App.touch(App.row(chooser, name));
        App.waitFor("the project chosen", chooser::isFinishing);
    }
}
