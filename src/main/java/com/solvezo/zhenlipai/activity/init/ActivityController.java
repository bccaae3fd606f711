package com.solvezo.zhenlipai.activity.init;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the screen the user is on: each activity and fragment registers its activity when
 * created, and an activity unregisters itself when destroyed. Held weakly, so a finished screen
 * is never kept alive.
 */
public class ActivityController {

    private static WeakReference<Activity> sCurrentActivity = new WeakReference<>(null);

    private ActivityController() {
    }

    public static synchronized void setCurrentActivity(Activity activity) {
        sCurrentActivity = new WeakReference<>(activity);
    }

    /** The screen last registered, or null when there is none or it is gone. */
    public static synchronized Activity getCurrentActivity() {
        return sCurrentActivity.get();
    }

    /** Forgets the activity if it is the current one. */
    public static synchronized void removeActivity(Activity activity) {
        if (sCurrentActivity.get() == activity) {
            sCurrentActivity = new WeakReference<>(null);
        }
    }
}
