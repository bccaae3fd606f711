/*
 * Static helpers for edge-to-edge screens. One reads the system status bar height, one sizes a
 * placeholder view to that height, and one switches the status bar icons between dark and light.
 * The height lookup feeds the placeholder sizing, while the icon switch works on its own through
 * the window's decor view.
 */
package com.zhy.zhyutil.tools;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

/**
 * 沉浸式状态栏工具
 */
public class StatusBarUtil {

    /**
     * 状态栏高度(px)，取不到时为 0
     */
    public static int getStatusBarHeight(Activity activity) {
        // Looks the framework dimension up by name; getIdentifier returns 0 when no such resource
        // exists, which the next line turns into a height of 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 把占位 view 的高度设为状态栏高度
     */
    public static void setTitleBarHeight(Activity activity, View statusBarView) {
        if (activity == null || statusBarView == null) {
            return;
        }
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        // A view that has no layout params yet is left unchanged, because no params object is
        // created here.
        if (params != null) {
            params.height = getStatusBarHeight(activity);
            statusBarView.setLayoutParams(params);
        }
    }

    /**
     * 状态栏文字图标颜色：dark 为 true 时用深色，适合浅色背景
     */
    public static void setStatusBarColor(Activity activity, boolean dark) {
        // The light-status-bar flag exists only from API 23 (M), so older devices are left
        // untouched.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Other system UI flags already on the decor view are kept; only the light-status-bar bit
        // is set or cleared.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
