package com.solvezo.zhenlipai.activity.home.videomanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J59: the video manager's user manual, opened as the doctor IP home opens it, shows the manual's steps from the video server. */
@RunWith(RobolectricTestRunner.class)
public class VideoManagerTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void manualShowsItsSteps() {
        Activity main = App.logIn();
        VideoManagerContentShowActivity.showContentActivity(main, "manual", "0", R.string.video_manager_manual_title);
        Activity manual = App.open(App.nextScreen(main));
        assertEquals("VideoManagerContentShowActivity", manual.getClass().getSimpleName());

        App.waitFor("the manual request", () -> backend.requests().contains("GET /video-api.example/api/tutorial/tutorial_detail query=type=2"));
        App.waitForText(manual, "第二步：录制完成后预览并提交审核。");
    }
}
