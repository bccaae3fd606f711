/*
 * Shows the docip jump layout and nothing else, relying on BaseActivity for all other behaviour.
 */
package com.solvezo.zhenlipai.doctorip;

import android.os.Bundle;

import com.solvezo.zhenlipai.activity.init.BaseActivity;

public class DoctorIpJumpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docip_jump_main_activity);
    }
}
