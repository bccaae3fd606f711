package com.solvezo.zhenlipai.activity.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * A phone number and password log in against the back-end stand-in and reach the main tabs; register and find
 * password each offer one 获取验证码 (find password shows no show-password control before a password is typed) and take
 * a code only for the number that it was sent to, and a new number registers on to improve info; improve info takes a choice
 * from its bottom list, shows the inputs of the user type taken (a doctor's department from the back end's list) and
 * sends it, and opens the main tabs; a tourist opens a 医学头条 row as the page that the back end serves.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void phoneAndPasswordLogInAndOpenTheMainTabs() {
        Activity login = App.tap(App.launch(), "btn_guide_go");
        ((EditText) App.view(login, "exit_account")).setText("13800000000");
        ((EditText) App.view(login, "exit_password")).setText("secret1");
        App.view(login, "img_check").performClick();
        App.view(login, "btn_login").performClick();

        Intent next = App.nextScreen(login);
        assertEquals("com.solvezo.zhenlipai.activity.init.MainActivity", next.getComponent().getClassName());
        assertTrue(backend.requests(), backend.requests().contains("POST /Apiuserv2/login"));

        System.out.println(ScreenText.describe(App.open(next)));
    }

    @Test
    public void aTouristOpensAHeadlineAsThePageThatTheBackEndServes() {
        Activity login = App.tap(App.launch(), "btn_guide_go");
        Activity tourist = App.tap(login, "ll_toturist");
        App.waitForText(tourist, "秋冬季节心脑血管病的预防要点");
        App.touch(App.row(tourist, "秋冬季节心脑血管病的预防要点"));

        Activity article = App.open(App.nextScreen(tourist));
        assertTrue(App.served(App.webView(article)).contains("心内科专家谈季节变化与血压管理"));
    }

    @Test
    public void registerAndFindPasswordEachOfferOneGetCode() {
        Activity login = App.tap(App.launch(), "btn_guide_go");
        Activity register = App.tap(login, "btn_register");
        assertEquals(ScreenText.describe(register), 1, ScreenText.of(register).stream().filter(t -> t.endsWith("获取验证码")).count());
        ((EditText) App.view(register, "p_editText")).setText("13900000001");
        App.touchText(register, "获取验证码");
        // a new number: once its code has come (the progress closes), the code that the stand-in sent, a password
        // twice, the agreement and 注册 log the new user in and open improve info
        App.waitFor("the code", () -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) App.view(register, "p_code_editText")).setText("246810");
        ((EditText) App.view(register, "phone_password_editText")).setText("secret1");
        ((EditText) App.view(register, "phone_affirm_editText")).setText("secret1");
        // the agreement lies below the fold: a finger scrolls down to it
        App.drag(App.view(register, "phone_password_editText"), 300);
        App.touch(App.view(register, "ll_agree"));
        // the code went to the first number: with another number typed after it, 注册 asks for that number's code
        EditText number = (EditText) App.view(register, "p_editText");
        number.setText("13900000002");
        App.touch(App.view(register, "tv_offer"));
        assertEquals("请先获取该手机号的验证码", ShadowToast.getTextOfLatestToast());
        number.setText("13900000001");
        App.touch(App.view(register, "tv_offer"));
        assertEquals(ImproveInfoActivity.class.getName(), App.nextScreen(register).getComponent().getClassName());

        Activity findPassword = App.tap(login, "find");
        App.viewWithText(findPassword, "获取验证码");
        assertFalse(App.view(findPassword, "showPwd1").isShown());
        // a countdown that ends on a wrong number still gives 获取验证码 back once the number is mended
        EditText phone = (EditText) App.view(findPassword, "edit_phone");
        phone.setText("13800000000");
        App.touchText(findPassword, "获取验证码");
        App.waitFor("the countdown", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return ((TextView) App.view(findPassword, "msg_code")).getText().toString().endsWith("s后重新获取");
        });
        phone.setText("1380000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        phone.setText("13800000000");
        App.touchText(findPassword, "获取验证码");
        // the register's code, then find password's two
        App.waitFor("a second code", () -> backend.requests().split("/Apialismscode/getsmscode").length == 4);
        // with another number typed after the code came, 提交 asks for that number's code
        ((EditText) App.view(findPassword, "edit_code")).setText("246810");
        ((EditText) App.view(findPassword, "edit_new")).setText("secret1");
        ((EditText) App.view(findPassword, "edit_affirm")).setText("secret1");
        phone.setText("13800000001");
        App.touch(App.view(findPassword, "tv_offer"));
        assertEquals("请先获取该手机号的验证码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void improveInfoTakesTheSexFromTheBottomChoices() {
        Activity info = App.open(new Intent(App.app(), ImproveInfoActivity.class).putExtra("phone", "13800000000"));
        App.view(info, "sex_choose").performClick();
        ListView sexes = (ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView();
        sexes.performItemClick(sexes.getAdapter().getView(1, null, sexes), 1, 1);
        App.waitForText(info, (String) sexes.getAdapter().getItem(1));
    }

    @Test
    public void improveInfoShowsAndSendsTheTypeTaken() {
        App.logIn();
        Activity info = App.open(new Intent(App.app(), ImproveInfoActivity.class).putExtra("phone", "13800000000"));
        App.view(info, "type_choose").performClick();
        ListView types = (ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView();
        int doctor = 0;
        while (!"医生".equals(types.getAdapter().getItem(doctor))) {
            doctor++;
        }
        types.performItemClick(types.getAdapter().getView(doctor, null, types), doctor, doctor);
        assertEquals("医生", ((TextView) App.view(info, "tv_userType")).getText().toString());
        assertTrue(App.view(info, "et_dept").isShown());
        assertFalse(App.view(info, "et_major").isShown());
        // the department comes from the back end's list, below 填写我的科室; a worker adds it to the picker's rows
        App.waitFor("the departments", () -> {
            List<?> departments = ReflectionHelpers.getField(info, "departments");
            return departments.size() > 1 && ((List<?>) ReflectionHelpers.getField(info, "offices")).size() == departments.size();
        });
        App.view(info, "dept_choose").performClick();
        ListView depts = (ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView();
        depts.performItemClick(depts.getAdapter().getView(1, null, depts), 1, 1);
        assertEquals("心血管内科", ((TextView) App.view(info, "et_dept")).getText().toString());
        App.view(info, "finish_info").performClick();
        App.waitFor("the profile request", () -> backend.requests().contains("usertype="));
        assertTrue(backend.requests(), backend.requests().matches("(?s).*\\busertype=0[&\\s].*"));
        // saved: the main tabs open
        assertEquals(MainActivity.class.getName(), App.nextScreen(info).getComponent().getClassName());
    }
}
