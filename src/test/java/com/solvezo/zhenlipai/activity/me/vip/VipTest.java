package com.solvezo.zhenlipai.activity.me.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.solvezo.zhenlipai.activity.me.PedometerActivity;
import com.solvezo.zhenlipai.activity.me.myhealth.HealthMainActivity;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The VIP page lists the plans; a plan opens its order, a chosen coupon comes off its price, and the order goes to Alipay;
 * 会员客服 opens a page that the back end serves;
 * the health screens list the steps walked, and the ranking's 好友 tab the friends'.
 */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void aPlanOpensItsOrderAndACouponLowersThePrice() {
        Activity main = App.logIn();
        Bundle extras = new Bundle();
        extras.putString("nickname", "李明");
        extras.putString("userimg", "");
        FeatureRouter.getInstance().startFeatureComponent(main, "/me/vip/main", extras);
        Activity vip = App.open(App.nextScreen(main));
        App.waitForText(vip, "开通VIP，畅享文献全文下载");
        App.waitForText(vip, "年度VIP会员");

        Activity order = App.tapText(vip, "年度VIP会员");
        assertEquals("VipOrderActivity", order.getClass().getSimpleName());
        App.waitForText(order, "￥ 198.00");

        Activity coupons = App.tap(order, "yhq_lay");
        App.waitForText(coupons, "VIP满150减20");
        App.view(coupons, "cb").performClick();
        coupons.onBackPressed();
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivityForResult().intent,
                shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        App.waitForText(order, "￥ 178.00");

        // 微信支付: the order goes to the WeChat SDK (no WeChat app here), and stays unpaid
        App.view(order, "rb2").performClick();
        App.view(order, "pay_btn").performClick();
        App.waitFor("the WeChat order handed on", () -> App.view(order, "pay_btn").isClickable());
        assertTrue(backend.requests(), backend.requests().contains("/Apimedipay/wechatpayorderno"));
        assertFalse(order.isFinishing());

        // Alipay: the order goes to the payment SDK, which answers unpaid here
        App.view(order, "rb1").performClick();
        App.view(order, "pay_btn").performClick();
        App.waitFor("the payment's answer", order::isFinishing);
        assertEquals("4000", shadowOf(order).getResultIntent().getStringExtra("resultStatus"));
        assertTrue(backend.requests(), backend.requests().contains("/Apimedipay/alipayorderno"));

        // the quarter's 60 reaches no coupon's threshold: its order has no coupon to use
        Activity quarter = App.tap(App.tapText(vip, "季度VIP会员"), "yhq_lay");
        App.waitFor("no usable coupon", () -> App.view(quarter, "lay").getVisibility() == View.GONE);
    }

    @Test
    public void theMembersServiceOpensAServedPage() throws Exception {
        Activity main = App.logIn();
        Bundle extras = new Bundle();
        extras.putString("nickname", "李明");
        extras.putString("userimg", "");
        FeatureRouter.getInstance().startFeatureComponent(main, "/me/vip/main", extras);
        Activity vip = App.open(App.nextScreen(main));
        App.waitForText(vip, "年度VIP会员");
        WebView page = App.webView(App.tapText(vip, "会员客服"));
        assertTrue(App.served(page), App.served(page).contains("VIP会员服务咨询"));
        assertEquals("text/html; charset=utf-8", new URL(page.getUrl()).openConnection().getContentType());
    }

    @Test
    public void theHealthScreensListTheSteps() {
        App.logIn();
        // nothing in the app opens them: opened as their class
        Activity health = App.open(new Intent(App.app(), HealthMainActivity.class));
        App.waitForText(health, "12860");
        App.touch(App.view(health, "health_rank_layout"));
        Activity rank = App.open(App.nextScreen(health));
        App.waitForText(rank, "12860");
        // its 好友 tab lists the friends' steps
        App.touch(App.view(rank, "lay_friendsrank"));
        App.waitForText(rank, "王医生");
        App.waitForText(App.open(new Intent(App.app(), PedometerActivity.class)), "12860");
    }
}
