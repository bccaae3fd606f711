package com.solvezo.zhenlipai.common.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solvezo.zhenlipai.testing.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J84: the date range picker opens on the years the search had and returns the range confirmed. */
@RunWith(RobolectricTestRunner.class)
public class DateRangeDialogTest {
    @Test
    public void confirmedRangeIsReturned() {
        Intent intent = new Intent(App.app(), DateRangeActivity.class);
        intent.putExtra(DateRangeActivity.EXTRA_START_DATE, "2015");
        intent.putExtra(DateRangeActivity.EXTRA_END_DATE, "2020");
        Activity range = App.open(intent);
        App.waitForText(range, "确定");

        App.view(range, "core_date_range_btn_confirm").performClick();

        assertTrue(range.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(range).getResultCode());
        Intent result = shadowOf(range).getResultIntent();
        assertEquals(2015, result.getIntExtra(DateRangeActivity.RESULT_START_YEAR, 0));
        assertEquals(2020, result.getIntExtra(DateRangeActivity.RESULT_END_YEAR, 0));
    }
}
