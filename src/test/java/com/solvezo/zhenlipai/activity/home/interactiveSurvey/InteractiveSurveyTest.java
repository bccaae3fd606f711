package com.solvezo.zhenlipai.activity.home.interactiveSurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solvezo.zhenlipai.activity.home.interest.ui.IntersetDeplstActivity;
import com.solvezo.zhenlipai.activity.home.question.ui.MeQuestionMainActivity;
import com.solvezo.zhenlipai.activity.home.question.ui.MypayissueDetailActivity;
import com.solvezo.zhenlipai.activity.home.question.ui.QuestionDetailActivity;
import com.solvezo.zhenlipai.activity.home.question.utils.Mypayissue;
import com.solvezo.zhenlipai.activity.home.question.utils.Question;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The survey route lists the surveys the user has not joined, its tabs take a tap on their word and its back
 * button closes it; the interest page subscribes the user to a tapped department; the paid questions' tabs take a
 * tap on their word; 我的付费问答 lists the user's asked and received questions; an answered one asks its doctor
 * again, takes a score and goes public; the 提问 form shows the tags and sends the question.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractiveSurveyTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void openSurveysAreListed() {
        Activity main = App.logIn();
        assertTrue(FeatureRouter.getInstance().startFeatureComponent(main, FeatureRouter.ROUTE_PATH_SURVEY_MAIN));
        Activity surveys = App.open(App.nextScreen(main));
        assertEquals("InteractiveSurveyActivity", surveys.getClass().getSimpleName());

        App.waitForText(surveys, "基层医院慢病管理现状调查");
        assertTrue(backend.requests(), backend.requests().contains("/app-api.example/Apisurvey/getsurveylst"));
        // a tap on the listed survey opens its detail
        android.view.View row = App.row(surveys, "基层医院慢病管理现状调查");
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        Activity detail = App.open(App.nextScreen(surveys));
        assertEquals("InteractiveSurveyDetailActivity", detail.getClass().getSimpleName());
        // it loads the survey's page, which the stand-in serves
        assertTrue(App.webView(detail).getUrl(), App.webView(detail).getUrl().startsWith(System.getProperty("zhenlipai.backend") + "app-host.example/survey/51.html?"));

        // a tap on a tab's word chooses the tab: its word takes the chosen colour, and its empty list says so
        TextView finished = (TextView) App.viewWithText(surveys, "已完成问卷");
        App.touch(finished);
        assertEquals(surveys.getResources().getColor(com.solvezo.zhenlipai.R.color.top_blue), finished.getCurrentTextColor());
        App.waitForText(surveys, "暂无问卷");

        // The back button reaches the screen's onClick(View) through its layout, as no code registers it.
        App.view(surveys, "btn1_iv").performClick();
        assertTrue(surveys.isFinishing());
    }

    @Test
    public void theHomesClosedSurveyRowOpensItsResult() throws Exception {
        Activity main = App.logIn();
        App.waitForText(main, "高血压基层诊疗指南解读");
        for (int i = 0; i < 40 && !ScreenText.of(main).toString().contains("问卷调查"); i++) {
            App.drag(App.view(main, "home_lv_rm"), 200);
        }
        // a stroke more, so the row lies whole above the list's bottom
        App.drag(App.view(main, "home_lv_rm"), 200);
        App.touchText(main, "问卷调查");
        Activity result = App.open(App.nextScreen(main));
        assertEquals(System.getProperty("zhenlipai.backend") + "app.example/Websurvey/surveyresult?surveyid=2110", App.webView(result).getUrl());
        // the page (a file with no extension) comes as a page, which a phone's browser shows
        assertEquals("text/html; charset=utf-8", new java.net.URL(App.webView(result).getUrl()).openConnection().getContentType());
    }

    @Test
    public void aTapOnAPaidQuestionTabsWordSelectsTheTab() {
        Activity main = App.logIn();
        assertTrue(FeatureRouter.getInstance().startFeatureComponent(main, FeatureRouter.ROUTE_PATH_PAID_QUESTION_MAIN));
        Activity questions = App.open(App.nextScreen(main));
        TextView word = (TextView) App.viewWithText(questions, "人气");
        View tab = word;
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        assertEquals(Color.parseColor("#2280ff"), word.getCurrentTextColor());
    }

    @Test
    public void myPaidQuestionsListTheAskedAndTheReceived() {
        App.logIn();
        // as the paid question's detail opens it once a question is sent
        Activity mine = App.open(new Intent(App.app(), MeQuestionMainActivity.class));
        App.waitForText(mine, "急性心梗PCI术后双抗疗程如何确定？");
        App.waitForText(mine, "高血压合并房颤的抗凝药怎么选？");

        // a tap on an asked question opens its detail: its asker, question, description and status
        App.touchText(mine, "急性心梗PCI术后双抗疗程如何确定？");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Activity asked = App.open(App.nextScreen(mine));
        App.waitForText(asked, "62岁男性，前壁心梗植入2枚支架，出血风险评分不高，双抗需要用满12个月吗？");
        String shown = ScreenText.of(asked).toString();
        assertTrue(shown, shown.contains("李明") && shown.contains("急性心梗PCI术后双抗疗程如何确定？") && shown.contains("求助中"));

        // and a received one opens its own: asked by 王医生, done
        App.touchText(mine, "我的回答");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ((ViewPager) App.view(mine, "content_vp")).computeScroll();
        App.touchText(mine, "高血压合并房颤的抗凝药怎么选？");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Activity received = App.open(App.nextScreen(mine));
        App.waitForText(received, "68岁女性，CHA2DS2-VASc评分4分，肾功能正常，华法林和新型口服抗凝药如何选择？");
        shown = ScreenText.of(received).toString();
        assertTrue(shown, shown.contains("王医生") && shown.contains("已完成"));
    }

    @Test
    public void askingAnotherDoctorShowsTheTagsAndSendsTheQuestion() {
        App.logIn();
        Activity mine = App.open(new Intent(App.app(), MeQuestionMainActivity.class));
        App.waitForText(mine, "急性心梗PCI术后双抗疗程如何确定？");
        App.touchText(mine, "急性心梗PCI术后双抗疗程如何确定？");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Activity asked = App.open(App.nextScreen(mine));
        App.waitForText(asked, "求助中");
        // 提问其他 lists the doctors; a doctor's 提问 opens the form
        Activity doctors = App.tapText(asked, "提问其他");
        App.waitForText(doctors, "钱主任(省人民医院)");
        Activity form = App.tapText(doctors, "提问");

        // the form shows the tags, and a tapped one goes with the question
        App.waitForText(form, "产科");
        App.touchText(form, "呼吸科");
        ((TextView) App.view(form, "et1")).setText("冠脉支架术后能否做磁共振？");
        ((TextView) App.view(form, "et2")).setText("55岁男性，支架植入3个月，需做头颅磁共振。");
        App.touchText(form, "支付20积分提问");
        Activity sent = App.open(App.nextScreen(form));
        assertEquals(MeQuestionMainActivity.class, sent.getClass());
        assertNotEquals("提问失败", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests(), backend.requests().contains("tag_id=%5B%2232%22%5D"));
    }

    @Test
    public void anAnsweredPaidQuestionAsksItsDoctorAgainTakesAScoreAndGoesPublic() {
        App.logIn();
        Activity mine = App.open(new Intent(App.app(), MeQuestionMainActivity.class));
        App.waitForText(mine, "慢阻肺急性加重期全身激素用多久？");

        // the unanswered question has no doctor to ask again
        App.touchText(mine, "急性心梗PCI术后双抗疗程如何确定？");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Activity waiting = App.open(App.nextScreen(mine));
        App.waitForText(waiting, "62岁男性，前壁心梗植入2枚支架，出血风险评分不高，双抗需要用满12个月吗？");
        String shown = ScreenText.of(waiting).toString();
        assertFalse(shown, shown.contains("付费提问"));

        // the answered one asks the doctor who answered it
        App.touchText(mine, "慢阻肺急性加重期全身激素用多久？");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Activity done = App.open(App.nextScreen(mine));
        App.waitForText(done, "孙医生");
        App.touchText(done, "付费提问");
        Intent ask = App.nextScreen(done);
        assertEquals(QuestionDetailActivity.class.getName(), ask.getComponent().getClassName());
        Question doctor = (Question) ask.getSerializableExtra("question");
        assertEquals("孙医生", doctor.getName());
        assertEquals("30012", doctor.getAnswer_role_id());

        // 打分 is taken, and 公开 closes the detail
        App.touch(App.view(done, "tv_dafen"));
        App.waitForText(done, "已评");
        // 公开 lies below the screen's bottom until the detail is scrolled up
        App.drag(App.find(done, ScrollView.class), 300);
        App.touchText(done, "公开");
        App.waitFor("公开 to close the detail", done::isFinishing);
    }

    @Test
    public void aScoreSendsTheStarsGiven() {
        App.logIn();
        Activity mine = App.open(new Intent(App.app(), MeQuestionMainActivity.class));
        App.waitForText(mine, "慢阻肺急性加重期全身激素用多久？");
        App.touchText(mine, "慢阻肺急性加重期全身激素用多久？");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Activity done = App.open(App.nextScreen(mine));
        App.waitForText(done, "孙医生");
        // a finger on the middle of the five stars gives three, and 打分 sends three
        App.touch(App.view(done, "myRatingBar"));
        App.touch(App.view(done, "tv_dafen"));
        App.waitForText(done, "已评");
        assertTrue(backend.requests(), backend.requests().matches("(?s).*frontend/trade/setscore[^\\n]*\\bscore=3\\b.*"));
    }

    @Test
    public void tappingADepartmentSubscribesToIt() {
        App.logIn();
        // as the discover page's "more" opens it
        Activity interest = App.open(new Intent(App.app(), IntersetDeplstActivity.class));
        App.waitForText(interest, "神经内科");

        GridView departments = (GridView) App.view(interest, "gridview");
        departments.getChildAt(1).findViewById(App.id("lay")).performClick();
        App.waitFor("the subscription request", () -> backend.requests().contains("/Apiuserv2/usersubscribev2"));
        assertTrue(backend.requests(), backend.requests().contains("dataids=5"));
    }

    @Test
    public void aRefusedPaidQuestionAsksItsDoctorAgain() {
        App.logIn();
        // as 我的付费问答 opens a question's detail
        Mypayissue refused = new Mypayissue();
        refused.setId("8803");
        refused.setQuestion_id("7603");
        Activity detail = App.open(new Intent(App.app(), MypayissueDetailActivity.class).putExtra("mypayissue", refused));
        App.waitForText(detail, "已拒单");
        App.touchText(detail, "付费提问");
        Intent ask = App.nextScreen(detail);
        assertEquals(QuestionDetailActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("30015", ((Question) ask.getSerializableExtra("question")).getAnswer_role_id());
    }

    @Test
    public void theQuestionFormTakesANinthPicture() throws Exception {
        App.logIn();
        Question doctor = new Question();
        doctor.setName("孙医生");
        doctor.setAnswer_role_id("30012");
        doctor.setQuestion_kprice(10);
        // as a doctor's 提问 opens the form
        Activity form = App.open(new Intent(App.app(), QuestionDetailActivity.class).putExtra("question", doctor));
        GridView pictures = (GridView) App.view(form, "gv");
        java.util.ArrayList<String> eight = new java.util.ArrayList<>();
        for (int i = 0; i < 8; i++) {
            java.io.File photo = new java.io.File(App.app().getFilesDir(), "question-" + i + ".png");
            java.nio.file.Files.copy(new java.io.File("src/main/res/mipmap/docip_rank_sel.png").toPath(), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            eight.add(photo.getPath());
        }
        // eight pictures from the album
        Intent album = pickFromTheAlbum(form, pictures);
        assertEquals(9, album.getIntExtra("MaxSize", 0));
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectedImgs", eight));
        shadowOf(Looper.getMainLooper()).idle();
        // the add cell stays, and the album takes the ninth
        assertEquals(1, pickFromTheAlbum(form, pictures).getIntExtra("MaxSize", 0));
    }

    /** Taps the grid's last cell and, in the menu that it shows, 手机相册; returns the screen that opens. */
    private static Intent pickFromTheAlbum(Activity form, GridView pictures) {
        pictures.getChildAt(pictures.getChildCount() - 1).findViewById(App.id("img")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.PopupWindow menu = shadowOf(App.app()).getLatestPopupWindow();
        if (menu != null && menu.isShowing()) {
            ((android.widget.ListView) menu.getContentView().findViewById(App.id("lv"))).performItemClick(null, 1, 1);
        }
        return App.nextScreen(form);
    }
}
