/*
 * Lets the user type a custom tag name and save it. A save click fetches a tag id from
 * CasesConnection on a worker thread. If the id is not -1, the worker returns the name and id to
 * the caller with result code 1 and closes the activity. If it is -1, the failure is posted to
 * mHandler, and processHandlerMessage re-enables the save button and shows a toast. tagName and
 * tagId are fields: the click thread writes the name and the worker thread writes the id.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases_communication.utils.CasesConnection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.utils.WeakHandler;

/**
 * 其他指标标签选择
 */
public class OtherIndexActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_input_index;
    private LinearLayout ll_back, ll_save;
    private String tagName;
    /**
     * -1 means no id yet; it is also the value the worker treats as a failed request.
     */
    private int tagId = -1;
    private Handler mHandler = new WeakHandler(this);
    /**
     * This message code shares the value -1 with the no-id marker, but the two are compared in
     * separate places, so they do not clash.
     */
    private static final int WHAT_ERROR_CUSTOM_TAG_FAIL = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_index_activity);
        initWidget();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        ll_save = (LinearLayout) findViewById(R.id.ll_save);
        ll_save.setOnClickListener(this);
        et_input_index = (EditText) findViewById(R.id.et_input_index);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.ll_save) {
            // The name is taken exactly as typed, untrimmed, and an empty field is sent as an
            // empty string.
            tagName = et_input_index.getText().toString();
            // The request runs off the main thread; on success the result code is 1, with tagName
            // and tagId as extras. Save stays disabled until the request fails.
            ll_save.setEnabled(false);
            new Thread(() -> {
                tagId = CasesConnection.getCustomTag(StringConstant.wechatid, tagName);
                if (tagId != -1) {
                    Intent intent = new Intent();
                    intent.putExtra("tagName", tagName);
                    intent.putExtra("tagId", tagId);
                    setResult(1, intent);
                    finish();
                } else {
                    // The worker cannot touch views, so the failure goes through mHandler, which
                    // was created with the activity on the main thread.
                    mHandler.sendEmptyMessage(WHAT_ERROR_CUSTOM_TAG_FAIL);
                }
            }).start();
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case WHAT_ERROR_CUSTOM_TAG_FAIL:
                // Re-enabling save here is what lets the user retry after a failed request.
                ll_save.setEnabled(true);
                // Any exception from showing the toast is swallowed, so it cannot break message
                // handling.
                try {
                    Toast.makeText(context, "自定义标签保存失败", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
                break;
        }
    }
}
