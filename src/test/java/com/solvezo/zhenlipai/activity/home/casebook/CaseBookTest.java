package com.solvezo.zhenlipai.activity.home.casebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.home.case_area.CaseAreaAuthenticationActivity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.Authentication2Activity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.ElectronicSignature5Activity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ApplySuccessActivity;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.AuthenticationActivity;
import com.solvezo.zhenlipai.common.entites.CaseAcFrontierInfo;
import com.solvezo.zhenlipai.common.utils.common.MaterialLoseDialog;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.sharesdk.framework.PlatformActionListener;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The case book home (route /case/ac/main, as a home banner opens it) shows the activity's tabs from the back end,
 * its 我的下载 sends the template to the address given and 病例展示 lists the cases;
 * a signature stores the page it signs and submits its address, and its withdrawal's 确定 closes it; a case opens with its
 * comments, one without review or share blocks too, listed once when the user comes back, and its comment field opens
 * no other screen; a withdrawal that lacks the signature says so and opens it; the case list's 切换病例单 lists the case states, and
 * its case opens with the patient's tumour findings; 处方病例征集's 我的案例 opens a case's detail with its
 * stages, and a case's 提现 that lacks the signature opens it; 典型病例征集's 上传 opens the patient form, whose 保存 saves the case and opens its detail, and whose 下一步 saves
 * it and opens its tumour step, whose 保存 and 提交 open the case's detail; 我的案例's 查看更多 ends the list without repeating it;
 * ID cards that fail to upload give the case-area, withdrawal and intestinal-lung screens back, and 我要参赛 with no phone bound hands the user to the binding;
 * 上传 while the materials are under review opens the prompt on the way to the upload; a qualification proof's 提交 then
 * opens the prompt alone; an essay's share is reported; a meeting type with no case empties the case list; a case form
 * shows its single-choice rows of way 4.
 */
@RunWith(RobolectricTestRunner.class)
public class CaseBookTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void caseBookHomeShowsTheActivityTabs() {
        Activity main = App.logIn();
        Bundle extras = new Bundle();
        extras.putString("args", "12#肿瘤组#5");
        FeatureRouter.getInstance().startFeatureComponent(main, "/case/ac/main", extras);
        Activity home = App.open(App.nextScreen(main));
        assertEquals("CaseAcMain", home.getClass().getSimpleName());

