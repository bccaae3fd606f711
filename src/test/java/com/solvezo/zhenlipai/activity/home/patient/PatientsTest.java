/*
 * Robolectric tests drive the patient, case and recruitment screens through the App helper: each
 * logs in, opens a screen by intent or through an ActivityController, acts on views found by their
 * id names, then waits for text or reads the local store back through the business singletons.
 * Several tests build the screen with create() alone, read its userId by reflection, and seed
 * patients or cases for that user before the rest of the lifecycle loads the list. The Backend
 * rule records requests, which tests match with contains. Lost network is simulated by clearing
 * the active network info on the shadow ConnectivityManager.
 */
package com.solvezo.zhenlipai.activity.home.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solvezo.zhenlipai.activity.home.cases.PatientInfoActivity;
import com.solvezo.zhenlipai.activity.home.patientrecruit.PatientRecruitActivity;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.PatientDbBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** A patient added in patient management is stored and listed, and a finger on a value of a patient's details edits it; patient recruitment lists the trials from the back end, a trial opens its page, and the home's 患者招募 row opens its page. */
@RunWith(RobolectricTestRunner.class)
public class PatientsTest {
    /**
     * The rule's requests() text also serves as the failure message wherever a test asserts on it.
     */
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void addedPatientIsStoredAndListed() {
        Activity main = App.logIn();
        // setup() runs create, start, postCreate, resume and visible in one call, so the list has
        // loaded before the add button is tapped.
        ActivityController<PatientActivity> patients = Robolectric.buildActivity(PatientActivity.class,
                new Intent(main, PatientActivity.class).putExtra("isMain", true)).setup();

        Activity add = App.tap(patients.get(), "btn2_iv");
        assertEquals("PatientAddModifyActivity", add.getClass().getSimpleName());
        ((EditText) App.view(add, "tx1")).setText("陈五");
        ((EditText) App.view(add, "tx5")).setText("13900000002");
        App.view(add, "btn2_tv").performClick();
        App.waitFor("the form closing", add::isFinishing); // the form saves in the background, then closes
        assertTrue("the form closes once the patient is saved", add.isFinishing());

        // Cycling pause and resume makes the list screen show the saved patient, which the test
        // relies on to see it without a new activity.
        patients.pause().resume();
        App.waitForText(patients.get(), "陈五");
    }

