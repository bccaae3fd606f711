package com.solvezo.zhenlipai.activity.init;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.testing.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class T1ExploreTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    private static void settle() {
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try { Thread.sleep(25); } catch (InterruptedException e) { }
        }
    }

    static void dump(android.view.View v, String ind) {
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        String id = "";
        try { id = v.getId() == -1 ? "" : v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { }
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + t
            + (v instanceof android.widget.AdapterView ? " count=" + ((android.widget.AdapterView<?>) v).getCount() : "")
            + (v instanceof androidx.recyclerview.widget.RecyclerView && ((androidx.recyclerview.widget.RecyclerView) v).getAdapter() != null ? " rcount=" + ((androidx.recyclerview.widget.RecyclerView) v).getAdapter().getItemCount() : ""));
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + "  ");
        }
    }

    void show(Activity a) {
        settle();
        System.out.println("=== " + ScreenText.describe(a));
    }

    @Test
    public void explore() {
        Activity main = App.logIn();
        App.view(main, "main_tab_me").performClick();
        App.waitForText(main, "李明");
        Activity settings = App.tap(main, "home_v6_me_setting");
        for (String id : new String[] {"me_safe", "me_about_rl", "me_privacy", "me_tiixng"}) {
            try { show(App.tap(settings, id)); } catch (Throwable t) { t.printStackTrace(System.out); }
        }
        for (String text : new String[] {"积分商城", "我的发布", "我的参与", "我的收藏"}) {
            try {
                android.view.View v = find(main.getWindow().getDecorView(), text);
                ((android.view.View) v.getParent()).performClick();
                show(App.open(App.nextScreen(main)));
            } catch (Throwable t) { t.printStackTrace(System.out); }
        }
        System.out.println("=== REQUESTS\n" + backend.requests());
    }

    static android.view.View find(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) { android.view.View r = find(g.getChildAt(i), text); if (r != null) return r; }
        }
        return null;
    }
}