        App.waitForText(home, "病例展示");
        App.waitForText(home, "专家解读");
        assertTrue(backend.requests(), backend.requests().contains("POST /Apicaseactivity/caselsttitle"));
        assertTrue(backend.requests(), backend.requests().contains("activityid=12"));
        // the first tab shows the activity's page, which the back end serves
        assertTrue(App.served((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) App.view(home, "caseac_homepage_web")).getView()).contains("病例征集活动介绍"));
        // the first tab's 我的下载 asks for the address to send the template to
        App.touch(App.view(home, "my_download"));
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download.findViewById(App.id("mydialog_edit")).isShown());
        // 确定 sends the template to the address
        ((TextView) download.findViewById(App.id("mydialog_edit"))).setText("doctor@example.com");
        App.touch(download.findViewById(App.id("mydialog_confirm")));
        App.waitFor("the address sent", () -> !download.isShowing());
        assertEquals("成功获取，请到你的邮箱确认吧", ShadowToast.getTextOfLatestToast());
        // 病例展示 lists the activity's cases
        App.touchText(home, "病例展示");
        App.waitForText(home, "晚期肺腺癌一线化疗后维持治疗一例");

        // a case of the list opens with its comments
        Activity detail = App.open(new Intent(home, Detail_case.class).putExtra("caseUrl", "").putExtra("caseId", 7001));
        App.waitForText(detail, "化疗方案选择合理，建议复查肝功能");
        assertTrue(App.served(App.webView(detail)).contains("晚期肺腺癌一线化疗后维持治疗一例"));
    }

    @Test
    public void aCaseWithNoReviewOrShareInfoOpensWithItsComments() {
        Activity main = App.logIn();
        Activity detail = App.open(new Intent(main, Detail_case.class).putExtra("caseUrl", "").putExtra("caseId", 7003));
        App.waitForText(detail, "建议补充病理免疫组化结果");
    }

    @Test
    public void aCasesCommentsShowOnceWhenTheUserComesBack() {
        Activity main = App.logIn();
        ActivityController<Detail_case> screen = Robolectric.buildActivity(Detail_case.class,
                new Intent(main, Detail_case.class).putExtra("caseUrl", "").putExtra("caseId", 7003)).setup();
        Activity detail = screen.get();
        App.waitForText(detail, "建议补充病理免疫组化结果");
        // the user leaves for another screen and comes back: the case reloads, its comment listed once
        screen.pause().stop().restart().start().resume();
        App.waitFor("the reload", () -> backend.requests().split("/Apicaseactivity/casedetail").length > 2);
        App.runFor(Duration.ofSeconds(2));
        assertEquals(ScreenText.describe(detail), 1, ScreenText.of(detail).stream().filter(t -> t.endsWith("建议补充病理免疫组化结果")).count());
        // the comment field opens the comment box, no other screen
        App.view(detail, "casedetail_et").performClick();
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aPrescriptionCaseOpensItsDetail() {
        Activity main = App.logIn();
        // 处方病例征集's 我的案例
        Activity list = App.open(new Intent(main, com.solvezo.zhenlipai.activity.home.intestinal_lung.MyCaseListActivity.class)
                .putExtra("activityid", "13"));
        App.waitForText(list, "李四");
        App.touch(App.row(list, "李四"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        App.waitForText(App.open(App.nextScreen(list)), "2024-11-27");
        // 孙七's 提现 finds the signature missing and, asked, opens it
        App.touchText(list, "提现");
        App.waitFor("the missing signature's question", () -> ShadowDialog.getLatestDialog() instanceof MaterialLoseDialog);
        App.touch(ShadowDialog.getLatestDialog().findViewById(App.id("ll_sure")));
        assertEquals(ElectronicSignature5Activity.class.getName(), App.nextScreen(list).getComponent().getClassName());
    }

    @Test
    public void aTypicalCaseIsSavedAndOpensItsDetail() {
        Activity form = typicalCaseForm();
        ((EditText) App.view(form, "edit_name")).setText("赵六");
        ((EditText) App.view(form, "edit_age")).setText("52");
        // 保存 turns on once a field is filled
        App.waitFor("保存 on", () -> App.view(form, "tv_save").isEnabled());
        App.touchText(form, "保存");
        Intent detail = App.nextScreen(form);
        assertEquals(CaseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7704", detail.getStringExtra("caseid"));
        // the detail shows the case saved
        App.waitForText(App.open(detail), "一线治疗");
    }

    @Test
    public void aTypicalCasesTumourFindingIsSaved() throws Exception {
        Activity tumour = tumourStep();
        choose(tumour, ((AdapterView<?>) App.view(tumour, "listview")).getChildAt(0).findViewById(App.id("tv_opt")));
        App.touchText(tumour, "保存");
        Intent detail = App.nextScreen(tumour);
        assertEquals("7704", detail.getStringExtra("caseid"));
        assertTrue(backend.requests(), backend.requests().contains("POST /Apicasev2/cancersave"));
        App.waitForText(App.open(detail), "腺癌");
    }

    @Test
    public void aTypicalCasesTumourFindingsAreSubmitted() throws Exception {
        Activity tumour = tumourStep();
        AdapterView<?> findings = (AdapterView<?>) App.view(tumour, "listview");
        choose(tumour, findings.getChildAt(0).findViewById(App.id("tv_opt")));
        choose(tumour, findings.getChildAt(1).findViewById(App.id("tv_opt")));
        pickPicture(tumour, ((AdapterView<?>) App.view(tumour, "lzgridview")).getChildAt(0));
        App.touchText(tumour, "提交");
        Intent detail = App.nextScreen(tumour);
        assertEquals("7704", detail.getStringExtra("caseid"));
        assertTrue(backend.requests(), backend.requests().contains("POST /Apicasev2/casefinishv2"));
        App.waitForText(App.open(detail), "Ⅰ期");
    }

    /** 典型病例征集's 上传 (the home's row opens the activity), once its permission has loaded: the patient form. */
    private static Activity typicalCaseForm() {
        Activity main = App.logIn();
        Activity typical = App.open(new Intent(main, CaseNewAkd2Activity.class).putExtra("args", "14#肿瘤组#5"));
        App.waitFor("the upload permission", () -> (int) ReflectionHelpers.getField(typical, "isshow") == 1);
        App.touchText(typical, "上传");
        return App.open(App.nextScreen(typical));
    }

    /**
     * The patient form filled whole (each choice the first that its wheel offers, and an album picture); its 下一步 saves
     * the patient and opens the tumour step of the case saved.
     */
    private static Activity tumourStep() throws Exception {
        Activity form = typicalCaseForm();
        // the dosage's counts are the last choices that the answer fills
        App.waitFor("the form's choices", () -> !((List<?>) ReflectionHelpers.getField(form, "nationList")).isEmpty()
                && !((List<?>) ReflectionHelpers.getField(form, "cfCountList")).isEmpty()
                && !((List<?>) ReflectionHelpers.getField(form, "tumors")).isEmpty());
        ((EditText) App.view(form, "edit_name")).setText("赵六");
        ((EditText) App.view(form, "edit_age")).setText("52");
        ((EditText) App.view(form, "edit_weight")).setText("60");
        for (String field : new String[] {"tv_sex", "tv_nation", "tv_origo", "tv_natru", "tv_isatfirst", "tv_hospital_level",
                "tv_dosage", "tv_liuzhong", "tv_departments"}) {
            choose(form, App.view(form, field));
        }
        reach(form, App.view(form, "tv_cftime"));
        App.touch(App.view(form, "tv_cftime"));
        ArrayList<View> ok = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        App.touch(ok.get(0));
        // one vial for 60 kg is below the standard dose, so the form asks why
        App.waitFor("the reason asked", () -> App.view(form, "tv_reason").isShown());
        choose(form, App.view(form, "tv_reason"));
        pickPicture(form, ((AdapterView<?>) App.view(form, "pat_mygridview")).getChildAt(0));
        App.waitFor("下一步 on", () -> App.view(form, "tv_next").isEnabled());
        reach(form, App.view(form, "tv_next"));
        App.touch(App.view(form, "tv_next"));
        Activity tumour = App.open(App.nextScreen(form));
        assertEquals("7704", tumour.getIntent().getStringExtra("caseid"));
        return tumour;
    }

    /** Scrolls the form by a finger until the view lies on the screen. */
    private static void reach(Activity form, View v) {
        ScrollView scroll = App.find(form, ScrollView.class);
        int[] at = new int[2];
        for (int i = 0; i < 20; i++) {
            v.getLocationInWindow(at);
            int[] in = new int[2];
            scroll.getLocationInWindow(in);
            if (at[1] < in[1]) {
                App.drag(scroll, -scroll.getHeight() / 3);
            } else if (at[1] + v.getHeight() > in[1] + scroll.getHeight()) {
                App.drag(scroll, scroll.getHeight() / 3);
            } else {
                return;
            }
        }
    }

    /** Opens the field's wheel, turns it by a touch and confirms the choice it stops on. */
    private static void choose(Activity screen, View field) {
        reach(screen, field);
        App.touch(field);
        View wheel = shadowOf(App.app()).getLatestPopupWindow().getContentView();
        App.touch(wheel.findViewById(App.id("wheel")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        App.touch(wheel.findViewById(App.id("confirm")));
    }

    /** Picks a picture from the album through the grid's add tile. */
    private static void pickPicture(Activity screen, View addTile) throws Exception {
        File photo = new File(App.app().getFilesDir(), "tumour.jpg");
        Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        reach(screen, addTile);
        App.touch(addTile);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("lv"))).performItemClick(null, 1, 1);
        shadowOf(screen).receiveResult(App.nextScreen(screen), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectedImgs", new ArrayList<>(List.of(photo.getPath()))));
    }

    @Test
    public void theSignedPageGoesOutOnSubmit() {
        App.logIn();
        // as the bank card step hands on to the signature
        Activity sign = App.open(new Intent(App.app(), ElectronicSignature7Activity.class).putExtra("activityid", 12));
        // its notice says where to sign
        assertEquals("请在签名区域内签写您的姓名", ((TextView) ShadowDialog.getLatestDialog().findViewById(App.id("tv1"))).getText().toString());
        App.view(sign, "tv_offer").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DefineProgressDialog);
        // the signed page is stored, and its address goes out with the submit
        App.waitFor("the submit", () -> backend.requests().contains("/Apicaseactivity/picsave"));
        assertTrue(backend.requests(), backend.requests().matches("(?s).*PUT /medi-community/\\S+ .*/Apicaseactivity/picsave query=\\S*images\\.example.*"));
        // the key that goes out is the one that was put
        String submitted = URLDecoder.decode(backend.requests().replaceFirst("(?s).*/Apicaseactivity/picsave query=(\\S*).*", "$1"), StandardCharsets.UTF_8);
        String key = submitted.replaceFirst(".*images\\.example/([^&]+).*", "$1");
        assertTrue(backend.requests(), backend.requests().contains("PUT /medi-community/" + key + " "));
        // the back end takes it, and the signed record follows
        App.waitFor("the record", () -> backend.requests().contains("/Apicaseactivity/recorddata"));
        // the status then says the case is done, and its withdrawal is applied for
        App.waitFor("the withdrawal", () -> backend.requests().contains("/Apicaseactivity/withdrawal"));
        Intent success = App.nextScreen(sign);
        assertEquals(ApplySuccessActivity.class.getName(), success.getComponent().getClassName());
        // 确定 there returns to the signing screen, which closes as done
        Activity applied = App.open(success);
        App.touchText(applied, "确定");
        shadowOf(sign).receiveResult(success, shadowOf(applied).getResultCode(), shadowOf(applied).getResultIntent());
        assertTrue(sign.isFinishing());
    }

    @Test
    public void idCardsThatFailToUploadGiveTheScreenBack() {
        App.logIn();
        for (Class<?> screen : new Class<?>[] {CaseAreaAuthenticationActivity.class, AuthenticationActivity.class, Authentication2Activity.class}) {
            Activity auth = App.open(new Intent(App.app(), screen).putExtra("activityid", 12));
            // both sides from the camera, gone from the phone before 提交, so their uploads fail
            for (String side : new String[] {"frame_front", "frame_back"}) {
                App.touch(App.view(auth, side));
                ((ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("lv"))).performItemClick(null, 0, 0);
                shadowOf(auth).receiveResult(App.nextScreen(auth), Activity.RESULT_OK,
                        new Intent().putExtra("imgcap.cap.result.path", new File(App.app().getFilesDir(), "gone.jpg").getPath()));
            }
            ShadowToast.reset();
            App.touch(App.view(auth, "tv_offer"));
            App.waitFor("上传图片失败 on " + screen.getSimpleName(), () -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(screen.getSimpleName(), ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void joiningWithNoPhoneBoundHandsTheUserToTheBinding() {
        App.logIn();
        SharedPreferenceUtil.getInstance(App.app()).save("isLinkPhone", false);
        Activity mine = App.open(new Intent(App.app(), CaseMcActivity.class).putExtra("activityid", 12));
        // 我要参赛 asks for the phone; its confirm opens the binding, which keeps the new number in the user's details
        App.touch(App.view(mine, "tv_offer"));
        App.touch(ShadowDialog.getLatestDialog().findViewById(App.id("ll_to_attestation")));
        assertNotNull(App.nextScreen(mine).getSerializableExtra("user"));
    }

    @Test
    public void aWithdrawalThatLacksTheSignatureAsksForIt() {
        Activity main = App.logIn();
        Activity list = App.open(new Intent(main, MyCaseListActivity.class).putExtra("activityid", "12"));
        App.waitForText(list, "王五");
        // a case opens its detail (the list runs the tap once the row has shown itself pressed)
        App.touch(App.row(list, "王五"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        App.waitForText(App.open(App.nextScreen(list)), "胃腺癌");
        // 说明 opens the page that the back end serves
        App.touch(App.view(list, "tv_desc"));
        assertTrue(App.served(App.webView(App.open(App.nextScreen(list)))).contains("病例征集说明"));
        // with cases listed, 提供病例 shows once, in its bar
        assertEquals(ScreenText.describe(list), 1, ScreenText.of(list).stream().filter(t -> t.endsWith("提供病例")).count());

        App.touchText(list, "提现");
        App.waitFor("the missing signature's question", () -> ShadowDialog.getLatestDialog() instanceof MaterialLoseDialog);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("提现所需资料不全，是否前往补充？", ((TextView) ask.findViewById(App.id("tv_content"))).getText().toString());
        App.touch(ask.findViewById(App.id("ll_sure")));
        assertEquals(ElectronicSignature7Activity.class.getName(), App.nextScreen(list).getComponent().getClassName());

        // 切换病例单 lists the case states; 提现 asks for the cases of that state
        App.waitFor("the case states", () -> !((List<?>) ReflectionHelpers.getField(list, "options")).isEmpty());
        App.touch(App.view(list, "spe"));
        ListView states = shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("pou_lv"));
        int withdraw = 0;
        while (!"提现".equals(((TextView) states.getChildAt(withdraw).findViewById(App.id("name"))).getText().toString())) {
            withdraw++;
        }
        App.touch(states.getChildAt(withdraw));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        App.waitFor("the 提现 cases", () -> backend.requests().matches("(?s).*/Apicasev2/mycasev2 query=\\S* body=\\S*status=5\\b.*"));
    }

    @Test
    public void myCasesMoreEndsTheListWithoutRepeatingIt() {
        Activity main = App.logIn();
        Activity list = App.open(new Intent(main, MyCaseListActivity.class).putExtra("activityid", "12"));
        App.waitForText(list, "王五");
        // 查看更多's next page has no case: the list ends, each case listed once
        App.touchText(list, "查看更多");
        App.waitFor("the list's end", () -> ScreenText.of(list).stream().noneMatch(t -> t.endsWith("查看更多") || t.endsWith("正在加载...")));
        assertEquals(ScreenText.describe(list), 1, ScreenText.of(list).stream().filter(t -> t.endsWith("王五")).count());
    }

    @Test
    public void uploadWhileTheMaterialsAreUnderReviewLeadsOnToTheUpload() {
        Activity main = App.logIn();
        // the back end says activity 1455's materials are under review (status 5)
        Activity typical = App.open(new Intent(main, CaseNewAkd2Activity.class).putExtra("args", "1455#肿瘤组#5"));
        App.waitFor("the upload permission", () -> (int) ReflectionHelpers.getField(typical, "isshow") == 1);
        App.touchText(typical, "上传");
        Intent prompt = App.nextScreen(typical);
        assertEquals(AkdWarmPromptActivity.class.getName(), prompt.getComponent().getClassName());
        // after the prompt the steps end at the upload, as 上传's other steps do, not at 我的案例
        assertEquals(1, prompt.getIntExtra("destination", 0));
    }

    @Test
    public void aQualificationProofUnderReviewOpensThePromptAlone() throws Exception {
        App.logIn();
        Activity proof = App.open(new Intent(App.app(), QualificationProof7Activity.class).putExtra("activityid", 1455)
                .putExtra("isCaseAcFrg", true).putExtra("caseid", "").putExtra("destination", 1));
        pickPicture(proof, ((AdapterView<?>) App.view(proof, "img_grid")).getChildAt(0));
        App.touch(App.view(proof, "tv_offer"));
        // the status after the upload is 5: the prompt opens, and no bank card step with it
        Intent prompt = App.nextScreen(proof);
        assertEquals(AkdWarmPromptActivity.class.getName(), prompt.getComponent().getClassName());
        App.runFor(Duration.ofSeconds(1));
        assertEquals(null, shadowOf(proof).getNextStartedActivity());
    }

    @Test
    public void anEssaysShareIsReported() {
        Activity main = App.logIn();
        CaseAcFrontierInfo info = new CaseAcFrontierInfo();
        info.setMsgID(7101);
        info.setMsgType(2);
        info.setMsgTitle("肺癌维持治疗专家解读");
        info.setMsgUrl("article.example/essay/7101");
        info.setSharetitle("肺癌维持治疗专家解读");
        Activity essay = App.open(new Intent(main, Detail_essay.class).putExtra("frontier", info));
        // the share SDK reports a share that went through (the stand-in's never do)
        PlatformActionListener shared = ReflectionHelpers.getField(App.view(essay, "sharelayout"), "callback");
        shared.onComplete(null, 0, new HashMap<>());
        App.waitFor("the share reported", () -> backend.requests().contains("/Apigrade/specialgrade"));
    }

    @Test
    public void aMeetingTypeWithNoCaseEmptiesTheCaseList() {
        Activity main = App.logIn();
        Activity apply = App.open(new Intent(main, CaseMeetApplyActivity.class).putExtra("activityid", 12).putExtra("gid", 5));
        App.touch(App.view(apply, "rb1"));
        App.waitForText(apply, "晚期肺腺癌一线化疗后维持治疗一例");
        // 群英会 has no case to choose: the case listed for 单刀会 goes
        App.touch(App.view(apply, "rb2"));
        App.waitFor("the 群英会 cases", () -> backend.requests().lines().anyMatch(l -> l.contains("caseformeetingv3") && l.contains("meetingtype=2")));
        App.runFor(Duration.ofSeconds(1));
        assertFalse(ScreenText.describe(apply), ScreenText.of(apply).toString().contains("晚期肺腺癌一线化疗后维持治疗一例"));
    }

    @Test
    public void aCaseFormShowsItsSingleChoiceRowsOfWay4() {
        Activity main = App.logIn();
        Activity form = App.open(new Intent(main, CaseTextUploadActivity.class).putExtra("isCreate", true).putExtra("activityid", 1455));
        // a field of way 4 shows as a single choice
        App.waitForText(form, "随访方式");
        App.waitForText(form, "电话");
        // and so do one in a group and one under another field's choice (hidden until that is chosen), further down
        View rows = App.view(form, "recyclerview");
        for (int i = 0; i < 10 && !ScreenText.of(form).toString().contains("给药途径"); i++) {
            App.drag(rows, rows.getHeight() / 3);
        }
        App.waitForText(form, "静脉");
        assertFalse(ScreenText.describe(form), ScreenText.of(form).toString().contains("吸烟方式"));
    }
}
