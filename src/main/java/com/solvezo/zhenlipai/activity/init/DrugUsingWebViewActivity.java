/*
 * Hosts an X5WebView that loads the "url" extra, with a close icon and a progress bar that follows
 * page loading. When a navigated URL contains the shop path, its shoppingId query parameter
 * decides the outcome through handler: a real value closes with result code 2, anything else shows
 * a failure toast. The activity registers itself in StringConstant.activityList so that delete()
 * can finish every listed activity at once.
 */
package com.solvezo.zhenlipai.activity.init;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.x5webview.X5WebView;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class DrugUsingWebViewActivity extends BaseActivity implements View.OnClickListener {


    private String mHomeUrl = "";

    private TextView title;
    private ImageView back;

    private TextView share;
    private ProgressBar progressBar;
    private X5WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drugusing_webvie_activity);
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Registering here lets delete() finish this page along with the rest of the list.
        StringConstant.activityList.add(this);
        mHomeUrl = this.getIntent().getStringExtra("url");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        back = findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.icon_close);
        mWebView = (X5WebView) findViewById(R.id.x5WebView);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {

                // Every navigated URL is checked, but only one containing the shop path posts a
                // message; in either case the URL still goes to the default handling.
                Uri uri = Uri.parse(s);
                String shoppingId = uri.getQueryParameter("shoppingId");
                if (s.contains("pharmacy.example/weixin-shop/yaowang")) {
                    // A missing, empty or literal "undefined" shoppingId posts 0, a failure toast;
                    // any other value posts 1.
                    if(shoppingId != null && !"".equals(shoppingId) && !"undefined".equals(shoppingId)) {
                        handler.sendEmptyMessage(1);
                    }else {
                        handler.sendEmptyMessage(0);
                    }
                }
                return super.shouldOverrideUrlLoading(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // At 100 the bar hides; a later load below 100 shows it again, so each new page
                // gets a fresh bar.
                if (i == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(i);
                }
            }
        });
        mWebView.loadUrl(mHomeUrl);

    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(context, "操作失败，请重新尝试", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                // Result code 2 with an empty Intent is what the caller receives when a shoppingId
                // was found.
                setResult(2,new Intent());
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
        }
    }


    Handler handler = new WeakHandler(this);

    public void delete() {
        // Finishes every registered activity, including this one once initInstance has added it,
        // then empties the list so finished activities are no longer held.
        for (Activity activity : StringConstant.activityList) {
            activity.finish();
        }
        if (StringConstant.activityList.size() != 0) {
            StringConstant.activityList.clear();
        }
    }
}
