/*
 * Robolectric tests drive the excellent-cases screens end to end against the `App.Backend` rule,
 * which records every request the app sends. Each test logs in first, opens a screen by intent or
 * by the app's own navigation, then polls with `App.waitFor` or `App.waitForText` until the
 * expected view or text appears. Backend assertions are substring checks on the recorded request
 * log. One test seeds a case and its diagnosis in local storage through `CasesBusiness` before
 * opening the publish form with that case's id.
 */
package com.solvezo.zhenlipai.activity.home.excellent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;

import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * The excellent cases catalog lists departments; picking one lists that department's cases; a case on the phone is
 * published to the department chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class ExcellentCasesTest {
    /**
     * Each backend assertion passes `backend.requests()` as the failure message, so a failing
     * check prints every request that was sent.
     */
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void catalogOpensTheDepartmentsCases() {
        Activity main = App.logIn();
        Activity catalog = App.open(new Intent(main, ExcellentCatalogActivity.class));
        App.waitForText(catalog, "神经内科");

        ListView departments = (ListView) App.view(catalog, "excellentcatalog_list");
        // Clicks the first row with position 0; the test relies on 神经内科 being listed first, which
        // the later `depid=21` check confirms.
        departments.performItemClick(departments.getChildAt(0), 0, 0);
        Activity cases = App.open(App.nextScreen(catalog));
        assertEquals("ExcellentCasesActivity", cases.getClass().getSimpleName());
        // 神经内科 has no cases: its list is empty; 科室 > 皮肤科 lists the dermatology case
        App.waitFor("the empty list", () -> App.view(cases, "excellent_none").isShown());
        assertTrue(backend.requests(), backend.requests().contains("depid=21"));
        App.touch(App.view(cases, "show_departs_iv"));
        App.waitFor("the departments", () -> shadowOf(App.app()).getLatestPopupWindow() != null);
        ListView menu = (ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView();
        // Waits for more than two rows because row index 2 is touched next; fewer rows would make
        // `getChildAt(2)` return null.
        App.waitFor("皮肤科's row", () -> menu.getChildCount() > 2);
        App.touch(menu.getChildAt(2).findViewById(App.id("parent_depart_tv")));
        App.waitForText(cases, "银屑病的生物制剂治疗一例");

        // 菜单 spreads 导入 above it; a finger on 导入 opens the case pick
        App.touch(App.view(cases, "menu_fab"));
        // Idling the main looper for 500 ms lets the menu finish spreading, so `leading_in_fab`
        // can take the touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        App.touch(App.view(cases, "leading_in_fab"));
        assertEquals(ExcellentCaseSelectActivity.class.getName(), App.nextScreen(cases).getComponent().getClassName());
    }

    @Test
    public void aStoredCaseIsPublishedToTheDepartmentChosen() throws Exception {
        Activity main = App.logIn();
        // a case captured earlier on this phone: one typed diagnosis
        CasesBusiness store = CasesBusinessImpl.getInstance(main);
        Cases stored = new Cases();
        stored.setCaseId("6c1f0b2a-exc-case-0001");
        stored.setName("头痛伴呕吐一例");
        stored.setCreateDate("2024-12-01 10:20:00");
        stored.setUserId(10001);
        stored.setPatientId("");
        // The case is inserted before its file, and the file's case id matches it, so the publish
        // form can find both through the `caseId` extra.
        store.insert(stored);
        Files diagnosis = new Files();
        diagnosis.setGuid("9a7e52d0");
        diagnosis.setName("9a7e52d0.txt");
        diagnosis.setFilepath("9a7e52d0.txt");
        diagnosis.setItemId(6);
        diagnosis.setType(3);
        // The typed diagnosis text goes in the message field.
        diagnosis.setMessage("蛛网膜下腔出血");
        diagnosis.setCaseId("6c1f0b2a-exc-case-0001");
        store.insert(diagnosis);

        // as the case pick opens it for the case chosen
        Activity publish = App.open(new Intent(main, ExcellentCasePublishActivity.class).putExtra("caseId", "6c1f0b2a-exc-case-0001"));
        App.touch(App.view(publish, "depart_tv"));
        App.waitFor("the departments", () -> shadowOf(App.app()).getLatestPopupWindow() != null);
        ListView departments = (ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView();
        App.waitFor("the departments' rows", () -> departments.getChildCount() > 0);
        // The subdepartments are a grid nested in the first department row of the popup, so the
        // test must wait for that grid to fill separately.
        GridView children = departments.getChildAt(0).findViewById(App.id("children_depart_gv"));
        App.waitFor("神经内科's subdepartments", () -> children.getChildCount() > 0);
        App.touch(children.getChildAt(0)); // 脑血管病
        // 发表 saves the case and opens the department's cases
        App.touch(App.view(publish, "btn2_tv"));
        Intent cases = App.nextScreen(publish);
        assertEquals(ExcellentCasesActivity.class.getName(), cases.getComponent().getClassName());
        // Only the save endpoint's path is checked, not its parameters.
        assertTrue(backend.requests(), backend.requests().contains("/Apigoodcase/thedatasave"));
        // 脑血管病 has no cases: its list is empty
        Activity list = App.open(cases);
        App.waitFor("脑血管病's empty list", () -> App.view(list, "excellent_none").isShown());
        // `depid=2101` shows the list was opened for the subdepartment picked, not for its parent
        // department.
        assertTrue(backend.requests(), backend.requests().contains("depid=2101"));
    }

    @Test
    public void theBackKeyAsksBeforeLeavingThePublishForm() {
        Activity main = App.logIn();
        Activity publish = App.open(new Intent(main, ExcellentCasePublishActivity.class));
        // the back key asks 是否放弃发表? and leaves the form open
        publish.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        publish.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Running the looper until idle lets the back handling show its dialog before the dialog
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // If the activity is not finishing, the back key was held until the dialog is answered.
        assertFalse(publish.isFinishing());
        assertEquals("是否放弃发表?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
