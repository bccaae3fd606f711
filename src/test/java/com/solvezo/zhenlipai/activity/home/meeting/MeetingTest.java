package com.solvezo.zhenlipai.activity.home.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The home entry "hyzs" opens the meetings, which list the recent meetings; the lives list their lives by day; "yxsp" opens the medical videos by topic; the home's 温暖直播 opens once agreed to; a lecture's 评论 lists its own comments. */
@RunWith(RobolectricTestRunner.class)
public class MeetingTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void recentMeetingsShow() {
        Activity main = App.logIn();
        assertTrue(OpenActivity.open(main, "hyzs", "", null));
        Activity meetings = App.open(App.nextScreen(main));
        assertEquals("MeetingActivity", meetings.getClass().getSimpleName());

        App.waitForText(meetings, "全国心血管病学术年会");
        assertTrue(backend.requests(), backend.requests().contains("/Apimeetingassistant/getlatestmeeting"));
        // a finger on the meeting opens its detail, whose 参会交流 lists the meeting's posts
        App.touchText(meetings, "全国心血管病学术年会");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Activity detail = App.open(App.nextScreen(meetings));
        // the top-right detail icon, which nothing gives a meeting, is not shown for a finger to start a detail page without one
        assertFalse(App.view(detail, "btn2_iv").isShown());
        App.touch(App.view(detail, "btn_zjsd"));
        App.waitForText(detail, "今天上午的心衰专场干货很多，推荐大家看回放。");
    }

    @Test
    public void theLivesShowInListsOfTheirRowsHeight() {
        Activity main = App.logIn();
        FeatureRouter.getInstance().startFeatureComponent(main, FeatureRouter.ROUTE_PATH_LIVE_MAIN);
        Activity lives = App.open(App.nextScreen(main));
        App.waitForText(lives, "心衰规范化管理直播");
        // a live after the day after tomorrow sits in 更多直播, whose list is as tall as its rows
        assertTrue(App.view(lives, "live_zb_more_lv").getHeight() > 100);
        // with lives listed, 暂无直播 does not show; the tabs are one bar, so the lives get most of the screen
        assertFalse(ScreenText.of(lives).contains("暂无直播"));
        assertTrue(App.view(lives, "live_main_center").getHeight() > lives.getWindow().getDecorView().getHeight() * 3 / 4);
        // a finger on a live opens its page, whose play service (running while no stream plays) has it fetch the address
        App.touch(App.row(lives, "【直播】心衰规范化管理直播"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Activity live = App.open(App.nextScreen(lives));
        App.runService(App.startedService("OnLinePlayService"));
        App.waitFor("the play address fetched", () -> backend.requests().contains("/Api/YiKu/getLivePlayAddress"));
        // the page shows the back end's sign-up count
        App.waitForText(live, "+36");
        // a finger on the tab's word 讲座 chooses that tab, and the word shows it chosen
        TextView lectures = (TextView) App.viewWithText(lives, "讲座");
        App.touch(lectures);
        assertEquals(0xFF29B8EE, lectures.getCurrentTextColor());
        // a finger on a lecture opens it; on its 评论 tab, the bottom 提交 with nothing typed says so
        App.waitForText(lives, "心衰的药物治疗");
        App.touch(App.row(lives, "心衰的药物治疗"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Activity lecture = App.open(App.nextScreen(lives));
        App.touchText(lecture, "评论");
        // the pages, done sliding as a phone draws them
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        App.view(lecture, "lp_tab_vp").computeScroll();
        App.view(lecture, "lp_tab_vp").computeScroll();
        // the lecture's own comments (a hospital shares its id)
        App.waitForText(lecture, "讲得很清楚，几类药物的起始顺序终于理清了");
        App.touch(App.view(lecture, "lp_pl_submit"));
        assertEquals("消息内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWarmLiveOpensOnceAgreedTo() {
        Activity main = App.logIn();
        App.waitForText(main, "高血压基层诊疗指南解读");
        android.view.View rows = App.view(main, "home_lv_rm");
        for (int i = 0; i < 40 && !ScreenText.of(main).toString().contains("温暖直播"); i++) {
            App.drag(rows, 200);
        }
        App.drag(rows, 200);
        App.touchText(main, "温暖直播");
        // its agreement's 同意 opens the live, whose page the back end serves
        Activity agreement = App.open(App.nextScreen(main));
        App.touch(App.view(agreement, "tv_agree"));
        Activity live = App.open(App.nextScreen(agreement));
        assertEquals(System.getProperty("zhenlipai.backend") + "app.example/live/2130.html", App.webView(live).getUrl());
    }

    @Test
    public void medicalVideosShowByTopic() {
        Activity main = App.logIn();
        assertTrue(OpenActivity.open(main, "yxsp", "", null));
        Activity videos = App.open(App.nextScreen(main));
        assertEquals("MedicalvideoActivity", videos.getClass().getSimpleName());

        App.waitForText(videos, "疾病讲座");
        App.waitForText(videos, "慢性心衰的规范化管理");
        assertTrue(backend.requests(), backend.requests().contains("/Apivideo/getfirstvideo"));
        // a topic's 更多 lists the topic's videos
        App.touchText(videos, "更多");
        Activity topic = App.open(App.nextScreen(videos));
        App.waitForText(topic, "高血压患者的血压管理");
        // a video, played on mobile data (是), is one that the back end serves
        App.touch(App.row(topic, "高血压患者的血压管理"));
        App.touch(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(App.served(App.webView(App.open(App.nextScreen(topic)))).contains("stand-in video of medical video 9102"));
        // 疾病讲座's 更多 lists department 3's videos
        App.touchText(topic, "更多");
        App.waitForText(App.open(App.nextScreen(topic)), "慢性心衰的规范化管理");
    }

    @Test
    public void aTopicWithNoVideoYetOpensNothingOnItsMore() {
        Activity main = App.logIn();
        assertTrue(OpenActivity.open(main, "yxsp", "", null));
        Activity videos = App.open(App.nextScreen(main));
        App.waitForText(videos, "专家访谈");
        // its 更多, shown as on every topic, opens nothing and the topics stay
        App.touch(App.row(videos, "专家访谈").findViewById(App.id("more")));
        assertNull(shadowOf(videos).getNextStartedActivity());
        App.waitForText(videos, "慢性心衰的规范化管理");
    }

    @Test
    public void theFollowedMeetingsAndADepartmentsMeetingsShow() {
        Activity main = App.logIn();
        assertTrue(OpenActivity.open(main, "hyzs", "", null));
        Activity meetings = App.open(App.nextScreen(main));
        // 我的会议 lists the meeting that the user follows
        App.touchText(meetings, "我的会议");
        App.waitForText(meetings, "全国呼吸病学学术会议");
        // 科室 > 呼吸科 lists that department's meetings
        App.touchText(meetings, "科室");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        App.view(meetings, "schedule_pager").computeScroll();
        App.waitForText(meetings, "呼吸科");
        App.touchText(meetings, "呼吸科");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        App.waitForText(App.open(App.nextScreen(meetings)), "慢阻肺规范化诊治研讨会");
    }

    @Test
    public void theLivesLieInOneLayerAfterThePhoneTurns() {
        Activity main = App.logIn();
        FeatureRouter.getInstance().startFeatureComponent(main, FeatureRouter.ROUTE_PATH_LIVE_MAIN);
        org.robolectric.android.controller.ActivityController<com.solvezo.zhenlipai.activity.home.live.MainActivity> lives =
                org.robolectric.Robolectric.buildActivity(com.solvezo.zhenlipai.activity.home.live.MainActivity.class, App.nextScreen(main)).setup();
        App.waitForText(lives.get(), "心衰规范化管理直播");
        // the phone turns: the screen is built again from its saved state, its 直播 tab once, not a second one over it
        lives.recreate();
        App.waitForText(lives.get(), "心衰规范化管理直播");
        android.view.ViewGroup center = (android.view.ViewGroup) App.view(lives.get(), "live_main_center");
        int shown = 0;
        for (int i = 0; i < center.getChildCount(); i++) {
            if (center.getChildAt(i).getVisibility() == android.view.View.VISIBLE) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void aSentReplyLeavesTheNextMessageToTheMeeting() {
        Activity main = App.logIn();
        assertTrue(OpenActivity.open(main, "hyzs", "", null));
        Activity meetings = App.open(App.nextScreen(main));
        App.waitForText(meetings, "全国心血管病学术年会");
        App.touchText(meetings, "全国心血管病学术年会");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Activity detail = App.open(App.nextScreen(meetings));
        App.touch(App.view(detail, "btn_zjsd"));
        App.waitForText(detail, "今天上午的心衰专场干货很多，推荐大家看回放。");
        // a finger on 王医生's post (scrolled up to it) makes the message a reply to him, which is sent
        App.drag(App.view(detail, "mPullScrollView"), 1000);
        App.touch(App.row(detail, "今天上午的心衰专场干货很多，推荐大家看回放。"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        android.widget.EditText edit = (android.widget.EditText) App.view(detail, "bottomEdit");
        edit.setText("谢谢分享");
        App.touch(App.view(detail, "bottomBtn"));
        App.waitFor("the reply sent", () -> backend.requests().contains("回复给王医生 : 谢谢分享"));
        App.waitFor("the send done", () -> App.view(detail, "bottomBtn").isClickable());
        // the next message goes to the meeting, not again to 王医生
        edit.setText("下午见");
        App.touch(App.view(detail, "bottomBtn"));
        App.waitFor("the message sent", () -> backend.requests().contains("下午见"));
        assertFalse(backend.requests().contains("回复给王医生 : 下午见"));
    }
}
