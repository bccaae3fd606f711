package com.solvezo.zhenlipai.activity.home.excellent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** J21: the excellent cases catalog lists departments; picking one lists that department's cases. */
@RunWith(RobolectricTestRunner.class)
public class ExcellentCasesTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void catalogOpensTheDepartmentsCases() {
        Activity main = App.logIn();
        Activity catalog = App.open(new Intent(main, ExcellentCatalogActivity.class));
        App.waitForText(catalog, "神经内科");

        ListView departments = (ListView) App.view(catalog, "excellentcatalog_list");
        departments.performItemClick(departments.getChildAt(0), 0, 0);
        Activity cases = App.open(App.nextScreen(catalog));
        assertEquals("ExcellentCasesActivity", cases.getClass().getSimpleName());
        App.waitForText(cases, "银屑病的生物制剂治疗一例");
        assertTrue(backend.requests(), backend.requests().contains("depid=21"));

        // 菜单 spreads 导入 above it; a finger on 导入 opens the case pick
        App.touch(App.view(cases, "menu_fab"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        App.touch(App.view(cases, "leading_in_fab"));
        assertEquals(ExcellentCaseSelectActivity.class.getName(), App.nextScreen(cases).getComponent().getClassName());
    }
}
