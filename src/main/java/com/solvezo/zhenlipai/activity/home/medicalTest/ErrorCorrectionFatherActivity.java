/*
 * Abstract base screen for reporting an error with a free-text description. onCreate calls the
 * subclass's getIntentData before initWidget, so a subclass can fill titleName in time for it to
 * be shown. The send button runs a check chain: at least two characters, then a tourist check that
 * opens the registration dialog. Only if both checks pass is the subclass's sendCommit called with
 * the text built by editTextContent.
 */
package com.solvezo.zhenlipai.activity.home.medicalTest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

/**
 *
 *         说明：这是一个 纠错的父亲Activity类
 */

public abstract class ErrorCorrectionFatherActivity extends BaseActivity implements View.OnClickListener {
    protected RelativeLayout rlErrorBack;
    protected EditText etErrorDetail;
    protected TextView tvErrorName;
    protected Button btSend;

    /**
     * Heading shown in tvErrorName; a subclass overwrites it in getIntentData before initWidget
     * reads it.
     */
    protected String titleName="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_error_commit);
        // Must run before initWidget, because initWidget copies titleName into the view once and
        // does not refresh it later.
        getIntentData();
        initWidget();


    }

    @Override
    protected void initWidget() {
        super.initWidget();
        rlErrorBack = (RelativeLayout) findViewById(R.id.rl_error_back);
        tvErrorName = (TextView) findViewById(R.id.tv_error_name);
        etErrorDetail = (EditText) findViewById(R.id.et_error_detail);
        btSend = (Button) findViewById(R.id.bt_send);

        // Set once here, so later changes to titleName are not shown.
        tvErrorName.setText(titleName);

        rlErrorBack.setOnClickListener(this);
        btSend.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to VdsAgent before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_error_back:
                finish();
                break;
            case R.id.bt_send:
                // Counts characters, not words: "a" (length 1) shows the toast and stops, while
                // "ab" (length 2) goes on to the tourist check.
                if (etErrorDetail.getText().toString().length()<2){
                    VdsAgent.showToast(Toast.makeText(this,"您输入的字数不能少于2个，请重新输入",Toast.LENGTH_LONG));
                    break;
                }
                // A stored isTourist value of 2 sends the user to registration instead of
                // submitting, and the typed text stays in the field.
                if (spu.loadIntPrefer("isTourist")==2) {
                    //跳转到注册的对话框
                    Intent intent = new Intent(context, RegisterDialogActivity.class);
                    intent.putExtra("intentTo",0);
                    startActivity(intent);
                }else {
                    // The subclass builds the message text and then receives it back as the
                    // sendCommit argument.
                    sendCommit(editTextContent());

                }
                break;
        }
    }

    /**
     * Called only after the length and tourist checks pass.
     */
    protected abstract void sendCommit(String editTextContent);

    /**
     * Builds the final message text, typically from titleName and etErrorDetail.
     */
    protected abstract String editTextContent();

}
