package com.solvezo.zhenlipai.activity.home.medicalvideo;

import com.solvezo.zhenlipai.activity.common.X5WebViewActivity;

/**
 * A medical video or tip page: the web page "url", titled "name".
 */
public class MedicalvideoDetailActivity extends X5WebViewActivity {
}
