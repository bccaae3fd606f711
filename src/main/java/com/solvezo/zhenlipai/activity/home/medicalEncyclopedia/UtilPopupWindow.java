/*
 * Shows a given content view as a full-width popup pinned to the bottom of the screen, dimming the
 * host activity's window to alpha 0.7 while it is open. An optional callback receives the content
 * view before the popup is built. On dismiss, the window goes back to full opacity unless flag is
 * 2, which keeps the 0.7 dimming.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.solvezo.zhenlipai.R;

public class UtilPopupWindow {

    public void setPopupWindow(Context context, int height_popup, View contentview, View parent, final int flag) {
        // The callback runs before the PopupWindow is created, so it can fill or adjust
        // contentview first.
        if (callback != null) {
            callback.setContentViewlayout(contentview);
        }

        final PopupWindow popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, height_popup);

        popupWindow.setFocusable(true);
        // 全透明的白色背景
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
        popupWindow.setBackgroundDrawable(dw);

        popupWindow.setAnimationStyle(R.style.leafpopupwindow_animation);
        // The context must be an Activity, because its window attributes are changed. Any other
        // Context makes this cast throw ClassCastException.
        final Activity act = (Activity) context;
        final WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = 0.7f;
        act.getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(() -> {
            // With flag 2 the dimming is left at 0.7 after dismiss. Any other flag restores alpha
            // to 1.
            if (flag == 2) {
                lp.alpha = 0.7f;
                act.getWindow().setAttributes(lp);
            } else {
                lp.alpha = 1f;
                act.getWindow().setAttributes(lp);
            }

        });

        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public interface PopupWindowCallback {
        void setContentViewlayout(View contentview);
    }

    /**
     * This stays null until setPopupWindowCallback is called, in which case setPopupWindow skips
     * the callback.
     */
    private PopupWindowCallback callback;

    public void setPopupWindowCallback(PopupWindowCallback callback) {
        this.callback = callback;
    }

}
