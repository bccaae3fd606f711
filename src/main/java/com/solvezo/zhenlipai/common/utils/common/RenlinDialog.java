package com.solvezo.zhenlipai.common.utils.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A notice about a doctor claim ("认领") that the user closes with OK.
 */
public class RenlinDialog extends AlertDialog {

    public RenlinDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setButton(DialogInterface.BUTTON_POSITIVE, "知道了", (d, which) -> dismiss());
    }
}
