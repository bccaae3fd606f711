package com.solvezo.zhenlipai.activity.home.dutyandemergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.home.quickDuty.activity.DiseaseDetailsActivity;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Duty and emergency lists the duty rules and opens one with its comments, and 值班常识's rule with its comments and their count; quick duty lists diseases (each body system its own) and opens one, which shows its assessment, and lists the duty principles and the common knowledge, whose rule shows its comments. */
@RunWith(RobolectricTestRunner.class)
public class DutyAndEmergencyTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void dutyAndEmergencyListsTheDutyRulesAndOpensOne() {
        Activity main = App.logIn();
        FeatureRouter.getInstance().startFeatureComponent(main, FeatureRouter.ROUTE_PATH_DUTY_MAIN);
        Activity duty = App.open(App.nextScreen(main));
        App.waitForText(duty, "夜班交接班要点");
        App.waitForText(duty, "常用急救药物");
        assertTrue(backend.requests(), backend.requests().contains("POST /apiduty/dutydefaultv2"));

        ListView rules = (ListView) App.view(duty, "lv_dutyinfo");
        rules.performItemClick(rules.getChildAt(0), 0, 0);
        Intent detail = App.nextScreen(duty);
        assertEquals(DutyTenetDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(31, detail.getIntExtra("AppendixID", 0));
        // 夜班交接班要点 and 常用急救药物 each show their own page
        Activity rule = App.open(detail);
        App.waitFor("夜班交接班要点's page", () -> String.valueOf(shadowOf(App.webView(rule)).getLastLoadedUrl()).endsWith("apiduty/appendix/31.html"));
        App.waitForText(rule, "待回报的检查结果要写进交班本"); // its comments, whichever answer comes first
        ListView tools = (ListView) App.view(duty, "lv_konwledge");
        tools.performItemClick(tools.getChildAt(0), 0, 0);
        Activity tool = App.open(App.nextScreen(duty));
        App.waitFor("常用急救药物's page", () -> String.valueOf(shadowOf(App.webView(tool)).getLastLoadedUrl()).endsWith("apiduty/appendix/51.html"));

        // 值班常识 > 急诊首诊负责制 shows its six comments and their count, whichever answer comes first
        App.touch(App.view(duty, "ll_knowledge_more"));
        Activity knowledge = App.open(App.nextScreen(duty));
        App.waitForText(knowledge, "急诊首诊负责制");
        App.touch(App.row(knowledge, "急诊首诊负责制"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Activity first = App.open(App.nextScreen(knowledge));
        App.waitFor("its six comments", () -> "6".equals(((TextView) App.view(first, "tv_count")).getText().toString()));
        App.waitForText(first, "首诊医师写好病历再请会诊，交接清楚很关键");

        // 常见症状 > 胸痛 shows its assessment
        Activity symptoms = App.tap(duty, "rel_common");
        App.waitForText(symptoms, "胸痛");
        App.touch(App.row(symptoms, "胸痛"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        App.waitForText(App.open(App.nextScreen(symptoms)), "询问胸痛的部位、性质、持续时间及放射痛，立即行心电图，测双上肢血压。");

        // 搜索 shows its hot words, and 哮喘 with Enter finds its disease
        Activity search = App.tap(duty, "search");
        App.waitForText(search, "上消化道出血");
        EditText box = (EditText) App.view(search, "et_input");
        App.touch(box);
        box.setText("哮喘");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        App.waitForText(search, "支气管哮喘急性发作");
    }

    @Test
    public void quickDutyListsDiseasesAndOpensOne() {
        Activity main = App.logIn();
        OpenActivity.open(main, "zbsc", "", "");
        Activity quick = App.open(App.nextScreen(main));
        App.waitForText(quick, "急性心肌梗死");
        assertTrue(backend.requests(), backend.requests().contains("POST /apiduty/dutydefault "));

        ListView diseases = (ListView) App.view(quick, "quickDuty_main_listView");
        diseases.performItemClick(diseases.getChildAt(0), 0, 0);
        Intent detail = App.nextScreen(quick);
        assertEquals(DiseaseDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("SymptomTypeID", 0));
        assertEquals("急性心肌梗死", detail.getStringExtra("title"));
        App.waitForText(App.open(detail), "持续胸痛超过30分钟，心电图ST段抬高，肌钙蛋白升高。"); // its assessment

        // all twelve diseases can be reached: a drag brings the last up onto the screen, and a finger on it opens it
        App.drag(App.row(quick, "急性心肌梗死"), 1200);
        App.touch(App.row(quick, "急性脑梗死"));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(112, App.nextScreen(quick).getIntExtra("SymptomTypeID", 0));
        App.drag(App.row(quick, "急性脑梗死"), -1200);

        Activity principles = App.tap(quick, "quickDuty_main_ll_dutyPrinciple");
        App.waitForText(principles, "急诊首诊负责制");
        // 值班常识 lists its knowledge; a finger on a row opens it with as many comments as the row counts
        App.touch(App.view(quick, "quickDuty_main_ll_commonKnowledge"));
        Activity knowledge = App.open(App.nextScreen(quick));
        App.waitForText(knowledge, "急诊首诊负责制");
        App.touch(App.row(knowledge, "急诊首诊负责制"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Activity rule = App.open(App.nextScreen(knowledge));
        ListView comments = (ListView) App.view(rule, "principle_details_listView_common");
        App.waitFor("the rule's six comments", () -> "6".equals(((TextView) App.view(rule, "comment_number")).getText().toString())
                && comments.getAdapter().getCount() - comments.getHeaderViewsCount() - comments.getFooterViewsCount() == 6);

        // the body systems lie side by side at their own width, so the second takes a tap and loads its diseases
        App.touchText(quick, "呼吸系统");
        App.waitFor("the second system's diseases request", () -> backend.requests().contains("sid=2"));
        App.waitForText(quick, "重症肺炎");
        // and the first system, 循环系统, loads its own
        App.touchText(quick, "循环系统");
        App.waitForText(quick, "急性心肌梗死");

        // its 搜索 finds 哮喘's disease
        Activity search = App.tap(quick, "quickDuty_main_ll_search");
        ((EditText) App.view(search, "duty_search_et_input")).setText("哮喘");
        App.touch(App.view(search, "duty_search_ll_commit"));
        App.waitForText(search, "支气管哮喘急性发作");
    }

    @Test
    public void quickDutySearchesHistoryShowsTheWordJustSearched() {
        Activity main = App.logIn();
        OpenActivity.open(main, "zbsc", "", "");
        Activity quick = App.open(App.nextScreen(main));
        Activity search = App.tap(quick, "quickDuty_main_ll_search");
        ((EditText) App.view(search, "duty_search_et_input")).setText("哮喘");
        App.touch(App.view(search, "duty_search_ll_commit"));
        App.waitForText(search, "支气管哮喘急性发作");

        // its ✕ brings the history back, with the word just searched; a finger on it searches it again
        App.touch(App.view(search, "iv_search_delete"));
        App.touch(App.row(search, "哮喘"));
        App.waitForText(search, "支气管哮喘急性发作");
    }
}
