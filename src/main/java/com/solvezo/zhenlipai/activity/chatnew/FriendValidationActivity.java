/*
 * Collects an optional greeting and sends a friend request to the chat user whose id arrives in
 * the "imUserId" intent extra. onCreate runs initInstance, initWidget and initData in that order,
 * so the target id is read before any button can use it. Tapping send does the network work on a
 * new thread: it calls the Hyphenate contact manager's addContact, then IMV2Conn.sendMSG. It then
 * returns to the UI thread, either to close the screen with a success toast or, if either call
 * threw, to show a failure toast. The clear icon is shown only while the input holds non-blank
 * text.
 */
package com.solvezo.zhenlipai.activity.chatnew;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Conn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

public class FriendValidationActivity extends BaseActivity implements View.OnClickListener {
    private ImageView btn1_iv;
    private TextView send;
    /**
     * Target user id from the intent; it stays null if the extra was not supplied.
     */
    private String imUserId;
    private ImageView img_clear;
    private EditText edit_apply;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_validation);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        imUserId = getIntent().getStringExtra("imUserId");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setOnClickListener(this);
        send = (TextView) findViewById(R.id.send);
        send.setOnClickListener(this);
        img_clear = (ImageView) findViewById(R.id.img_clear);
        img_clear.setOnClickListener(this);
        edit_apply = (EditText) findViewById(R.id.edit_apply);
        // The hint is built from the inherited FullName field, e.g. a FullName of "Li" gives
        // "我是Li...".
        edit_apply.setHint("我是" + FullName + "...");
        edit_apply.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The text is trimmed first, so input made only of spaces hides the clear icon;
                // INVISIBLE keeps the icon's layout space so the field does not shift.
                if (edit_apply.getText().toString().trim().length() > 0) {
                    img_clear.setVisibility(View.VISIBLE);
                } else {
                    img_clear.setVisibility(View.INVISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void afterTextChanged(Editable s) {}
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.img_clear:
                // Emptying the text fires the watcher above, which hides the clear icon again.
                edit_apply.setText("");
                break;
            case R.id.send:
                // Both IM calls block on the network, so they run off the main thread; results
                // reach the UI only through runOnUiThread.
                new Thread(() -> {
                    try {
                        // The typed text, possibly empty, is sent as the request's reason message.
                        EMClient.getInstance().contactManager().addContact(imUserId, edit_apply.getText().toString());
                        // This runs only if addContact returned without throwing; userId + ""
                        // turns the inherited userId into a String.
                        IMV2Conn.sendMSG(userId + "", token, imUserId);
                        // UI feedback is given only when the inherited context is an Activity that
                        // is not finishing; otherwise the outcome is silent.
                        if (context != null && context instanceof Activity) {
                            Activity a = (Activity) context;
                            if (!a.isFinishing()) {
                                a.runOnUiThread(() -> {
                                    finish();
                                    Toast.makeText(context, "发送请求成功,等待对方验证", Toast.LENGTH_SHORT).show();
                                });
                            }
                        }
                    } catch (Exception e) {
                        // An exception from either call lands here, so if only sendMSG failed, the
                        // contact request has already gone out even though the failure toast is
                        // shown.
                        if (context != null && context instanceof Activity) {
                            Activity a = (Activity) context;
                            if (!a.isFinishing()) {
                                a.runOnUiThread(() -> {
                                    Toast.makeText(context, "请求添加好友失败,检查是否连接正常", Toast.LENGTH_SHORT).show();
                                });
                            }
                        }
                    }
                }).start();
                break;
        }
    }
}
