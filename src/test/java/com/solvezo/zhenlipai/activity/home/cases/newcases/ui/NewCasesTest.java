package com.solvezo.zhenlipai.activity.home.cases.newcases.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** J15: the case book (route /case/book/main, the discovery tab's case book) lists the doctor's patients and their diagnoses; its 操作指南 shows the guide; a patient opens their own case. */
@RunWith(RobolectricTestRunner.class)
public class NewCasesTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void caseBookListsPatientsWithDiagnosis() {
        Activity main = App.logIn();
        FeatureRouter.getInstance().startFeatureComponent(main, "/case/book/main");
        Activity book = App.open(App.nextScreen(main));
        assertEquals("PatientCaseMainActivity", book.getClass().getSimpleName());

        App.waitForText(book, "张三");
        App.waitForText(book, "2型糖尿病");
        assertTrue(backend.requests(), backend.requests().contains("POST /Apicasev2/caselstv2"));

        // 操作指南 shows the guide's page
        App.touchText(book, "操作指南");
        WebView guide = App.webView(App.open(App.nextScreen(book)));
        App.waitFor("the guide's page", () -> String.valueOf(shadowOf(guide).getLastLoadedUrl()).endsWith("/Apicaseactivity/useguid.html"));
    }

    @Test
    public void aPatientOpensTheirOwnCase() {
        Activity main = App.logIn();
        FeatureRouter.getInstance().startFeatureComponent(main, "/case/book/main");
        Activity book = App.open(App.nextScreen(main));
        App.waitForText(book, "王建国");
        App.touch(App.row(book, "王建国"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        App.waitForText(App.open(App.nextScreen(book)), "头晕头胀两年");
    }
}
