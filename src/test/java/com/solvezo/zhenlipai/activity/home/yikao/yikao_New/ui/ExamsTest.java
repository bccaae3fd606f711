package com.solvezo.zhenlipai.activity.home.yikao.yikao_New.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.home.yikao.home.CountDownActivity;
import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.entites.QuestionSetInfo;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.testing.App;

import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The home entry "yktd" goes through the exam widget route to the exam home, which lists the question banks; an exam's rules show in their dialog, its 分数 its rounds' grades and its 收藏集 the collected questions; a bank's chapters, error and collection types and mock papers open their own questions; a question's 分享 opens the share sheet with a page that the back end serves; a B group with a wrong sub-question is sent to the error set; an exam's sponsor logo opens its served page. */
@RunWith(RobolectricTestRunner.class)
public class ExamsTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void examHomeListsTheQuestionBanks() {
        Activity main = App.logIn();
        assertTrue(OpenActivity.open(main, "yktd", "", null));
        Activity exams = App.open(App.nextScreen(main));
        assertEquals("YikaoHomeActivity", exams.getClass().getSimpleName());

        App.waitForText(exams, "执业医师");
        App.waitForText(exams, "临床执业医师");
        assertTrue(backend.requests(), backend.requests().contains("/mediexam/Swcf/Calculator.svc/kulist"));
    }

    @Test
    public void theRulesOfAnExamShowInTheirDialog() {
        App.logIn();
        QuestionSetInfo exam = new QuestionSetInfo();
        exam.setName("临床执业医师");
        exam.setTypeId("101");
        exam.setRules("每道题限时60秒");
        exam.setStartDate("2099-01-01");
        exam.setRounds(10);
        // as a question bank's icon opens it
        Activity countdown = App.open(new Intent(App.app(), CountDownActivity.class).putExtra("questionSetBean", exam));
        App.view(countdown, "logo_rule").performClick();
        TextView rules = ShadowDialog.getLatestDialog().findViewById(App.id("tv_countdown_actionrule"));
        assertEquals("每道题限时60秒", rules.getText().toString());
        // once the rank loads, no retry is offered
        App.waitForText(countdown, "3/10");
        assertEquals(View.GONE, App.view(countdown, "layout_notification").getVisibility());
        // 分数 ▸ opens the grades of the rounds, which add up to the total
        App.touch(App.view(countdown, "iv_btn_sanjiao"));
        App.waitForText(App.open(App.nextScreen(countdown)), "总分：85");

        // when the grade can't be fetched, the exam opened again offers the retry: the stand-in now serves the grade's
        // path what a PUT left there, nothing, which is what HttpDataUtil answers for a failed request
        HttpDataUtil.HttpDataforPut(NetworkConfig.url("https://exam-api.example/mediexam/Swcf/Calculator.svc/Data/getzygrade"), null);
        Activity again = App.open(new Intent(App.app(), CountDownActivity.class).putExtra("questionSetBean", exam));
        App.waitForText(again, "网络异常，数据加载失败，点击重试");
    }

    @Test
    public void aBanksErrorsCollectionsAndMockExamsList() {
        Activity main = App.logIn();
        // as a bank's row opens it
        Activity bank = App.open(new Intent(main, YikaoMainActivity.class).putExtra("id", "101").putExtra("name", "临床执业医师综合"));
        // a chapter opens its own questions, as many as it counts
        App.waitForText(bank, "病理学");
        App.touchText(bank, "病理学");
        Activity chapter = App.open(App.nextScreen(bank));
        App.waitForText(chapter, "炎症的基本病理变化是");
        assertEquals("1/1", ((TextView) App.view(chapter, "pro")).getText().toString());
        // ⋯ > 分享 opens the share sheet with the question's page, which the back end serves
        assertSharesAServedPage(chapter, () -> {
            App.touch(App.view(chapter, "btn2_iv"));
            ListView items = shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("listview"));
            App.touch(items.getChildAt(0)); // 分享
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        });
        // 智能纠错 and 收藏集 list their types, and a type opens its questions
        Activity errors = App.tap(bank, "lay1");
        App.waitForText(errors, "生理学");
        App.touchText(errors, "生理学");
        App.waitForText(App.open(App.nextScreen(errors)), "正常成人安静时心率的范围是");
        Activity collected = App.tap(bank, "lay2");
        App.waitForText(collected, "外科学");
        App.touchText(collected, "外科学");
        App.waitForText(App.open(App.nextScreen(collected)), "急性阑尾炎最典型的症状是");
        // 内科学 holds its one collected question
        App.touchText(collected, "内科学");
        Activity internal = App.open(App.nextScreen(collected));
        App.waitForText(internal, "急性心肌梗死时最早升高的心肌损伤标志物是");
        assertEquals("1/1", ((TextView) App.view(internal, "pro")).getText().toString());
        Activity mock = App.tap(bank, "lay3"); // 真题模拟
        App.waitForText(mock, "临床执业医师模拟试卷（一）");
        App.waitForText(mock, "2023年临床执业医师资格考试真题");
        // a paper opens its own questions
        App.touchText(mock, "临床执业医师模拟试卷（二）");
        Activity paper = App.open(App.nextScreen(mock));
        App.waitForText(paper, "肝硬化最常见的并发症是");
        assertEquals("1/2", ((TextView) App.view(paper, "pro")).getText().toString());
    }

    @Test
    public void aRoundOfTheErrorBookShowsItsQuestionsAndTheirAnalyses() {
        App.logIn();
        QuestionSetInfo exam = new QuestionSetInfo();
        exam.setName("临床执业医师");
        exam.setTypeId("101");
        exam.setStartDate("2099-01-01");
        exam.setRounds(10);
        Activity countdown = App.open(new Intent(App.app(), CountDownActivity.class).putExtra("questionSetBean", exam));
        // 错题集 lists the rounds with errors; the first round opens its wrong questions
        Activity errors = App.tap(countdown, "tab01");
        App.waitFor("the rounds", () -> ((android.widget.ListView) App.view(errors, "ques_save_list")).getChildCount() == 2);
        App.touch(((android.widget.ListView) App.view(errors, "ques_save_list")).getChildAt(0).findViewById(App.id("layout_grade_detail")));
        Activity question = App.open(App.nextScreen(errors));
        App.waitForText(question, "成人心肺复苏时胸外按压的频率是");
        // an answer shows the users' analyses of the question, and 试题分析 lists them
        App.touch(App.row(question, "100-120次/分"));
        App.waitForText(question, "记住“快速用力按压”：每分钟100-120次，按压后让胸廓充分回弹。");
        // 分享, scrolled to, opens the share sheet with the question's page, which the back end serves
        App.drag(App.view(question, "mScrollview"), 300);
        assertSharesAServedPage(question, () -> App.touch(App.view(question, "tab03")));
        App.waitForText(App.tap(question, "parse_1"), "频率过快会影响胸廓回弹和心脏充盈，过慢则灌注不足。");
        // 收藏集 lists the round of the collected question, which opens it
        App.touch(App.view(countdown, "tab02"));
        Activity collected = App.open(App.nextScreen(countdown));
        App.waitFor("the collected round", () -> ((android.widget.ListView) App.view(collected, "ques_save_list")).getChildCount() == 1);
        App.touch(((android.widget.ListView) App.view(collected, "ques_save_list")).getChildAt(0).findViewById(App.id("layout_grade_detail")));
        App.waitForText(App.open(App.nextScreen(collected)), "成人心肺复苏时胸外按压的频率是");
        // 模拟考试 answered to its end submits the score, and the 模拟考 dialog shows it
        Activity mock = App.tap(countdown, "bt_simulation_test");
        App.waitForText(mock, "成人心肺复苏时胸外按压的频率是");
        App.touch(App.row(mock, "100-120次/分"));
        App.drag(App.view(mock, "mScrollview"), 300);
        App.touch(App.view(mock, "tab05")); // 下一题
        App.waitForText(mock, "诊断糖尿病的空腹血糖标准是");
        App.touch(App.row(mock, "≥7.0mmol/L"));
        App.waitFor("the 模拟考 dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "模拟考".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
    }

    @Test
    public void aMockPaperWithOneAQuestionGoesOnToItsBGroupAndShowsItsKey() {
        App.logIn();
        QuestionSetInfo exam = new QuestionSetInfo();
        exam.setName("临床执业医师");
        exam.setTypeId("102");
        exam.setStartDate("2099-01-01");
        exam.setRounds(10);
        Activity countdown = App.open(new Intent(App.app(), CountDownActivity.class).putExtra("questionSetBean", exam));
        // the paper's one A question, answered, leads on to its B group
        Activity mock = App.tap(countdown, "bt_simulation_test");
        App.waitForText(mock, "急性心肌梗死最早升高的心肌标志物是");
        App.touch(App.row(mock, "肌红蛋白"));
        App.drag(App.view(mock, "mScrollview"), 300);
        App.touch(App.view(mock, "tab05")); // 下一题
        App.waitForText(mock, "麻疹的典型表现有");
        // a sub-question with two answers (A and C), answered and submitted, shows its key
        GridView boxes = (GridView) App.row(mock, "(多选)麻疹的典型表现有").findViewById(App.id("gridview_b_answer"));
        App.touch(boxes.getChildAt(0));
        App.touch(boxes.getChildAt(2));
        App.drag(App.view(mock, "mScrollview"), 300);
        App.touch(App.view(mock, "tab04")); // 提交
        App.waitForText(mock, "麻疹以发热、皮疹为主要表现。");
        assertEquals("A C", ((TextView) App.row(mock, "(多选)麻疹的典型表现有").findViewById(App.id("tv_question_rightTxt"))).getText().toString().trim());
    }

    @Test
    public void aBGroupWithAnEarlierWrongAnswerIsSentAsWrong() {
        Activity main = App.logIn();
        // as a bank's chapter opens its questions: one B group of two sub-questions
        ActivityController<YikaoExamActivity> screen = Robolectric.buildActivity(YikaoExamActivity.class,
                new Intent(main, YikaoExamActivity.class).putExtra("Cid", "101").putExtra("Tid", "13")
                        .putExtra("Name", "临床执业医师综合").putExtra("ctype", "0").putExtra("num", "1")).setup();
        Activity exam = screen.get();
        App.waitForText(exam, "肺结核的病原体是");
        // the first answered wrong (B), the last right (B), then 提交
        ((GridView) App.row(exam, "(单选)大叶性肺炎最常见的病原体是").findViewById(App.id("gridview_b_answer"))).getChildAt(1).performClick();
        ((GridView) App.row(exam, "(单选)肺结核的病原体是").findViewById(App.id("gridview_b_answer"))).getChildAt(1).performClick();
        App.view(exam, "submit").performClick();
        // leaving the screen sends the wrong groups to the error set
        screen.pause();
        App.waitFor("the answers sent", () -> backend.requests().contains("/addanswer"));
        String sent = URLDecoder.decode(backend.requests(), StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("\"EId\":\"5701\""));
    }

    @Test
    public void aFingerOnAnOptionsBoxAnswersTheQuestion() {
        Activity main = App.logIn();
        // as a bank's row opens its questions
        Activity exam = App.open(new Intent(main, YikaoExamActivity.class).putExtra("Cid", "101").putExtra("Tid", "1")
                .putExtra("Name", "临床执业医师综合").putExtra("ctype", "0").putExtra("num", "1"));
        App.waitForText(exam, "恶心呕吐");
        CheckBox picked = App.row(exam, "恶心呕吐").findViewById(App.id("cb_question_option_select"));
        CheckBox other = App.row(exam, "咳嗽").findViewById(App.id("cb_question_option_select"));
        App.touch(picked);
        // the box's tap is the option's: it is answered and the analysis shows; a later tap on another box picks nothing
        App.waitForText(exam, "偏头痛发作常伴恶心、呕吐，畏光畏声。");
        App.touch(other);
        assertTrue(picked.isChecked());
        assertFalse(other.isChecked());
    }

    @Test
    public void anExamsSponsorLogoOpensAServedPage() throws Exception {
        Activity main = App.logIn();
        // as a bank's row opens it; 分类 lists the kinds, and a kind opens to its exams
        Activity bank = App.open(new Intent(main, YikaoMainActivity.class).putExtra("id", "101").putExtra("name", "临床执业医师综合"));
        Activity classes = App.tap(bank, "lay4");
        App.waitForText(classes, "执业医师");
        App.touchText(classes, "执业医师");
        App.waitForText(classes, "临床执业医师");
        Activity countdown = App.tapText(classes, "临床执业医师");
        WebView page = App.webView(App.tap(countdown, "img_countdown_logo"));
        assertTrue(App.served(page), App.served(page).contains("临床执业医师资格考试闯关练习赞助商"));
        assertEquals("text/html; charset=utf-8", new URL(page.getUrl()).openConnection().getContentType());
    }

    private static void assertSharesAServedPage(Activity question, Runnable share) {
        Dialog before = ShadowDialog.getLatestDialog();
        share.run();
        App.waitFor("the share sheet", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(App.id("share_gridView")) != null);
        // 私聊和群 hands the sheet's address on
        GridView platforms = ShadowDialog.getLatestDialog().findViewById(App.id("share_gridView"));
        platforms.performItemClick(null, 0, 0);
        String url = App.nextScreen(question).getStringExtra("url");
        assertTrue(url, HttpDataUtil.HttpDataforGet(url, null).contains("这道题该如何做？"));
    }

    @Test
    public void aChosenBankNoLongerListedOffersTheRetry() {
        Activity main = App.logIn();
        // the bank chosen earlier was the 99th of the first kind, which the list no longer holds
        SharedPreferenceUtil.getInstance(main).save("yikaoId0", 0);
        SharedPreferenceUtil.getInstance(main).save("yikaoId", 99);
        // as the exam home sends a user with a chosen bank on
        Activity countdown = App.open(new Intent(main, CountDownActivity.class));
        App.waitForText(countdown, "网络异常，数据加载失败，点击重试");
    }

    @Test
    public void aSavedPagePastTheQuestionsOpensTheLastOne() {
        Activity main = App.logIn();
        // the fourth page was the last viewed, while the bank held more questions than its one now
        SharedPreferenceUtil.getInstance(main).save("101_1_0", 3);
        Activity exam = App.open(new Intent(main, YikaoExamActivity.class).putExtra("Cid", "101").putExtra("Tid", "1")
                .putExtra("Name", "临床执业医师综合").putExtra("ctype", "0").putExtra("num", "1"));
        App.waitForText(exam, "恶心呕吐");
        assertEquals("1/1", ((TextView) App.view(exam, "pro")).getText().toString());
    }
}
