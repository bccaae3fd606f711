/*
 * A modal password dialog that tells the caller's Handler how it ended. It uses the same layout
 * and flow as CaseYlPsdDialog, but a correct password sends message 74 instead of 73, still
 * carrying args in the Bundle. Input typed into the field enables or disables confirm. A mismatch
 * keeps the dialog open and shows an error, and cancel sends 68 and closes.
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

public class CaseZdtqPsdDialog extends Dialog {

    private TextView tv_title, tv_afrime, tv_error;
    private EditText et_input;
    private LinearLayout ll_sure, ll_cancel;
    private Context context;
    private String notice;
    private String password;
    private String args;
    private Handler handler;

    /**
     * Stores password, args and handler only; views are found later in onCreate, so they are null
     * until the dialog is shown.
     */
    public CaseZdtqPsdDialog(Context context, String password, String args, Handler handler) {
        super(context, R.style.MyDialogStyle);
        this.context=context;
        this.password = password;
        this.args = args;
        this.handler=handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_casezj_psd);
        setCanceledOnTouchOutside(false);// 点击对话框外部不关闭对话框

        // Runs after setContentView so findViewById can locate the inflated views.
        initWidget();
    }

    /**
     * 功 能：初始化控件及各个点击监听
     */
    private void initWidget() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_afrime = (TextView) findViewById(R.id.tv_afrime);
        tv_error=(TextView)findViewById(R.id.tv_error);
        et_input = (EditText) findViewById(R.id.et_input);
        // ll_sure is assigned below this listener, but the callback only runs on later text
        // changes, by which point initWidget has set it.
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field makes confirm unclickable and switches the label to its lighter
                // colour; any character reverses both.
                if (editable.length() > 0) {
                    tv_afrime.setTextColor(Color.parseColor("#2280ff"));
                    ll_sure.setClickable(true);
                } else {
                    tv_afrime.setTextColor(Color.parseColor("#91c0ff"));
                    ll_sure.setClickable(false);
                }
                // Every edit resets the error styling, so a previous mismatch disappears once the
                // user changes the text.
                et_input.setBackgroundResource(R.drawable.bg_casezjpsd_kua_c);
                tv_error.setVisibility(View.GONE);
            }
        });
        ll_sure = (LinearLayout) findViewById(R.id.ll_sure);
        ll_sure.setOnClickListener(view -> {
            // Plain String.equals, so the check is exact and case-sensitive; with a null stored
            // password it can never succeed.
            if(et_input.getText().toString().equals(password)){
                Message message=new Message();
                message.what= 74;
                Bundle bundle=new Bundle();
                bundle.putString("args",args);
                message.setData(bundle);
                // The Handler runs this on its looper thread; the caller reads args back under key
                // "args".
                handler.sendMessage(message);
                dismiss();
            }else{
                et_input.setBackgroundResource(R.drawable.bg_casezjpsd_kua_r);
                tv_error.setVisibility(View.VISIBLE);
                tv_error.setText("密码错误，请重试");
            }
        });
        // setOnClickListener above makes the view clickable, so this call must follow it to start
        // with confirm disabled.
        ll_sure.setClickable(false);
        ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
        // Cancel sends 68 with no Bundle, whatever has been typed.
        ll_cancel.setOnClickListener(view -> {
            Message message=new Message();
            message.what=68;
            handler.sendMessage(message);
            dismiss();
        });
    }
}
