/*
 * Only shows the user_cancelled_activity layout; beyond what BaseActivity does, it has no fields,
 * listeners or data loading.
 */
package com.solvezo.zhenlipai.activity.me;

import android.os.Bundle;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

public class UserCancelledActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_cancelled_activity);
    }
}