    @Test
    public void aMergedPatientsFaceCodeGoesToTheKeptPatient() throws Exception {
        Activity main = App.logIn();
        // The cases package's PatientActivity is named in full because the simple name in this
        // package refers to a different class. Only create() runs, so userId exists before any
        // rows are seeded.
        ActivityController<com.solvezo.zhenlipai.activity.home.cases.PatientActivity> patients = Robolectric.buildActivity(
                com.solvezo.zhenlipai.activity.home.cases.PatientActivity.class,
                new Intent(main, com.solvezo.zhenlipai.activity.home.cases.PatientActivity.class).putExtra("isMain", true)).create();
        int userId = ReflectionHelpers.getField(patients.get(), "userId");
        Patient kept = new Patient();
        kept.setUserId(userId);
        kept.setPatientId("p-merge-1");
        kept.setName("安一");
        Patient merged = new Patient();
        merged.setUserId(userId);
        merged.setPatientId("p-merge-2");
        merged.setName("赵二");
        merged.setFaceCode("face-2");
        // Both patients are stored before start and resume, so the first load of the list already
        // contains them.
        PatientDbBusinessImpl.getInstance(main).addPatient(kept);
        PatientDbBusinessImpl.getInstance(main).addPatient(merged);
        // postCreate(null) is called by hand because create() was called without setup().
        patients.start().postCreate(null).resume().visible();
        App.waitForText(patients.get(), "赵二");

        // 合并患者 from the menu, a finger on both rows, then the confirm
        App.touch(App.view(patients.get(), "btn2_iv"));
        // Picks the popup menu item whose id is 1, then idles 300 ms so the posted work and short
        // delays settle before each touch.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(1, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // 安一 is touched first, and its id p-merge-1 is the record the final assertion reads back.
        App.touch(App.row(patients.get(), "安一"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        App.touch(App.row(patients.get(), "赵二"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        App.touch(App.view(patients.get(), "btn2_tv"));
        // 安一 was stored with no face code, so face-2 on its record can only have come from 赵二.
        assertEquals("face-2", PatientDbBusinessImpl.getInstance(main).getPatientMessage("p-merge-1").getFaceCode());
    }

    @Test
    public void aCaseDeletedElsewhereLeavesThePatientsCases() throws Exception {
        Activity main = App.logIn();
        Patient patient = new Patient();
        patient.setPatientId("p-cases-1");
        patient.setName("陈五");
        ActivityController<PatientCases> screen = Robolectric.buildActivity(PatientCases.class,
                new Intent(main, PatientCases.class).putExtra("patient", patient)).create();
        int userId = ReflectionHelpers.getField(screen.get(), "userId");
        // The userId is set only after create() has produced it, and before the patient and its
        // case are inserted.
        patient.setUserId(userId);
        PatientDbBusinessImpl.getInstance(main).addPatient(patient);
        Cases chest = new Cases();
        chest.setCaseId("c-cases-1");
        chest.setName("胸痛待查");
        chest.setPatientId("p-cases-1");
        chest.setUserId(userId);
        CasesBusinessImpl.getInstance(main).insert(chest);
        screen.start().postCreate(null).resume().visible();
        App.waitForText(screen.get(), "胸痛待查");

        // the case is deleted on another screen, then the patient's cases show again
        CasesBusinessImpl.getInstance(main).delete("c-cases-1");
        screen.pause().resume();
        App.waitFor("the deleted case leaving the list", () -> !ScreenText.of(screen.get()).toString().contains("胸痛待查"));
    }

    @Test
    public void aPatientsValueTakesTheTapOfItsRow() {
        Activity main = App.logIn();
        Patient patient = new Patient();
        patient.setPatientId("p-24");
        patient.setName("陈五");
        Activity info = App.open(new Intent(main, PatientInfoActivity.class).putExtra("mPatient", patient).putExtra("isMain", true));
        // a finger on the name edits the name
        App.touchText(info, "陈五");
        // The hint identifies which field the edit dialog is for, since the dialog's view is just
        // an EditText.
        EditText edit = (EditText) shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals("请输入姓名", edit.getHint().toString());
    }

    @Test
    public void recruitmentListsTheTrials() {
        Activity main = App.logIn();
        Activity recruit = App.open(new Intent(main, PatientRecruitActivity.class));
        App.waitForText(recruit, "晚期非小细胞肺癌靶向治疗临床试验招募");
        App.waitForText(recruit, "肿瘤科");
        assertTrue(backend.requests(), backend.requests().contains("POST /Apipatrecruit/patrecruitdata"));
        // a finger on the trial opens its page, one the stand-in serves
        App.touchText(recruit, "晚期非小细胞肺癌靶向治疗临床试验招募");
        // Idling 500 ms lets the tap's posted work start the next activity before nextScreen reads
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Activity page = App.open(App.nextScreen(recruit));
        // The expected URL is the zhenlipai.backend system property followed by the trial's page
        // path.
        assertEquals(System.getProperty("zhenlipai.backend") + "h5.example/recruit/901.html", App.webView(page).getUrl());
    }

    @Test
    public void aDepartmentPickedWithNoNetworkEndsTheSpinner() {
        Activity main = App.logIn();
        Activity recruit = App.open(new Intent(main, PatientRecruitActivity.class));
        App.waitForText(recruit, "晚期非小细胞肺癌靶向治疗临床试验招募");
        // the phone has lost its network when a finger picks 肿瘤科
        shadowOf(App.app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        App.touch(App.view(recruit, "choicedep_btn"));
        ViewGroup deps = (ViewGroup) ((ViewGroup) shadowOf(App.app()).getLatestPopupWindow().getContentView()).getChildAt(0);
        // The child at index 1 is the second entry in the popup's department list.
        App.touch(deps.getChildAt(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, App.view(recruit, "progressbar").getVisibility());
    }

    @Test
    public void theHomesRecruitmentRowOpensItsPage() {
        Activity main = App.logIn();
        App.waitForText(main, "高血压基层诊疗指南解读");
        // At most 40 drags of 200 bring the 患者招募 row into view; the loop stops as soon as its text
        // is on screen.
        for (int i = 0; i < 40 && !ScreenText.of(main).toString().contains("患者招募"); i++) {
            App.drag(App.view(main, "home_lv_rm"), 200);
        }
        // a stroke more, so the row lies whole above the list's bottom
        App.drag(App.view(main, "home_lv_rm"), 200);
        App.touchText(main, "患者招募");
        Activity page = App.open(App.nextScreen(main));
        assertEquals(System.getProperty("zhenlipai.backend") + "app.example/microwebview/recruit/2104.html", App.webView(page).getUrl());
    }
}
