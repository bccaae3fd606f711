/*
 * WebView client whose URL-loading hook returns the platform's default decision and adds no
 * navigation handling of its own.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.browser;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BrowserWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }
}
