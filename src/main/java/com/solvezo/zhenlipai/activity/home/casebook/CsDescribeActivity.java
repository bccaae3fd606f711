package com.solvezo.zhenlipai.activity.home.casebook;

import android.content.Intent;
import android.os.Bundle;

import com.solvezo.zhenlipai.activity.common.X5WebViewActivity;

/**
 * 说明: the explanation page of a case activity, whose address the case lists pass as "URL",
 * shown in the app's web screen.
 */
public class CsDescribeActivity extends X5WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.getStringExtra("url") == null) {
            intent.putExtra("url", intent.getStringExtra("URL"));
        }
        if (intent.getStringExtra("name") == null) {
            intent.putExtra("name", "说明");
        }
        super.onCreate(savedInstanceState);
    }
}
