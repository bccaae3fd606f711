/*
 * Shows the web page from the "url" intent extra in an X5WebView under a back bar that finishes
 * the activity.
 */
package com.solvezo.zhenlipai.activity.init;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.solvezo.library.x5webview.X5WebView;
import com.solvezo.zhenlipai.R;

public class ExampleActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout ll_back;
    private X5WebView webview;
    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_example_activity);

        initInstance();
        initWidget();
    }
    protected void initInstance() {
        super.initInstance();
        url = getIntent().getStringExtra("url");

    }

    protected void initWidget() {
        super.initWidget();

        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        webview = (X5WebView) findViewById(R.id.webview);
        // Loads the extra as given; initInstance must run first so that url is set.
        webview.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
         // The back bar is the only view wired to this listener.
         if (i == R.id.ll_back) {//返回
            finish();
        }
    }
}
