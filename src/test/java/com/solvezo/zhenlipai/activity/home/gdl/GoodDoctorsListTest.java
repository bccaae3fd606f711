package com.solvezo.zhenlipai.activity.home.gdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.NominationHospitalActivity;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.testing.App;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The home entry "lyb" opens the good doctors list through its route, which lists the doctors from the server; a doctor's card opens the doctor, whose commenters open their pages; 最佳科室's 心内科 row opens the department with its doctors. */
@RunWith(RobolectricTestRunner.class)
public class GoodDoctorsListTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void goodDoctorsListShowsTheDoctors() {
        Activity main = App.logIn();
        assertTrue(OpenActivity.open(main, "lyb", "", null));
        Activity gdl = App.open(App.nextScreen(main));
        assertEquals("GDLMainActivity", gdl.getClass().getSimpleName());
        // the tip's close button sits in the tip it hides
        assertSame(App.view(gdl, "tip_layout"), App.view(gdl, "tip_button").getParent());

        App.waitForText(gdl, "李明");
        App.waitForText(gdl, "省人民医院");
        assertTrue(backend.requests(), backend.requests().contains("/Apigooddoclist/doclist"));

        // the nomination form's choice fields show their word and take a tap: 职称 lists the titles
        Activity nomination = App.tap(gdl, "nomination_other_tv");
        TextView jobTitle = (TextView) App.view(nomination, "jobTitle_tv");
        assertEquals("职称", jobTitle.getHint().toString());
        App.touch(jobTitle);
        assertTrue(shadowOf(App.app()).getLatestPopupWindow().isShowing());

        // a tap on a doctor's card opens the doctor
        View card = App.viewWithText(gdl, "李明");
        while (!card.isClickable()) {
            card = (View) card.getParent();
        }
        card.performClick();
        Activity doctor = App.open(App.nextScreen(gdl));
        assertEquals(DocInfoMainActivity.class, doctor.getClass());
        App.waitForText(doctor, "李明");
        App.waitForText(doctor, "临床工作二十余年"); // the doctor's own page
        assertSame(App.view(doctor, "zannum_ll"), App.view(doctor, "zannum_tv").getParent()); // the like count sits in the like button
        // an ask that replies to no one shows its own words among the 提问 rows
        App.waitForText(doctor, "这种情况术后多久可以复查？");
        // a finger on 李医生's picture in them opens his page, which shows him as the server has him
        App.touch(onScreen(doctor, App.row(doctor, "李医生").findViewById(App.id("forumHeadImg"))));
        App.waitForText(App.open(App.nextScreen(doctor)), "市第一人民医院");

