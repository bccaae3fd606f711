/*
 * Robolectric tests cover the patient group screens against the recording back end. Each test logs
 * in and then either opens ImMypatientMygroupActivity with a groups list in its intent, or seeds
 * the local store for user 10001 through MypatientBusinessImpl. It then drives the group editor,
 * patient picker, group chooser or patient detail through their views and dialogs. Results do not
 * pass between screens on their own: the test takes a finished screen's result code and intent and
 * hands them to the caller with receiveResult. Outcomes are read from the request log, toasts,
 * dialog messages and whether a screen is finishing.
 */
package com.solvezo.zhenlipai.activity.chat.mypatients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;

import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatientGroup;
import com.solvezo.zhenlipai.business.businessImpl.MypatientBusinessImpl;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** "my groups" of the patients lists the groups; a new group, with no 更多患者, is created on the back end and joins the list; a group lists its own patients, one ticked into it is moved there, and 删除群组 deletes it. */
@RunWith(RobolectricTestRunner.class)
public class MyPatientGroupsTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void aNewGroupIsCreatedAndListed() {
        Activity main = App.logIn();
        // As the patients screen of the case area opens it: with the doctor's groups.
        ArrayList<MyPatientGroup> groups = new ArrayList<>();
        MyPatientGroup group = new MyPatientGroup();
        group.setGroupId(11);
        group.setGroupName("高血压");
        group.setGroupPatientNum("3");
        groups.add(group);
        Intent intent = new Intent(main, ImMypatientMygroupActivity.class);
        // putParcelableArrayListExtra needs Parcelable elements, so MyPatientGroup travels as a
        // parcelable list under the key groups.
        intent.putParcelableArrayListExtra("groups", groups);
        Activity myGroups = App.open(intent);
        // Waiting for 高血压 confirms the list was built from the intent's groups before the add
        // button is used.
        App.waitForText(myGroups, "高血压");

