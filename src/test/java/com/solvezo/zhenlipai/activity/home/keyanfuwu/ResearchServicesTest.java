package com.solvezo.zhenlipai.activity.home.keyanfuwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.GridView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J52: the home entry "jyzs" opens research services; its service types come from the server and open their service list. */
@RunWith(RobolectricTestRunner.class)
public class ResearchServicesTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void serviceTypesShowAndOpenTheirList() {
        Activity main = App.logIn();
        assertTrue(OpenActivity.open(main, "jyzs", "", null));
        Activity research = App.open(App.nextScreen(main));
        assertEquals("ScienReserchMainActivity", research.getClass().getSimpleName());

        App.waitForText(research, "论文润色");
        assertTrue(backend.requests(), backend.requests().contains("/Apimediservice/servicetypelst"));

        GridView grid = App.find(research, GridView.class);
        // a service's name shows whole inside its cell, which the adapter sizes to the grid
        View name = grid.getChildAt(0).findViewById(R.id.item_grid_scienrearch_text);
        Rect shown = new Rect();
        assertTrue(name.getGlobalVisibleRect(shown) && shown.height() == name.getHeight());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent next = App.nextScreen(research);
        assertEquals(ScientificServiceListActivity.class.getName(), next.getComponent().getClassName());
    }
}
