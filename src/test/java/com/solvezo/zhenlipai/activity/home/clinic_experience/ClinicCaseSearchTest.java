package com.solvezo.zhenlipai.activity.home.clinic_experience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.solvezo.zhenlipai.activity.home.case_area.CaseAreaBindBankCardActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.ElectronicSignature8Activity;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The clinic case search sends the typed patient name and lists the matching prescription cases; the case area's
 * bank card form sends for a code, and its 提交 binds the card and opens the activity's next step; with no card it binds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ClinicCaseSearchTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void searchByPatientNameListsTheirCases() {
        Activity main = App.logIn();
        Activity search = App.open(new Intent(main, SearchCaseActivity.class));
        EditText box = (EditText) App.view(search, "et_search");
        box.setText("张三");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        App.waitForText(search, "二甲双胍缓释片");
        assertTrue(backend.requests(), backend.requests().contains("patname=%E5%BC%A0%E4%B8%89"));
    }

    @Test
    public void theCaseAreaBankCardAsksForTheCode() {
        App.logIn();
        // as the case area's steps open it, for their activity
        Activity bind = App.open(new Intent(App.app(), CaseAreaBindBankCardActivity.class).putExtra("activityid", 224));
        App.waitForText(bind, "李明"); // the card holder's name, as the ID card gave it
        ((EditText) App.view(bind, "tv_phone")).setText("13900000002");
        App.touchText(bind, "获取验证码");
        App.waitFor("the code request", () -> backend.requests().contains("/Apialismscode/getcode"));

        // 提交 binds the card and goes on to the activity's next step, the signature
        App.touch(App.view(bind, "tv_khh"));
        shadowOf(bind).receiveResult(App.nextScreen(bind), Activity.RESULT_OK, new Intent().putExtra("bankname", "中国工商银行"));
        ((EditText) App.view(bind, "tv_bankcard")).setText("6222021001001234");
        ((EditText) App.view(bind, "edit_code")).setText("123456");
        App.touchText(bind, "提交");
        assertEquals(ElectronicSignature8Activity.class.getName(), App.nextScreen(bind).getComponent().getClassName());
    }

    @Test
    public void theCaseAreaBankCardSendsNoBindWithoutTheCard() {
        App.logIn();
        Activity bind = App.open(new Intent(App.app(), CaseAreaBindBankCardActivity.class).putExtra("activityid", 224));
        App.waitForText(bind, "李明");
        // 提交 with no bank chosen and no card says so, and binds nothing
        App.touchText(bind, "提交");
        assertEquals("请选择开户行！", ShadowToast.getTextOfLatestToast());
        App.runFor(Duration.ofSeconds(2));
        assertFalse(backend.requests(), backend.requests().contains("/Apicasev2/bindbankcard"));
    }
}
