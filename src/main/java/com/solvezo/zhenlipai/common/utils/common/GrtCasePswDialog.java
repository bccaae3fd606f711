/*
 * Password prompt that compares the typed text with the password given at construction. A match
 * sends what=72 with the given args in a Bundle under "args" and dismisses. A mismatch keeps the
 * dialog open, switches the input to its error background and shows an error line. Cancel sends
 * what=68 and dismisses. The confirm area stays unclickable while the input is empty, and every
 * edit clears any error state shown before.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

/**
 * 病例专家添加病例详情密码框
 */
public class GrtCasePswDialog extends Dialog {

    private Context context;
    private Handler handler;
    private String password, args;
    private String notice;
    private TextView tv_title, tv_afrime, tv_error;
    private EditText et_input;
    private LinearLayout ll_sure;
    private LinearLayout ll_cancel;

    public GrtCasePswDialog(Context context, String password,String args, Handler handler) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.password = password;
        this.args = args;
        this.handler = handler;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(1);
        this.setContentView(R.layout.dialog_casezj_psd);
        this.setCanceledOnTouchOutside(false);
        initWidget();
    }

    private void initWidget() {
        tv_title = findViewById(R.id.tv_title);

        tv_afrime = findViewById(R.id.tv_afrime);
        tv_error = findViewById(R.id.tv_error);
        et_input = findViewById(R.id.et_input);
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable e) {
                // Enables confirm only when at least one character is present. For example,
                // deleting back to an empty field greys the label and disables the click again.
                if (e.length() > 0) {
                    tv_afrime.setTextColor(Color.parseColor("#2280ff"));
                    ll_sure.setClickable(true);
                } else {
                    tv_afrime.setTextColor(Color.parseColor("#91c0ff"));
                    ll_sure.setClickable(false);
                }
                // Any edit after a wrong attempt restores the normal background and hides the
                // error, so the user sees a fresh state while retyping.
                et_input.setBackgroundResource(R.drawable.bg_casezjpsd_kua_c);
                tv_error.setVisibility(View.GONE);
            }
        });

        // ll_sure is assigned after the watcher is registered. The watcher fires only on later
        // edits, so ll_sure is set by the time it runs.
        ll_sure = findViewById(R.id.ll_sure);
        ll_sure.setOnClickListener(view -> {
            // Exact, case-sensitive match. If password is null, equals returns false, so confirm
            // can never succeed.
            if (et_input.getText().toString().equals(password)) {
                Message msg = new Message();
                msg.what = 72;
                Bundle bundle = new Bundle();
                bundle.putString("args",args);
                msg.setData(bundle);
                handler.sendMessage(msg);
                dismiss();
            }else {
                et_input.setBackgroundResource(R.drawable.bg_casezjpsd_kua_r);
                tv_error.setVisibility(View.VISIBLE);
                tv_error.setText("密码错误，请重试");
            }
        });
        // Must follow setOnClickListener, because setting a listener makes the view clickable. The
        // field starts empty, so confirm starts disabled.
        ll_sure.setClickable(false);
        ll_cancel = findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(view -> {
            Message msg = new Message();
            // Cancel is reported to the handler as well, unlike in the general dialogs, so the
            // caller can react to a refused prompt.
            msg.what = 68;
            handler.sendMessage(msg);
            dismiss();
        });

    }

}
