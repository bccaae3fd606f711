package com.solvezo.zhenlipai.activity.home.intestinal_lung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.home.casebook.InformedConsent2Activity;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The intestinal-lung project's case list shows the doctor's submitted cases and their review state; its 提供病例's
 * patient form offers the tumour kinds, patient types and plans, and its 下一步 saves a new patient and opens the
 * prescription form, whose 上传 with two cycles saves and finishes the case and shows its detail; the project's consent
 * asks for that project's link; its
 * bank card form sends for a code.
 */
@RunWith(RobolectricTestRunner.class)
public class IntestinalLungTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void projectCaseListShowsTheCases() throws Exception {
        Activity main = App.logIn();
        Activity list = App.open(new Intent(main, MyCaseList2Activity.class).putExtra("activityid", "224"));
        App.waitForText(list, "李四");
        App.waitForText(list, "结肠癌肺转移");
        App.waitForText(list, "待审核");
        assertTrue(backend.requests(), backend.requests().contains("GET /Apicasev2/mycase"));

        // 提供病例's patient form offers the project's tumour kinds, then their patient types and plans, each by finger
        App.touch(App.view(list, "ll_operate"));
        Activity form = App.open(App.nextScreen(list));
        // the form names itself once the options (Apicasev2/typeselect) have come
        App.waitForText(form, "患者信息");
        for (String field : new String[] {"tv_lz", "tv_type", "tv_cure", "tv_sex"}) {
            App.touch(App.view(form, field));
            View picker = shadowOf(App.app()).getLatestPopupWindow().getContentView();
            // a finger on the wheel picks the entry in its middle
            App.touch(picker.findViewById(App.id("wheel")));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            App.touch(picker.findViewById(App.id("confirm")));
            assertFalse(field, ((TextView) App.view(form, field)).getText().toString().isEmpty());
        }
        // 下一步 with a new patient and an album picture saves the patient and opens the prescription form
        ((EditText) App.view(form, "edit_name")).setText("王五");
        ((EditText) App.view(form, "edit_age")).setText("61");
        AdapterView<?> pictures = (AdapterView<?>) App.view(form, "mygrid");
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        // 手机相册
        ((ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("lv"))).performItemClick(null, 1, 1);
        File photo = new File(App.app().getFilesDir(), "record.jpg");
        Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(form).receiveResult(App.nextScreen(form), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectedImgs", new ArrayList<>(List.of(photo.getPath()))));
        App.touch(App.view(form, "ll_operate"));
        Intent next = App.nextScreen(form);
        assertEquals("5603", next.getStringExtra("patid"));

        // the prescription form's two cycles, each with a date (a finger drags the year wheel a year back for the first,
        // forward again for the second), a count and an album picture; 上传 saves the case (7703), finishes it and opens
        // its detail
        Activity recipe = App.open(next);
        // the count picker offers its choices once they have come (Apicasev2/selectnum)
        App.waitFor("the count choices", () -> !((List<?>) ReflectionHelpers.getField(recipe, "cfCountList")).isEmpty());
        App.touch(App.view(recipe, "tv_add"));
        // half a second later the form slides down to the new cycle (a phone runs the slide as it draws frames), and a
        // finger drags it back up to the first
        View scroll = App.view(recipe, "scrollview");
        App.waitFor("the form's slide to the new cycle", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            scroll.computeScroll();
            return scroll.getScrollY() > 0;
        });
        App.drag(scroll, -scroll.getScrollY() - 200);
        ListView cycles = (ListView) App.view(recipe, "mylistview");
        for (int i = 0; i < 2; i++) {
            App.touch(cycles.getChildAt(i).findViewById(App.id("rel_recipedate")));
            View dates = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ArrayList<View> year = new ArrayList<>(), ok = new ArrayList<>();
            dates.findViewsWithText(year, "年", View.FIND_VIEWS_WITH_TEXT);
            dates.findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
            View wheel = ((ViewGroup) year.get(0).getParent()).getChildAt(0);
            App.drag(wheel, (2 * i - 1) * wheel.getHeight() / 2);
            App.touch(ok.get(0));
            App.touch(cycles.getChildAt(i).findViewById(App.id("recipecount")));
            View count = shadowOf(App.app()).getLatestPopupWindow().getContentView();
            App.touch(count.findViewById(App.id("wheel")));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            App.touch(count.findViewById(App.id("confirm")));
            App.touch(((AdapterView<?>) cycles.getChildAt(i).findViewById(App.id("mygrid"))).getChildAt(0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ((ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("lv"))).performItemClick(null, 1, 1);
            shadowOf(recipe).receiveResult(App.nextScreen(recipe), Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("selectedImgs", new ArrayList<>(List.of(photo.getPath()))));
        }
        // 上传 lies below the cycles, where a finger scrolls the form
        App.drag(App.view(recipe, "scrollview"), 300);
        App.touchText(recipe, "上传");
        App.waitForText(App.open(App.nextScreen(recipe)), "王五");
        assertTrue(backend.requests(), backend.requests().matches("(?s).*casefinish\\S* query=\\S*caseid=7703.*"));

        // the project's consent, as the list's withdraw opens it, asks for the project's link
        App.open(new Intent(main, InformedConsent2Activity.class).putExtra("activityid", 224));
        App.waitFor("the consent link request", () -> backend.requests().matches("(?s).*agree\\S* query=\\S*acid=224.*"));
    }

    /** A case's stage edited by 修改: a cycle deleted, 保存 refused and 保存 again sends the deleted cycle's id whole. */
    @Test
    public void aSaveAfterARefusedOneSendsTheDeletedCycleWhole() {
        Activity main = App.logIn();
        Activity detail = App.open(new Intent(main, CaseDetailActivity.class).putExtra("caseid", "7706").putExtra("acid", "224"));
        App.waitForText(detail, "2024-11-27");
        App.view(detail, "rel_edit").performClick();
        Activity recipe = App.open(App.nextScreen(detail));
        ListView cycles = (ListView) App.view(recipe, "mylistview");
        cycles.getChildAt(1).findViewById(App.id("rel_delete_cycle")).performClick();
        App.waitFor("the delete dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(App.id("ll_sure")) != null);
        ShadowDialog.getLatestDialog().findViewById(App.id("ll_sure")).performClick();
        App.view(recipe, "ll_save").performClick();
        App.waitFor("the refusal", () -> "保存失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        App.view(recipe, "ll_save").performClick();
        App.waitFor("the second 保存", () -> backend.requests().lines().filter(l -> l.contains("/recipelsave")).count() == 2);
        String last = backend.requests().lines().filter(l -> l.contains("/recipelsave")).reduce((a, b) -> b).get();
        assertTrue(last, last.matches(".*[=&]delid=8763[&\\s].*"));
    }

    @Test
    public void theProjectsBankCardAsksForTheCode() {
        App.logIn();
        Activity bind = App.open(new Intent(App.app(), BindBankCard2Activity.class).putExtra("activityid", 224));
        ((EditText) App.view(bind, "tv_phone")).setText("13900000002");
        App.touchText(bind, "获取验证码");
        App.waitFor("the code request", () -> backend.requests().contains("/Apialismscode/getcode"));
        // the signature that the bound card hands on to opens with a notice that says where to sign
        App.open(new Intent(App.app(), ElectronicSignature5Activity.class).putExtra("activityid", 224));
        assertEquals("请在签名区域内签写您的姓名", ((TextView) ShadowDialog.getLatestDialog().findViewById(App.id("tv1"))).getText().toString());
    }

    @Test
    public void theProjectsBankCardSendsOneCodeForTwoQuickTaps() {
        App.logIn();
        Activity bind = App.open(new Intent(App.app(), BindBankCard2Activity.class).putExtra("activityid", 224));
        ((EditText) App.view(bind, "tv_phone")).setText("13900000002");
        App.touchText(bind, "获取验证码");
        App.waitFor("the code request", () -> backend.requests().contains("/Apialismscode/getcode"));
        App.waitFor("the code's answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        // a second tap within the countdown's first second asks for no second code
        App.touchText(bind, "获取验证码");
        App.runFor(Duration.ofSeconds(2));
        assertEquals(backend.requests(), 1, backend.requests().split("/Apialismscode/getcode", -1).length - 1);
    }
}
