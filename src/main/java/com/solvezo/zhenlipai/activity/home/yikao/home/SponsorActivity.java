package com.solvezo.zhenlipai.activity.home.yikao.home;

import android.os.Bundle;

import com.solvezo.zhenlipai.activity.common.X5WebViewActivity;
import com.solvezo.zhenlipai.common.entites.QuestionSetInfo;

/**
 * The sponsor's page of a question bank: the web page at the address of "questionSetBean".
 */
public class SponsorActivity extends X5WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QuestionSetInfo info = (QuestionSetInfo) getIntent().getSerializableExtra("questionSetBean");
        if (info != null && getIntent().getStringExtra("url") == null) {
            getIntent().putExtra("url", info.getUrl());
        }
        super.onCreate(savedInstanceState);
    }
}
