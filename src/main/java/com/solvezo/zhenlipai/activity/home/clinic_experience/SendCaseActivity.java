/*
 * Shows the publish-case screen by setting its layout, with no further logic in this class.
 */
package com.solvezo.zhenlipai.activity.home.clinic_experience;

import android.os.Bundle;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

/**
 * Description:发布病例
 */
public class SendCaseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_case_ce);
    }
}
