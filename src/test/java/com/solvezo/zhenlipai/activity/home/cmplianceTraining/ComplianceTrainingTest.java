package com.solvezo.zhenlipai.activity.home.cmplianceTraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J51: the compliance training route opens its home, which shows the latest rule news and a recommended job. */
@RunWith(RobolectricTestRunner.class)
public class ComplianceTrainingTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void trainingHomeShowsNewsAndJobs() {
        Activity main = App.logIn();
        assertTrue(FeatureRouter.getInstance().startFeatureComponent(main, FeatureRouter.ROUTE_PATH_CMP_TRAINING_MAIN));
        Activity training = App.open(App.nextScreen(main));
        assertEquals("CTNewMainActivity", training.getClass().getSimpleName());

        App.waitForText(training, "住院医师规范化培训结业考核新规发布");
        App.waitForText(training, "心内科住院医师");
        assertTrue(backend.requests(), backend.requests().contains("/Apigaugeculture/regulationdata"));
    }
}
