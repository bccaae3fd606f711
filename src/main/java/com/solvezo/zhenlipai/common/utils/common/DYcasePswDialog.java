/*
 * A modal password prompt. The typed text is compared with the password given at construction. On
 * a match it sends a Message with what = 71 and a Bundle holding args under "args", then
 * dismisses. On a mismatch it marks the input and shows an error, and the dialog stays open.
 * Cancel sends what = 68 with no data and dismisses. Touching outside does not close the dialog.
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

public class DYcasePswDialog extends Dialog {
    private Context context;
    private TextView tv_title, tv_afrime, tv_error;
    private EditText et_input;
    private LinearLayout ll_cancel, ll_sure;
    private Handler handler;
    private String password = "";
    private String args = "";

    public DYcasePswDialog(Context context, String password, String args, Handler handler) {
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The confirm button is enabled and coloured strong blue only while the input is
            // non-empty; when the input is empty it is pale blue and cannot be clicked. Any edit
            // also clears the error state. ll_sure is assigned further down, but this runs only on
            // edits after onCreate, so it is already set.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    tv_afrime.setTextColor(Color.parseColor("#2280ff"));
                    ll_sure.setClickable(true);
                } else {
                    tv_afrime.setTextColor(Color.parseColor("#91c0ff"));
                    ll_sure.setClickable(false);

                }
                et_input.setBackgroundResource(R.drawable.bg_casezjpsd_kua_c);
                tv_error.setVisibility(View.GONE);
            }
        });
        ll_sure = findViewById(R.id.ll_sure);
        ll_sure.setOnClickListener(view -> {
            // The comparison is exact and case-sensitive. For example, "abc" does not match "ABC".
            if (et_input.getText().toString().equals(password)) {
                Message msg2 = new Message();
                msg2.what = 71;
                Bundle b = new Bundle();
                b.putString("args", args);
                msg2.setData(b);
                handler.sendMessage(msg2);
                this.dismiss();
            } else {
                et_input.setBackgroundResource(R.drawable.bg_casezjpsd_kua_r);
                tv_error.setVisibility(View.VISIBLE);
                tv_error.setText("密码错误，请重试");
            }
        });
        // setOnClickListener makes a view clickable, so this line must come after it to keep
        // confirm disabled until something is typed.
        ll_sure.setClickable(false);
        ll_cancel = findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(view -> {
            Message msg2 = new Message();
            msg2.what = 68;
            handler.sendMessage(msg2);
            this.dismiss();
        });
    }
}
