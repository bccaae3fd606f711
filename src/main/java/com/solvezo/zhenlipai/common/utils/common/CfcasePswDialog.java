/*
 * Password prompt that reports its result to the caller's Handler. It uses the same layout and the
 * same flow as the other password dialog in this package. A correct entry sends message 70 with
 * the caller's args string under "args" and then dismisses. Cancel sends 68 with no data and
 * dismisses. A wrong entry leaves the dialog open and shows the error state. The confirm area can
 * only be pressed while the field holds text.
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
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

public class CfcasePswDialog extends Dialog {
    private Handler handler;
    private Context context;
    private String notice;
    private String password;

    private TextView tv_title;
    private TextView tv_afrime;
    private EditText et_input;
    private TextView tv_error;
    private LinearLayout ll_sure;
    private LinearLayout ll_cancel;
    private String args;
    public CfcasePswDialog(Context context, String password, String args, Handler handler) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.password = password;
        this.args = args;
        this.handler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_casezj_psd);
        // Touching outside the dialog is ignored. Backing out cancels without notifying the
        // handler, so callers waiting for 68 or 70 get neither.
        setCanceledOnTouchOutside(false);
        initWidget();
    }

    private void initWidget() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_afrime = (TextView) findViewById(R.id.tv_afrime);
        tv_error = (TextView) findViewById(R.id.tv_error);
        et_input = (EditText) findViewById(R.id.et_input);
        et_input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Toggles confirm on whether any text is present, so the confirm listener only
                // ever sees a nonempty entry.
                if(s.length()>0){
                    tv_afrime.setTextColor(Color.parseColor("#2280ff"));
                    ll_sure.setClickable(true);
                }else {
                    tv_afrime.setTextColor(Color.parseColor("#91c0ff"));
                    ll_sure.setClickable(false);
                }
                // Each keystroke restores the normal background and hides the error left by a
                // wrong attempt.
                et_input.setBackgroundResource(R.drawable.bg_casezjpsd_kua_c);
                tv_error.setVisibility(View.GONE);
            }
        });
        // Assigned after the watcher above refers to it. That is fine because text changes only
        // happen after initWidget has returned.
        ll_sure = (LinearLayout) findViewById(R.id.ll_sure);
        ll_sure.setOnClickListener(view -> {
            // Plain equals on the full text: a trailing space or a different case counts as wrong.
            if(et_input.getText().toString().equals(password)){
                Message msg = new Message();
                msg.what = 70;
                Bundle bundle = new Bundle();
                bundle.putString("args", args);
                msg.setData(bundle);
                handler.sendMessage(msg);
                dismiss();
            }else {
                et_input.setBackgroundResource(R.drawable.bg_casezjpsd_kua_r);
                tv_error.setVisibility(View.VISIBLE);
                tv_error.setText("密码错误，请重试");
            }
        });
        // This must follow setOnClickListener, which would otherwise leave the view clickable
        // while the field is still empty.
        ll_sure.setClickable(false);
        ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(view -> {
            Message msg = new Message();
            msg.what = 68;
            handler.sendMessage(msg);
            dismiss();
        });
    }
}
