/*
 * One Robolectric test opens the company area with company id 88 and waits for its module grid. It
 * checks that the companyhome request carried that id, then clicks the first module. It follows
 * the started intent into the forum screen, checking the acid extra and the title and videos
 * shown.
 */
package com.solvezo.zhenlipai.activity.home.company_area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A company area, opened as its home item opens it, lists its modules; a forum module opens the forum series. */
@RunWith(RobolectricTestRunner.class)
public class CompanyAreaTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void forumModuleOpensTheForum() {
        App.logIn();
        Activity area = App.open(new Intent(App.app(), AreaMainActivity.class).putExtra("args", "88").putExtra("name", "企业专区"));
        App.waitForText(area, "企业专区");

        GridView grid = (GridView) App.view(area, "mygridview");
        // The grid fills after the companyhome response; waiting for a child keeps getChildAt(0)
        // below from returning null.
        App.waitFor("a module", () -> grid.getChildCount() > 0);
        assertTrue(backend.requests(), backend.requests().contains("GET /Apicaseactivity/companyhome query=") && backend.requests().contains("companyid=88"));

        // The click goes to the cell view's own listener, not to a grid item listener.
        grid.getChildAt(0).performClick();
        Intent forum = App.nextScreen(area);
        assertEquals(ProForumActivity.class.getName(), forum.getComponent().getClassName());
        assertEquals("601", forum.getStringExtra("acid"));
        Activity forumScreen = App.open(forum);
        App.waitForText(forumScreen, "抗凝治疗专题论坛");
        // its modules show their videos
        App.waitForText(forumScreen, "房颤抗凝的起始时机");
    }
}
