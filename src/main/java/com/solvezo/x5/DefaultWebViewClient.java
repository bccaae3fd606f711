/*
 * Sends each decision about whether the WebView should load a URL to a BrowserSupport host. Both
 * overloads end in the same host call with a plain URL string, and a true result stops the WebView
 * from loading that URL itself.
 */
package com.solvezo.x5;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * @desc 定义加载url的 方式
 */
public class DefaultWebViewClient extends WebViewClient {
    /**
     * May be null; then both overloads fall back to the default WebViewClient decision.
     */
    private BrowserSupport mBrowserSupport;

    public DefaultWebViewClient(BrowserSupport browserSupport) {
        mBrowserSupport = browserSupport;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // 拦截 Url 加载，如果返回 true 则不引导继续加载。
        if (mBrowserSupport != null) {
            //在X5BrowserActivity 或者其他活动中重写了
            return mBrowserSupport.shouldOverrideUrlLoading(url);
        }

        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        //获得资源链接
        if (mBrowserSupport != null) {
            //在X5BrowserActivity 或者其他活动中重写了
            String url = webResourceRequest.getUrl().toString();
            // The request's Uri is turned into a string so the host gets the same form as from the
            // older overload.
            return mBrowserSupport.shouldOverrideUrlLoading(url);
        }

        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    /**
     * 在加载页面资源时会调用
     * */
    @Override
    public void onLoadResource(WebView webView, String url) {
        super.onLoadResource(webView, url);
    }

    /**
     * 当页面加载结束时候调用到这里
     * */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

}
