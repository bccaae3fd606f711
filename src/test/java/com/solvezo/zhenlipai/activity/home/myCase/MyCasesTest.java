package com.solvezo.zhenlipai.activity.home.myCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.ListView;

import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** A case written in "my cases" (a titled case with a chief complaint, no patient) is stored locally and listed; ⋯'s 标签 lists the tags, and one deleted there is deleted on the server; a patient changed from a case opens changed next time. */
@RunWith(RobolectricTestRunner.class)
public class MyCasesTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void newCaseIsSavedAndListed() {
        Activity main = App.logIn();
        ActivityController<CasesMainActivity2> list =
                Robolectric.buildActivity(CasesMainActivity2.class, new Intent(main, CasesMainActivity2.class)).setup();

        App.view(list.get(), "quick_collection_tv").performClick();
        Intent createIntent = App.nextScreen(list.get());
        Activity create = App.open(createIntent);
        assertEquals("CaseCreateMainActivity", create.getClass().getSimpleName());

        // a finger on the empty title field (it reads 病例标题) opens its editor
        App.touch(App.view(create, "title_edite_tv"));
        AlertDialog titleDialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("a finger on the title field opens its editor", titleDialog != null && titleDialog.isShowing());
        ((EditText) shadowOf(titleDialog).getView()).setText("胸痛待查");
        titleDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the first section: chief complaint and history; a finger on its row opens it (the list clicks after its
        // pressed delay), the recordings' strip in the row notwithstanding
        App.touchText(create, "主诉 病史");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        Intent itemIntent = App.nextScreen(create);
        Activity item = App.open(itemIntent);
        ((EditText) App.view(item, "forumcontent")).setText("胸骨后压榨样疼痛两小时");
        App.view(item, "btn2_tv").performClick();
        shadowOf(create).receiveResult(itemIntent, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());

        App.view(create, "ok_tv").performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // no patient
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list.get()).receiveResult(createIntent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        list.pause().resume();

        App.waitForText(list.get(), "胸痛待查");
        App.waitForText(list.get(), "无患者");

        // ⋯ > 标签 lists the doctor's case tags (the popup's list clicks after its pressed delay), once their answer has come
        App.waitFor("the case tags", () -> !((List<?>) ReflectionHelpers.getField(list.get(), "tagStrList")).isEmpty());
        App.touch(App.view(list.get(), "btn2_iv"));
        App.touch(((ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("listview"))).getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        App.waitForText(App.open(App.nextScreen(list.get())), "冠心病");

        // the storage screen's date label reads 设置日期, and a tap on it opens the date dialog
        Activity storage = App.open(new Intent(list.get(), StorageAdminActivity.class));
        App.viewWithText(storage, "设置日期").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
    }

    @Test
    public void editedItemTextStaysWhenAPictureIsAdded() throws Exception {
        Activity main = App.logIn();
        Activity list = App.open(new Intent(main, CasesMainActivity2.class));
        App.view(list, "quick_collection_tv").performClick();
        Activity create = App.open(App.nextScreen(list));
        App.touchText(create, "主诉 病史");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        Intent itemIntent = App.nextScreen(create);
        Activity item = App.open(itemIntent);
        ((EditText) App.view(item, "forumcontent")).setText("胸骨后压榨样疼痛两小时");
        App.view(item, "btn2_tv").performClick();
        shadowOf(create).receiveResult(itemIntent, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the list lays its rows out again

        // the section opened again: its text is changed, then a picture is added from the album (the menu's second row)
        App.touchText(create, "主诉 病史");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        item = App.open(App.nextScreen(create));
        EditText content = (EditText) App.view(item, "forumcontent");
        content.setText("胸骨后压榨样疼痛三小时");
        App.touch(App.view(item, "forum_publish_add_img"));
        App.touch(((ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("lv"))).getChildAt(1));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        Intent album = App.nextScreen(item);
        java.io.File picture = new java.io.File(App.app().getCacheDir(), java.util.UUID.randomUUID() + ".jpg");
        java.nio.file.Files.write(picture.toPath(), new byte[] {1});
        shadowOf(item).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectedImgs", new java.util.ArrayList<>(List.of(picture.getPath()))));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("胸骨后压榨样疼痛三小时", content.getText().toString());
    }

    @Test
    public void searchTappedWithNothingTypedShowsNoLoading() {
        Activity main = App.logIn();
        Activity search = App.tap(App.open(new Intent(main, CasesMainActivity2.class)), "et_search");
        App.view(search, "search_tv").performClick();
        App.runFor(java.time.Duration.ofMillis(300));
        assertEquals(android.view.View.GONE, App.view(search, "progressBar").getVisibility());
    }

    @Test
    public void aPatientsVisitTimeStaysWhenAnotherFieldIsEdited() {
        App.logIn();
        // 新建患者 from the patient list: the name typed into its dialog, a visit time picked, 保存
        Activity create = App.open(new Intent(App.app(), PatientInfoEditActivity.class).putExtra("isMain", true));
        App.view(create, "layout_patientname").performClick();
        AlertDialog nameDialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(nameDialog).getView()).setText("李明");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        App.view(create, "layout_time").performClick();
        DatePickerDialog visit = (DatePickerDialog) ShadowDialog.getLatestDialog();
        visit.updateDate(2024, 2, 7);
        visit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the patient's details open; 修改 changes the status and leaves the visit time as it is
        Activity details = App.tap(create, "btn2_tv");
        App.waitForText(details, "2024-3-7");
        Activity edit = App.tap(details, "modify_patientinfo");
        App.view(edit, "text3").performClick();
        App.view(edit, "btn2_tv").performClick();
        Patient saved = shadowOf(edit).getResultIntent().getParcelableExtra("patient");
        assertEquals("2024-3-7", saved.getTreatTime());
    }

    @Test
    public void aPatientChangedFromACaseOpensChangedNextTime() {
        App.logIn();
        // a new patient 李明; 患者病例 on its details starts its first case
        Activity create = App.open(new Intent(App.app(), PatientInfoEditActivity.class).putExtra("isMain", true));
        rename(create, "李明");
        Activity newCase = App.tap(App.tap(create, "btn2_tv"), "check_patientcase");
        // the case's patient details: 修改 renames the patient 李华, and 返回 hands it back to the case
        App.view(newCase, "patient_info_layout").performClick();
        Intent detailsIntent = App.nextScreen(newCase);
        Activity details = App.open(delivered(detailsIntent));
        App.view(details, "modify_patientinfo").performClick();
        Intent editIntent = App.nextScreen(details);
        Activity edit = App.open(editIntent);
        rename(edit, "李华");
        App.view(edit, "btn2_tv").performClick();
        shadowOf(details).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        App.view(details, "btn1_tv").performClick();
        shadowOf(newCase).receiveResult(detailsIntent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        // the details open again with the renamed patient
        App.waitForText(App.tap(newCase, "patient_info_layout"), "李华");
    }

    /** The intent as the phone hands it to the screen it starts: its extras copied through a parcel. */
    private static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.setExtrasClassLoader(Patient.class.getClassLoader());
        return copy;
    }

    /** Types the name into the patient form's name dialog. */
    private static void rename(Activity patientForm, String name) {
        App.view(patientForm, "layout_patientname").performClick();
        AlertDialog nameDialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(nameDialog).getView()).setText(name);
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTagDeletedInTheTagListIsDeletedOnTheServer() {
        Activity main = App.logIn();
        Activity list = App.open(new Intent(main, CasesMainActivity2.class));
        App.waitFor("the case tags", () -> !((List<?>) ReflectionHelpers.getField(list, "tagStrList")).isEmpty());
        App.touch(App.view(list, "btn2_iv"));
        App.touch(((ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("listview"))).getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        Activity tags = App.open(App.nextScreen(list));
        // 删除, then a finger on 冠心病 and 确定
        App.view(tags, "btn2_tv").performClick();
        App.touch(App.row(tags, "冠心病"));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitFor("the tag deleted", tags::isFinishing);
        assertTrue(backend.requests(), backend.requests().lines().anyMatch(l -> l.contains("apicase/labeldel") && l.contains("gid=21")));
    }

    @Test
    public void theVideoCaptureMenuOffersPhotoAndVideo() {
        App.logIn();
        // as a case item's 摄像 opens the capture screen; its 菜单 lists the kinds of capture
        Activity capture = App.open(new Intent(App.app(), MediaCreateActivity.class).putExtra("MediaType", 1));
        App.view(capture, "tc_menu").performClick();
        android.widget.Adapter menu = ((ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView()
                .findViewById(App.id("cc_menu_listView"))).getAdapter();
        List<Object> entries = new java.util.ArrayList<>();
        for (int i = 0; i < menu.getCount(); i++) {
            entries.add(menu.getItem(i));
        }
        assertEquals(java.util.Arrays.asList("拍照", "录像"), entries);
    }
}
