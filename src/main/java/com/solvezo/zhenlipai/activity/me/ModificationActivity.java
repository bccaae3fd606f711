/*
 * Lets the user change their password. onClick validates the three fields against each other and
 * against the password stored in preferences, then modifiyPwdThread shows a progress dialog and
 * calls the user business layer on a background thread. On success the new password is written to
 * preferences and to the local user record before the result is reported. Every attempt posts a
 * result code and then WHAT_FINISH_DIALOG through handler, and processHandlerMessage dismisses the
 * dialog on each message before acting on the code.
 */
package com.solvezo.zhenlipai.activity.me;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.WeakHandler;

/**
 * @ClassName :ModificationActivity
 * @Description :"我"界面-设置界面-密码修改
 */

public class ModificationActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_back, ll_submit;
    private TextView tv_title;
    private EditText modifyPwdOld;
    private EditText modifyPwdnew, affirmPwdNew;

    private String oldPwdStr, newPwdStr, affirmPwdStr;
    private int note;

    // 修改中的进度框
    private ProgressDialog mDialog;
    // 用户信息业务类
    private UserBusiness userBusiness;

    // 返回标识
    public static final int WHAT_SUCCESS = 0;
    /**
     * These are the result codes posted by the worker thread. WHAT_FINISH_DIALOG has no case in
     * processHandlerMessage and only triggers the dialog dismissal done for every message.
     */
    public static final int WHAT_ERROR_NORMAL = 1;
    public static final int WHAT_ERROR_TOKEN = 2;
    public static final int WHAT_FINISH_DIALOG = 3;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setContentView(R.layout.modifypassword);
        initInstance();
        initWidget();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initInstance() {
        super.initInstance();

        userBusiness = UserBusinessImpl.getInstance(context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        ll_submit = findViewById(R.id.ll_submit);
        ll_submit.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("修改密码");

        modifyPwdOld = findViewById(R.id.modification_password_old);
        modifyPwdnew = findViewById(R.id.modification_password_new);
        affirmPwdNew = findViewById(R.id.affirm_password_new);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_submit:
                // Values are trimmed, so input of only spaces counts as empty and fails the
                // completeness check.
                oldPwdStr = modifyPwdOld.getText().toString().trim();
                newPwdStr = modifyPwdnew.getText().toString().trim();
                affirmPwdStr = affirmPwdNew.getText().toString().trim();

                // 判断信息填写
                if (!"".equals(oldPwdStr) && !"".equals(newPwdStr) && !"".equals(affirmPwdStr)) {
                    // Checks run in order: the old password must match the stored "userPwd"
                    // preference, the new one must differ from it, and the confirmation must equal
                    // the new one; only then is the network checked.
                    if (!oldPwdStr.equals(spu.loadStrPrefer("userPwd"))) {
                        Toast.makeText(ModificationActivity.this, "原密码错误", Toast.LENGTH_SHORT).show();
                    } else if (oldPwdStr.equals(newPwdStr)) {
                        Toast.makeText(ModificationActivity.this, "新密码与原密码一致！", Toast.LENGTH_SHORT).show();
                    } else if (affirmPwdStr.equals(newPwdStr)) {
                        note = NetworkDetector.note_Intent(context);// 判断网络
                        if (0 != note) {
                            // 修改密码
                            modifiyPwdThread();
                        } else {
                            Toast.makeText(context, "修改密码失败，请设置网络！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ModificationActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ModificationActivity.this, "信息填写不完整！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 修改密码
     */
    private void modifiyPwdThread() {
        // A dialog left from an earlier attempt is closed first; errors while dismissing it are
        // ignored so the new request still starts.
        if (mDialog != null) {
            try {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            } catch (Exception ignored) {
            }
        }

        // Indeterminate and cancelable, so the user can close it while the request is still
        // running.
        mDialog = ProgressDialog.show(context, "", "正在修改密码...", true, true);
        new Thread(() -> {
            try {
                // The result code picks the message: 0 is success, 1 is a general failure, and
                // anything else is reported as an expired login.
                int result = userBusiness.modifiyPwd(userId, newPwdStr, token, 0);
                if (result == 0) {

                    // 保存新密码
                    spu.save("userPwd", newPwdStr);
                    update2Db();

                    handler.sendEmptyMessage(WHAT_SUCCESS);
                } else if (result == 1) {
                    handler.sendEmptyMessage(WHAT_ERROR_NORMAL);
                } else {
                    handler.sendEmptyMessage(WHAT_ERROR_TOKEN);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(WHAT_ERROR_NORMAL);
            } finally {
                // Sent after every outcome, including exceptions, so the dialog is dismissed at
                // least once per attempt.
                handler.sendEmptyMessage(WHAT_FINISH_DIALOG);
            }
        }).start();
    }

    /**
     * 修改本地数据
     */
    private void update2Db() {
        // 保存新密码到本地数据
        User user = new User();
        // The record is rebuilt from preference values rather than loaded; both password fields
        // receive the new plain text.
        user.setUserID(spu.loadIntPrefer("userId"));
        user.setUserName(spu.loadStrPrefer("userName"));
        user.setUserPwd(newPwdStr);
        user.setUserclearpwd(newPwdStr);
        try {
            userBusiness.updatePas(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        if (mDialog != null) {
            try {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            } catch (Exception ignored) {
            }
        }

        switch (msg.what) {
            case WHAT_SUCCESS:
                // Success closes the screen without a toast.
                finish();
                break;
            case WHAT_ERROR_NORMAL:
                Toast.makeText(context, "修改密码失败！", Toast.LENGTH_SHORT).show();
                break;
            case WHAT_ERROR_TOKEN:
                Toast.makeText(context, "登录失效,请重新登录！", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * handler消息
     */
    Handler handler = new WeakHandler(this);

}
