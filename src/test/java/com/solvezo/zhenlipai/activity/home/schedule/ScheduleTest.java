package com.solvezo.zhenlipai.activity.home.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J56: in the schedule (opened from the me page), a new day entry is written and saved, and the schedule then lists it. */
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
}
