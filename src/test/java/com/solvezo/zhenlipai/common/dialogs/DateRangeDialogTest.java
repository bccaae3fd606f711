/*
 * Checks both ends of the date range picker. Touching the start year on LiteratureSearchActivity's
 * advanced search tab (tab index 1) must start DateRangeActivity. Opened directly with 2015 and
 * 2020 as its start and end, DateRangeActivity must finish with RESULT_OK once 确定 is clicked,
 * returning those years as int extras.
 */
package com.solvezo.zhenlipai.common.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.solvezo.literature.LiteratureSearchActivity;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The date range picker opens from the advanced search's start year, on the years the search had, and returns the range confirmed. */
@RunWith(RobolectricTestRunner.class)
public class DateRangeDialogTest {
    @Test
    public void confirmedRangeIsReturned() {
        // the advanced search's start year, a word on the form, opens the picker
        Activity search = App.open(new Intent(App.app(), LiteratureSearchActivity.class)
                .putExtra(LiteratureSearchActivity.EXTRA_TAB_INDEX, 1));
        TextView startYear = (TextView) App.view(search, "literature_advance_search_start_date");
        // The hint is read rather than the text because the field starts empty and shows only its
        // hint.
        assertEquals("起始年份", String.valueOf(startYear.getHint()));
        App.touch(startYear);
        assertEquals(DateRangeActivity.class.getName(), App.nextScreen(search).getComponent().getClassName());

        Intent intent = new Intent(App.app(), DateRangeActivity.class);
        // The years go in as strings but come back as ints, so the assertions below also cover
        // that conversion.
        intent.putExtra(DateRangeActivity.EXTRA_START_DATE, "2015");
        intent.putExtra(DateRangeActivity.EXTRA_END_DATE, "2020");
        Activity range = App.open(intent);
        App.waitForText(range, "确定");

        App.view(range, "core_date_range_btn_confirm").performClick();

        // The confirm click must finish the screen; the result code and intent are then read from
        // the shadow.
        assertTrue(range.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(range).getResultCode());
        Intent result = shadowOf(range).getResultIntent();
        // 0 is the default that a missing extra would yield, so it cannot be mistaken for either
        // year.
        assertEquals(2015, result.getIntExtra(DateRangeActivity.RESULT_START_YEAR, 0));
        assertEquals(2020, result.getIntExtra(DateRangeActivity.RESULT_END_YEAR, 0));
    }
}
