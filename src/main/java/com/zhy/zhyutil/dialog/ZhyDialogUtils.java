/*
 * Shows a UIAlertView as soon as it is constructed and passes its two button presses to an
 * OnDialogClick callback, closing the dialog first.
 */
package com.zhy.zhyutil.dialog;

import android.app.Activity;

public class ZhyDialogUtils {
    public ZhyDialogUtils(final Activity activity, CharSequence title,
                          CharSequence message,
                          CharSequence buttonLeftText, CharSequence buttonRightText,
                          final OnDialogClick onClick) {
        final UIAlertView deslDialog = new UIAlertView(activity, title, message, buttonLeftText, buttonRightText);
        deslDialog.show();

        // The listener is read only when a button is clicked, so attaching it right after show()
        // is enough.
        deslDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {

            @Override
            public void doLeft() {
                // For both buttons, the dialog is dismissed before the callback runs.
                deslDialog.dismiss();
                onClick.doClickLeft();
            }

            @Override
            public void doRight() {
                deslDialog.dismiss();
                onClick.doClickRight();
            }
        });
    }


    public interface OnDialogClick {
        void doClickLeft();
        void doClickRight();
    }

}
