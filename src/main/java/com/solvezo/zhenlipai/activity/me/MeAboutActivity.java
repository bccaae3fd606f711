/*
 * Builds two centered text views in code, the app label from the application info and the version
 * name from VersionManage, and sets them as the content. Nothing is loaded afterwards.
 */
package com.solvezo.zhenlipai.activity.me;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;

/**
 * 关于我们: the app's name and version.
 */
public class MeAboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于我们");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView name = new TextView(this);
        // loadLabel falls back to the package name when the application declares no label.
        name.setText(getApplicationInfo().loadLabel(getPackageManager()));
        name.setTextSize(20);
        root.addView(name);
        TextView version = new TextView(this);
        version.setText("版本 " + VersionManage.getVersionName(this));
        root.addView(version);
        setContentView(root);
    }
}
