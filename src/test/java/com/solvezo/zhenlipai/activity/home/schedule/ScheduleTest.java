package com.solvezo.zhenlipai.activity.home.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * In the schedule (opened from the me page), a new day entry is written and saved, and the schedule then lists it;
 * the leader of a new roster group renames it, removes a member, disbands it, and hands it over.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void newEntryIsSavedAndListed() {
        App.logIn();
        Activity schedule = App.open(new Intent(App.app(), ScheduleActivity.class));
        Activity entry = App.tap(schedule, "add_rc");
        assertEquals("ScheduleRcModifyActivity", entry.getClass().getSimpleName());

        ((EditText) App.view(entry, "content")).setText("下午三点科室病例讨论");
        App.view(entry, "set").performClick();
        assertTrue(entry.isFinishing());

        Activity again = App.open(new Intent(App.app(), ScheduleActivity.class));
        App.waitForText(again, "下午三点科室病例讨论");
    }

    @Test
    public void aSavedCourseShowsInItsCellAndOpens() {
        App.logIn();
        Activity schedule = App.open(new Intent(App.app(), ScheduleActivity.class));
        App.touch(App.view(schedule, "btn_kc"));
        App.touch(schedule.findViewById(35)); // the empty cell of period 3 on day 5 (its id: period, day)
        Activity course = App.open(App.nextScreen(schedule));
        // the cell's row (its day and period, no place yet) shows once the screen has stored it for the course
        App.waitForText(course, "点击修改地点");
        ((EditText) App.view(course, "name")).setText("医学统计学");
        App.touch(App.view(course, "btn2_tv"));
        App.waitFor("the course saved", course::isFinishing);

        // the course lies in its cell, and a finger there opens it
        Activity again = App.open(new Intent(App.app(), ScheduleActivity.class));
        App.touch(App.view(again, "btn_kc"));
        App.touch(App.viewWithText(again, "医学统计学\n\n"));
        assertEquals(ScheduleKcDetailActivity.class.getName(), App.nextScreen(again).getComponent().getClassName());
    }

    @Test
    public void theLeaderRenamesTheGroupRemovesAMemberAndDisbandsIt() {
        Activity group = newGroup();
        App.touch(App.view(group, "layout_groupName"));
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(App.id("et"))).setText("心内科值班组");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitForText(group, "心内科值班组");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // the last cell marks the members to remove; 王医生's mark asks, and 确定 takes him out
        ViewGroup members = (ViewGroup) App.view(group, "schedule_pb_groupUsers");
        App.touch(members.getChildAt(3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        App.touch(members.getChildAt(1).findViewById(App.id("schedule_pb_proup_gridview_delete")));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitFor("王医生 out of the group", () -> !ScreenText.of(group).toString().contains("王医生"));

        App.touchText(group, "解散小组");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitFor("the group disbanded", group::isFinishing);
        assertEquals("小组已经解散", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLeaderHandsTheGroupOver() {
        Activity group = newGroup();
        Activity transfer = App.tap(group, "layout_transfer");
        App.waitForText(transfer, "王医生");
        App.touch(App.row(transfer, "王医生"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitFor("the group handed over", transfer::isFinishing);
        assertEquals("the group screen is told its user leads no more", 1, shadowOf(transfer).getResultCode());
    }

    /** The schedule that newGroup opens; the user leaves it at the end, and the phone destroys it. */
    private ActivityController<ScheduleActivity> schedule;

    @After
    public void leaveTheSchedule() {
        if (schedule != null) {
            schedule.pause().stop().destroy();
        }
    }

    /** Logs in, creates a roster group in the schedule and opens it (管理小组) once its members show. */
    private Activity newGroup() {
        App.logIn();
        schedule = Robolectric.buildActivity(ScheduleActivity.class).setup();
        App.touch(App.view(schedule.get(), "btn_pb"));
        Activity create = App.tap(schedule.get(), "create_group");
        schedule.pause();
        ((EditText) App.view(create, "groundEdit")).setText("心内科排班组");
        App.view(create, "btn_group").performClick();
        App.waitFor("the group created", create::isFinishing);
        schedule.resume();

        Activity group = App.tap(schedule.get(), "watch_group");
        App.waitForText(group, "王医生");
        return group;
    }
}
