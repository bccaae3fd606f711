package com.solvezo.zhenlipai.activity.home.clinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The clinic pathways open from the discovery tab, list a department's pathways and search there, asking for that department. */
@RunWith(RobolectricTestRunner.class)
public class ClinicTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void theDiscoveryTabOpensTheClinicPathwaysOfTheFirstDepartment() {
        FragmentActivity main = (FragmentActivity) App.logIn();
        // a phone shows its screens in touch mode, where no list takes focus and scrolls the sliding view to itself
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        App.view(main, "main_tab_discovery").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View discovery = main.getSupportFragmentManager().findFragmentByTag("main_tab_2").getView();
        discovery.findViewById(App.id("lay2")).performClick();
        Activity clinic = App.open(App.nextScreen(main));
        assertEquals(ClinicalMainActivity.class, clinic.getClass());

        App.waitForText(clinic, "社区获得性肺炎临床路径");
        App.waitForText(clinic, "呼吸内科");
        assertTrue(backend.requests(), backend.requests().contains("deptype=12"));
        // 删除 belongs to the downloaded tab
        assertFalse(ScreenText.describe(clinic), ScreenText.of(clinic).toString().contains("删除"));

        App.view(clinic, "clinical_main_top_search").performClick();
        Intent search = App.nextScreen(clinic);
        assertEquals(ClinicalSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(12, search.getIntExtra("sectionId", 0));

        // a finger on the pathway's 下载 reaches that row of the pathways list; on mobile data, 确定 starts the download
        App.touchText(clinic, "下载");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitFor("the pathway's download", () -> backend.requests().contains("GET /clinic.example/701.pdf"));
        App.waitForText(clinic, "查看");

        // 已下载 after 删除: a finger on the pathway's box ticks it (the box lies on the name, which takes the tap)
        App.touch(App.view(clinic, "clinical_main_bottom_download"));
        App.waitForText(clinic, "社区获得性肺炎临床路径");
        App.touchText(clinic, "删除");
        App.touch(App.row(clinic, "社区获得性肺炎临床路径").findViewById(App.id("clinical_article_list_item_check")));
        assertTrue(((CheckBox) App.row(clinic, "社区获得性肺炎临床路径").findViewById(App.id("clinical_article_list_item_check"))).isChecked());
        App.touch(App.view(clinic, "clinical_main_bottom_clinical"));

        // the section panel slides in (a phone runs the slide as it draws frames); its letter bar is a strip at
        // its edge, so a finger on a section picks it
        App.touchText(clinic, "目录");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        App.view(clinic, "clinical_main_horizontalScrollView").computeScroll();
        App.touchText(clinic, "消化内科");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        App.waitFor("the section's pathways", () -> backend.requests().contains("deptype=13"));
        App.waitForText(clinic, "上消化道出血临床路径");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        App.view(clinic, "clinical_main_horizontalScrollView").computeScroll();

        // a finger on the tab's word 政策解读 chooses that tab, and the word shows it chosen
        TextView policy = (TextView) App.viewWithText(clinic, "政策解读");
        App.touch(policy);
        assertEquals(0xFF29B8EE, policy.getCurrentTextColor());
        App.waitForText(clinic, "《医疗机构临床路径管理指导原则》解读"); // the policy rows
        // a policy opens its own 政策解读 page
        App.touch(App.row(clinic, "单病种质量管理与控制政策解读"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(App.served(App.webView(App.open(App.nextScreen(clinic)))).contains("单病种质控以过程指标与结果指标并重"));
    }

    @Test
    public void aSearchInADepartmentAsksForThatDepartment() {
        Activity main = App.logIn();
        Activity search = App.open(new Intent(main, ClinicalSearchActivity.class).putExtra("sectionId", 12).putExtra("sectionName", "呼吸内科"));
        ((EditText) App.view(search, "clinical_search_message")).setText("肺炎");
        App.touchText(search, "搜索");
        App.waitForText(search, "社区获得性肺炎临床路径");
        assertTrue(backend.requests(), backend.requests().contains("searchdep=12"));
    }
}
