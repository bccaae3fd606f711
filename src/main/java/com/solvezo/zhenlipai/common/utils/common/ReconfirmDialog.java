package com.solvezo.zhenlipai.common.utils.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

/**
 * Asks the user to confirm an action. Confirming sends what 99 (arg1 = index) to the handler;
 * cancelling only closes the dialog.
 */
public class ReconfirmDialog extends AlertDialog {

    public ReconfirmDialog(Context context, String message, final int index, final Handler handler) {
        super(context);
        setMessage(message);
        setCanceledOnTouchOutside(false);
        setButton(DialogInterface.BUTTON_POSITIVE, "确定", (d, which) -> {
            Message msg = Message.obtain();
            msg.what = 99;
            msg.arg1 = index;
            handler.sendMessage(msg);
            dismiss();
        });
        setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (d, which) -> dismiss());
    }
}
