package com.solvezo.zhenlipai.doctorip.script;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.solvezo.zhenlipai.doctorip.DoctorIpMainActivity;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** "my scripts" of the doctor IP main screen lists the doctor's scripts from the back end and lists them again after one is deleted; the special scripts show their categories. */
@RunWith(RobolectricTestRunner.class)
public class ScriptsTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void myScriptsListsTheScripts() {
        Activity main = App.logIn();
        Intent intent = new Intent(main, DoctorIpMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Activity docip = App.open(intent);
        // the recommended scripts list below the main screen's entries, past its first row
        App.waitForText(docip, "糖尿病患者的血糖监测");
        // a recommended script's ⋯ > 完成拍摄 marks it shot, and the recommended scripts are asked for again.
        // The home data's answer lists them again first; a tap that lands while the list reloads is dropped by
        // the adapter, so the finger scrolls to the row's ⋯ and taps until the sheet shows.
        String recommended = "POST /video-api.example/api/relation_script/list ";
        App.waitFor("the recommended scripts asked for by the home data", () -> backend.requests().split(recommended, -1).length > 2);
        int asked = backend.requests().split(recommended, -1).length;
        App.waitFor("the ⋯ sheet", () -> {
            View more = App.row(docip, "糖尿病患者的血糖监测").findViewById(App.id("docip_script_item_more_btn"));
            if (more.getGlobalVisibleRect(new Rect())) {
                App.touch(more);
            } else {
                App.drag(App.view(docip, "docip_main_scroll_view"), 200);
            }
            return shadowOf(App.app()).getLatestPopupWindow() != null;
        });
        ListView sheet = (ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView();
        assertEquals("完成拍摄", sheet.getAdapter().getItem(0));
        App.touch(sheet.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        App.waitFor("the script shot", () -> backend.requests().contains("updateToShoot query= body=doctor_script_relation_id=912&"));
        App.waitFor("the recommended scripts asked for again", () -> backend.requests().split(recommended, -1).length > asked);

        // The personal scripts entry of the main screen.
        Activity scripts = App.tap(docip, "docip_main_script_private_btn");
        App.waitForText(scripts, "冠心病患者的运动建议");
        // its row's ⋯ > 删除 deletes the script, and the list asks the back end for the scripts again
        String list = "POST /video-api.example/api/private_script/list ";
        int listed = backend.requests().split(list, -1).length;
        App.touch(App.view(scripts, "docip_script_item_more_btn"));
        ListView menu = (ListView) shadowOf(App.app()).getLatestPopupWindow().getContentView();
        assertEquals("删除", menu.getAdapter().getItem(0));
        App.touch(menu.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // a list takes a tap once the press has shown
        App.waitFor("the delete", () -> backend.requests().contains("POST /video-api.example/api/private_script/delete "));
        App.waitFor("the list asked for again", () -> backend.requests().split(list, -1).length > listed);

        // The special scripts entry shows their categories and lists.
        Activity special = App.tap(docip, "docip_main_script_special_btn");
        App.view(special, "docip_script_special_category_tab_bar");
        App.waitForText(special, "家庭自测血压的正确方法");
        // each category lists its own scripts
        App.touchText(special, "冠心病");
        App.waitForText(special, "胸痛发作时该怎么办");
        App.touchText(special, "内分泌科普");
        App.waitForText(special, "低血糖的识别与处理");
    }
}
