package com.solvezo.zhenlipai.activity.home.freePractice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** J53: the home entry "ddzy" opens the free practice platform, whose news, dispute and policy tabs list their own articles; a row opens its page. */
@RunWith(RobolectricTestRunner.class)
public class FreePracticeTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void practiceNewsShow() {
        Activity main = App.logIn();
        assertTrue(OpenActivity.open(main, "ddzy", "", null));
        Activity practice = App.open(App.nextScreen(main));
        assertEquals("FreePracticeActivity", practice.getClass().getSimpleName());

        App.waitForText(practice, "医师多点执业备案流程简化");
        assertTrue(backend.requests(), backend.requests().contains("/Apimorepractice/getpracticelst"));

        // 纠纷 and 政策 list their own articles, and a row opens its own page
        App.waitForText(practice, "多点执业中的医疗纠纷责任如何划分");
        App.touchText(practice, "政策");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        App.view(practice, "free_pager").computeScroll();
        App.view(practice, "free_pager").computeScroll();
        App.waitForText(practice, "关于推进和规范医师多点执业的若干意见");
        App.touch(App.row(practice, "关于推进和规范医师多点执业的若干意见"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        App.waitForText(App.open(App.nextScreen(practice)), "关于推进和规范医师多点执业的若干意见");
    }
}
