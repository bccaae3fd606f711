package com.solvezo.zhenlipai.activity.home.videomanager;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class T4DebugTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void debug() {
        App.logIn();
        Activity topic = App.open(new android.content.Intent(App.app(), com.solvezo.zhenlipai.activity.home.topicExchange.TopicDetialActivity.class).putExtra("questionid", "7001"));
        App.waitFor("the detail", () -> backend.requests().contains("detail/7001"));
        for (int i = 0; i < 40; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            try { Thread.sleep(50); } catch (InterruptedException e) { }
        }
        dump(topic.getWindow().getDecorView(), "");
    }

    private static void dump(View v, String indent) {
        System.out.println("T4DBG " + indent + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight()
                + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
