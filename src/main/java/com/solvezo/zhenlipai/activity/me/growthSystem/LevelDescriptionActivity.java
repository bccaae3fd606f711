package com.solvezo.zhenlipai.activity.me.growthSystem;

import android.os.Bundle;

import com.solvezo.zhenlipai.activity.common.X5WebViewActivity;

/**
 * 等级说明: the web page given as "URL" that explains the levels and experience.
 */
public class LevelDescriptionActivity extends X5WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getStringExtra("url") == null) {
            getIntent().putExtra("url", getIntent().getStringExtra("URL"));
        }
        if (getIntent().getStringExtra("name") == null) {
            getIntent().putExtra("name", "等级说明");
        }
        super.onCreate(savedInstanceState);
    }
}
