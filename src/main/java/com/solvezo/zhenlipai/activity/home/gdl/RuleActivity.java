package com.solvezo.zhenlipai.activity.home.gdl;

import com.solvezo.zhenlipai.activity.common.X5WebViewActivity;

/**
 * 规则说明: the rules page of the rankings and nominations, the app's web screen opened on the
 * rule page given as "url".
 */
public class RuleActivity extends X5WebViewActivity {
}
