package com.solvezo.zhenlipai.activity.home.casebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.home.withdrawDeposit.ApplySuccessActivity;
import com.solvezo.zhenlipai.common.utils.common.MaterialLoseDialog;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/**
 * J11: the case book home (route /case/ac/main, as a home banner opens it) shows the activity's tabs from the back end,
 * its 我的下载 sends the template to the address given and 病例展示 lists the cases;
 * a signature stores the page it signs and submits its address, and its withdrawal's 确定 closes it; a case opens with its
 * comments; a withdrawal that lacks the signature says so and opens it; the case list's 切换病例单 lists the case states, and
 * its case opens with the patient's tumour findings; 处方病例征集's 我的案例 opens a case's detail with its
 * stages.
 */
@RunWith(RobolectricTestRunner.class)
public class CaseBookTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void caseBookHomeShowsTheActivityTabs() {
        Activity main = App.logIn();
        Bundle extras = new Bundle();
        extras.putString("args", "12#肿瘤组#5");
        FeatureRouter.getInstance().startFeatureComponent(main, "/case/ac/main", extras);
        Activity home = App.open(App.nextScreen(main));
        assertEquals("CaseAcMain", home.getClass().getSimpleName());

        App.waitForText(home, "病例展示");
        App.waitForText(home, "专家解读");
        assertTrue(backend.requests(), backend.requests().contains("POST /Apicaseactivity/caselsttitle"));
        assertTrue(backend.requests(), backend.requests().contains("activityid=12"));
        // the first tab's 我的下载 asks for the address to send the template to
        App.touch(App.view(home, "my_download"));
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download.findViewById(App.id("mydialog_edit")).isShown());
        // 确定 sends the template to the address
        ((TextView) download.findViewById(App.id("mydialog_edit"))).setText("doctor@example.com");
        App.touch(download.findViewById(App.id("mydialog_confirm")));
        App.waitFor("the address sent", () -> !download.isShowing());
        assertEquals("成功获取，请到你的邮箱确认吧", ShadowToast.getTextOfLatestToast());
        // 病例展示 lists the activity's cases
        App.touchText(home, "病例展示");
        App.waitForText(home, "晚期肺腺癌一线化疗后维持治疗一例");

        // a case of the list opens with its comments
        Activity detail = App.open(new Intent(home, Detail_case.class).putExtra("caseUrl", "").putExtra("caseId", 7001));
        App.waitForText(detail, "化疗方案选择合理，建议复查肝功能");
    }

    @Test
    public void aPrescriptionCaseOpensItsDetail() {
        Activity main = App.logIn();
        // 处方病例征集's 我的案例
        Activity list = App.open(new Intent(main, com.solvezo.zhenlipai.activity.home.intestinal_lung.MyCaseListActivity.class)
                .putExtra("activityid", "13"));
        App.waitForText(list, "李四");
        App.touch(App.row(list, "李四"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        App.waitForText(App.open(App.nextScreen(list)), "2024-11-27");
    }

    @Test
    public void theSignedPageGoesOutOnSubmit() {
        App.logIn();
        // as the bank card step hands on to the signature
        Activity sign = App.open(new Intent(App.app(), ElectronicSignature7Activity.class).putExtra("activityid", 12));
        // its notice says where to sign
        assertEquals("请在签名区域内签写您的姓名", ((TextView) ShadowDialog.getLatestDialog().findViewById(App.id("tv1"))).getText().toString());
        App.view(sign, "tv_offer").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DefineProgressDialog);
        // the signed page is stored, and its address goes out with the submit
        App.waitFor("the submit", () -> backend.requests().contains("/Apicaseactivity/picsave"));
        assertTrue(backend.requests(), backend.requests().matches("(?s).*PUT /medi-community/\\S+ .*/Apicaseactivity/picsave query=\\S*images\\.example.*"));
        // the key that goes out is the one that was put
        String submitted = URLDecoder.decode(backend.requests().replaceFirst("(?s).*/Apicaseactivity/picsave query=(\\S*).*", "$1"), StandardCharsets.UTF_8);
        String key = submitted.replaceFirst(".*images\\.example/([^&]+).*", "$1");
        assertTrue(backend.requests(), backend.requests().contains("PUT /medi-community/" + key + " "));
        // the back end takes it, and the signed record follows
        App.waitFor("the record", () -> backend.requests().contains("/Apicaseactivity/recorddata"));
        // the status then says the case is done, and its withdrawal is applied for
        App.waitFor("the withdrawal", () -> backend.requests().contains("/Apicaseactivity/withdrawal"));
        Intent success = App.nextScreen(sign);
        assertEquals(ApplySuccessActivity.class.getName(), success.getComponent().getClassName());
        // 确定 there returns to the signing screen, which closes as done
        Activity applied = App.open(success);
        App.touchText(applied, "确定");
        shadowOf(sign).receiveResult(success, shadowOf(applied).getResultCode(), shadowOf(applied).getResultIntent());
        assertTrue(sign.isFinishing());
    }

    @Test
    public void aWithdrawalThatLacksTheSignatureAsksForIt() {
        Activity main = App.logIn();
        Activity list = App.open(new Intent(main, MyCaseListActivity.class).putExtra("activityid", "12"));
        App.waitForText(list, "王五");
        // a case opens its detail (the list runs the tap once the row has shown itself pressed)
        App.touch(App.row(list, "王五"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        App.waitForText(App.open(App.nextScreen(list)), "胃腺癌");
        // with cases listed, 提供病例 shows once, in its bar
        assertEquals(ScreenText.describe(list), 1, ScreenText.of(list).stream().filter(t -> t.endsWith("提供病例")).count());

        App.touchText(list, "提现");
        App.waitFor("the missing signature's question", () -> ShadowDialog.getLatestDialog() instanceof MaterialLoseDialog);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("提现所需资料不全，是否前往补充？", ((TextView) ask.findViewById(App.id("tv_content"))).getText().toString());
        App.touch(ask.findViewById(App.id("ll_sure")));
        assertEquals(ElectronicSignature7Activity.class.getName(), App.nextScreen(list).getComponent().getClassName());

        // 切换病例单 lists the case states; 提现 asks for the cases of that state
        App.waitFor("the case states", () -> !((List<?>) ReflectionHelpers.getField(list, "options")).isEmpty());
        App.touch(App.view(list, "spe"));
        ListView states = shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("pou_lv"));
        int withdraw = 0;
        while (!"提现".equals(((TextView) states.getChildAt(withdraw).findViewById(App.id("name"))).getText().toString())) {
            withdraw++;
        }
        App.touch(states.getChildAt(withdraw));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        App.waitFor("the 提现 cases", () -> backend.requests().matches("(?s).*/Apicasev2/mycasev2 query=\\S* body=\\S*status=5\\b.*"));
    }
}
