package com.solvezo.zhenlipai.activity.home.basicLevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The basic level home shows the disease to study from the back end and opens its page, whose tests tab lists the checks;
 * its 全部病例's search shows the diseases found under the department found.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicLevelTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void theHomeShowsTheDiseaseToStudyAndOpensIt() {
        Activity main = App.logIn();
        OpenActivity.open(main, "zlsc", "", "");
        Activity basic = App.open(App.nextScreen(main));
        App.waitForText(basic, "社区获得性肺炎");
        App.waitForText(basic, "首选阿莫西林口服，重症者住院治疗");
        // the 预告 and 正播 cards show the lives
        App.waitForText(basic, "高血压的规范化诊疗直播");
        App.waitForText(basic, "心衰规范化管理直播");
        // the 预告's lecture is to come, so its card counts down to it
        assertEquals("距开课", ((android.widget.TextView) App.view(basic, "basicLv_yg_time_tv1")).getText().toString());
        assertTrue(backend.requests(), backend.requests().contains("POST /apibasedoctor/disstudy"));
        // the 资讯 tab's empty notice has words
        assertEquals("暂无资讯", ((android.widget.TextView) App.view(basic, "basic_main_jq_information_tv")).getText().toString());
        // no empty block pushes the controls below the screen: 讲座, the last, lies within it
        View lectures = App.view(basic, "basic_main_jq_lectures");
        int[] at = new int[2];
        lectures.getLocationInWindow(at);
        assertTrue(at[1] + lectures.getHeight() <= basic.getWindow().getDecorView().getHeight());
        // 资讯: a finger on a case's row opens the case (a list runs the tap once the row has shown itself pressed)
        App.waitForText(basic, "银屑病的生物制剂治疗一例");
        App.touch(App.row(basic, "银屑病的生物制剂治疗一例"));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue(App.nextScreen(basic).getComponent().getClassName().endsWith(".ExcellentCaseDetailActivity"));

        App.view(basic, "basic_main_jb").performClick();
        Intent disease = App.nextScreen(basic);
        assertEquals(DiseaseActivity.class.getName(), disease.getComponent().getClassName());
        assertEquals("社区获得性肺炎", ((Disease) disease.getParcelableExtra("disease")).getDiseaseName());

        // the tests tab lists the checks of the disease
        Activity study = App.open(disease);
        // the page opens on the disease's atlas
        App.waitForText(study, "右下肺大片实变影");
        GridView tabs = (GridView) App.view(study, "basic_dis_gv");
        tabs.performItemClick(tabs.getChildAt(2), 2, 2);
        App.waitForText(study, "血常规");

        // a finger on a 讲座 row opens that lecture: on the disease's 讲座 tab (the tabs, done sliding as a phone
        // draws them, swiped left), then on the home's; a list takes a tap once drawn and its pressed time is over
        Runnable aMoment = () -> org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        View strip = App.view(study, "horizontalScrollView");
        aMoment.run();
        strip.computeScroll();
        strip.scrollBy(1000, 0);
        App.touchText(study, "讲座");
        aMoment.run();
        App.waitForText(study, "肺炎的胸片判读");
        App.touch(App.row(study, "肺炎的胸片判读"));
        aMoment.run();
        assertEquals("http://lecture.example/v/1301", App.webView(App.open(App.nextScreen(study))).getUrl());
        App.touch(lectures);
        App.waitForText(basic, "社区获得性肺炎的抗菌治疗");
        App.touch(App.row(basic, "社区获得性肺炎的抗菌治疗"));
        aMoment.run();
        assertEquals("http://lecture.example/v/1201", App.webView(App.open(App.nextScreen(basic))).getUrl());
    }

    @Test
    public void theLiveCardTappedOfflineOpensTheLiveOnceBackOnline() {
        Activity main = App.logIn();
        OpenActivity.open(main, "zlsc", "", "");
        Activity basic = App.open(App.nextScreen(main));
        App.waitForText(basic, "心衰规范化管理直播");
        // offline, a finger on the live's 详情 asks for the network; back online, the card opens the live
        ConnectivityManager net = App.app().getSystemService(ConnectivityManager.class);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        App.touch(App.view(basic, "basic_main_detail_zb"));
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
        shadowOf(net).setActiveNetworkInfo(online);
        App.touch(App.view(basic, "basic_main_detail_zb"));
        assertEquals(OnlinePlayActivity.class.getName(), App.nextScreen(basic).getComponent().getClassName());
    }

    @Test
    public void theLiveChatSendsWhatIsTypedInItsPopup() {
        Activity main = App.logIn();
        OpenActivity.open(main, "zlsc", "", "");
        Activity basic = App.open(App.nextScreen(main));
        // the home's 预告 and 正播 cards show the lives; a finger on the live's 详情 opens its page, whose play
        // service (running while no stream plays) has it fetch the play address
        App.waitForText(basic, "高血压的规范化诊疗直播");
        App.waitForText(basic, "心衰规范化管理直播");
        App.touch(App.view(basic, "basic_main_detail_zb"));
        Activity live = App.open(App.nextScreen(basic));
        App.runService(App.startedService("OnLinePlayService"));
        App.waitFor("the play address fetched", () -> backend.requests().contains("/Api/YiKu/getLivePlayAddress"));
        App.waitForText(live, "【正在直播】心衰规范化管理直播");
        // the bottom 提交 with nothing typed says so
        App.touch(App.view(live, "basicLv_onLine_ql_submit"));
        assertEquals("消息内容不能为空", ShadowToast.getTextOfLatestToast());
        // a finger on the box opens the popup; what is typed there goes by a finger on its 提交
        App.touch(App.view(live, "basicLv_onLine_ql_tv"));
        PopupWindow window = shadowOf(App.app()).getLatestPopupWindow();
        View popup = window.getContentView();
        ((EditText) popup.findViewById(App.id("basicLv_onLine_ql_pop_et"))).setText("请问何时开播");
        App.touch(popup.findViewById(App.id("basicLv_onLine_ql_pop_submit")));
        EMConversation room = EMClient.getInstance().chatManager().getConversation("live51");
        assertEquals("请问何时开播", room == null ? null : ((EMTextMessageBody) room.getLastMessage().getBody()).getMessage());
        // once sent, it shows in the chat and the popup closes
        App.waitForText(live, "请问何时开播");
        assertFalse(window.isShowing());
    }

    @Test
    public void aFoundDepartmentKeepsTheDiseasesFound() {
        Activity main = App.logIn();
        OpenActivity.open(main, "zlsc", "", "");
        Activity basic = App.open(App.nextScreen(main));
        App.touchText(basic, "全部病例");
        Activity search = App.open(App.nextScreen(basic));
        App.waitForText(search, "心内科");
        ((EditText) App.view(search, "basic_search_edit")).setText("肺炎");
        App.touch(App.view(search, "basic_search_btn"));
        App.waitForText(search, "重症肺炎");
        // a finger on the department found (the list drawn) shows the diseases found, not those of the full list's first
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        App.touch(App.row(search, "呼吸内科"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertTrue(ScreenText.describe(search), ScreenText.of(search).toString().contains("重症肺炎"));
    }
}
