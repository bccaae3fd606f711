package com.solvezo.zhenlipai.activity.home.basicLevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J37: the basic level home shows the disease to study from the back end and opens its page, whose tests tab lists the checks. */
@RunWith(RobolectricTestRunner.class)
public class BasicLevelTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void theHomeShowsTheDiseaseToStudyAndOpensIt() {
        Activity main = App.logIn();
        OpenActivity.open(main, "zlsc", "", "");
        Activity basic = App.open(App.nextScreen(main));
        App.waitForText(basic, "社区获得性肺炎");
        App.waitForText(basic, "首选阿莫西林口服，重症者住院治疗");
        assertTrue(backend.requests(), backend.requests().contains("POST /apibasedoctor/disstudy"));
        // the 资讯 tab's empty notice has words
        assertEquals("暂无资讯", ((android.widget.TextView) App.view(basic, "basic_main_jq_information_tv")).getText().toString());
        // no empty block pushes the controls below the screen: 讲座, the last, lies within it
        View lectures = App.view(basic, "basic_main_jq_lectures");
        int[] at = new int[2];
        lectures.getLocationInWindow(at);
        assertTrue(at[1] + lectures.getHeight() <= basic.getWindow().getDecorView().getHeight());

        App.view(basic, "basic_main_jb").performClick();
        Intent disease = App.nextScreen(basic);
        assertEquals(DiseaseActivity.class.getName(), disease.getComponent().getClassName());
        assertEquals("社区获得性肺炎", ((Disease) disease.getParcelableExtra("disease")).getDiseaseName());

        // the tests tab lists the checks of the disease
        Activity study = App.open(disease);
        GridView tabs = (GridView) App.view(study, "basic_dis_gv");
        tabs.performItemClick(tabs.getChildAt(2), 2, 2);
        App.waitForText(study, "血常规");
    }
}
