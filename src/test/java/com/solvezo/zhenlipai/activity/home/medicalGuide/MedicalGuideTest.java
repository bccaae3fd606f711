package com.solvezo.zhenlipai.activity.home.medicalGuide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J30: the medical guide loads the departments, lists the guides of the first by pinyin and searches in it. */
@RunWith(RobolectricTestRunner.class)
public class MedicalGuideTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void theGuideListsTheFirstDepartmentsGuidesAndSearchesThere() {
        Activity main = App.logIn();
        // a phone shows its screens in touch mode, where no list takes focus and scrolls the sliding view to itself
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        OpenActivity.open(main, "yxzn", "", "");
        Activity guide = App.open(App.nextScreen(main));
        App.waitForText(guide, "中国高血压防治指南2023");
        App.waitForText(guide, "神经内科");
        assertTrue(backend.requests(), backend.requests().contains("POST /Apiguide/getguidelst query= body="));
        assertTrue(backend.requests(), backend.requests().contains("guidetype=6"));
        // 删除 belongs to the downloaded tab
        assertFalse(ScreenText.describe(guide), ScreenText.of(guide).toString().contains("删除"));

        App.view(guide, "guide_main_top_search").performClick();
        Intent search = App.nextScreen(guide);
        assertEquals(GuideSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(6, search.getIntExtra("sectionId", 0));
        assertEquals("神经内科", search.getStringExtra("sectionName"));

        // a finger on the guide's 下载 reaches that row of the guides list; on mobile data, 确定 asks for the download quota
        App.touchText(guide, "下载");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitFor("the download quota request", () -> backend.requests().contains("user_dl_cnt.ajax.php"));
        App.waitForText(guide, "查看"); // within the quota, the guide is downloaded

        // a finger on the tab's word 知识 chooses that tab, and the word shows it chosen
        TextView knowledge = (TextView) App.viewWithText(guide, "知识");
        App.touch(knowledge);
        assertEquals(0xFF29B8EE, knowledge.getCurrentTextColor());
    }
}
