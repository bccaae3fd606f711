package com.solvezo.zhenlipai.activity.home.caselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The case library (route /case/library/main) lists the departments; a tap opens the department's diseases;
 * a disease's case list (each disease its own cases) opens a case's own detail and its menu, whose 导入 takes a finger;
 * the home's 病例讨论 row opens its own case with its 评价 and 提问, whose 关注, 去评分 and 提问 > 发送 go through.
 */
@RunWith(RobolectricTestRunner.class)
public class CaseLibraryTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void departmentsShowAndOneOpensItsDiseases() {
        Activity main = App.logIn();
        FeatureRouter.getInstance().startFeatureComponent(main, "/case/library/main");
        Activity lib = App.open(App.nextScreen(main));
        assertEquals("CaseLibMainActivity", lib.getClass().getSimpleName());
        App.waitForText(lib, "心血管内科");
        App.waitForText(lib, "呼吸内科");
        assertTrue(backend.requests(), backend.requests().contains("POST /Apicaselibrary/deplist"));

        GridView grid = (GridView) App.view(lib, "dep_gridview");
        grid.getChildAt(0).performClick();
        Activity dept = App.open(App.nextScreen(lib));
        assertEquals("CaseLibDepartSonsActivity", dept.getClass().getSimpleName());
        App.waitForText(dept, "科室");
        ListView rows = (ListView) App.view(dept, "dep_listview");
        rows.getChildAt(0).findViewById(App.id("dept_head_rl")).performClick();
        App.waitForText(dept, "冠心病");

        // the disease's case list: the opened menu's 导入 takes a finger on it
        App.touchText(dept, "冠心病");
        Activity cases = App.open(App.nextScreen(dept));
        App.waitForText(cases, "稳定型心绞痛的药物治疗");
        // dragged to its foot it asks for page 2, which ends the list: its two cases are not listed again
        SmartListView caseRows = (SmartListView) App.view(cases, "lv_rm");
        App.drag(caseRows, 400);
        App.waitFor("page 2", () -> backend.requests().matches("(?s).*caselist[^\n]*cpage=2.*") && !caseRows.isLoading());
        assertEquals(2, caseRows.getCount() - caseRows.getFooterViewsCount());
        // a case's row opens that case's own detail
        App.touchText(cases, "急性前壁心肌梗死急诊介入一例");
        App.waitForText(App.open(App.nextScreen(cases)), "前降支近段闭塞");
        // another disease lists its own cases, whose row opens its own detail
        App.touchText(dept, "心力衰竭");
        Activity failure = App.open(App.nextScreen(dept));
        App.waitForText(failure, "射血分数降低的心力衰竭药物优化一例");
        App.touchText(failure, "射血分数降低的心力衰竭药物优化一例");
        Activity failureCase = App.open(App.nextScreen(failure));
        App.waitForText(failureCase, "左室射血分数32%");
        // its 提问 and 评价 are its own
        App.waitForText(failureCase, "沙库巴曲缬沙坦从多大剂量起始？");
        App.waitForText(failureCase, "(1条)");
        // a finger on the 评价's picture opens its writer's page, which names him as the 评价 does
        View writer = App.row(failureCase, "张华").findViewById(App.id("excellent_comment_portrait"));
        Rect shown = new Rect();
        for (int i = 0; i < 10 && !(writer.getGlobalVisibleRect(shown) && shown.height() == writer.getHeight()); i++) {
            App.drag(App.view(failureCase, "common_Listview"), 400);
        }
        App.touch(writer);
        App.waitForText(App.open(App.nextScreen(failureCase)), "张华");
        App.touch(App.view(cases, "menu_fab"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        App.touch(App.view(cases, "leading_in_fab"));
        assertEquals("ExcellentCaseSelectActivity", App.nextScreen(cases).getComponent().getClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void aCasesRecommendationShowsOnItsDetail() {
        Activity main = App.logIn();
        FeatureRouter.getInstance().startFeatureComponent(main, "/case/library/main");
        Activity lib = App.open(App.nextScreen(main));
        App.waitForText(lib, "心血管内科");
        ((GridView) App.view(lib, "dep_gridview")).getChildAt(0).performClick();
        Activity dept = App.open(App.nextScreen(lib));
        App.waitForText(dept, "科室");
        ((ListView) App.view(dept, "dep_listview")).getChildAt(0).findViewById(App.id("dept_head_rl")).performClick();
        App.waitForText(dept, "冠心病");
        App.touchText(dept, "冠心病");
        Activity cases = App.open(App.nextScreen(dept));
        App.waitForText(cases, "稳定型心绞痛的药物治疗");
        App.touchText(cases, "稳定型心绞痛的药物治疗");
        // case 5102 recommends case 5101, whose row its detail shows
        App.waitForText(App.open(App.nextScreen(cases)), "急性前壁心肌梗死急诊介入一例");
    }

    @Test
    public void theHomesCaseDiscussionRowOpensItsOwnCase() {
        Activity main = App.logIn();
        App.waitForText(main, "高血压基层诊疗指南解读");
        for (int i = 0; i < 40 && !ScreenText.of(main).toString().contains("病例讨论"); i++) {
            App.drag(App.view(main, "home_lv_rm"), 200);
        }
        // a stroke more, so the row lies whole above the list's bottom
        App.drag(App.view(main, "home_lv_rm"), 200);
        App.touchText(main, "病例讨论");
        Activity detail = App.open(App.nextScreen(main));
        // case 7801's own content, its two 评价 and its 提问
        App.waitForText(detail, "胃窦部溃疡型肿物");
        App.waitForText(detail, "(2条)");
        App.waitForText(detail, "术后需要辅助化疗吗？");
        // 关注 follows the case's writer; 去评分's popup sends the stars a finger gives
        App.touch(App.view(detail, "foucus_tv"));
        App.waitForText(detail, "已关注");
        assertTrue(backend.requests(), backend.requests().matches("(?s).*Apigagbbsv2/userfocus[^\n]*focusid=10002.*"));
        App.touch(App.view(detail, "pingfen_tv"));
        assertTrue("去评分 opens its popup", shadowOf(App.app()).getLatestPopupWindow() != null);
        View score = shadowOf(App.app()).getLatestPopupWindow().getContentView();
        App.touch(score.findViewById(App.id("myRatingBar")));
        App.touch(score.findViewById(App.id("publish_tv")));
        App.waitForText(detail, "已评分");
        // 提问 > 发送 posts a question, which the page reports as one and fetches its questions again for
        View ask = App.view(detail, "publish_ask_iv");
        Rect whole = new Rect();
        for (int i = 0; i < 10 && !(ask.getGlobalVisibleRect(whole) && whole.height() == ask.getHeight()); i++) {
            App.drag(App.view(detail, "common_Listview"), 400);
        }
        App.touch(ask);
        Dialog dialog = ((DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("tag")).getDialog();
        ((EditText) dialog.findViewById(App.id("pinglun_edit"))).setText("术后多久复查胃镜？");
        String questions = "commentlistsbyid.*datatype=38";
        int fetched = backend.requests().split(questions).length;
        App.touch(dialog.findViewById(App.id("tv_send")));
        App.waitFor("提问发表成功！", () -> "提问发表成功！".equals(ShadowToast.getTextOfLatestToast()));
        App.waitFor("the questions fetched again", () -> backend.requests().split(questions).length > fetched);
    }
}
