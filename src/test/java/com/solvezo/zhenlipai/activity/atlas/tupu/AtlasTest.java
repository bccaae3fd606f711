package com.solvezo.zhenlipai.activity.atlas.tupu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.solvezo.zhenlipai.activity.atlas.comment.CommentListActivity;
import com.solvezo.zhenlipai.activity.atlas.eeg.MedicalCaseItemActivity;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J39: the atlas list opens from the home's "yxtp" entry, shows the atlas kinds and opens one; an ECG case's menu opens its comments. */
@RunWith(RobolectricTestRunner.class)
public class AtlasTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void theAtlasListShowsTheKindsAndATapOpensItsTypes() {
        Activity main = App.logIn();
        OpenActivity.open(main, "yxtp", "", "");
        Activity atlas = App.open(App.nextScreen(main));
        App.waitForText(atlas, "人体解剖图谱");
        assertTrue(backend.requests(), backend.requests().contains("POST /Apibodyatlas/bodylst"));

        ListView list = (ListView) App.view(atlas, "atlas_lv");
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = App.nextScreen(atlas);
        assertEquals(AtlasTypeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("typeId", 0));
        assertEquals("人体解剖图谱", next.getStringExtra("typeName"));
    }

    @Test
    public void anEcgCaseMenuOpensItsComments() {
        App.logIn();
        // as the atlas's ECG case list opens a case
        Activity ecg = App.open(new Intent(App.app(), MedicalCaseItemActivity.class).putExtra("title", "窦性心动过速").putExtra("msg", "心率每分钟一百次以上")
                .putExtra("MediEcgID", "71").putExtra("dataid", "71").putExtra("datatype", "8"));
        App.view(ecg, "atlas_help_iv").performClick();
        ListView menu = shadowOf(App.app()).getLatestPopupWindow().getContentView().findViewById(App.id("cc_menu_listView"));
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        assertEquals(CommentListActivity.class.getName(), App.nextScreen(ecg).getComponent().getClassName());
    }
}
