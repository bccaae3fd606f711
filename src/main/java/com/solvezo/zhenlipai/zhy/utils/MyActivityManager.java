/*
 * Process-wide, eagerly created singleton that remembers the most recently set activity through a
 * weak reference, so holding it does not keep that activity from being garbage collected.
 */
package com.solvezo.zhenlipai.zhy.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class MyActivityManager {
    private static MyActivityManager sInstance = new MyActivityManager();
    private WeakReference<Activity> sCurrentActivityWeakRef;

    private MyActivityManager() {}

    /**
     * Returns null if no activity was set or the referenced one has been collected.
     */
    public Activity getCurrentActivity() {
        Activity currentActivity = null;
        if(sCurrentActivityWeakRef != null) {
            currentActivity = sCurrentActivityWeakRef.get();
        }
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        sCurrentActivityWeakRef = new WeakReference<Activity>(activity);
    }

    public static MyActivityManager getInstance() {
        return sInstance;
    }
}
