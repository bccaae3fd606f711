package com.solvezo.zhenlipai.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.me.growthSystem.util.DatePickerDialog;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.NfourInfo;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * From the me tab, settings refresh the profile; the profile shows it, its school, and lists the papers (a long press deletes one), and its 毕业院校
 * shows the kept school and major, takes a graduation time, finds a typed school and sends the school with its major;
 * about lists its pages; privacy's rights row says what it opens and 系统权限 lists the permissions; each push switch has its words;
 * each action shows its word once, account and security's 注销账号 opens the cancellation; logging out asks first; the
 * phone number changes only to the number that its code was sent to; 执业经历 is kept and replaced; 赚积分 offers 其他
 * only with its content.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void settingsOpenTheProfileAndItsAcademicPapers() {
        Activity main = App.logIn();
        App.view(main, "main_tab_me").performClick();
        App.waitForText(main, "李明");
        Activity settings = App.tap(main, "home_v6_me_setting");
        assertEquals("MeSettingActivity", settings.getClass().getSimpleName());
        // settings fetch the user again and keep the education and papers for the profile
        App.waitFor("the refreshed profile kept", () -> !SharedPreferenceUtil.getInstance(settings).loadStrPrefer("edcationList").isEmpty());

        Activity profile = App.tap(settings, "me_info");
        App.waitForText(profile, "心血管内科");
        App.waitForText(profile, "liming@mail.example");
        App.waitForText(profile, "北京协和医学院");

        Activity papers = App.tap(profile, "ll_academic_paper");
        App.waitForText(papers, "基层高血压管理的随机对照研究");
        // a long press deletes the paper, and back hands the profile a list without it
        ListView paperList = (ListView) App.view(papers, "lv_paper");
        paperList.getOnItemLongClickListener().onItemLongClick(paperList, paperList.getChildAt(0), 0, 0);
        App.view(papers, "btn1_tv").performClick();
        for (NfourInfo kept : (List<NfourInfo>) shadowOf(papers).getResultIntent().getSerializableExtra("nfourInfoList")) {
            assertFalse(kept.getUserMajor().startsWith("基层高血压管理的随机对照研究"));
        }

        // 毕业院校 on a fresh install: 本科's blank graduation time takes a finger and opens its picker, and a school
        // name typed finds the schools the screen stored
        Activity schools = App.tap(profile, "ll_graduate_academy");
        App.waitFor("the schools stored", () -> !ShadowDialog.getLatestDialog().isShowing());
        View master = App.row(schools, "硕士");
        assertEquals("北京协和医学院", ((EditText) master.findViewById(App.id("et_junior_college_name"))).getText().toString());
        assertEquals("临床医学", ((EditText) master.findViewById(App.id("et_junior_college_zhuanye"))).getText().toString());
        View bachelor = App.row(schools, "本科");
        App.touch(bachelor.findViewById(App.id("choose_junior_college_time")));
        assertTrue("a finger on the blank time opens its picker", ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        EditText school = bachelor.findViewById(App.id("et_junior_college_name"));
        App.touch(school);
        school.setText("协和");
        App.waitFor("the matching schools", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            PopupWindow found = shadowOf(App.app()).getLatestPopupWindow();
            return found != null && found.isShowing();
        });
        App.view(schools, "btn2_tv").performClick();
        App.waitFor("the school and major sent", () -> URLDecoder.decode(backend.requests(), StandardCharsets.UTF_8)
                .contains("\"major\":\"北京协和医学院#临床医学\""));
        // the saved school comes back to the profile once, under its record
        App.waitFor("the schools saved", schools::isFinishing);
        List<NfourInfo> saved = (List<NfourInfo>) shadowOf(schools).getResultIntent().getSerializableExtra("nfourInfoList");
        assertEquals("501", saved.stream().filter(e -> "0".equals(e.getDataType())).map(NfourInfo::getID).collect(Collectors.joining(",")));

        App.waitForText(App.tap(settings, "me_about_rl"), "隐私政策");
        for (String word : new String[]{"退出当前帐号", "修改密码"}) {
            assertEquals(ScreenText.describe(settings), 1, ScreenText.of(settings).stream().filter(t -> t.endsWith(word)).count());
        }
        Activity security = App.tapText(settings, "账号与安全");
        assertEquals("LogOutAccountActivity", App.tapText(security, "注销账号").getClass().getSimpleName());
        App.view(settings, "me_exit").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog logout = ShadowDialog.getLatestDialog();
        assertEquals("确定", ((TextView) logout.findViewById(App.id("core_confirm_dialog_confirm_btn"))).getText().toString());
        assertEquals("取消", ((TextView) logout.findViewById(App.id("core_confirm_dialog_cancel_btn"))).getText().toString());
    }

    @Test
    public void privacyNamesTheRightsRowAndListsThePermissions() {
        Activity privacy = App.tap(openSettings(), "me_privacy");
        App.touchText(privacy, "我的权利");
        assertEquals("https://app-host.example/portal/right", App.nextScreen(privacy).getStringExtra("url"));

        Activity permissions = App.tapText(privacy, "系统权限");
        App.waitForText(permissions, "麦克风");
        View camera = App.row(permissions, "相机");
        assertEquals("用于拍照上传病例图片、扫描二维码", ((TextView) camera.findViewById(App.id("tv_permission_msg"))).getText().toString());
    }

    @Test
    public void pushNotificationsNameEachSwitch() {
        Activity alerts = App.tap(openSettings(), "me_tiixng");
        String[][] words = {{"jpush_switch", "推送通知"}, {"new_msg_switch", "新消息通知"}, {"vioce_switch", "声音"}, {"vibration_switch", "震动"}};
        for (String[] word : words) {
            View toggle = App.view(alerts, word[0]);
            ViewGroup row = (ViewGroup) toggle.getParent();
            View label = row.getChildAt(row.indexOfChild(toggle) - 1);
            assertTrue(word[0] + " has its words beside it", label instanceof TextView && word[1].equals(((TextView) label).getText().toString()));
        }
    }

    @Test
    public void thePhoneChangesOnlyToTheNumberThatTheCodeWasSentTo() throws Exception {
        App.logIn();
        // as the profile opens it with the kept user (the stand-in's settings keep its row shut)
        User user = UserBusinessImpl.getInstance(App.app()).getUserById(SharedPreferenceUtil.getInstance(App.app()).loadIntPrefer("userId"));
        Activity phone = App.open(new Intent(App.app(), UserPhoneModifyActivity.class).putExtra("user", user).putExtra("isModify", true));
        EditText number = (EditText) App.view(phone, "p_editText");
        number.setText("13900000001");
        App.touchText(phone, "获取验证码");
        App.waitFor("the code", () -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) App.view(phone, "p_code_editText")).setText("246810");
        // the code went to the first number: with another number typed after it, the confirm asks for that number's code
        number.setText("13900000002");
        App.touch(App.view(phone, "confirm"));
        assertEquals("请先获取该手机号的验证码！", ShadowToast.getTextOfLatestToast());
        number.setText("13900000001");
        App.touch(App.view(phone, "confirm"));
        App.waitFor("the number saved", phone::isFinishing);
        List<String> saves = backend.requests().lines().filter(l -> l.contains("updateuserdetailv2") && l.contains("userphone=139")).collect(Collectors.toList());
        assertEquals(1, saves.size());
        assertTrue(saves.get(0), saves.get(0).contains("userphone=13900000001"));
    }

    /** 执业经历 typed on the profile is kept, and typed again it replaces the one kept. */
    @Test
    public void practiceExperienceIsKeptAndThenReplaced() {
        Activity settings = openSettings();
        App.waitFor("the refreshed profile kept", () -> !SharedPreferenceUtil.getInstance(settings).loadStrPrefer("edcationList").isEmpty());
        Activity profile = App.tap(settings, "me_info");
        App.waitForText(profile, "北京协和医学院");
        Activity practice = App.tap(profile, "ll_practice_experience");
        ((EditText) App.view(practice, "et_input")).setText("市第一人民医院心内科");
        App.view(practice, "btn2_tv").performClick();
        App.waitFor("the practice saved", practice::isFinishing);
        List<NfourInfo> kept = (List<NfourInfo>) shadowOf(practice).getResultIntent().getSerializableExtra("nfourInfoList");
        Activity again = App.open(new Intent(App.app(), PracticeExperienceActivity.class).putExtra("edu", (java.io.Serializable) kept));
        EditText input = (EditText) App.view(again, "et_input");
        assertEquals("市第一人民医院心内科", input.getText().toString());
        input.setText("市第一人民医院心内科主治医师");
        App.view(again, "btn2_tv").performClick();
        App.waitFor("the change saved", again::isFinishing);
        List<NfourInfo> changed = (List<NfourInfo>) shadowOf(again).getResultIntent().getSerializableExtra("nfourInfoList");
        assertEquals("市第一人民医院心内科主治医师", changed.stream().filter(e -> "1".equals(e.getDataType())).map(NfourInfo::getUserMajor).collect(Collectors.joining(",")));
    }

    /** 赚积分's 其他 row waits for the content that says where it leads (the stand-in has none). */
    @Test
    public void earnPointsOffersNoOtherRowWithoutItsContent() {
        App.logIn();
        Activity points = App.open(new Intent(App.app(), GetIntegralActivity.class));
        App.runFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, App.view(points, "get_intergal_other").getVisibility());
    }

    /** Logs in and opens 设置 from the me tab. */
    private static Activity openSettings() {
        Activity main = App.logIn();
        App.view(main, "main_tab_me").performClick();
        App.waitForText(main, "李明");
        return App.tap(main, "home_v6_me_setting");
    }
}
