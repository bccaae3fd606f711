package com.solvezo.zhenlipai.activity.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J01: the app starts as a phone starts it: the Application from the manifest, then the launcher
 * activity. The README's start command runs this test and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    static Activity launch(Application app) throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names a launcher", intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Activity tap(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        assertNotNull(idName, activity.findViewById(id));
        activity.findViewById(id).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a tap on " + idName + " opens a screen", next);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    @Test
    public void firstStartShowsTheGuideThenTheLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.solvezo.zhenlipai.activity.init.MyApplication", app.getClass().getName());

        Activity guide = launch(app);
        System.out.println(ScreenText.describe(guide));
        assertEquals("GuideActivity", guide.getClass().getSimpleName());

        Activity login = tap(guide, "btn_guide_go");
        System.out.println(ScreenText.describe(login));
        assertEquals("LoginActivity", login.getClass().getSimpleName());
    }
}
