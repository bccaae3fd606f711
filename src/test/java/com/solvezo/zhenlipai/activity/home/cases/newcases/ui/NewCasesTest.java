/*
 * Exercises the case book and its record screens under Robolectric against the test back end, and
 * each test logs in first. Screens are reached by the feature route or opened directly, and every
 * started screen is opened by hand. Album picks, group choices and dialogs are answered through
 * Robolectric shadows. caseOf and addRecordOf chain login, case book, patient row and 添加, so the
 * record tests start on the add screen; pickTwoPictures and picture write small JPEG files and
 * return them as an album result. The assertions read the back end's request text, toasts, dialogs
 * and whether a screen is finishing.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.webkit.WebView;

import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.NewCaseFile;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CConn;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The case book (route /case/book/main, the discovery tab's case book) lists the doctor's patients and their diagnoses; its 操作指南 shows the guide; a patient opens their own case, whose 添加 > 保存 saves a record's text and uploads its pictures. */
@RunWith(RobolectricTestRunner.class)
public class NewCasesTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void caseBookListsPatientsWithDiagnosis() {
        Activity main = App.logIn();
        // The route starts the case book from main, and nextScreen then takes what it started.
        FeatureRouter.getInstance().startFeatureComponent(main, "/case/book/main");
        Activity book = App.open(App.nextScreen(main));
        assertEquals("PatientCaseMainActivity", book.getClass().getSimpleName());

        App.waitForText(book, "张三");
        App.waitForText(book, "2型糖尿病");
        // The request log doubles as the failure message.
        assertTrue(backend.requests(), backend.requests().contains("POST /Apicasev2/caselstv2"));

