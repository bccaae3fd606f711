package com.solvezo.zhenlipai.activity.home.casebook.subarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.CaseAuthActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.CaseBaseInfoActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.CaseListActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.CasePersonInfoConsentActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.AddCaseActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.GrtCaseListActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.IrouacListActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.MyMaterialActivity;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/**
 * A case sub-area (route /case/sub_common_ac/main) asks the server before an upload and opens the base-info form with
 * its fields, whose 下一步, filled, saves the patient and opens the tumour form with the picked type's fields, whose 提交
 * with a picture opens the case; its case list offers 下一步 once and switches between the case states, and a case opens
 * with the patient's values; the 疑难 area's 上传 > 签名 opens the first step's fields, whose 保存, filled, opens the
 * saved case with its step, and whose 提交, filled whole, opens the case as submitted; its list shows the user's case,
 * which opens with its steps, and a state with no case says so; its materials screen for a case under review stays
 * open on 提交; the areas' main pages and the lists' 说明 are served pages;
 * the GeRuiTe upload form's 诊断 and 随访 entries offer their options, and its 保存 keeps the case, and a 诊断 entry deleted
 * and added again takes the same pick; the case list's 查看更多 ends it without repeating it; ID cards that fail to upload
 * give the screen back; the branch typed in the personal-info consent's bank dialog is submitted; the base-info form shows
 * its choices of way 4.
 */
@RunWith(RobolectricTestRunner.class)
public class CaseSubAreaTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void verifiedDoctorTapsUploadAndGetsTheCaseForm() throws Exception {
        Activity main = App.logIn();
        // what the me tab stores for a verified user with a bound phone
        SharedPreferenceUtil.getInstance(main).save("Isattestation", 2);
        SharedPreferenceUtil.getInstance(main).save("isLinkPhone", Boolean.TRUE);
        Bundle extras = new Bundle();
        extras.putString("args", "301#肿瘤组#5");
        FeatureRouter.getInstance().startFeatureComponent(main, "/case/sub_common_ac/main", extras);
        Activity area = App.open(App.nextScreen(main));
        assertEquals("CaseActMain", area.getClass().getSimpleName());
        // its main page is the activity's page, which the back end serves
        assertTrue(App.served(App.webView(area)).contains("病例征集活动介绍"));

        App.touch(App.view(area, "ll_upload"));
        Intent next = App.nextScreen(area);
        assertEquals("CaseBaseInfoActivity", next.getComponent().getClassName().replaceAll(".*\\.", ""));
        assertEquals("301", next.getStringExtra("activityid"));
        assertTrue(backend.requests(), backend.requests().contains("GET /Apicasev2/limitzdv2"));
        Activity form = App.open(next);
        App.waitForText(form, "患者姓名");
        // filled by finger (a name and an age typed, a gender and a tumour type picked on their wheels), 下一步 saves the
        // patient and opens the new case's tumour form
        ViewGroup fields = (ViewGroup) App.view(form, "listview");
        for (int i = 0; i < 4; i++) {
            View field = fields.getChildAt(i);
            if (i % 2 == 0) {
                App.touch(field.findViewById(App.id("edit_content1")));
                ((EditText) field.findViewById(App.id("edit_content1"))).setText(i == 0 ? "郑十" : "52");
            } else {
                App.touch(field.findViewById(App.id("tv_content2")));
                View picker = shadowOf(App.app()).getLatestPopupWindow().getContentView();
                App.touch(picker.findViewById(App.id("wheel")));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                App.touch(picker.findViewById(App.id("confirm")));
            }
        }
        App.touch(App.view(form, "tv_next"));
        Intent tumourPage = App.nextScreen(form);
        assertEquals("7803", tumourPage.getStringExtra("caseid"));
        // the tumour page shows the picked type's fields; picked, with a picture from the album, 提交 opens the case
        Activity tumour = App.open(tumourPage);
        App.waitForText(tumour, "病理类型");
        ViewGroup tumourFields = (ViewGroup) App.view(tumour, "listview");
        for (int i = 0; i < tumourFields.getChildCount(); i++) {
            App.touch(tumourFields.getChildAt(i).findViewById(App.id("tv_content2")));
            View picker = shadowOf(App.app()).getLatestPopupWindow().getContentView();
            App.touch(picker.findViewById(App.id("wheel")));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            App.touch(picker.findViewById(App.id("confirm")));
        }
        pickPicture(tumour);
        App.touch(App.view(tumour, "tv_offer"));
        assertEquals("7803", App.nextScreen(tumour).getStringExtra("caseid"));

