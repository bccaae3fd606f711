package com.solvezo.zhenlipai.activity.me.mycollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J08: the me tab opens my collection, my publications and my participation, each with its list. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionsTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void collectionPublicationsAndParticipationShowTheirLists() {
        Activity main = App.logIn();
        App.view(main, "main_tab_me").performClick();
        App.waitForText(main, "我的收藏");

        Activity collection = tapText(main, "我的收藏");
        assertEquals("MyCollectionActivity", collection.getClass().getSimpleName());
        App.waitForText(collection, "反复胸闷三月的中年男性");
        System.out.println(ScreenText.describe(collection));

        Activity published = tapText(main, "我的发布");
        assertEquals("MyPublishActivity", published.getClass().getSimpleName());
        App.waitForText(published, "老年高血压合并糖尿病的降压目标");
        System.out.println(ScreenText.describe(published));

        Activity joined = tapText(main, "我的参与");
        assertEquals("MyCanyuNewActivity", joined.getClass().getSimpleName());
        App.waitForText(joined, "青年患者晕厥后心电图QT间期延长");
        System.out.println(ScreenText.describe(joined));
    }

    /** Taps the row that shows the text, as a person taps a labelled entry, and opens the screen it starts. */
    private static Activity tapText(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text + " on " + ScreenText.describe(activity), v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        return App.open(App.nextScreen(activity));
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
