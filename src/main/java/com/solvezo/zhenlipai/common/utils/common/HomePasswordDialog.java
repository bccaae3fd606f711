/*
 * Shows a password prompt and reports the outcome through HomePasswordCallback. The constructors
 * fix the expected password and the three texts, onCreate inflates the layout, and initWidget
 * wires the views. Typing toggles the confirm button and clears any earlier error. Confirm, or the
 * keyboard's done or enter action, runs processPassword, which either calls onPasswordConfirm and
 * dismisses or marks the input as wrong. The cancel button calls onPasswordCancel and dismisses,
 * and the back key cannot cancel the dialog.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.HomeBeanV4;

public class HomePasswordDialog extends Dialog
{

    private final String mPassword;
    private final String mDialogTitle;
    private final String mDialogHint;
    private final String mDialogError;
    private final HomePasswordCallback mCallbackRef;

    /**
     * Uses fixed default texts; psd is the string that the trimmed input must equal.
     */
    public HomePasswordDialog(Context context, String psd, HomePasswordCallback callback) {
        super(context, R.style.MyDialogStyle);
        setCancelable(false);

        this.mPassword = psd;
        this.mCallbackRef = callback;
        this.mDialogTitle="请输入密码";
        this.mDialogHint="请输入密码";
        this.mDialogError="密码错误，请重试";
    }

    /**
     * Takes the password and all three texts from the bean; only the error text falls back to a
     * default, at display time, when it is empty.
     */
    public HomePasswordDialog(Context context, HomeBeanV4.Bean data, HomePasswordCallback callback) {
        super(context, R.style.MyDialogStyle);
        setCancelable(false);

        this.mPassword = data.getPassword();
        this.mDialogTitle=data.getPopupTitle();
        this.mDialogHint=data.getPopupHint();
        this.mDialogError=data.getPopupErr();
        this.mCallbackRef = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since requesting a window feature after content has been
        // added throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_casezj_psd);
        this.setCanceledOnTouchOutside(false);
        initWidget();
    }

    private void initWidget() {
        TextView tv_title=findViewById(R.id.tv_title);
        TextView tv_afrime=findViewById(R.id.tv_afrime);
        TextView tv_error=findViewById(R.id.tv_error);
        EditText et_input=findViewById(R.id.et_input);
        LinearLayout ll_sure=findViewById(R.id.ll_sure);

        if(null != tv_title){
            tv_title.setText(mDialogTitle);
        }
        if(null != et_input){
            et_input.setHint(mDialogHint);
        }
        // Every edit enables confirm only while the field is non-empty, and restores the normal
        // background and hides the error, so a wrong-password state lasts only until the next
        // keystroke.
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()>0){
                    tv_afrime.setTextColor(Color.parseColor("#2280ff"));
                    ll_sure.setClickable(true);
                }else {
                    tv_afrime.setTextColor(Color.parseColor("#91c0ff"));
                    ll_sure.setClickable(false);
                }

                et_input.setBackgroundResource(R.drawable.bg_casezjpsd_kua_c);
                tv_error.setVisibility(View.GONE);
            }
        });
        // Returning true consumes the done or enter event; this path runs even while the confirm
        // button is not clickable.
        et_input.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
            ){
                processPassword(tv_error, et_input);
                return true;
            }
            return false;
        });
        ll_sure.setOnClickListener(v -> processPassword(tv_error, et_input));
        // Must follow setOnClickListener, which makes the view clickable; the button starts
        // disabled until text is typed.
        ll_sure.setClickable(false);

        LinearLayout ll_cancel = findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(v -> {
            if(null != mCallbackRef){
                mCallbackRef.onPasswordCancel();
            }
            dismiss();
        });
    }

    /**
     * Trims before comparing, so " 1234 " matches "1234"; a null stored password never matches
     * because equals returns false.
     */
    private void processPassword(TextView tv_error, EditText et_input) {
        if(et_input.getText().toString().trim().equals(mPassword)){
            if(null !=mCallbackRef) {
                try {
                    // Exceptions from the callback are swallowed so that dismiss below still runs.
                    mCallbackRef.onPasswordConfirm();
                } catch (Exception ignored) {}
            }
            this.dismiss();
        }else{
            et_input.setBackgroundResource(R.drawable.bg_casezjpsd_kua_r);
            tv_error.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(mDialogError)){
                tv_error.setText(mDialogError);
            }else{
                tv_error.setText("密码错误，请重试");
            }
        }
    }

    public interface HomePasswordCallback
    {
        void onPasswordConfirm();
        void onPasswordCancel();
    }
}
