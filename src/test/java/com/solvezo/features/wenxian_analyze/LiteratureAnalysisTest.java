package com.solvezo.features.wenxian_analyze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.solvezo.features.wenxian_analyze.net.DocumentRule;
import com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementResp;
import com.solvezo.zhenlipai.doctorip.network.VideoServiceFactory;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

/** The home's 博览医述 row lists its entries, the first of which goes on to the literature analysis list (文章解读 and 智慧洞察 list theirs too); the literature analysis list of a project shows the doctor's reports and opens one, which shows its sections and no 审核结果 unless sent back, opens the project's check page under 检测 and lists its checks under 检测记录, each of which opens its page, and confirms an optimized report under 确认. */
@RunWith(RobolectricTestRunner.class)
public class LiteratureAnalysisTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void theProjectsReportsShowAndOneOpens() throws Exception {
        Activity main = App.logIn();
        // as the project's entry opens it: with the first project of the back end's list
        AdvertisementResp project = VideoServiceFactory.getVideoService().getMultiAds(new HashMap<>()).execute().body().getData().getAdsList().get(0);
        Bundle args = new Bundle();
        args.putString(AnalyzeListActivity.EXTRA_PROJECT_ID, String.valueOf(project.getDoctorEnlistTypeId()));
        args.putString(AnalyzeListActivity.EXTRA_JSON, new ObjectMapper().writerFor(AdvertisementResp.class).writeValueAsString(project));
        FeatureRouter.getInstance().startFeatureComponent(main, FeatureRouter.ROUTE_PATH_LITERATURE_ANALYZE_LIST, args);
        Activity list = App.open(App.nextScreen(main));
        App.waitForText(list, "糖尿病肾病文献分析报告");
        App.waitForText(list, "高血压合并冠心病文献分析报告");
        assertTrue(backend.requests(), backend.requests().contains("POST /api.example/api/multiProject/document/getDoctorDocumentList"));
        assertTrue(backend.requests(), backend.requests().contains("\"doctor_enlist_type_id\":\"31\""));
        // the project has no email yet: the list asks for one, and binding an address succeeds
        DialogFragment binding = (DialogFragment) ((FragmentActivity) list).getSupportFragmentManager().findFragmentByTag("force-binding");
        assertTrue(ScreenText.describe(list), binding != null && binding.getDialog().isShowing());
        ((EditText) binding.getDialog().findViewById(App.id("common_dialog_fragment_id_input"))).setText("liming@mail.example");
        App.touch(binding.getDialog().findViewById(App.id("common_dialog_fragment_id_confirm")));
        App.waitFor("the email bound", () -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));

        RecyclerView reports = (RecyclerView) App.view(list, "analyze_list");
        reports.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = App.nextScreen(list);
        assertEquals(AnalyzeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("301", detail.getStringExtra("documentId"));

        // a report not sent back shows no 审核结果
        Activity report = App.open(detail);
        App.waitForText(report, "对近五年糖尿病肾病相关文献的分析。");
        assertFalse(ScreenText.describe(report), ScreenText.of(report).toString().contains("审核结果"));
        // its sections show, a tab and a page each
        App.waitForText(report, "糖尿病肾病是糖尿病常见的微血管并发症");

        // 检测 opens the project's check page
        App.touch(App.view(report, "wenxian_analyze_check_btn"));
        assertTrue(App.served(App.webView(App.open(App.nextScreen(report)))).contains("文章质量检测"));

        // its 检测记录 list the report's checks, and a check opens its page
        Activity records = App.tap(report, "wenxian_analyze_records_btn");
        App.waitForText(records, "原创分值：82分");
        App.touch(App.row(records, "原创分值：82分"));
        assertTrue(App.served(App.webView(App.open(App.nextScreen(records)))).contains("检测记录详情"));

        // the second report opens its own detail
        App.touch(App.row(list, "高血压合并冠心病文献分析报告"));
        Activity second = App.open(App.nextScreen(list));
        App.waitForText(second, "对近五年高血压合并冠心病相关文献的分析。");
        // it was optimized: 确认 asks once more, and the confirmation succeeds
        App.touch(App.view(second, "analyze_detail_confirm_btn"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Fragment detailFragment = ((FragmentActivity) second).getSupportFragmentManager().findFragmentById(App.id("container"));
        DialogFragment confirm = (DialogFragment) detailFragment.getChildFragmentManager().findFragmentByTag("confirmDialog");
        // its rule, rebuilt from a parcel as a restored dialog's is, keeps the project's score rules
        Parcel parcel = Parcel.obtain();
        ((DocumentRule) confirm.requireArguments().getParcelable("document_rule")).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(2, DocumentRule.CREATOR.createFromParcel(parcel).getScoreRules().length);
        App.touch(confirm.getDialog().findViewById(App.id("check_confirm_dialog_confirm_btn")));
        App.waitFor("the report confirmed", () -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theHomesRowOpensTheProjectsAnalysisList() {
        Activity main = App.logIn();
        App.waitForText(main, "高血压基层诊疗指南解读");
        for (int i = 0; i < 80 && !ScreenText.of(main).toString().contains("博览医述"); i++) {
            App.drag(App.view(main, "home_lv_rm"), 200);
        }
        App.drag(App.view(main, "home_lv_rm"), 200);
        App.touchText(main, "博览医述");
        Activity entries = App.open(App.nextScreen(main));
        App.waitForText(entries, "文献分析");
        App.touch(App.row(entries, "文献分析"));
        Intent auth = App.nextScreen(entries);
        assertEquals(FeatureRouter.ROUTE_PATH_LITERATURE_ANALYZE_LIST, auth.getStringExtra("efrT"));
        // the first project's invitation, once signed, finds its contract signed and opens the project's list
        Activity loading = App.open(auth);
        Intent invite = App.nextScreen(loading);
        Activity inviteScreen = App.open(invite);
        View page = App.view(inviteScreen, "docip_contract_show_image_view");
        App.waitFor("the invitation's page", () -> page.getWidth() > 0);
        App.drag(App.find(inviteScreen, ScrollView.class), 300);
        App.touch(App.view(inviteScreen, "docip_contract_show_to_sign_btn"));
        App.waitFor("the invitation signed", inviteScreen::isFinishing);
        shadowOf(loading).receiveResult(invite, shadowOf(inviteScreen).getResultCode(), shadowOf(inviteScreen).getResultIntent());
        Activity list = App.open(App.nextScreen(loading));
        App.waitForText(list, "糖尿病肾病文献分析报告");
        // the rows beside it, 文章解读 and 智慧洞察, list their entries too
        for (String row : new String[] {"文章解读", "智慧洞察"}) {
            App.touchText(main, row);
            App.waitForText(App.open(App.nextScreen(main)), "文献分析");
        }
    }
}
