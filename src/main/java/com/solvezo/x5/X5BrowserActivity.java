/*
 * Activity that shows one WebView with toolbar, back, refresh and forward buttons, and serves as
 * its own BrowserSupport host. In onCreate it builds the layout, creates and configures the
 * WebView with both clients and a download listener pointing back at itself, and then loads the
 * URL from the Intent. The host methods move load progress to the progress bar and the page title
 * to the action bar. They swap a fullscreen custom view in for the normal layout and back out. The
 * remaining host methods return false or have empty bodies, so for prompts and URL loading the
 * WebView uses its default handling.
 */
package com.solvezo.x5;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * @desc 浏览器页面
 * */
public class X5BrowserActivity extends AppCompatActivity implements BrowserSupport {


    /**
     * 定义WebView
     * */
    private WebView mWebView;
    /**
     * Parent into which a fullscreen custom view is added next to the normal layout.
     */
    private ViewGroup mRoot;
    private ProgressBar mProgressBar;

    private ViewGroup mNormalLayout;
    /**
     * Non-null only while a fullscreen view is shown; at most one is kept in the root.
     */
    private View mCustomView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.x5_browser_activity);

        // The root and normal layout are looked up without null checks, and the custom-view
        // methods use them directly.
        mRoot = (ViewGroup) findViewById(R.id.x5_browser_root_layout);
        mNormalLayout = (ViewGroup) findViewById(R.id.x5_browser_normal_layout);

        /**
         * 找到 toolbar
         * */
        Toolbar actionBar = findViewById(R.id.x5_browser_title_bar);
        // The toolbar is optional; when present it becomes the action bar, so setTitle here and in
        // updatePageTitle shows in it.
        if(actionBar != null) {
            //设置自定义的toolbar
            setSupportActionBar(actionBar);
        }
        //设置标题
        setTitle(R.string.x5_browser_title);

        ViewGroup webViewContainer = (ViewGroup) findViewById(R.id.x5_browser_web_container);

        if (webViewContainer != null) {
            // The WebView is made only if the container exists; otherwise mWebView stays null,
            // which the button handlers check for.
            mWebView = new WebView(this);
            // WebView占满容器。
            mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Settings and clients are applied before the view is added and before the first
            // loadUrl, so the first page already uses them.
            setupWebView(mWebView);

            webViewContainer.addView(mWebView);
        }

        mProgressBar = (ProgressBar) findViewById(R.id.x5_browser_progress_bar);

        View backButton = findViewById(R.id.x5_browser_btn_back);

        if (backButton != null) {

            backButton.setOnClickListener(view -> {
                if (mWebView != null) {
                    // Back walks page history first and closes the activity only at its start:
                    // after visiting A then B, one tap returns to A and the next finishes.
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        X5BrowserActivity.this.finish();
                    }
                }
            });
        }

        View refreshButton = findViewById(R.id.x5_browser_btn_refresh);

        if (refreshButton != null) {

            /**
             * 刷新网页
             * */
            refreshButton.setOnClickListener(view -> {
                if (mWebView != null) {
                    mWebView.reload();
                }
            });
        }

        View forwardButton = findViewById(R.id.x5_browser_btn_forward);

        if (forwardButton != null) {

            forwardButton.setOnClickListener(view -> {
                // Forward does nothing unless history has a later entry.
                if (mWebView != null && mWebView.canGoForward()) {
                    mWebView.goForward();
                }
            });
        }

        Intent intent = getIntent();


        String url;
        // The Intent's data Uri wins over the "url" extra; when both are set, only the data is
        // loaded.
        Uri originUrl = intent.getData();
        if (originUrl != null) {
            url = originUrl.toString();
            if (mWebView != null) {
                mWebView.loadUrl(url);
            }
        } else if (intent.hasExtra("url")) {
            url =intent.getStringExtra("url");

            if (url != null) {
                //去除字符串的空格
                url = url.trim();
                try{
                    // Whitespace around the extra was trimmed first; any parse or load exception
                    // is swallowed, leaving the page blank.
                    Uri uri = Uri.parse(url);
                    mWebView.loadUrl(uri.toString());
                }catch (Exception e){
                }
            }
        }
    }

    /**
     * 页面销毁时 回收资源
     * */
    @Override
    protected void onDestroy() {

        try {
            // The fullscreen view is removed before the WebView is torn down, and each step has
            // its own try so one failure skips neither the later steps nor super.onDestroy.
            hideCustomView();
        } catch (Exception e) {
        }
        try {
            //停止加载
            mWebView.stopLoading();
        } catch (Exception e) {

        }
        try {
            mWebView.destroy();
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    /**
     * 对于webView进行设置
     * */
    private void setupWebView(WebView webView) {

        WebSettings settings = webView.getSettings();
        // 设置是否允许在 file 方案下访问任何来源
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setDatabaseEnabled(true);

        //允许使用 JS 操作 Web Storage
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // With overview mode below, the page lays out at its own viewport width and is zoomed out
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("UTF-8");
        //缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        // Compatibility mode lets an HTTPS page load some insecure subresources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        //启用JS
        settings.setJavaScriptEnabled(true);

        // Passing this activity as host routes client events back to the BrowserSupport methods
        // below.
        webView.setWebViewClient(new DefaultWebViewClient(this));
        webView.setWebChromeClient(new DefaultWebChromeClient(this));

        // WebView 的下载等监听器
        webView.setDownloadListener(new DefaultDownloadListener(this));
    }

    /**
     * 显示网页加载的进度
     * */
    @Override
    public void updateLoadProgress(int progress) {

        if (mProgressBar != null) {

            // Values are 0 to 100 from onProgressChanged and match the bar's default maximum of
            // 100.
            mProgressBar.setProgress(progress);
        }
    }

    /**
     * 在用户界面中，显示网页的标题
     * */
    @Override
    public void updatePageTitle(String title) {

        // Replaces the fixed title set in onCreate with the page's title each time one arrives.
        setTitle(title);
    }

    /**
     * 显示网页的全屏自定义 View
     * */
    @Override
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Any earlier custom view is removed first, so the root never holds two.
        if (mCustomView != null) {
            try {
                mRoot.removeView(mCustomView);
            } catch (Exception e) {

            }
        }
        mCustomView = view;
        // INVISIBLE hides the normal layout, WebView included, while it keeps its place in the
        // root.
        mNormalLayout.setVisibility(View.INVISIBLE);
        mRoot.addView(mCustomView);
    }

    @Override
    public void hideCustomView() {

        // Works when no custom view is shown too, and then just makes the normal layout visible
        // again; onDestroy relies on this.
        try {
            if (mCustomView != null) {
                try {
                    mRoot.removeView(mCustomView);
                } catch (Exception e) {
                }
                mCustomView = null;
            }
            mNormalLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

        // The chrome client returns this false straight to the WebView, so no file chooser opens.
        return false;
    }

    @Override
    public void onPermissionRequest(PermissionRequest permissionRequest) {

    }

    @Override
    public boolean processJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {

        // False sends the prompt on to the default WebChromeClient handling.
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {

        // False lets the WebView load every link itself, inside this activity.
        return false;
    }

    @Override
    public void requestDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

    }
}