        // the 疑难 area's 上传 opens the consent, whose 签名 opens the first step's form with its fields
        extras.putString("args", "302#肿瘤组#5");
        FeatureRouter.getInstance().startFeatureComponent(main, "/case/irouac_ac/main", extras);
        Activity irouac = App.open(App.nextScreen(main));
        App.touch(App.view(irouac, "ll_upload"));
        Activity consent = App.open(App.nextScreen(irouac));
        App.touchText(consent, "签名");
        Activity step = App.open(App.nextScreen(consent));
        App.waitForText(step, "患者编号");
        // the step filled (the number and centre come filled in, a gender touched below them), 保存 keeps the case and opens it
        App.drag(App.view(step, "recyclerview"), 450);
        App.touchText(step, "男");
        App.touch(App.view(step, "tv_save"));
        App.waitForText(App.open(App.nextScreen(step)), "基线期");
        // filled whole (an age typed, a type and a stage touched), its 提交 submits the case, which opens as submitted
        EditText age = App.row(step, "年龄").findViewById(App.id("edit_text7"));
        App.touch(reach(step, age));
        age.setText("58");
        App.touch(reach(step, App.viewWithText(step, "腺癌")));
        App.touch(reach(step, App.viewWithText(step, "Ⅰ期")));
        pickPicture(step);
        // a second after 保存, as the screen takes one tap a second (on the real clock)
        Thread.sleep(1000);
        App.touch(App.view(step, "tv_offer"));
        Activity submitted = App.open(App.nextScreen(step));
        App.waitForText(submitted, "待审核");
        assertFalse(ScreenText.describe(submitted), ScreenText.of(submitted).toString().contains("填写"));
    }

    @Test
    public void theCaseListShowsItsNextStepOnce() {
        Activity main = App.logIn();
        // a verified user's 上传 in an area whose consent is not yet signed (303) opens it, with a notice that says
        // where to sign
        SharedPreferenceUtil.getInstance(main).save("Isattestation", 2);
        SharedPreferenceUtil.getInstance(main).save("isLinkPhone", Boolean.TRUE);
        Bundle extras = new Bundle();
        extras.putString("args", "303#肿瘤组#5");
        FeatureRouter.getInstance().startFeatureComponent(main, "/case/sub_common_ac/main", extras);
        Activity area = App.open(App.nextScreen(main));
        App.touch(App.view(area, "ll_upload"));
        App.open(App.nextScreen(area));
        assertEquals("请在签名区域内签写您的姓名", ((TextView) ShadowDialog.getLatestDialog().findViewById(App.id("tv1"))).getText().toString());

        Activity list = App.open(new Intent(main, CaseListActivity.class).putExtra("activityid", "301"));
        App.waitForText(list, "赵六");
        // the empty list's 下一步 stays hidden while cases are listed; the status switch says what it does
        assertEquals(ScreenText.describe(list), 1, ScreenText.of(list).stream().filter(t -> t.endsWith("下一步")).count());
        assertEquals("切换病例单", String.valueOf(((TextView) App.view(list, "tv_ele")).getHint()));
        // the switch offers the list's states, and picking one shows its cases
        App.waitForText(list, "全部病例(1)");
        // 说明 opens the page that the back end serves
        assertTrue(explanation(list).contains("病例征集说明"));
        pickState(list, "待审核(1)");
        App.waitForText(list, "赵六");
        // a case opens its detail with the patient's values
        App.touch(App.row(list, "赵六"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        App.waitForText(App.open(App.nextScreen(list)), "乳腺癌");

        // the 疑难 area's list shows the user's case; a state with no case says so
        Activity irouac = App.open(new Intent(main, IrouacListActivity.class).putExtra("activityid", "401"));
        App.waitForText(irouac, "周八");
        App.waitForText(irouac, "全部病例(1)");
        assertTrue(explanation(irouac).contains("病例征集说明"));
        // the case opens its detail with its steps
        App.touch(App.row(irouac, "周八"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        App.waitForText(App.open(App.nextScreen(irouac)), "基线期");
        pickState(irouac, "已通过(0)");
        App.waitForText(irouac, "暂无病例");

        // the GeRuiTe list offers 添加病例 beside its cases, and says 暂无病例 once its last case is deleted
        Activity grt = App.open(new Intent(main, GrtCaseListActivity.class).putExtra("activityid", "501"));
        App.waitForText(grt, "孙七");
        assertTrue(explanation(grt).contains("病例征集说明"));
        // a case row opens the case's detail, with its words and its 编辑病例 (a list runs the tap once the row has
        // shown itself pressed)
        App.touch(App.row(grt, "孙七"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Activity detail = App.open(App.nextScreen(grt));
        App.waitForText(detail, "术后三个月复查胃镜。");
        // the read-only detail shows a single-choice option's value, with no empty box to type in under it
        App.waitForText(detail, "胃腺癌");
        assertFalse(ScreenText.describe(detail), ScreenText.of(detail).toString().contains("[input edit_opt]"));
        App.waitForText(detail, "编辑病例");
        App.touchText(grt, "添加病例");
        Intent add = App.nextScreen(grt);
        assertEquals("AddCaseActivity", add.getComponent().getClassName().replaceAll(".*\\.", ""));
        // the form's 诊断 and 随访 entries, added by finger once the options (Apicase/courselist) have come, offer them
        Activity form = App.open(add);
        App.waitFor("the options", () -> ReflectionHelpers.getField(form, "optionBean") != null);
        for (String[] option : new String[][] {{"tv_add_zdzl", "病理类型", "胃腺癌"}, {"tv_add_hzsf", "疗效评价", "完全缓解"}}) {
            App.touch(App.view(form, option[0]));
            App.touchText(form, option[1]);
            View picker = shadowOf(App.app()).getLatestPopupWindow().getContentView();
            // a finger on the wheel picks the entry in its middle, the first
            App.touch(picker.findViewById(App.id("wheel")));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            App.touch(picker.findViewById(App.id("confirm")));
            App.waitForText(form, option[2]);
        }
        // 保存 keeps the new case and opens its detail
        ((EditText) App.view(form, "edit_name")).setText("吴九");
        // it lies below the entries, where a finger scrolls the page
        App.drag((View) App.view(form, "tv_save").getParent().getParent(), 600);
        App.touch(App.view(form, "tv_save"));
        assertEquals("7802", App.nextScreen(form).getStringExtra("caseid"));
        ListView cases = (ListView) App.view(grt, "ylistview");
        cases.getOnItemLongClickListener().onItemLongClick(cases, App.row(grt, "孙七"), cases.getPositionForView(App.row(grt, "孙七")), 0);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.waitForText(grt, "暂无病例");
    }

    @Test
    public void aCaseUnderReviewKeepsItsMaterialsScreenOnSubmit() {
        Activity main = App.logIn();
        // the 疑难 area opens its materials screen for a case under review (status 9), where no materials are loaded:
        // 提交 has nothing to resubmit, and the screen stays as it is
        Activity material = App.open(new Intent(main, MyMaterialActivity.class).putExtra("isSh", true)
                .putExtra("isCaseAcFrg", true).putExtra("activityid", 302));
        App.touch(App.view(material, "tv_offer"));
        assertFalse(material.isFinishing());
        assertEquals(null, shadowOf(material).getNextStartedActivity());
    }

    /** The picture tile's 手机相册 opens the album, which hands back the photo picked there. */
    private static void pickPicture(Activity screen) throws Exception {
        App.touch(((ViewGroup) App.view(screen, "lzgridview")).getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        App.touch(((ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("lv"))).getChildAt(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent album = App.nextScreen(screen);
        File photo = new File(App.app().getCacheDir(), "IMG_0520.jpg");
        Files.write(photo.toPath(), "jpeg bytes of the scan".getBytes(StandardCharsets.UTF_8));
        ArrayList<String> chosen = new ArrayList<>(Collections.singletonList(photo.getAbsolutePath()));
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectedImgs", chosen));
    }

    /** Scrolls the step's fields by a finger until the view lies on the screen. */
    private static View reach(Activity step, View v) {
        int[] at = new int[2];
        for (int i = 0; i < 10; i++) {
            v.getLocationInWindow(at);
            if (at[1] + v.getHeight() <= step.getWindow().getDecorView().getHeight()) {
                break;
            }
            App.drag(App.view(step, "recyclerview"), 200);
        }
        return v;
    }

    /** The page that the list's 说明 opens, as the back end serves it. */
    private static String explanation(Activity list) {
        App.touch(App.view(list, "tv_desc"));
        return App.served(App.webView(App.open(App.nextScreen(list))));
    }

    /** Opens the list's 切换病例单 and touches the state that shows the text. */
    private static void pickState(Activity list, String state) {
        App.touch(App.view(list, "spe"));
        ListView states = shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("pou_lv"));
        for (int i = 0; i < states.getChildCount(); i++) {
            if (state.equals(((TextView) states.getChildAt(i).findViewById(App.id("name"))).getText().toString())) {
                App.touch(states.getChildAt(i));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return;
            }
        }
        throw new AssertionError("no state " + state + " among " + states.getChildCount());
    }

    @Test
    public void theCaseListsMoreEndsItWithoutRepeatingIt() {
        Activity main = App.logIn();
        Activity list = App.open(new Intent(main, CaseListActivity.class).putExtra("activityid", "301"));
        App.waitForText(list, "赵六");
        // 查看更多's next page has no case: the list ends, each case listed once
        App.touchText(list, "查看更多");
        App.waitFor("the list's end", () -> ScreenText.of(list).stream().noneMatch(t -> t.endsWith("查看更多") || t.endsWith("正在加载...")));
        assertEquals(ScreenText.describe(list), 1, ScreenText.of(list).stream().filter(t -> t.endsWith("赵六")).count());
    }

    @Test
    public void theGrtDetailsArrowFoldsItsEntry() {
        Activity main = App.logIn();
        Activity grt = App.open(new Intent(main, GrtCaseListActivity.class).putExtra("activityid", "501"));
        App.waitForText(grt, "孙七");
        App.touch(App.row(grt, "孙七"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Activity detail = App.open(App.nextScreen(grt));
        App.waitForText(detail, "胃腺癌");
        // the 诊断 entry's arrow folds it, as its header does
        App.touch(((ViewGroup) App.view(detail, "mylistview1")).getChildAt(0).findViewById(App.id("img")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, ((ViewGroup) App.view(detail, "mylistview1")).getChildAt(0).findViewById(App.id("ll_data")).getVisibility());
    }

    @Test
    public void theGrtFormsEntryAddedAgainTakesTheSamePick() {
        Activity main = App.logIn();
        Activity form = App.open(new Intent(main, AddCaseActivity.class).putExtra("activityid", "501"));
        App.waitFor("the options", () -> ReflectionHelpers.getField(form, "optionBean") != null);
        pickPathology(form);
        // the entry's 删除, confirmed, removes it; a 诊断 added again shows the same pick
        App.touch(App.view(form, "tv_operate"));
        ShadowDialog.getLatestDialog().findViewById(App.id("ll_sure")).performClick();
        App.waitFor("the entry's removal", () -> !ScreenText.of(form).toString().contains("胃腺癌"));
        pickPathology(form);
    }

    /** Adds a 诊断 entry and picks its 病理类型 on the wheel by finger (the first, 胃腺癌). */
    private static void pickPathology(Activity form) {
        App.touch(App.view(form, "tv_add_zdzl"));
        App.touchText(form, "病理类型");
        View picker = shadowOf(App.app()).getLatestPopupWindow().getContentView();
        App.touch(picker.findViewById(App.id("wheel")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        App.touch(picker.findViewById(App.id("confirm")));
        App.waitForText(form, "胃腺癌");
    }

    @Test
    public void idCardsThatFailToUploadGiveTheScreenBack() {
        App.logIn();
        Activity auth = App.open(new Intent(App.app(), CaseAuthActivity.class).putExtra("activityid", 301));
        // both sides from the camera, gone from the phone before 提交, so their uploads fail
        for (String side : new String[] {"frame_front", "frame_back"}) {
            App.touch(App.view(auth, side));
            ((ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("lv"))).performItemClick(null, 0, 0);
            shadowOf(auth).receiveResult(App.nextScreen(auth), Activity.RESULT_OK,
                    new Intent().putExtra("imgcap.cap.result.path", new File(App.app().getFilesDir(), "gone.jpg").getPath()));
        }
        App.touch(App.view(auth, "tv_offer"));
        App.waitFor("上传图片失败", () -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theBranchTypedInTheBankDialogIsSubmitted() {
        App.logIn();
        // agreed, the consent's area (304) asks next for the bank card's branch
        Activity consent = App.open(new Intent(App.app(), CasePersonInfoConsentActivity.class).putExtra("activityid", 304));
        WebView page = App.webView(consent);
        App.waitFor("the consent page", () -> page.getUrl() != null);
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        App.waitFor("the agree button", () -> App.view(consent, "tv_offer").isShown());
        App.touch(App.view(consent, "tv_offer"));
        App.waitFor("the bank dialog", () -> ShadowDialog.getLatestDialog().findViewById(App.id("et_input")) != null);
        Dialog bank = ShadowDialog.getLatestDialog();
        ((EditText) bank.findViewById(App.id("et_input"))).setText("城东支行");
        App.touch(bank.findViewById(App.id("ll_sure")));
        App.waitFor("提交成功", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.requests(), backend.requests().contains("GET /Apicasev2/banksupply"));
    }

    @Test
    public void theBaseInfoFormShowsItsChoiceOfWay4() {
        App.logIn();
        Activity form = App.open(new Intent(App.app(), CaseBaseInfoActivity.class).putExtra("activityid", "305"));
        // a field of way 4 is a choice, as one of way 0 is
        App.waitForText(form, "病史来源");
    }
}
