/*
 * Lets the user bind or change their account email. onCreate reads the passed User and the
 * isModify flag, gets the user business object and wires the views. In that order. A submit click
 * validates the input and skips the request when it matches the stored address. Otherwise it sends
 * the address from a background thread and posts the result code to handler for
 * processHandlerMessage. emailStr is shared between these steps. It holds the stored address until
 * a submit replaces it, and processHandlerMessage restores it from the hint when the request does
 * not succeed.
 */
package com.solvezo.zhenlipai.activity.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.entites.UserPrefectMsg;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.WeakHandler;

/**
 * 绑定邮箱
 */
public class UserEmailModifyActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView back;
    private EditText email;
    /**
     * Chooses the title only: true shows the "modify" wording, false the "bind" wording.
     */
    private boolean isModify;
    private TextView title;
    /**
     * Starts as the stored address and becomes the address being submitted. The background thread
     * reads it from here.
     */
    private String emailStr;
    private DefineProgressDialog progress;
    private Button submit;
    private UserBusiness userBusiness;
    private User user;

    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_personal_email_edit);
        getIntentData();
        initInstance();
        initWidget();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        user = (User) getIntent().getSerializableExtra("user");
        if (user != null) {
            emailStr = user.getUseremail();
            // The literal text "null" counts as no address. A stored value of "null" gives "", so
            // the hint is blank and any valid input is treated as a change.
            emailStr = (emailStr != null && !"null".equals(emailStr) ? emailStr
                    : "");
        } else {
            emailStr = "";
        }
        isModify = getIntent().getBooleanExtra("isModify", false);
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        userBusiness = UserBusinessImpl.getInstance(context);
    }

    @Override
    protected void initWidget() {
        back = (TextView) findViewById(R.id.btn1_tv);
        back.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        if (isModify) {
            title.setText("修改邮箱");
        } else {
            title.setText("绑定邮箱");
        }
        email = (EditText) findViewById(R.id.me_personal_emailedit_et);
        // The stored address goes into the hint, not the text. The field starts empty, and
        // processHandlerMessage reads the old value back from the hint.
        email.setHint(emailStr);
        submit = (Button) findViewById(R.id.me_personal_submit);
        submit.setOnClickListener(this);

        progress = new DefineProgressDialog(context);
        progress.setCanceledOnTouchOutside(false);
        // Back can cancel the dialog, but a touch outside it cannot.
        progress.setCancelable(true);
        progress.setMessage("正在提交");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn1_tv:
            SoftInputManage.close(context, email);
            finish();
            break;
        case R.id.me_personal_submit:
            String inputEmail = email.getText().toString();
            // An empty field is rejected first, so CheckUtils.isEmail only sees non-empty input.
            if ("".equals(inputEmail) || !CheckUtils.isEmail(inputEmail)) {
                Toast.makeText(context, "请输入正确格式的邮箱", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            // Re-entering the current address closes the screen without a request.
            if (emailStr.equals(inputEmail)) {
                finish();
            } else {
                if (NetworkDetector.note_Intent(context) == 0) {
                    Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Set before the thread starts, because submit() sends emailStr rather than the
                // field's text.
                emailStr = inputEmail;
                SoftInputManage.close(context, email);
                progress.show();
                // Blocks a second submit while the request runs. processHandlerMessage re-enables
                // it for every result code.
                submit.setClickable(false);
                submit();
            }
            break;
        }
    }

    private void submit() {
        new Thread(() -> {
            try {
                UserPrefectMsg userMsg = new UserPrefectMsg();
                userMsg.setUserid(userId);
                userMsg.setUsertoken(token);
                // Only user id, token and email carry real values. Every other profile field is
                // sent as "-1", and sex as -1.
                userMsg.setNickname("-1");
                userMsg.setUsertype("-1");
                userMsg.setUserdep("-1");
                userMsg.setUseremail(emailStr);
                userMsg.setUserphone("-1");
                userMsg.setUserweixin("-1");
                userMsg.setUserinterest("-1");
                userMsg.setUserimag("-1");
                userMsg.setSex(-1);
                userMsg.setAddress("-1");
                userMsg.setJobTitle("-1");

                // A flag of 0 counts as success. Only then is the local User record given the new
                // address and written to the database.
                int flag = userBusiness.UperfectUserMessage2Http(userMsg, context);
                if (flag == 0) {
                    user.setUseremail(emailStr);
                    user.setUserID(userId);
                    userBusiness.update2dbById(user);
                }
                // The raw flag becomes msg.what. Codes other than -1, 0 and 4 only reset the
                // dialog, the button and emailStr, with no toast.
                handler.sendEmptyMessage(flag);
            } catch (Exception e) {
                // Any exception, from the request or from the database write, is reported as code
                // -1.
                handler.sendEmptyMessage(-1);
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Runs before the switch, so the dialog and the button are reset for every outcome,
        // including unlisted codes.
        progress.cancel();
        submit.setClickable(true);
        if (msg.what != 0) {
            // The hint still holds the stored address, so a retry is compared against it.
            emailStr = email.getHint().toString();
        }

        switch (msg.what) {
        case -1:
            Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
            break;

        case 0:
            // Sets the static flag on PrefectUserActivity before closing.
            PrefectUserActivity.flag = true;
            finish();
            break;
        // Code 4 means the address is bound to another account.
        case 4:
            Toast.makeText(context, "邮箱已被其他账号绑定", Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