        // 操作指南 shows the guide's page
        App.touchText(book, "操作指南");
        WebView guide = App.webView(App.open(App.nextScreen(book)));
        // waitFor polls the WebView's last loaded URL; String.valueOf turns a null URL into "null"
        // instead of throwing.
        App.waitFor("the guide's page", () -> String.valueOf(shadowOf(guide).getLastLoadedUrl()).endsWith("/Apicaseactivity/useguid.html"));
    }

    @Test
    public void aPatientOpensTheirOwnCase() {
        Activity main = App.logIn();
        FeatureRouter.getInstance().startFeatureComponent(main, "/case/book/main");
        Activity book = App.open(App.nextScreen(main));
        App.waitForText(book, "王建国");
        App.touch(App.row(book, "王建国"));
        // Idling 300 ms lets work posted by the row touch run before the started case screen is
        // looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        App.waitForText(App.open(App.nextScreen(book)), "头晕头胀两年");
    }

    @Test
    public void aRecordIsSavedWithText() {
        Activity add = addRecordOf("王建国");
        ((EditText) App.view(add, "caseTV")).setText("血压控制平稳");
        App.touchText(add, "保存");
        App.waitFor("the record saved and its screen closed", add::isFinishing);
        assertTrue(backend.requests(), backend.requests().contains("POST /Apicasev2/thedatasave"));
    }

    @Test
    public void aRecordIsSavedWithPictures() throws Exception {
        Activity add = addRecordOf("王建国");
        // Waits until the static token field in CConn no longer equals the empty string, so the
        // pictures are picked only after it has been filled.
        App.waitFor("the upload token", () -> !"".equals(ReflectionHelpers.getStaticField(CConn.class, "qiniutoken")));
        App.touchText(add, "相册");
        pickTwoPictures(add, "case_a.jpg", "case_b.jpg");
        App.touchText(add, "保存");
        App.waitFor("both pictures uploaded and the screen closed", add::isFinishing);
        // split with limit -1 keeps trailing empty parts, so there is always one more part than
        // there are matches: two upload calls give three parts, and 3 - 1 = 2.
        assertEquals(2, backend.requests().split("POST /upload.qiniup.com", -1).length - 1);
    }

    @Test
    public void theListsAlbumPicturesAreUploaded() throws Exception {
        Activity main = App.logIn();
        FeatureRouter.getInstance().startFeatureComponent(main, "/case/book/main");
        Activity book = App.open(App.nextScreen(main));
        App.waitForText(book, "张三");
        App.touchText(book, "手机相册");
        // The pictures are picked on the list itself. The add-patient screen that the list then
        // starts is filled in and saved, and the uploads are counted only after the screen that
        // saving starts has been opened.
        pickTwoPictures(book, "list_a.jpg", "list_b.jpg");
        Activity add = App.open(App.nextScreen(book));
        ((EditText) App.view(add, "edit_name_tv")).setText("赵六");
        App.touch(App.view(add, "sex_tv"));
        // The sex popup's content is itself a ListView; its second row is picked, and 400 ms of
        // idling lets the choice apply.
        App.touch(((ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView()).getChildAt(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        App.touch(App.view(add, "birthday_tv"));
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.touch(App.view(add, "grouping_tv"));
        // The grouping screen is not run. Its result is faked with one group id "11" named 高血压 and
        // delivered against the intent that grouping_tv started.
        Intent group = new Intent().putStringArrayListExtra("groupids", new ArrayList<>(Arrays.asList("11")))
                .putStringArrayListExtra("groupnames", new ArrayList<>(Arrays.asList("高血压")));
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, group);
        App.touchText(add, "保存");
        App.waitFor("the patient saved and the screen closed", add::isFinishing);
        App.open(App.nextScreen(add));
        // Counts the same way as in aRecordIsSavedWithPictures, waiting until exactly two upload
        // calls are logged.
        App.waitFor("both pictures uploaded", () -> backend.requests().split("POST /upload.qiniup.com", -1).length - 1 == 2);
    }

    @Test
    public void theBackKeyAsksBeforeAnEditedPatientIsLeft() {
        Activity main = App.logIn();
        Activity add = App.open(new Intent(main, AddNewPatientActivity.class));
        ((EditText) App.view(add, "edit_name_tv")).setText("赵六");
        // A full back-key press is a down event followed by an up event; the main looper idle
        // afterwards lets the dialog that the press raises show.
        add.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        add.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("TofDialog", ShadowDialog.getLatestDialog().getClass().getSimpleName());
        // The screen stays open while the dialog asks.
        assertFalse(add.isFinishing());
    }

    @Test
    public void anEditedRecordIsSavedWithItsOwnType() {
        Activity detail = caseOf("王建国");
        App.waitForText(detail, "头晕头胀两年");
        App.touch(App.row(detail, "病史"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Activity edit = App.open(App.nextScreen(detail));
        ((EditText) App.view(edit, "caseTV")).setText("头晕头胀两年，近一周加重");
        App.touchText(edit, "保存");
        App.waitFor("the record saved and its screen closed", edit::isFinishing);
        // (?s) lets .* span lines, while [^\n]* keeps itemid=2 on the same logged line as the save
        // call; \b stops itemid=20 from matching.
        assertTrue(backend.requests(), backend.requests().matches("(?s).*POST /Apicasev2/thedatasave [^\n]*\\bitemid=2\\b.*"));
    }

    @Test
    public void aPatientPickedBeforeTheSearchIsClearedIsNotReturned() {
        Activity main = App.logIn();
        Activity search = App.open(new Intent(main, PatientSearchActivity.class).putExtra("pattype", 1));
        EditText box = (EditText) App.view(search, "et_search");
        box.setText("周");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.waitForText(search, "周丽");
        App.touch(App.row(search, "周丽"));
        // The search box is cleared after 周丽 is picked, so 确定 must refuse: the screen stays open
        // and a toast is shown.
        App.touch(App.view(search, "iv_search_delete"));
        App.touch(App.view(search, "tv_sure"));
        assertFalse(search.isFinishing());
        assertEquals("请选择要关联的患者", ShadowToast.getTextOfLatestToast());
    }

    /** A new record's picture, opened from its grid and deleted while the pager is swiped on, leaves the pager on the other one. */
    @Test
    public void aPictureDeletedFromANewRecordLeavesItsPagerWorking() throws Exception {
        Activity add = addRecordOf("王建国");
        App.touchText(add, "相册");
        pickTwoPictures(add, "del_a.jpg", "del_b.jpg");
        GridView grid = (GridView) App.view(add, "gv_img");
        App.waitFor("both pictures on the record", () -> grid.getChildCount() == 2);
        App.touch(grid.getChildAt(0));
        // The pager under test is the one opened by the grid's first picture.
        deleteTheFirstAndSwipe(App.open(App.nextScreen(add)));
    }

    /** The same in the pager that a case's picture grid opens on its files. */
    @Test
    public void aPictureDeletedFromACaseLeavesItsPagerWorking() throws Exception {
        Activity main = App.logIn();
        // Two files of one case, each backed by a real JPEG that picture writes, are handed to the
        // file detail screen as a parcelable list.
        ArrayList<NewCaseFile> files = new ArrayList<>();
        for (String name : new String[]{"case_c.jpg", "case_d.jpg"}) {
            NewCaseFile file = new NewCaseFile();
            file.setCaseguid("c9a1d2e3-9002-4b5c-8d7e-6f1a2b3c4d02");
            file.setPicguid(name);
            file.setFilepath(picture(name).getPath());
            files.add(file);
        }
        deleteTheFirstAndSwipe(App.open(new Intent(main, CaseFileDetailActivity.class).putParcelableArrayListExtra("newCaseFiles", files)));
    }

    /** Deletes the first of two pictures and, as the delete ends, closes 删除中... and swipes on twice; the other picture is left. */
    private static void deleteTheFirstAndSwipe(Activity pager) throws Exception {
        // Touching delete asks for confirmation, and the positive button starts the delete.
        App.touch(App.view(pager, "delete"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Main looper tasks run one at a time until the 删除中... progress dialog is the latest, so
        // the swipes happen while the delete is running rather than after the looper has drained.
        while (!(ShadowDialog.getLatestDialog() instanceof ProgressDialog)) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // A plain sleep runs no looper tasks, so only work on other threads moves during these 500
        // ms.
        Thread.sleep(500);
        ShadowDialog.getLatestDialog().cancel();
        View pages = App.view(pager, "viewPager");
        // Each touch starts at 80% of the view's width, halfway down.
        float x = pages.getWidth() * 0.8f, y = pages.getHeight() / 2f;
        for (int swipe = 0; swipe < 2; swipe++) {
            long t = SystemClock.uptimeMillis();
            pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 10; i++) {
                // Ten moves 20 ms apart each go 6% of the width further left, so at 200 ms the
                // finger is at 20% of the width. The up event at 220 ms lands on the same point, a
                // leftward drag of 60% of the page.
                pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x - pages.getWidth() * 0.06f * i, y, 0));
            }
            pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x - pages.getWidth() * 0.6f, y, 0));
        }
        // The pager's counter reads 1/1 once only one picture is left.
        App.waitForText(pager, "1/1");
    }

    /**
     * Logs in, opens the case book by its route, touches the patient's row and returns the case
     * screen that the touch starts; each call logs in anew.
     */
    private Activity caseOf(String patient) {
        Activity main = App.logIn();
        FeatureRouter.getInstance().startFeatureComponent(main, "/case/book/main");
        Activity book = App.open(App.nextScreen(main));
        App.waitForText(book, patient);
        App.touch(App.row(book, patient));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return App.open(App.nextScreen(book));
    }

    /**
     * Opens the given patient's case and then its 添加 screen, where records are written.
     */
    private Activity addRecordOf(String patient) {
        Activity detail = caseOf(patient);
        App.touchText(detail, "添加");
        return App.open(App.nextScreen(detail));
    }

    /** Hands two new pictures back from the album that the screen opened. */
    private static void pickTwoPictures(Activity screen, String first, String second) throws Exception {
        // The result carries the pictures only as ClipData, the first from newRawUri with no label
        // and the second as an added item; the Intent has no data Uri.
        ClipData two = ClipData.newRawUri(null, picture(first));
        two.addItem(new ClipData.Item(picture(second)));
        Intent picked = new Intent();
        picked.setClipData(two);
        // getNextStartedActivity takes the intent that opened the album, so it must be called
        // after the album touch and before anything else is started.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, picked);
    }

    /**
     * Writes a 4×4 ARGB_8888 bitmap as JPEG at quality 90 into the app's files directory,
     * replacing any file of that name, and returns its file Uri.
     */
    private static Uri picture(String name) throws Exception {
        File file = new File(App.app().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }
}
