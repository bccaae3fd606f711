package com.solvezo.zhenlipai.activity.home.topicExchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J46: a shared topic, opened as the chat message opens it, shows the question, its asker and its reward from the
 * server; a topic search lists the found topics with their pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicExchangeTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void topicDetailShowsTheQuestion() {
        App.logIn();
        Activity topic = App.open(new Intent(App.app(), TopicDetialActivity.class).putExtra("questionid", "7001"));

        App.waitForText(topic, "妊娠期高血压首选哪种降压药？");
        App.waitForText(topic, "赵医生");
        App.waitForText(topic, "20积分");
        App.waitForText(topic, "求助中");
        assertTrue(backend.requests(), backend.requests().contains("GET /community-api.example/frontend/index/detail/7001"));
        // a finger on the topic's picture opens the viewer on it
        App.touch(App.view(topic, "images_iv0"));
        Intent pictures = App.nextScreen(topic);
        assertEquals(ForumPicDetailActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals("https://images.example/topic/7001-1.jpg", pictures.getStringArrayListExtra("fourmPicPath").get(0));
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
}
