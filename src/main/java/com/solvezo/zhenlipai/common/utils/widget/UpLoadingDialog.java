/*
 * Shows a dialog without a title that reports the user's choice to the caller's Handler and then
 * closes itself. The attestation row sends a message with what 5 and arg1 set to the index given
 * at construction. The cancel row sends an empty message with what 6. Touches outside the dialog
 * do not close it.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.solvezo.zhenlipai.R;

public class UpLoadingDialog extends Dialog {
    private Context context;
    private ViewGroup view;
    private LayoutInflater inflater;
    private LinearLayout ll_to_attestation;
    private LinearLayout ll_cancel;
    private Handler handler;
    private int index;

    public UpLoadingDialog(Context context, Handler handler,int index) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.handler = handler;
        this.index = index;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to be called before setContentView; requesting a window feature after the content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_uploading);

        setCanceledOnTouchOutside(false);
        initWidget();
    }

    private void initWidget() {
        ll_to_attestation = (LinearLayout) findViewById(R.id.ll_to_attestation);
        // The Handler given to the constructor must be non-null. The message is queued before
        // dismiss runs.
        ll_to_attestation.setOnClickListener(view -> {
            Message msg = new Message();
            msg.what = 5;
            msg.arg1 = index;
            handler.sendMessage(msg);
            dismiss();
        });

        ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(view -> {
            handler.sendEmptyMessage(6);
            dismiss();
        });
    }
}
