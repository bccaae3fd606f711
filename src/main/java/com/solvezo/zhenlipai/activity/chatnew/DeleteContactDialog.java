/*
 * Builds a centred dialog from the delete-contact layout, with confirm and cancel areas. A tap
 * outside the dialog or on cancel dismisses it.
 */
package com.solvezo.zhenlipai.activity.chatnew;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.solvezo.zhenlipai.R;

public class DeleteContactDialog extends Dialog {
    private Context context;
    private Handler handler;
    private LayoutInflater inflater;
    private ViewGroup view;
    private LinearLayout ll_ok;
    private LinearLayout ll_cancel;
    public DeleteContactDialog(Context context,Handler handler) {
        super(context);
        this.context = context;
        this.handler=handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets a touch outside the dialog window cancel it.
        this.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(layoutParams);
        inflater=getLayoutInflater();
        // Inflated with no parent, so the dialog window sizes the content.
        view=(ViewGroup)inflater.inflate(R.layout.dialog_delete_contact,null);
        setContentView(view);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // Requesting focus on the root lets the dialog receive key events as soon as it shows.
        view.requestFocus();
        initWidget();
    }

    private void initWidget() {
        ll_ok=(LinearLayout)findViewById(R.id.ll_ok);
        ll_ok.setOnClickListener(view1 -> {
        });
        ll_cancel=(LinearLayout)findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(view12 -> {
            // Cancel only dismisses the dialog.
            dismiss();
        });
    }

}
