package com.solvezo.zhenlipai.activity.home.freePractice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The home entry "ddzy" opens the free practice platform, whose news, dispute and policy tabs list their own
 * articles (a row opens its page); its platform tab's 医生入驻 submits a filled form and shows its success.
 */
@RunWith(RobolectricTestRunner.class)
public class FreePracticeTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void practiceNewsShow() throws java.io.IOException {
        Activity main = App.logIn();
        assertTrue(OpenActivity.open(main, "ddzy", "", null));
        Activity practice = App.open(App.nextScreen(main));
        assertEquals("FreePracticeActivity", practice.getClass().getSimpleName());

        App.waitForText(practice, "医师多点执业备案流程简化");
        assertTrue(backend.requests(), backend.requests().contains("/Apimorepractice/getpracticelst"));
        // a news article's 评论 opens 全部评论, which lists that article's own comments
        App.touch(App.row(practice, "医师多点执业备案流程简化"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Activity article = App.open(App.nextScreen(practice));
        // its page (the comment list's header) is the article's own
        ListView comments = (ListView) App.view(article, "common_Listview");
        WebView page = comments.getAdapter().getView(comments.getHeaderViewsCount() - 1, null, comments).findViewById(App.id("webview"));
        assertTrue(App.served(page).contains("不再办理变更注册"));
        // the page (kept by its msgid as .json) comes as a page, not as JSON text
        assertEquals("text/html; charset=utf-8", new java.net.URL(page.getUrl()).openConnection().getContentType());
        App.touch(App.view(article, "forumTjBtn"));
        App.waitForText(App.open(App.nextScreen(article)), "第二执业地点需要主执业医院同意吗？");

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
        // the platform tab's 医生入驻: the form filled, a province and a department picked by finger; 提交 shows the success panel
        App.touch(App.view(practice, "lay_platform"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        App.view(practice, "free_pager").computeScroll();
        App.view(practice, "free_pager").computeScroll();
        App.touch(App.view(practice, "lay_doctor"));
        Activity form = App.open(App.nextScreen(practice));
        ((EditText) App.view(form, "tx1")).setText("李明");
        ((EditText) App.view(form, "tx2")).setText("市第一人民医院");
        ((EditText) App.view(form, "tx4")).setText("主治医师");
        ((EditText) App.view(form, "tx5")).setText("13800000000");
        ((EditText) App.view(form, "tx6")).setText("liming@example.com");
        App.touch(App.view(form, "tv_doctor_province"));
        App.touch(((ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView()).getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        App.touch(App.view(form, "sp3"));
        App.touch(((ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView()).getChildAt(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        App.touch(App.view(form, "lay05"));
        App.waitForText(form, "信息提交成功");
    }
}
