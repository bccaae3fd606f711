/*
 * Wraps a content view in a full-width, content-high, focusable popup and shows it over a parent
 * at the given gravity, returning it so the caller can dismiss it.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Shows a view as a focusable popup over a parent view.
 */
public class PopupwindowManage {

    public static PopupWindow showPopwindow(View content, View parent, int gravity) {
        PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that touches outside can dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(parent, gravity, 0, 0);
        return popupWindow;
    }
}
