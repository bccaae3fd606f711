/*
 * Builds a dialog with one mail field. Once the dialog shows, the positive button gets its own
 * click handler. A bad address then only raises a toast and keeps the dialog open, while a valid
 * trimmed address goes to the handler and the dialog closes.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Asks for a mail address. A valid address is sent to the handler as what 11 with the address
 * under "email" in the message data.
 */
public class InputEmailDialog extends AlertDialog {

    private final EditText mEmail;

    public InputEmailDialog(final Context context, final Handler handler) {
        super(context);
        setTitle("请输入邮箱地址");
        mEmail = new EditText(context);
        mEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        setView(mEmail);
        setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (d, which) -> dismiss());
        // A null listener here only creates the button. getButton returns it only once the dialog
        // is shown, which is why the checking handler is attached in the show listener. Without
        // that handler, every tap would close the dialog unchecked.
        setButton(DialogInterface.BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
        setOnShowListener(d -> getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String email = mEmail.getText().toString().trim();
            if (!CheckUtils.isEmail(email)) {
                Toast.makeText(context, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
                return;
            }
            Message msg = Message.obtain();
            msg.what = 11;
            Bundle data = new Bundle();
            data.putString("email", email);
            msg.setData(data);
            handler.sendMessage(msg);
            dismiss();
        }));
    }
}
