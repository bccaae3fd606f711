package com.solvezo.zhenlipai.doctorip.signature3.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.doctorip.DoctorIpMainActivity;
import com.solvezo.zhenlipai.doctorip.SignaturePadActivity;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Contracts waiting for the doctor's signature are announced on the doctor IP main screen and listed for signing; one signed on the pad is uploaded and submitted; a signed contract shows each of its pages; the signature pad shows its pad. */
@RunWith(RobolectricTestRunner.class)
public class ContractsTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void contractsToSignAreAnnouncedAndListed() {
        Activity main = App.logIn();
        Intent intent = new Intent(main, DoctorIpMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        FragmentActivity docip = (FragmentActivity) App.open(intent);

        // The main screen announces the contracts once a day.
        App.waitFor("the contracts dialog", () -> docip.getSupportFragmentManager().findFragmentByTag("tag") != null);
        DialogFragment dialog = (DialogFragment) docip.getSupportFragmentManager().findFragmentByTag("tag");
        assertNotNull("the contracts dialog", dialog);
        View confirm = dialog.requireView().findViewById(App.id("docip_multi_to_sign_confirm"));
        // it names the contract in signing, not the signed 科普视频合作协议
        String named = ((TextView) dialog.requireView().findViewById(App.id("docip_multi_to_sign_message"))).getText().toString();
        assertTrue(named, named.contains("肖像使用授权书") && !named.contains("科普视频合作协议"));
        confirm.performClick();
        Activity list = App.open(App.nextScreen(docip));
        App.waitForText(list, "科普视频合作协议（健康传播中心）");
        App.waitForText(list, "肖像使用授权书（健康传播中心）");
        // the signed 科普视频合作协议 stands under 已签署, so this list (which 录制视频 opens too) doesn't ask for it again
        String listed = ScreenText.describe(list);
        assertTrue(listed, listed.contains("已签署") && !listed.contains("未签署"));

        // The contract in signing goes on to its signature.
        App.row(list, "肖像使用授权书（健康传播中心）").performClick();
        Intent signIntent = App.nextScreen(list);
        assertEquals(MultiContractSignatureActivity.class.getName(), signIntent.getComponent().getClassName());

        // Signed on the pad, the contract is submitted: its signed image goes to storage and the signature is sent.
        Activity sign = App.open(signIntent);
        // until the contract's picture comes, its view takes the whole screen's height and 签名 lies below the screen
        View toSign = sign.findViewById(App.id("docip_contract_show_to_sign_btn"));
        android.graphics.Rect onScreen = new android.graphics.Rect();
        App.waitFor("the contract to sign", () -> toSign.isShown() && toSign.getGlobalVisibleRect(onScreen) && onScreen.height() == toSign.getHeight());
        String unsigned = ScreenText.describe(sign);
        assertTrue("签名 once and no 提交 before signing: " + unsigned, unsigned.indexOf("签名") == unsigned.lastIndexOf("签名") && !unsigned.contains("提交"));
        App.touchText(sign, "签名");
        Intent padIntent = App.nextScreen(sign);
        Activity pad = App.open(padIntent);
        View area = App.view(pad, "docip_signature_pad_area");
        int[] at = new int[2];
        area.getLocationInWindow(at);
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            area.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, i * 20, action, at[0] + 50 + i * 20, at[1] + 100 + (i % 2) * 30, 0));
        }
        App.touch(App.view(pad, "docip_signature_pad_save_btn"));
        shadowOf(sign).receiveResult(padIntent, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        App.waitForText(sign, "提交");
        App.touchText(sign, "提交");
        App.waitFor("the contract submitted", () -> backend.requests().contains("POST /video-api.example/api/versionTwo/submitVersionTwo"));
        assertTrue(backend.requests(), backend.requests().matches("(?s).*PUT /meditool-sign/(sign_doc/android/\\S+\\.jpg) .*submitVersionTwo .*\"sign_url\":\"\\1\".*"));

        // 我的合同 (the title menu) gives each contract its service dates
        App.touch(App.view(docip, "docip_common_title_menu_icon"));
        App.touch(shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("docip_main_menu_contract")));
        Activity mine = App.open(App.nextScreen(docip));
        App.waitForText(mine, "2024-06-01 - 2025-05-31");
        // a signed contract's row shows the contract's picture
        App.touch(App.row(mine, "科普视频合作协议"));
        Activity signed = App.open(App.nextScreen(mine));
        View picture = App.view(signed, "docip_contract_download_show_view");
        App.waitFor("the contract's picture", () -> picture instanceof android.widget.ImageView && ((android.widget.ImageView) picture).getDrawable() != null);
    }

    @Test
    public void aSignedContractOfSeveralPagesShowsItsLastPage() {
        // as the main screen's menu opens 我的合同
        Activity mine = App.open(new Intent(App.logIn(), com.solvezo.zhenlipai.doctorip.signature.ContractListActivity.class));
        App.waitForText(mine, "多模板合作协议");
        App.touch(App.row(mine, "多模板合作协议"));
        Activity shown = App.open(App.nextScreen(mine));
        androidx.viewpager.widget.ViewPager pages = (androidx.viewpager.widget.ViewPager) App.view(shown, "docip_multi_contract_pager");
        // its last page's tab turns the pager past the first page, which the pager lets go once the turn settles
        App.touchText(shown, "服务承诺");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        pages.computeScroll();
        pages.computeScroll();
        assertEquals(2, pages.getCurrentItem());
    }

    @Test
    public void theIdentityFormOffersItsTitles() throws Exception {
        App.logIn();
        // as a contract's identify step opens it (route /base/attestation/main, no extras)
        Activity form = App.open(new Intent(App.app(), com.solvezo.zhenlipai.activity.me.AttestationActivity.class));
        // the titles are read off the main thread once they come
        java.lang.reflect.Field titles = form.getClass().getDeclaredField("doctorZc");
        titles.setAccessible(true);
        App.waitFor("the titles read", () -> {
            try {
                return titles.get(form) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        View title = App.view(form, "attes_jobTitle_lay");
        App.view(form, "attes_sroll").scrollTo(0, title.getTop());
        App.touch(title);
        android.widget.PopupWindow menu = shadowOf(App.app()).getLatestPopupWindow();
        assertNotNull("职称 opens its menu", menu);
        assertEquals("主任医师", ((android.widget.ListView) menu.getContentView().findViewById(App.id("cc_menu_listView"))).getItemAtPosition(0));
    }

    @Test
    public void aRejectionTheBackEndDoesNotTakeIsToldToTheDoctor() {
        App.logIn();
        // as the renewal's tip opens it for its plan; the stand-in has no answer for the refusal, so the back end answers 404
        Intent intent = new Intent(App.app(), com.solvezo.zhenlipai.doctorip.signature.RejectFeedbackActivity.class);
        intent.putExtra(com.solvezo.zhenlipai.doctorip.signature.RejectFeedbackActivity.EXTRA_PLAN_ID, "31");
        Activity feedback = App.open(intent);
        App.find(feedback, android.widget.EditText.class).setText("价格不合适");
        App.waitFor("提交 enabled", () -> App.viewWithText(feedback, "提交").isEnabled());
        App.touchText(feedback, "提交");
        App.waitFor("the refusal sent", () -> backend.requests().contains("POST /video-api.example/api/renew_signcontract/refuse "));
        App.waitFor("the failure told", () -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith("网络状况不佳"));
    }

    @Test
    public void theSignaturePadShowsItsPad() {
        App.logIn();
        // as the card confirmation hands on to the signature
        Activity pad = App.open(new Intent(App.app(), SignaturePadActivity.class));
        App.view(pad, "docip_signature_pad_area");
        App.view(pad, "docip_signature_pad_save_btn");
    }
}