        // a skill's 认可 goes through: the row offers 取消 and the wait closes (the page may have moved on to its
        // comments: a finger first brings the skill back on screen)
        App.touch(onScreen(doctor, App.row(doctor, "冠心病介入治疗").findViewById(App.id("recognized_rl"))));
        App.waitFor("the skill's 认可", () -> "取消".contentEquals(((TextView) App.row(doctor, "冠心病介入治疗").findViewById(App.id("recognized_tv"))).getText()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // 评价 > 发送 posts the evaluation, and the page says it went through
        App.touch(onScreen(doctor, App.view(doctor, "evaluation_edite_iv")));
        android.app.Dialog evaluate = ((androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) doctor)
                .getSupportFragmentManager().findFragmentByTag("tag")).getDialog();
        ((EditText) evaluate.findViewById(App.id("edit_comment"))).setText("随访细致，讲解耐心。");
        App.touch(evaluate.findViewById(App.id("send")));
        App.waitFor("评价发表成功！", () -> "评价发表成功！".equals(ShadowToast.getTextOfLatestToast()));
        // 添加医术's 提交 is taken and held for review
        App.touch(onScreen(doctor, App.view(doctor, "skill_add_iv")));
        Activity add = App.open(App.nextScreen(doctor));
        assertEquals(SkillAddActivity.class, add.getClass());
        ((EditText) App.view(add, "msg_et")).setText("心力衰竭的诊治");
        App.touch(App.view(add, "tijao_bt"));
        App.waitFor("the review tip", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(App.id("tip_msg_tv")) != null
                && "提交成功，审核通过后即显示在该医生良医主页".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(App.id("tip_msg_tv"))).getText()));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(App.id("tip_msg_tv")).isShown()); // the tip shows its words
    }

    @Test
    public void aBestDepartmentRowListsItsDoctors() {
        Activity main = App.logIn();
        OpenActivity.open(main, "lyb", "", null);
        Activity gdl = App.open(App.nextScreen(main));
        App.touch(App.view(gdl, "btn_lay2"));
        App.waitForText(gdl, "科室");
        App.touchText(gdl, "科室");
        touchPopupRow("pou_lv", "内科");
        touchPopupRow("pou_lv_child", "心内科");
        App.waitForText(gdl, "市第一人民医院心内科");
        App.touchText(gdl, "市第一人民医院心内科");
        App.waitForText(App.open(App.nextScreen(gdl)), "李明");
    }

    /** Touches the row of the open popup's list that shows the text, as a finger does (sliding the short list first where it cuts the row off). */
    private static void touchPopupRow(String list, String text) {
        App.waitFor("the popup", () -> shadowOf(App.app()).getLatestPopupWindow() != null && shadowOf(App.app()).getLatestPopupWindow().isShowing());
        ListView rows = shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id(list));
        View row = popupRow(rows, text);
        if (row.getBottom() > rows.getHeight()) {
            App.drag(rows, row.getBottom() - rows.getHeight() + ViewConfiguration.get(rows.getContext()).getScaledTouchSlop());
            row = popupRow(rows, text);
        }
        App.touch(row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static View popupRow(ListView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text.contentEquals(((TextView) rows.getChildAt(i).findViewById(App.id("name"))).getText())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError(text + " is not in the popup's list");
    }

    /** Drags the page by a finger (down, or up to a view below the screen's middle) until the view lies whole on the screen; returns it. */
    private static View onScreen(Activity page, View v) {
        android.graphics.Rect shown = new android.graphics.Rect();
        int[] at = new int[2];
        for (int i = 0; i < 10 && !(v.getGlobalVisibleRect(shown) && shown.height() == v.getHeight()); i++) {
            v.getLocationInWindow(at);
            App.drag(App.find(page, ScrollView.class), at[1] > page.getWindow().getDecorView().getHeight() / 2 ? 400 : -400);
        }
        return v;
    }

    @Test
    public void anAskPraisedOfflineTakesTheNextTap() {
        Activity main = App.logIn();
        OpenActivity.open(main, "lyb", "", null);
        Activity gdl = App.open(App.nextScreen(main));
        App.waitForText(gdl, "李明");
        View card = App.viewWithText(gdl, "李明");
        while (!card.isClickable()) {
            card = (View) card.getParent();
        }
        card.performClick();
        Activity doctor = App.open(App.nextScreen(gdl));
        App.waitForText(doctor, "这种情况术后多久可以复查？");
        // offline, a finger on an ask's 赞 asks for the network, and the 赞 still takes a tap
        View praise = onScreen(doctor, App.row(doctor, "这种情况术后多久可以复查？").findViewById(App.id("essay_good_rl")));
        shadowOf(App.app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        App.touch(praise);
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertTrue(praise.isClickable());
    }

    /** 最佳科室's 全部科室, picked after 心内科, asks for every department again, as its label says. */
    @Test
    public void allDepartmentsAfterOneAsksForThemAll() {
        Activity main = App.logIn();
        OpenActivity.open(main, "lyb", "", null);
        Activity gdl = App.open(App.nextScreen(main));
        App.touch(App.view(gdl, "btn_lay2"));
        App.waitForText(gdl, "科室");
        App.touchText(gdl, "科室");
        touchPopupRow("pou_lv", "内科");
        touchPopupRow("pou_lv_child", "心内科");
        App.waitForText(gdl, "市第一人民医院心内科");
        long asked = backend.requests().lines().filter(l -> l.contains("/gooddeplist")).count();
        App.touchText(gdl, "心内科");
        ListView parents = shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("pou_lv"));
        App.drag(parents, -parents.getHeight()); // the list opens at 内科: a finger brings its first row back
        touchPopupRow("pou_lv", "全部科室");
        App.waitFor("全部科室's list", () -> backend.requests().lines().filter(l -> l.contains("/gooddeplist")).count() > asked);
        String last = backend.requests().lines().filter(l -> l.contains("/gooddeplist")).reduce((a, b) -> b).get();
        assertFalse(last, last.contains("depname="));
    }

    /** 提名医院: the city picked stays chosen when its picker is opened again and closed with no pick, and 提交 sends it. */
    @Test
    public void aPickedCityStaysChosenWhenThePickerIsClosed() {
        App.logIn();
        Activity form = App.open(new Intent(App.app(), NominationHospitalActivity.class));
        ((EditText) App.view(form, "name_et")).setText("市中心医院");
        App.touch(App.view(form, "grade_tv"));
        touchPopupRow("pou_lv", "一级甲等");
        App.touch(App.view(form, "province_tv"));
        touchPopupRow("pou_lv", "北京");
        touchPopupRow("pou_lv", "东城区");
        App.touch(App.view(form, "province_tv"));
        App.waitFor("the picker", () -> shadowOf(App.app()).getLatestPopupWindow().isShowing());
        shadowOf(App.app()).getLatestPopupWindow().dismiss();
        App.touch(App.view(form, "submit_tv"));
        App.waitFor("提交", () -> backend.requests().contains("/submithos"));
        String sent = backend.requests().lines().filter(l -> l.contains("/submithos")).findFirst().get();
        assertTrue(sent, sent.matches(".*[=&]cityid=101\\b.*")); // 东城区
    }

    /** 提名医院: 提交 with a name and a city but no grade picked asks for the grade and sends nothing. */
    @Test
    public void aNominationWithNoGradeAsksForIt() {
        App.logIn();
        Activity form = App.open(new Intent(App.app(), NominationHospitalActivity.class));
        ((EditText) App.view(form, "name_et")).setText("市中心医院");
        App.touch(App.view(form, "province_tv"));
        touchPopupRow("pou_lv", "北京");
        touchPopupRow("pou_lv", "东城区");
        App.touch(App.view(form, "submit_tv"));
        App.runFor(Duration.ofMillis(500));
        assertEquals("医院等级不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.requests(), backend.requests().contains("/submithos"));
    }

    /** 认领's 科室: with 心内科 chosen, a look at 外科's children and a closed list, the child then tapped is the one shown. */
    @Test
    public void aClaimsDepartmentIsTheChildTapped() {
        App.logIn();
        Activity claims = App.open(new Intent(App.app(), ClaimsActivity.class));
        App.touch(App.view(claims, "department_ll"));
        App.waitFor("the 科室 list", () -> shadowOf(App.app()).getLatestPopupWindow() != null && shadowOf(App.app()).getLatestPopupWindow().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        touchPopupRow("pou_lv", "内科");
        touchPopupRow("pou_lv_child", "心内科");
        App.touch(App.view(claims, "department_ll"));
        touchPopupRow("pou_lv", "外科");
        App.touch(shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("cover")));
        App.touch(App.view(claims, "department_ll"));
        touchPopupRow("pou_lv_child", "神经内科");
        assertEquals("神经内科", ((TextView) App.view(claims, "department_tv")).getText().toString());
    }

    /** A doctor whose skill the server sends with no id yet (赵宁's 心脏康复) opens with his own page and that skill. */
    @Test
    public void aSkillWithNoIdStillOpensTheDoctorsPage() throws Exception {
        App.logIn();
        GDL listed = new GDL(new JSONObject(
                "{\"DocID\":\"509\",\"DocName\":\"赵宁\",\"DocTitle\":\"主治医师\",\"DocHospital\":\"省人民医院\",\"DocDep\":\"心内科\",\"EffectEval\":\"88\",\"DocImgUrl\":\"\"}"));
        Activity doctor = App.open(new Intent(App.app(), DocInfoMainActivity.class).putExtra("doctor", listed));
        App.waitForText(doctor, "从事心内科临床工作八年，专注心力衰竭的长期管理。");
        App.waitForText(doctor, "心脏康复");
    }

    /** Turned, the good doctors list shows one 良医榜 tab: the one the system restores is not left under the new one. */
    @Test
    public void aTurnedGoodDoctorsListShowsOneTab() {
        App.logIn();
        androidx.fragment.app.FragmentActivity gdl = org.robolectric.Robolectric.buildActivity(GDLMainActivity.class).setup().recreate().get();
        assertEquals(1, gdl.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == App.id("fragment_container") && f.isVisible()).count());
    }
}
