package com.solvezo.zhenlipai.activity.home.caselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J13: the case library (route /case/library/main) lists the departments; a tap opens the department's diseases. */
@RunWith(RobolectricTestRunner.class)
public class CaseLibraryTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void departmentsShowAndOneOpensItsDiseases() {
        Activity main = App.logIn();
        FeatureRouter.getInstance().startFeatureComponent(main, "/case/library/main");
        Activity lib = App.open(App.nextScreen(main));
        assertEquals("CaseLibMainActivity", lib.getClass().getSimpleName());
        App.waitForText(lib, "心血管内科");
        App.waitForText(lib, "呼吸内科");
        assertTrue(backend.requests(), backend.requests().contains("POST /Apicaselibrary/deplist"));

        GridView grid = (GridView) App.view(lib, "dep_gridview");
        grid.getChildAt(0).performClick();
        Activity dept = App.open(App.nextScreen(lib));
        assertEquals("CaseLibDepartSonsActivity", dept.getClass().getSimpleName());
        App.waitForText(dept, "科室");
        ListView rows = (ListView) App.view(dept, "dep_listview");
        rows.getChildAt(0).findViewById(App.id("dept_head_rl")).performClick();
        App.waitForText(dept, "冠心病");
    }
}
