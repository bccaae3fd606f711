/*
 * Drives the medicine screens under Robolectric against the test back end, after logging in. The
 * first test opens the prescription records from the records screen and checks the patient's drugs
 * and the order-list request. It then adds a searched drug through 修改, 添加 and the drug's detail,
 * and submits the order. The second test opens the suggestion list for a patient with nothing
 * added and checks that no 提交 text shows. Robolectric does not run started screens, so each one is
 * opened by hand and its result is handed back with receiveResult to the screen that started it.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The medicine records screen opens the prescription list, which shows the patient's ordered drugs from the back end, and 一键执行 submits the order; an empty prescription offers no 提交. */
@RunWith(RobolectricTestRunner.class)
public class DrugRecordsTest {
    /**
     * Each test gets its own back end; requests() gives the text that the assertions search for
     * calls such as "POST /Apidrug/orderpagelist".
     */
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
        // The request log is also the failure message, so a miss shows every call that was made.
        assertTrue(backend.requests(), backend.requests().contains("POST /Apidrug/orderpagelist"));

        // 一键执行's 提交, once confirmed, places the order
        App.touch(App.row(prescriptions, "张三").findViewById(App.id("tv_onekeygo")));
        Activity order = App.open(App.nextScreen(prescriptions));
        App.waitForText(order, "二甲双胍缓释片");

        // 修改 > 添加 > a searched drug opens its detail; its 用法, 用量 and 频次 are picked and 添加 puts it on the prescription
        App.touch(App.view(order, "tv_alter"));
        // Each Intent is kept because receiveResult needs the same intent that started the child
        // screen.
        Intent changing = App.nextScreen(order);
        Activity change = App.open(changing);
        App.touch(App.view(change, "rel_add"));
        Intent searching = App.nextScreen(change);
        Activity search = App.open(searching);
        EditText box = (EditText) App.view(search, "et_search");
        box.setText("格列");
        // The search is fired through the keyboard's search action after the text is set.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.waitForText(search, "格列美脲片 2mg*15片");
        App.touch(App.row(search, "格列美脲片 2mg*15片"));
        // Idling the main looper for 300 ms lets work posted by the row touch run before the
        // started detail screen is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent describing = App.nextScreen(search);
        Activity detail = App.open(describing);
        App.waitForText(detail, "适用于饮食控制无效的2型糖尿病");
        // their answer lands before a finger opens them; the screen shows nothing of it until then
        App.waitFor("the usual uses", () -> ReflectionHelpers.getField(detail, "useofetn") != null);
        for (String field : new String[] {"rel_usage", "rel_dosage", "rel_frequency"}) {
            App.touch(App.view(detail, field));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // The first row of the popup's list is taken for each of 用法, 用量 and 频次; the idles
            // before and after let the popup show and the choice settle.
            App.touch(((ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("lv"))).getChildAt(0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        App.touch(App.view(detail, "ll_operate"));
        assertTrue(ScreenText.describe(detail), detail.isFinishing());
        // Results go back innermost first: detail to search, then search to change. Only after
        // change's 提交 does its result reach the order screen, which then shows the added drug and
        // its price.
        shadowOf(search).receiveResult(describing, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        shadowOf(change).receiveResult(searching, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        App.touch(App.view(change, "tv_commit"));
        shadowOf(order).receiveResult(changing, Activity.RESULT_OK, shadowOf(change).getResultIntent());
        App.waitForText(order, "格列美脲片");
        App.waitForText(order, "￥ 32.50");

        App.touch(App.view(order, "tv_commit"));
        // 提交 asks for confirmation; the dialog's positive button places the order.
        App.touch(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        App.waitFor("the order", order::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyPrescriptionOffersNoSubmit() {
        Activity main = App.logIn();
        // The screen is opened directly with patient id and diagnosis extras, and nothing has been
        // added yet.
        Activity suggest = App.open(new Intent(main, MedicineSuggestedListActivity.class).putExtra("patid", "5601").putExtra("diagnose", "高血压"));
        // the price bar with 提交 shows only once a drug is added
        assertFalse(ScreenText.describe(suggest), ScreenText.of(suggest).stream().anyMatch(t -> t.endsWith("提交")));
    }
}
