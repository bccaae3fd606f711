package com.solvezo.zhenlipai.activity.home.myEarnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My earnings show the balance; after the password check the bound card takes a withdrawal; a new card is bound to the bank chosen, a new Alipay account takes a withdrawal; the bound card is unbound after a question; the case book's 批量提现 lists an activity's cases to withdraw together; 帮助 opens a page that the back end serves. */
@RunWith(RobolectricTestRunner.class)
public class MyEarningsTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void theBalanceIsWithdrawnToTheBoundBankCard() {
        Activity operate = openWithdrawalToTheBoundCard();
        ((EditText) App.view(operate, "edt_card_number")).setText("100");
        Activity detail = App.tap(operate, "btn_complete");
        assertEquals("WithdrawDepositDetailActivity", detail.getClass().getSimpleName());
        App.waitForText(detail, "100");
        String withdraw = backend.requests().lines().filter(l -> l.startsWith("POST /Apimedicalfees/usercash"))
                .findFirst().orElseThrow(() -> new AssertionError(backend.requests()));
        assertTrue(withdraw, withdraw.contains("cashnum=100.0") && withdraw.contains("bankid=61"));
    }

    @Test
    public void lessThanFiftyIsRefusedWithoutARequest() {
        Activity operate = openWithdrawalToTheBoundCard();
        ((EditText) App.view(operate, "edt_card_number")).setText("30");
        App.view(operate, "btn_complete").performClick();
        assertEquals("提现金额不能小于50", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.requests(), backend.requests().contains("/Apimedicalfees/usercash"));
    }

    @Test
    public void aNewCardIsBoundToTheChosenBank() {
        App.logIn();
        Activity add = App.open(new Intent(App.app(), AddBankCardActivity.class).putExtra("opeType", 0));
        ((EditText) App.view(add, "edt_card_number")).setText("6222020200112233445");
        // the bank's word is a hint, so no bank is sent before one is chosen
        App.touchText(add, "确定");
        assertEquals("请选择开户银行", ShadowToast.getTextOfLatestToast());
        App.touch(App.view(add, "tv_bank_name"));
        Intent choose = App.nextScreen(add);
        shadowOf(add).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("bankname", "招商银行"));
        App.touchText(add, "确定");
        // the card bound, the screen closes
        App.waitFor("the card bound", add::isFinishing);
        String bind = backend.requests().lines().filter(l -> l.startsWith("POST /Apimedicalfees/bindbank")).findFirst().get();
        assertTrue(bind, bind.contains("openaccount=" + URLEncoder.encode("招商银行", StandardCharsets.UTF_8)));
    }

    @Test
    public void aNewAlipayAccountTakesTheWithdrawal() {
        App.logIn();
        // as 提现到支付宝 opens it while no Alipay account is bound
        Activity add = App.open(new Intent(App.app(), AddAlipayActivity.class).putExtra("opeType", 1));
        ((EditText) App.view(add, "edt_alipay_number")).setText("13800138000");
        App.touchText(add, "确定");
        // bound, the withdrawal opens to the account among the bound ones
        Activity operate = App.open(App.nextScreen(add));
        App.waitForText(operate, "138****8000");
    }

    @Test
    public void unbindingTheCardAsksFirst() {
        App.logIn();
        Activity set = App.open(new Intent(App.app(), MyEarningsSetActivity.class));
        App.waitFor("the bound card", () -> App.view(set, "img_delete").isShown());
        App.touch(App.view(set, "img_delete"));
        Dialog ask = ShadowDialog.getLatestDialog();
        ArrayList<View> question = new ArrayList<>();
        ask.getWindow().getDecorView().findViewsWithText(question, "确定解除绑定这张银行卡吗？", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(ask.isShowing() && !question.isEmpty() && question.get(0).isShown());
        // its 确定 unbinds the card, and the page offers to add one
        App.touch(ask.findViewById(App.id("ll_to_attestation")));
        App.waitFor("the card unbound", () -> App.view(set, "rel_add_alipay").isShown() && !App.view(set, "img_delete").isShown());
    }

    @Test
    public void theCaseBookWithdrawsAnActivitysCasesTogether() {
        Activity main = App.logIn();
        // the case book, as the discovery tab opens it
        FeatureRouter.getInstance().startFeatureComponent(main, "/case/book/main");
        Activity book = App.open(App.nextScreen(main));
        App.waitForText(book, "张三");
        // ⋯ offers 批量提现
        App.touch(App.view(book, "btn2_iv"));
        ArrayList<View> batch = new ArrayList<>();
        shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewsWithText(batch, "批量提现", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, batch.size());
        App.touch(batch.get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // the activities to withdraw from; the one chosen lists its cases
        Activity choose = App.open(App.nextScreen(book));
        App.waitForText(choose, "肿瘤病例征集活动");
        App.touchText(choose, "肿瘤病例征集活动");
        App.touch(App.view(choose, "tv_offer"));
        Activity cases = App.open(App.nextScreen(choose));
        App.waitForText(cases, "王五");
    }

    @Test
    public void theHelpOpensAServedPage() throws Exception {
        Activity main = App.logIn();
        Activity earnings = App.open(new Intent(main, MyEarningsMainActivity.class));
        App.waitForText(earnings, "1280.50  >");
        App.touch(App.view(earnings, "img_help"));
        WebView page = App.webView(App.open(App.nextScreen(earnings)));
        assertTrue(App.served(page), App.served(page).contains("收益与提现说明"));
        assertEquals("text/html; charset=utf-8", new URL(page.getUrl()).openConnection().getContentType());
    }

    /** Earnings (no screen of the app starts it, so it opens by its class), withdrawal, bank card, password. */
    private static Activity openWithdrawalToTheBoundCard() {
        Activity main = App.logIn();
        Activity earnings = App.open(new Intent(main, MyEarningsMainActivity.class));
        App.waitForText(earnings, "1280.50  >");
        App.waitForText(earnings, "20元/次");

        Activity withdrawal = App.tap(earnings, "income_withdrawal");
        // the screen shows no sign that the bound accounts have loaded; before they have, the app
        // sends the user to add a card, so wait for its list as a person waits for the page
        App.waitFor("the bound cards loaded", () -> !boundCards(withdrawal).isEmpty());
        App.view(withdrawal, "rel_choose_bank").performClick();
        Dialog check = ShadowDialog.getLatestDialog();
        ((EditText) check.findViewById(App.id("edt_number"))).setText("secret1");
        check.findViewById(App.id("ll_sure")).performClick();

        Activity operate = App.open(App.nextScreen(withdrawal));
        App.waitForText(operate, "中国工商银行(1234)");
        return operate;
    }

    private static List<?> boundCards(Activity withdrawal) {
        try {
            Field f = IncomeWithdrawalMainActivity.class.getDeclaredField("bankCardList");
            f.setAccessible(true);
            return (List<?>) f.get(withdrawal);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
