/*
 * Confirmation dialog for unbinding. Confirm sends the caller's handler a message with what 5 and
 * arg1 set to the index given at construction, then closes. Cancel only closes, and touching
 * outside does not dismiss it.
 */
package com.solvezo.zhenlipai.activity.home.myEarnings;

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

/**
 * 解绑提示
 */
public class RemoveBindingDialog extends Dialog {
    private Context context;
    private LayoutInflater inflater;
    private ViewGroup view;

    private Handler handler;
    private int index;

    //确定提交
    private LinearLayout ll_to_attestation;
    //取消
    private LinearLayout ll_cancel;


    /**
     * The handler receives the confirm message; index is passed back unchanged in arg1 so the
     * receiver knows which item to unbind.
     */
    public RemoveBindingDialog(Context context, Handler handler, int index) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.handler = handler;
        this.index = index;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_removebinding);
        setCanceledOnTouchOutside(false);

        initWidget();
    }

    private void initWidget() {
        //确定提交
        ll_to_attestation = findViewById(R.id.ll_to_attestation);
        ll_to_attestation.setOnClickListener(view -> {
            // The message is sent before dismiss, and what 5 is the code the receiving handler
            // must check.
            Message message = new Message();
            message.what = 5;
            message.arg1 = index;
            handler.sendMessage(message);
            dismiss();
        });

        //取消
        ll_cancel = findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(v -> dismiss());
    }
}
