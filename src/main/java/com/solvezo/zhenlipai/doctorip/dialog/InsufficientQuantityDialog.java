/*
 * Plain dialog with a fixed layout whose message text is replaced by the constructor's string, and
 * which closes on its confirm button or an outside tap.
 */
package com.solvezo.zhenlipai.doctorip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solvezo.zhenlipai.doctorip.R;

/**
 * Tells the user that the remaining upload quantity is used up; the message comes from the server.
 */
public class InsufficientQuantityDialog extends Dialog {

    private final String mMessage;

    public InsufficientQuantityDialog(Context context, String message) {
        super(context);
        mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.docip_insufficient_quantity_dialog);
        setCanceledOnTouchOutside(true);
        TextView message = findViewById(R.id.docip_insufficient_message);
        // A null or empty message leaves the layout's own text in place.
        if (message != null && !TextUtils.isEmpty(mMessage)) {
            message.setText(mMessage);
        }
        View confirm = findViewById(R.id.docip_insufficient_confirm_btn);
        if (confirm != null) {
            confirm.setOnClickListener(v -> dismiss());
        }
    }
}
