package com.solvezo.zhenlipai.activity.home.yikao.yikao_New.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.home.yikao.home.CountDownActivity;
import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.entites.QuestionSetInfo;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J55: the home entry "yktd" goes through the exam widget route to the exam home, which lists the question banks; an exam's rules show in their dialog. */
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

        // when the grade can't be fetched, the exam opened again offers the retry: the stand-in now serves the grade's
        // path what a PUT left there, nothing, which is what HttpDataUtil answers for a failed request
        HttpDataUtil.HttpDataforPut(NetworkConfig.url("https://exam-api.example/mediexam/Swcf/Calculator.svc/Data/getzygrade"), null);
        Activity again = App.open(new Intent(App.app(), CountDownActivity.class).putExtra("questionSetBean", exam));
        App.waitForText(again, "网络异常，数据加载失败，点击重试");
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
}
