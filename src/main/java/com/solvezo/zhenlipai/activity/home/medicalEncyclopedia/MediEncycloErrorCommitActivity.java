/*
 * Lets a user report a mistake in a drug instruction and sends that report into the chat feature
 * through FeatureRouter. The screen shows the name passed in the intent, collects a description,
 * and on send builds a fixed multi-line message. Guests, marked by an "isTourist" preference of 2,
 * are sent to touristLogin instead of the chat. onCreate reads the intent extras before
 * initWidget, because initWidget writes titleName into the header.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.utils.FeatureRouter;

/**
 * 纠错提交页面
 *
 */
public class MediEncycloErrorCommitActivity extends BaseActivity implements View.OnClickListener {

    protected RelativeLayout rlErrorBack;
    protected TextView tvErrorName;
    protected EditText etErrorDetail;
    protected Button btSend;
    /**
     * Replaced in getIntentData by the "commpany" extra. editTextContent appends it after a dash
     * only when it is not the empty string.
     */
    protected String drugCommpany = "";
    protected String titleName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_error_commit);

        // Must run before initWidget so that titleName is already set when the header text is
        // filled in.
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

        tvErrorName.setText(titleName);

        rlErrorBack.setOnClickListener(this);
        btSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_error_back:
                finish();
                break;
            case R.id.bt_send:
                // Counts raw characters with no trimming. For example, "a" shows the toast, while
                // "ab" or even two spaces passes.
                if (etErrorDetail.getText().toString().length() < 2) {
                    Toast.makeText(MediEncycloErrorCommitActivity.this, "您输入的字数不能少于2个，请重新输入", Toast.LENGTH_LONG).show();
                } else {
                    //登录判断
                    if (spu.loadIntPrefer("isTourist") == 2) {
                        //游客
                        touristLogin(MediEncycloErrorCommitActivity.this);
                    } else {
                        // Reached only by users whose "isTourist" preference is not 2. The message
                        // is built at click time from the current text.
                        sendCommit(editTextContent());
                    }
                }
                break;
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();

        titleName = intent.getStringExtra("errorName");
        drugCommpany = intent.getStringExtra("commpany");
    }

    /**
     * Builds the chat message: a fixed opening line, the name line, the typed detail and a closing
     * line. For title "X" and company "Y" the name line reads "X-Y". With an empty company it is
     * just "X".
     */
    protected String editTextContent() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(titleName);
        if (!drugCommpany.equals("")) {
            stringBuffer.append("-").append(drugCommpany);
        }
        //换行（回车）用回车键的对应符号\r\n
        return "我发现了一个问题" + "\r\n" +
                "药品说明书名称：" + stringBuffer + "\r\n" +
                "具体错误：" + etErrorDetail.getText().toString() + "\r\n" +
                "请改正";

    }

    /**
     * Opens the "/chat/main" route with a fixed recipient id, nickname and empty avatar, and
     * passes the report under "editTextContent". The bare Intent serves only to assemble the
     * extras Bundle handed to the router.
     */
    protected void sendCommit(String editTextContent) {
        //进入聊天页面
        Intent intent = new Intent();
        intent.putExtra("imUserImage", "");
        intent.putExtra("imUserId", "28355");
        intent.putExtra("imNickname", "医库小助手");
        intent.putExtra("editTextContent", editTextContent);
        FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", intent.getExtras());
    }
}
