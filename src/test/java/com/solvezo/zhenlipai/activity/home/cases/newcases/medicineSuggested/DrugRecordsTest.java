package com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J16: the medicine records screen opens the prescription list, which shows the patient's ordered drugs from the back end, and 一键执行 submits the order; an empty prescription offers no 提交. */
@RunWith(RobolectricTestRunner.class)
public class DrugRecordsTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void prescriptionRecordsListThePatientsDrugs() {
        Activity main = App.logIn();
        Activity records = App.open(new Intent(main, RecordActivity.class));
        Activity prescriptions = App.tap(records, "ll_ds");
        assertEquals("ElectricRecordActivity", prescriptions.getClass().getSimpleName());

        App.waitForText(prescriptions, "张三");
        App.waitForText(prescriptions, "二甲双胍缓释片");
        App.waitForText(prescriptions, "已购买");
        assertTrue(backend.requests(), backend.requests().contains("POST /Apidrug/orderpagelist"));

        // 一键执行's 提交, once confirmed, places the order
        App.touch(App.row(prescriptions, "张三").findViewById(App.id("tv_onekeygo")));
        Activity order = App.open(App.nextScreen(prescriptions));
        App.waitForText(order, "二甲双胍缓释片");
        App.touch(App.view(order, "tv_commit"));
        App.touch(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        App.waitFor("the order", order::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyPrescriptionOffersNoSubmit() {
        Activity main = App.logIn();
        Activity suggest = App.open(new Intent(main, MedicineSuggestedListActivity.class).putExtra("patid", "5601").putExtra("diagnose", "高血压"));
        // the price bar with 提交 shows only once a drug is added
        assertFalse(ScreenText.describe(suggest), ScreenText.of(suggest).stream().anyMatch(t -> t.endsWith("提交")));
    }
}
