/*
 * Builds a sign-up AlertDialog from the signupdialog layout and routes taps on its submit text and
 * close icon to a DialogListener. dialogSetView must run before getDialog returns a dialog. It
 * stores type, flag and position, which onClick reads later. Type 0 calls pay(flag, position); any
 * other type calls remind. The class never shows the dialog itself, so callers show it through
 * getDialog.
 */
package com.solvezo.zhenlipai.activity.home.basicLevel;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;

/**
 * 报名对话框：提交时支付或提醒，可关闭
 */
public class SignUp implements View.OnClickListener {
    private AlertDialog dialog;
    private DialogListener dialogListener;
    private boolean flag;
    private int position;
    private int type;

    public AlertDialog getDialog() {
        return dialog;
    }

    public void setDialogListener(DialogListener dialogListener) {
        // Only the first listener is kept; later calls are ignored.
        if (this.dialogListener == null) {
            this.dialogListener = dialogListener;
        }
    }

    public void dialogSetView(Context context, String tittle, String msg, String subMsg, int type, boolean flag,
            int position) {
        this.type = type;
        this.flag = flag;
        this.position = position;
        View view = LayoutInflater.from(context).inflate(R.layout.signupdialog, null);
        TextView title_tv = (TextView) view.findViewById(R.id.su_title_tv);
        title_tv.setText(tittle);
        TextView msg_tv = (TextView) view.findViewById(R.id.su_msg_tv);
        msg_tv.getPaint().setFakeBoldText(true);
        msg_tv.setText(msg);
        TextView submit_tv = (TextView) view.findViewById(R.id.su_submit_tv);
        submit_tv.setText(subMsg);
        submit_tv.setOnClickListener(this);
        // An exact match on this label gives the alternate background and an unclickable button.
        if ("积分不足".equals(subMsg)) {
            submit_tv.setBackgroundResource(R.drawable.signup_btn1);
            // Must follow setOnClickListener, because that call makes the view clickable again.
            submit_tv.setClickable(false);
        } else {
            submit_tv.setBackgroundResource(R.drawable.signup_btn);
            submit_tv.setClickable(true);
        }
        ImageView close_iv = (ImageView) view.findViewById(R.id.su_close_iv);
        close_iv.setOnClickListener(this);
        dialog = new AlertDialog.Builder(context).create();
        dialog.setView(view);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.su_submit_tv:
                // The listener must be set before any tap, since both branches call it directly.
                if (type == 0) {
                    dialogListener.pay(flag, position);
                } else {
                    dialogListener.remind();
                }
                break;
            case R.id.su_close_iv:
                dialogListener.close();
                break;
        }
    }

    public interface DialogListener {
        void pay(boolean flag, int i);

        void remind();

        void close();
    }
}
