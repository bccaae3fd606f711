package com.solvezo.zhenlipai.activity.home.topicExchange;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J46: a shared topic, opened as the chat message opens it, shows the question, its asker and its reward from the server. */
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
