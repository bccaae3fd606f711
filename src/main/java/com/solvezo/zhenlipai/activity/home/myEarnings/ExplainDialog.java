package com.solvezo.zhenlipai.activity.home.myEarnings;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A note to the user with a title and a text, closed with "知道了".
 */
public class ExplainDialog {

    private final AlertDialog dialog;

    public ExplainDialog(Context context, String title, String message) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("知道了", (d, which) -> d.dismiss())
                .create();
    }

    public void show() {
        dialog.show();
    }
}
