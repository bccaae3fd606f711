package com.solvezo.zhenlipai.activity.home.topicExchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * A shared topic, opened as the chat message opens it, shows the question, its asker and its reward from the
 * server, and takes a comment and a points reward; a topic search lists the found topics with their pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicExchangeTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void topicDetailShowsTheQuestion() {
        App.logIn();
        // 提问 (as the topic exchange's button opens it) keeps the user's points, which 打赏 offers
        Activity publish = App.open(new Intent(App.app(), TopicPublishActivity.class).putExtra("role_id", "20001"));
        App.waitFor("the points kept", () -> !SharedPreferenceUtil.getInstance(publish).loadStrPrefer("integral").isEmpty());
        publish.finish();
        Activity topic = App.open(new Intent(App.app(), TopicDetialActivity.class).putExtra("questionid", "7001"));

        App.waitForText(topic, "妊娠期高血压首选哪种降压药？");
        App.waitForText(topic, "赵医生");
        App.waitForText(topic, "20积分");
        App.waitForText(topic, "求助中");
        // the one answer that the topic counts is listed
        App.waitForText(topic, "孕期首选拉贝洛尔，也可选硝苯地平，禁用ACEI和ARB类药物。");
        // the recommendation strip shows the back end's recommendations
        App.waitForText(topic, "高血压科普短视频征集");
        assertTrue(backend.requests(), backend.requests().contains("GET /community-api.example/frontend/index/detail/7001"));
        // a finger on the topic's picture opens the viewer on it
        App.touch(App.view(topic, "images_iv0"));
        Intent pictures = App.nextScreen(topic);
        assertEquals(ForumPicDetailActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals("https://images.example/topic/7001-1.jpg", pictures.getStringArrayListExtra("fourmPicPath").get(0));

        // 评论 with words is sent
        App.touch(App.view(topic, "answer_layout"));
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(App.id("edit_comment"))).setText("拉贝洛尔可以作为首选。");
        App.touch(reply.findViewById(App.id("send")));
        App.waitFor("回复成功！", () -> "回复成功！".equals(ShadowToast.getTextOfLatestToast()));
        // 打赏 > 2积分 > 确定 goes through
        App.touch(App.view(topic, "reward_btn_tv"));
        Activity shang = App.open(App.nextScreen(topic));
        App.touch(((ViewGroup) App.view(shang, "mygridview2")).getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        App.touch(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        App.waitFor("积分打赏成功！", () -> "积分打赏成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFoundTopicShowsItsPictures() {
        App.logIn();
        Activity search = App.open(new Intent(App.app(), TopicSearchActivity.class).putExtra("role_id", "20001"));
        assertFalse(App.view(search, "nodrug_tv_send").isShown());

        ((EditText) App.view(search, "et_search")).setText("结节");
        App.touchText(search, "搜索");
        App.waitForText(search, "问题：胸片上的结节需要随访吗？");
        // a topic with two pictures shows them side by side, not the single picture's view
        assertFalse(App.view(search, "essay_images_iv0").isShown());
        App.touch(App.view(search, "essay_images_iv2"));
        Intent pictures = App.nextScreen(search);
        assertEquals(ForumPicDetailActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals(1, pictures.getIntExtra("position", -1));
    }

    @Test
    public void collectingTheTopicCountsIt() {
        App.logIn();
        Activity topic = App.open(new Intent(App.app(), TopicDetialActivity.class).putExtra("questionid", "7001"));
        App.waitForText(topic, "妊娠期高血压首选哪种降压药？");

        // 收藏: the server's answer is read, and the count goes up from the server's 6
        App.view(topic, "collect_layout").performClick();
        App.waitFor("the collect count", () -> "7".contentEquals(((TextView) App.view(topic, "collect_tv")).getText()));
        assertTrue(backend.requests(), backend.requests().contains("PUT /community-api.example/frontend/operation/collect/7001"));
    }

    @Test
    public void theLeftOfTwoPicturesOpensBothOnce() {
        App.logIn();
        Activity topic = App.open(new Intent(App.app(), TopicDetialActivity.class).putExtra("questionid", "7502"));
        App.waitForText(topic, "双侧甲状腺结节需要穿刺吗？");

        // a finger on the left picture, twice, opens the viewer on the topic's two pictures, the left one first
        for (int i = 0; i < 2; i++) {
            App.touch(App.view(topic, "images_iv1"));
            Intent pictures = App.nextScreen(topic);
            assertEquals(java.util.Arrays.asList("https://images.example/topic/7502-1.jpg", "https://images.example/topic/7502-2.jpg"),
                    pictures.getStringArrayListExtra("fourmPicPath"));
            assertEquals(0, pictures.getIntExtra("position", -1));
        }
    }

    @Test
    public void aLaterSearchLoadsItsNextPage() {
        App.logIn();
        Activity search = App.open(new Intent(App.app(), TopicSearchActivity.class).putExtra("role_id", "20001"));
        ((EditText) App.view(search, "et_search")).setText("结节");
        App.touchText(search, "搜索");
        App.waitForText(search, "问题：胸片上的结节需要随访吗？");

        // after a search whose topics fit in one page, a search with a second page loads it as the list is pulled up
        ((EditText) App.view(search, "et_search")).setText("甲状腺");
        App.touchText(search, "搜索");
        App.waitForText(search, "问题：甲状腺结节多大需要穿刺？");
        App.drag(App.view(search, "lv_rm"), 300);
        App.waitForText(search, "问题：甲状腺结节术后要复查什么？");
    }
}
