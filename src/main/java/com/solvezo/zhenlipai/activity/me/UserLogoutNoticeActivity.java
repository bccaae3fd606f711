/*
 * Activity that only runs the base class's onCreate and sets no layout or views of its own.
 */
package com.solvezo.zhenlipai.activity.me;

import android.os.Bundle;

import com.solvezo.zhenlipai.activity.init.BaseActivity;

public class UserLogoutNoticeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
