/*
 * Shows a web page full screen. It reads a "url" extra and loads it in a WebView with JavaScript
 * and DOM storage enabled, with a back row that finishes the activity. initInstance must run
 * before initWidget, because initWidget loads the URL that initInstance stores.
 */
package com.solvezo.verifyui;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.solvezo.zhenlipai.activity.init.BaseActivity;

public class ExampleActivity extends BaseActivity {
    private LinearLayout ll_back;
    private WebView webview;

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_ui_example_activity);
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(view -> finish());

        webview = (WebView) findViewById(R.id.webview);

        WebSettings settings = webview.getSettings();
        // Exceptions from enabling these settings are swallowed, so the page still loads with
        // whatever settings were applied.
        try {
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
        } catch (Exception E) {
        }

        // 设置Web视图
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(final WebView view,
                                           final SslErrorHandler handler,
                                           final SslError error) {
                try {
                    // Every SSL error cancels the load, so a page with a certificate problem is
                    // not shown.
                    handler.cancel();
                } catch (Exception e) {
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView follow links itself instead of passing them to
                // another app.
                return false;
            }
        });

        webview.loadUrl(url);
    }
}
