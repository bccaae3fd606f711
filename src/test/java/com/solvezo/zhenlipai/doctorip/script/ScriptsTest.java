package com.solvezo.zhenlipai.doctorip.script;

import android.app.Activity;
import android.content.Intent;

import com.solvezo.zhenlipai.doctorip.DoctorIpMainActivity;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J64: "my scripts" of the doctor IP main screen lists the doctor's scripts from the back end; the special scripts show their categories. */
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

        // The personal scripts entry of the main screen.
        Activity scripts = App.tap(docip, "docip_main_script_private_btn");
        App.waitForText(scripts, "冠心病患者的运动建议");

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
