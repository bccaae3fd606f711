package com.solvezo.zhenlipai.activity.home.gdl;

import com.solvezo.zhenlipai.activity.common.X5WebViewActivity;

/**
 * 简介: the introduction page of a hospital or department ("name" is its title, "url" the page),
 * shown in the app's web screen.
 */
public class BDSummaryActivity extends X5WebViewActivity {
}
