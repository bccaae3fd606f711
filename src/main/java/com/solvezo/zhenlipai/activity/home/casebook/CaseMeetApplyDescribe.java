/*
 * Activity that only inflates the case_meet_apply_describe layout when created, with no data
 * loading, listeners or state of its own.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.os.Bundle;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

public class CaseMeetApplyDescribe extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_meet_apply_describe);
    }
}
