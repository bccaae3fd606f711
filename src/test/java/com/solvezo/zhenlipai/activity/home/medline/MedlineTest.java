package com.solvezo.zhenlipai.activity.home.medline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.zhenlipai.common.entites.MedlineRequirement;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * A Medline keyword search opens the results, which list the hits and open one's detail, whose full text signs in to the
 * document service; 检索下载's articles are collected, taken out of the collection and shared; the literature search lists its hits
 * and opens one's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MedlineTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void aKeywordSearchListsTheHitsAndOpensOne() {
        Activity main = App.logIn();
        OpenActivity.open(main, "yxwx", "", "");
        Activity medline = App.open(App.nextScreen(main));
        // 相机 finds the phone's storage and goes on to the camera
        App.touch(App.view(medline, "btn2_iv"));
        assertEquals(CaptureActivity.class.getName(), App.nextScreen(medline).getComponent().getClassName());
        ((EditText) App.view(medline, "search")).setText("二甲双胍");
        Activity results = App.tap(medline, "search_btn");
        assertEquals(MedlineSearchBResultActivity.class, results.getClass());

        App.waitForText(results, "二甲双胍治疗2型糖尿病的疗效观察");
        App.waitForText(results, "命中1篇");
        assertTrue(backend.requests(), backend.requests().contains("POST /doc.v1.docsearch.example/literature/search"));
        assertTrue(backend.requests(), backend.requests().contains("\"query\":\"二甲双胍\""));

        ListView list = (ListView) App.view(results, "med_b_result_listView");
        list.performItemClick(null, 1, 0);
        Intent detail = App.nextScreen(results);
        assertEquals(MyMedlineDetailActivity.class.getName(), detail.getComponent().getClassName());

        Activity article = App.open(detail);
        // 收藏 keeps the article in the user's collection, and 分享 opens the share sheet with its link
        App.touch(App.view(article, "detail_favorite"));
        App.waitForText(article, "取消收藏");
        assertShareSheet(article);
        App.view(article, "detail_view_fulltext").performClick();
        App.waitFor("the full text's sign-in", () -> backend.requests().contains("/yiku/user/auth query=origin=SOLVEZO"));
        // the article's status check answers, so the ways to get the full text are offered
        App.waitFor("the full text's choices", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(App.id("log_1")) != null);
        // 积分兑换 > 确定 exchanges points for the download, and the downloaded full text opens
        App.touch(ShadowAlertDialog.getLatestAlertDialog().findViewById(App.id("log_1")));
        App.waitFor("the exchange's question", () -> ShadowAlertDialog.getLatestAlertDialog().findViewById(App.id("log_1")) == null);
        App.touch(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("application/pdf", App.nextScreen(article).getType());

        // 病例全景 shows the user's download tickets, and a finger on 新用户注册 chooses its ticket
        Activity tickets = App.tap(medline, "main_bottom_3");
        assertEquals(MedlineQuanActivity.class, tickets.getClass());
        App.waitFor("the ticket counts", () -> "2".contentEquals(((TextView) App.view(tickets, "medl_quan_renzheng_zhang")).getText()));
        assertEquals("1", ((TextView) App.view(tickets, "medl_quan_xinshou_zhang")).getText().toString());
        App.touchText(tickets, "新用户注册");
        assertEquals(View.GONE, App.view(tickets, "medl_quan_checkbox2").getVisibility());

        // 检索下载 lists the articles the user got and, under 我的收藏, those the user keeps
        App.touch(App.view(medline, "main_bottom_2"));
        App.waitForText(medline, "社区获得性肺炎的经验性抗菌治疗");
        App.touchText(medline, "我的收藏");
        App.waitForText(medline, "基层社区获得性肺炎严重程度评估");
        // a kept article is taken out of the collection, and 分享 opens the share sheet with its link
        App.touch(App.row(medline, "基层社区获得性肺炎严重程度评估"));
        Activity kept = App.open(App.nextScreen(medline));
        App.waitForText(kept, "取消收藏");
        App.touch(App.view(kept, "detail_favorite"));
        App.waitFor("取消收藏's answer", () -> "收藏".contentEquals(((TextView) App.view(kept, "detail_favorite")).getText()));
        assertShareSheet(kept);
        // an article the user got is collected, and shared so too
        App.touchText(medline, "获取记录");
        App.touch(App.row(medline, "社区获得性肺炎的经验性抗菌治疗"));
        Activity got = App.open(App.nextScreen(medline));
        App.waitForText(got, "社区获得性肺炎的经验性抗菌治疗");
        App.touch(App.view(got, "detail_favorite"));
        App.waitForText(got, "取消收藏");
        assertShareSheet(got);
    }

    private static void assertShareSheet(Activity article) {
        Dialog before = ShadowDialog.getLatestDialog();
        App.touch(App.view(article, "share"));
        App.waitFor("the share sheet", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(App.id("share_gridView")) != null);
    }

    @Test
    public void aLiteratureSearchHitOpensItsDetail() {
        Activity medline = App.open(new Intent(App.logIn(), MedlineActivity.class));
        ((EditText) App.view(medline, "search")).setText("metformin");
        App.view(medline, "search_btn").performClick();
        App.waitForText(medline, "Metformin and glycaemic control in type 2 diabetes");

        ((ListView) App.view(medline, "listView")).performItemClick(null, 0, 0);
        Activity detail = App.open(App.nextScreen(medline));
        assertEquals(MedlineDetailActivity.class, detail.getClass());
        App.waitForText(detail, "Metformin and glycaemic control in type 2 diabetes");
        App.waitForText(detail, "Smith J, Chen L");
        App.waitForText(detail, "Diabetes Care");
    }

    @Test
    public void anAdvancedSearchLongerThanTheScreenStillSearches() {
        Activity main = App.logIn();
        OpenActivity.open(main, "yxwx", "", "");
        Activity medline = App.open(App.nextScreen(main));
        App.touch(App.view(medline, "med_sear_b"));
        ((EditText) App.view(medline, "med_sear_item3")).setText("二甲双胍");
        // rows are added until the form runs past the screen; every tap reads the rows that show
        ListView rows = (ListView) App.view(medline, "med_sear_b_list");
        int shown = rows.getCount();
        for (int i = 0; i < 8; i++) {
            App.touch(App.view(medline, "med_sear_b_addItem"));
        }
        assertEquals(shown + 8, rows.getCount());
        assertTrue(rows.getChildCount() < rows.getCount());
        App.touch(App.view(medline, "med_sear_b_ok"));
        Intent results = App.nextScreen(medline);
        assertEquals(MedlineSearchBResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("二甲双胍", ((MedlineRequirement) results.getSerializableExtra("medlineRequirement"))
                .getFields().get(0).get("item3"));
    }
}
