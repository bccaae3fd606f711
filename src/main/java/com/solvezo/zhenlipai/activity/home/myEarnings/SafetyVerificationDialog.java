/*
 * Dialog that asks the user to re-enter their password and reports the result to the caller's
 * handler. It sends an empty message with what 0 when the typed text equals user.getUserPwd(), and
 * what 1 otherwise. Confirm closes the dialog in both cases; cancel closes it without sending
 * anything, and touches outside are ignored.
 */
package com.solvezo.zhenlipai.activity.home.myEarnings;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.User;

/**
 * 安全校验
 */
public class SafetyVerificationDialog extends Dialog {
    private Context context;
    private LayoutInflater inflater;
    private ViewGroup view;

    private Handler handler;
    private User user;

    //输入密码
    private EditText edt_number;
    //取消
    private LinearLayout ll_cancel;
    //确定
    private LinearLayout ll_sure;


    public SafetyVerificationDialog(Context context, Handler handler, User user) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.handler = handler;
        this.user = user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams lp;

        // Centres the dialog; the window attributes are read and written back unchanged apart from
        // gravity.
        lp = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(lp);

        inflater = getLayoutInflater();
        // Inflated without a parent and set as the content; the root is made focusable and takes
        // focus.
        view = (ViewGroup) inflater.inflate(R.layout.dialog_safety_verification, null);
        setContentView(view);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        initWidget();
    }

    private void initWidget() {
        //输入内容
        edt_number = findViewById(R.id.edt_number);

        //取消
        ll_cancel = findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(view -> dismiss());

        //确定
        ll_sure = findViewById(R.id.ll_sure);
        ll_sure.setOnClickListener(view -> {
            // Exact, case-sensitive comparison of the whole typed text with no trimming, so
            // leading or trailing spaces give what 1.
            if (edt_number.getText().toString().equals(user.getUserPwd())) {
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(1);
            }
            // Closes after the message is sent, whichever code was sent.
            dismiss();
        });
    }
}
