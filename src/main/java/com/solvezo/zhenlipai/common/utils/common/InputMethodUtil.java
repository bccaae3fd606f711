/*
 * Hides the soft keyboard for an Activity. When no view is given, it uses whichever view has
 * focus.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 输入法工具类
 */
public final class InputMethodUtil {
    
    private InputMethodUtil() {
    }
    
    /**
     * 关闭输入法
     * 
     * @param activity 当前Activity
     * @param view     View
     */
    public static void hideInputMethod(Activity activity, View view) {
        // Nothing is hidden, and nothing is reported, in any of these cases: the activity is null,
        // the service is missing, no view has focus, or the view has no window token yet. Any
        // exception is swallowed too.
        if (activity != null) {
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    if (view == null) {
                        view = activity.getCurrentFocus();
                    }
                    if (view != null) {
                        IBinder binder = view.getWindowToken();
                        if (binder != null) {
                            // Flag 0 hides the keyboard whether it was shown explicitly or
                            // implicitly.
                            inputMethodManager.hideSoftInputFromWindow(binder, 0);
                        }
                    }
                }
            } catch (Exception e) {
                
            }
        }
    }
}
