package com.solvezo.zhenlipai.common.utils.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

/**
 * Offered when an upload stalls: "re-upload" sends what 104 (save and upload again), "cancel"
 * sends what 103 (the upload is marked interrupted).
 */
public class ReUploadDialog extends AlertDialog {

    public ReUploadDialog(Context context, final Handler handler) {
        super(context);
        setMessage("网络不稳定，上传未完成，是否重新上传？");
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setButton(DialogInterface.BUTTON_POSITIVE, "重新上传", (d, which) -> {
            handler.sendEmptyMessage(104);
            dismiss();
        });
        setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (d, which) -> {
            handler.sendEmptyMessage(103);
            dismiss();
        });
    }
}
