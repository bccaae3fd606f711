package com.solvezo.zhenlipai.doctorip.signature3.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.doctorip.DoctorIpMainActivity;
import com.solvezo.zhenlipai.doctorip.SignaturePadActivity;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J65: contracts waiting for the doctor's signature are announced on the doctor IP main screen and listed for signing; the signature pad shows its pad. */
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
        assertTrue(((TextView) dialog.requireView().findViewById(App.id("docip_multi_to_sign_message"))).getText().toString().contains("科普视频合作协议"));
        confirm.performClick();
        Activity list = App.open(App.nextScreen(docip));
        App.waitForText(list, "科普视频合作协议（健康传播中心）");
        App.waitForText(list, "肖像使用授权书（健康传播中心）");

        // The contract in signing goes on to its signature.
        App.row(list, "肖像使用授权书（健康传播中心）").performClick();
        assertEquals(MultiContractSignatureActivity.class.getName(), App.nextScreen(list).getComponent().getClassName());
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
