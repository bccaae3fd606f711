/*
 * Loads the "url" extra in an X5WebView, shows the "title" extra in a white header and tracks
 * loading with a progress bar. The back button, the hardware back key and the page's JavaScript
 * bridge all go through back_. back_ steps back through the web history before closing the screen.
 * getIntentData must run before initWidget and initData, because they read titleStr and urlStr.
 */
package com.solvezo.zhenlipai.activity.me;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvezo.library.x5webview.WebClintListener;
import com.solvezo.library.x5webview.X5WebView;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.tencent.smtt.sdk.WebSettings;

public class IntegralWebActivity extends BaseActivity implements View.OnClickListener {
    private ProgressBar progressBar;
    private ImageView back;
    private TextView title;
    private LinearLayout top;
    private X5WebView webView;
    private String urlStr,titleStr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basiclv_xuzhou);
        getIntentData();
        initWidget();
        initData();

    }
	/**
	 * The web view is paused and resumed together with the activity, so page timers and media
	 * follow the screen's visibility.
	 */
	@Override
	protected void onPause() {
		webView.onPause();
		super.onPause();
	}
	@Override
	protected void onResume() {
		webView.onResume();
		super.onResume();
	}
    @Override
    protected void getIntentData() {
        super.getIntentData();
        titleStr = getIntent().getStringExtra("title");
        urlStr = getIntent().getStringExtra("url");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        top = (LinearLayout) findViewById(R.id.top_lay);
        top.setBackgroundColor(Color.parseColor("#FFFFFF"));
        back = (ImageView) findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.icon_standard_back);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(titleStr);
        title.setTextColor(Color.parseColor("#000000"));
        progressBar = (ProgressBar) findViewById(R.id.basic_xz_progress);
        webView= (X5WebView) findViewById(R.id.basic_xz_web);

    }

    @Override
    protected void initData() {
        super.initData();

        WebSettings webSettings = webView.getSettings();
        if (!urlStr.contains("://")){
            urlStr = "http://" + urlStr;
        }
        // Only URLs containing "meditool" get a custom user agent, made from the app's version
        // name.
        if (urlStr.contains("meditool")) {
            webSettings.setUserAgentString("zhenlipaiAndroid/"+ VersionManage.getVersionName(context));
        }
        // Exposes MyJavascriptInterface to page scripts under the name "abc", so a page can call
        // abc.click() to trigger back navigation.
        webView.addJavascriptInterface(new MyJavascriptInterface(), "abc");
        webView.loadUrl(urlStr, new WebClintListener(){
            @Override
            public void onPageFinished(String url) {

            }
            @Override
            public void onProgressChanged(int newProgress) {
                // The bar hides at 100 and reappears on the next progress below 100, so each later
                // navigation shows it again.
                if(newProgress == 100){
                    progressBar.setVisibility(View.GONE);
                }else {
                    if(progressBar.getVisibility() == View.GONE){
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(newProgress);
            }
        });
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn1_iv) {
            back_();
        }
    }
    public class MyJavascriptInterface {
        @JavascriptInterface
        public void click() {
            // Bridge calls can arrive off the UI thread, so the method returns early once the
            // activity is closing and otherwise posts back_ to the UI thread.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            runOnUiThread(() -> {
                // 在UI线程中执行界面更新或其他操作
                back_();
            });
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed; it goes through back_ instead of closing the screen
        // directly.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back_();
                return true;
        }
        // Only back is consumed here; other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Moves back one page while the web view has history; at the first page it clears the web
     * cache and closes the activity.
     */
    private void back_() {
        if (webView!=null && webView.canGoBack()) {
            webView.goBack();
        } else {
            if(webView != null){
                webView.clearCache(true);
            }
            finish();
        }
    }
}
