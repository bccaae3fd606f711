/*
 * Edits one text value, stored on NfourInfo entries whose data type is "1" and read through
 * getUserMajor, and hands the updated list back to the caller. initInstance reads the list passed
 * under "edu" and finds the current value, and initWidget pre-fills the input with it. The save
 * button posts the new text through Conn.saveInfo on a worker thread. On success the list is
 * patched or extended and returned with RESULT_OK under "nfourInfoList"; on failure the screen
 * stays open.
 */
package com.solvezo.zhenlipai.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.growthSystem.util.Conn;
import com.solvezo.zhenlipai.common.entites.NfourInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PracticeExperienceActivity extends BaseActivity implements View.OnClickListener {
    private TextView btn1_tv;
    private TextView title;
    private TextView btn2_tv;
    private EditText et_input;
    /**
     * Value found in the incoming list. It stays "" when no entry has data type "1", and saveInfo
     * uses that to choose between updating and appending.
     */
    private String olddata = "";
    private String userdata = "";
    private List<NfourInfo> nfourInfoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.practice_experience_activity);
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // The "edu" extra must be present, since the list is iterated without a null check. The
        // loop has no break, so with several type "1" entries the last one supplies olddata.
        nfourInfoList = (List<NfourInfo>) getIntent().getSerializableExtra("edu");
        for (int i = 0; i < nfourInfoList.size(); i++) {
            if (nfourInfoList.get(i).getDataType().equals("1")) {
                olddata = nfourInfoList.get(i).getUserMajor();
            }
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        btn1_tv = (TextView) findViewById(R.id.btn1_tv);
        btn1_tv.setVisibility(View.VISIBLE);
        btn1_tv.setOnClickListener(this);

        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("执业经历");

        btn2_tv = (TextView) findViewById(R.id.btn2_tv);
        btn2_tv.setVisibility(View.VISIBLE);
        btn2_tv.setOnClickListener(this);

        et_input = (EditText) findViewById(R.id.et_input);
        if (olddata != "") {
            et_input.setText(olddata);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn2_tv:
                saveInfo();
                break;
            case R.id.btn1_tv:
                finish();
                break;
            default:
                break;
        }
    }

    private void saveInfo() {
        Thread thread = new Thread(() -> {
            // The failure toast is shown on the UI thread.
            userdata = et_input.getText().toString();
            // A result of 0 is treated as success; any other value shows the failure toast and
            // leaves the list unchanged.
            if (Conn.saveInfo(userId, token, 1, userdata, context) == 0) {
                if (olddata != "") {
                    // Here the first type "1" entry is updated, and then the loop stops.
                    for (int i = 0; i < nfourInfoList.size(); i++) {
                        if (nfourInfoList.get(i).getDataType().equals("1")) {
                            nfourInfoList.get(i).setUserMajor(userdata);
                            break;
                        }
                    }
                } else {
                    // No type "1" entry existed, so a new one is added with an empty ID, "0" in
                    // the other fields and the typed text as its value.
                    NfourInfo nfourInfo = new NfourInfo();
                    nfourInfo.setID("");
                    nfourInfo.setSchoolID("0");
                    nfourInfo.setUserMajor(userdata);
                    nfourInfo.setGraduateTime("0");
                    nfourInfo.setEducation("0");
                    nfourInfo.setDataType("1");
                    nfourInfoList.add(nfourInfo);
                }

                Intent intent = new Intent();
                intent.putExtra("nfourInfoList", (Serializable) nfourInfoList);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                runOnUiThread(() -> Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show());
            }
        });
        thread.start();
    }
}