        App.view(myGroups, "addgroup_tv").performClick();
        // The editor's intent is kept because receiveResult below must be given the same intent
        // that started it.
        Intent editIntent = App.nextScreen(myGroups);
        Activity edit = App.open(editIntent);
        // a new group has no members, so it offers no 更多患者
        assertFalse(ScreenText.of(edit).toString().contains("更多患者"));
        // Tapping tv_groupname opens a dialog whose view is the EditText itself, which is why
        // getView is cast.
        App.view(edit, "tv_groupname").performClick();
        AlertDialog nameDialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(nameDialog).getView()).setText("术后随访");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmed name may be posted to the screen, so the looper is idled before btn2_tv
        // saves.
        shadowOf(Looper.getMainLooper()).idle();
        App.view(edit, "btn2_tv").performClick();
        // The editor finishes only after the back end has answered, so the test waits for
        // isFinishing rather than checking it at once.
        App.waitFor("the group saved", edit::isFinishing);
        assertTrue(backend.requests(), backend.requests().contains("POST /Apicasev2/editlabel"));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // The new name reaches the groups list only once the editor's result is handed back here.
        shadowOf(myGroups).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        App.waitForText(myGroups, "术后随访");
    }

    @Test
    public void aPatientTickedIntoAGroupIsMoved() {
        Activity main = App.logIn();
        ArrayList<MyPatientGroup> groups = new ArrayList<>();
        MyPatientGroup group = new MyPatientGroup();
        group.setGroupId(11);
        group.setGroupName("高血压");
        group.setGroupPatientNum("3");
        groups.add(group);
        Activity myGroups = App.open(new Intent(main, ImMypatientMygroupActivity.class).putParcelableArrayListExtra("groups", groups));
        App.touch(App.view(myGroups, "enter_group_iv"));
        Activity edit = App.open(App.nextScreen(myGroups));
        // 高血压 lists its own members, not 张三, who is outside it
        App.waitForText(edit, "刘秀英");
        // contains on the text list matches a whole text only, so a longer text that merely
        // includes 张三 would not fail this check.
        assertFalse(ScreenText.describe(edit), ScreenText.of(edit).contains("张三"));
        App.waitForText(edit, "添加");
        App.touchText(edit, "添加");
        // Idling for the pressed-state duration plus 100 ms lets the touch's delayed click run,
        // and only that click starts the picker.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 100));
        Intent pickIntent = App.nextScreen(edit);
        Activity pick = App.open(pickIntent);
        // every patient is offered, the group's own without a box; 张三 lies at the list's top
        ListView list = App.find(pick, ListView.class);
        // dragged to its end, the list's next page adds no patient a second time
        App.waitFor("page 1's five patients", () -> list.getCount() - list.getFooterViewsCount() == 5);
        // Each try drags the list up by half its height until the log shows a caselstv2 request
        // with cpage=2; (?s) lets .* cross line breaks in the log.
        App.waitFor("page 2 asked", () -> {
            App.drag(list, list.getHeight() / 2);
            return backend.requests().matches("(?s).*caselstv2 [^\\n]*cpage=2.*");
        });
        // isLoading belongs to SmartListView, hence the cast; the wait ends once page 2 has been
        // handled.
        App.waitFor("page 2", () -> !((SmartListView) list).isLoading());
        // Still five rows after page 2 means that page added no patient already listed.
        assertEquals(5, list.getCount() - list.getFooterViewsCount());
        // Each try drags back down by half a height, until 张三 shows and the list cannot scroll
        // further up, which means it is at the top.
        App.waitFor("张三 offered at the list's top", () -> {
            App.drag(list, -list.getHeight() / 2);
            return ScreenText.of(pick).contains("张三") && !list.canScrollVertically(-1);
        });
        // The tick goes on the checkbox inside 张三's row, not on the row itself.
        App.touch(App.row(pick, "张三").findViewById(App.id("checkbox")));
        App.touch(App.view(pick, "btn2_tv"));
        // The picker's result is handed to the editor by hand; only then does the editor ask the
        // back end to move the patient.
        shadowOf(edit).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // the ticked patient is moved into the group without a failure
        App.waitFor("the move", () -> backend.requests().contains("POST /Apicasev2/movepatgroup") && !ShadowDialog.getLatestDialog().isShowing());
        // A null latest toast means that no toast of any kind, failure or otherwise, was shown
        // during this test.
        assertNull(ShadowToast.getTextOfLatestToast());

        // 删除群组 > 确定 deletes the group and closes its page
        App.touchText(edit, "删除群组");
        // The confirmation's positive button is touched, as a finger would, rather than clicked.
        App.touch(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        App.waitFor("the group deleted", edit::isFinishing);
    }

    @Test
    public void aNewGroupWhoseNameWasRejectedIsCreatedUnderAnEditedName() {
        Activity main = App.logIn();
        Activity myGroups = App.open(new Intent(main, ImMypatientMygroupActivity.class)
                .putParcelableArrayListExtra("groups", new ArrayList<MyPatientGroup>()));
        App.view(myGroups, "addgroup_tv").performClick();
        Activity edit = App.open(App.nextScreen(myGroups));
        // the back end rejects the first name
        for (String name : new String[] {"违规分组", "术后随访"}) {
            App.view(edit, "tv_groupname").performClick();
            AlertDialog nameDialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(nameDialog).getView()).setText(name);
            nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            App.view(edit, "btn2_tv").performClick();
            // Only the first, rejected name waits for the violation toast. The second pass reopens
            // the name dialog on the same editor, so the editor must stay open after a rejection.
            if (name.equals("违规分组")) {
                App.waitFor("the rejection", () -> "您发布的内容中含有违规内容，请修改后提交".equals(ShadowToast.getTextOfLatestToast()));
            }
        }
        // the edited name is sent and the group created
        App.waitFor("the group saved", edit::isFinishing);
        // A result of OK shows the editor saved under the second name.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void aBuiltInGroupNameIsRefused() {
        Activity main = App.logIn();
        Intent intent = new Intent(main, ImMypatientMygroupActivity.class);
        intent.putParcelableArrayListExtra("groups", new ArrayList<MyPatientGroup>());
        Activity myGroups = App.open(intent);
        App.view(myGroups, "addgroup_tv").performClick();
        Activity edit = App.open(App.nextScreen(myGroups));
        App.view(edit, "tv_groupname").performClick();
        AlertDialog nameDialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(nameDialog).getView()).setText("未分组");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        App.view(edit, "btn2_tv").performClick();
        // The looper is idled after the save click so that any posted toast is shown before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        // 未分组 is refused on the phone itself: the duplicate-name toast shows, no editlabel request
        // is made and the editor stays open.
        assertEquals("分组已存在，请重新编辑分组名称", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.requests(), backend.requests().contains("editlabel"));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void theBackKeyAsksToSaveAnEditedGroupName() {
        Activity main = App.logIn();
        Activity myGroups = App.open(new Intent(main, ImMypatientMygroupActivity.class)
                .putParcelableArrayListExtra("groups", new ArrayList<MyPatientGroup>()));
        App.view(myGroups, "addgroup_tv").performClick();
        Activity edit = App.open(App.nextScreen(myGroups));
        App.view(edit, "tv_groupname").performClick();
        AlertDialog nameDialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(nameDialog).getView()).setText("术后随访");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the phone's back key asks 是否保存？ and leaves the group on screen
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both halves of the key press are sent, since an Activity handles the back key on the
        // key-up event.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog must ask 是否保存？, so with an unsaved name the back key prompts rather
        // than leaves.
        assertEquals("是否保存？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void theGroupsTickedByTheirBoxesAreChosen() throws Exception {
        Activity main = App.logIn();
        // the doctor's groups on this phone
        for (String[] g : new String[][] {{"11", "高血压"}, {"12", "糖尿病"}}) {
            MyPatientGroup group = new MyPatientGroup();
            group.setGroupId(Integer.parseInt(g[0]));
            group.setGroupName(g[1]);
            group.setGroupPatientNum("3");
            // Two groups are stored for user 10001, and the chooser is expected to list these
            // stored rows.
            MypatientBusinessImpl.getInstance(main).insertMypatientGroupToDb(group, 10001);
        }
        // as a patient's detail opens the grouping
        Activity choose = App.open(new Intent(main, ImMypatientChoiseGroupActivity.class)
                .putStringArrayListExtra("hasExisted_groupid", new ArrayList<>()));
        // Waiting for 糖尿病, the second stored group, makes sure both rows exist before their boxes
        // are touched.
        App.waitForText(choose, "糖尿病");
        App.touch(App.row(choose, "高血压").findViewById(App.id("checkbox")));
        App.touch(App.row(choose, "糖尿病").findViewById(App.id("checkbox")));
        App.touch(App.view(choose, "btn2_tv"));
        assertTrue(choose.isFinishing());
        // The chosen ids come back as strings under groupids, with 11 before 12.
        assertEquals(Arrays.asList("11", "12"), shadowOf(choose).getResultIntent().getStringArrayListExtra("groupids"));
    }

    @Test
    public void theBackKeyAsksToSaveAnEditedPatient() throws Exception {
        Activity main = App.logIn();
        MyPatient patient = new MyPatient();
        patient.setPatientId("501");
        patient.setPatientGuid("pg501");
        patient.setCaseGuid("cg501");
        patient.setImUserId("lwx_501");
        patient.setImNickName("张三");
        // The patient is stored locally and also passed in the intent, with mypatient_id 501
        // matching its id.
        MypatientBusinessImpl.getInstance(main).insertMypatientToDb(patient, 10001);
        // as the patients list opens a patient's 患者资料
        Activity detail = App.open(new Intent(main, ImMypatientDetialActivity.class)
                .putExtra("mypatient", patient).putExtra("mypatient_id", "501"));
        App.waitForText(detail, "张三");
        App.view(detail, "edit_name_tv").performClick();
        AlertDialog nameDialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(nameDialog).getView()).setText("张三丰");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the phone's back key asks 是否保存？ and leaves the edit on screen
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // An edited patient name gets the same 是否保存？ prompt on back as an edited group name, and
        // the detail stays open.
        assertEquals("是否保存？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(detail.isFinishing());
    }
}
