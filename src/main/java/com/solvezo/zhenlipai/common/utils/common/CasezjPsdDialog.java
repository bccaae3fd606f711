/*
 * Shows a password prompt and reports the outcome to the caller's Handler instead of returning a
 * value. The caller supplies the expected password, an args string and the Handler. onCreate
 * inflates the layout and then initWidget wires three listeners. Typing decides whether the
 * confirm area can be pressed. A matching entry sends message 69 with args under the "args" key,
 * and cancel sends 68 with no data; both then dismiss the dialog. A wrong entry keeps the dialog
 * open and marks the field as an error.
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

public class CasezjPsdDialog extends Dialog {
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

    public CasezjPsdDialog(Context context,String password,String args,Handler handler) {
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
        // Outside touches do not close the dialog, so the result normally arrives through one of
        // the two buttons. A back press still cancels it, and no message is sent in that case.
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
                // Nonempty text enables confirm and empty text disables it, so an empty entry is
                // never compared against the password.
                if(s.length()>0){
                    tv_afrime.setTextColor(Color.parseColor("#2280ff"));
                    ll_sure.setClickable(true);
                }else {
                    tv_afrime.setTextColor(Color.parseColor("#91c0ff"));
                    ll_sure.setClickable(false);
                }
                // Every edit resets the background and hides the error, clearing what a failed
                // attempt set.
                et_input.setBackgroundResource(R.drawable.bg_casezjpsd_kua_c);
                tv_error.setVisibility(View.GONE);
            }
        });
        // ll_sure is assigned after the watcher that uses it is registered. This works because the
        // watcher only runs once the user types, and by then the field is set.
        ll_sure = (LinearLayout) findViewById(R.id.ll_sure);
        ll_sure.setOnClickListener(view -> {
                // The comparison is exact and case-sensitive, with no trimming of spaces.
                if(et_input.getText().toString().equals(password)){
                    Message msg = new Message();
                    msg.what = 69;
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
        // setOnClickListener makes the view clickable, so this call must come after it. That way
        // the confirm area starts disabled until some text is typed.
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
