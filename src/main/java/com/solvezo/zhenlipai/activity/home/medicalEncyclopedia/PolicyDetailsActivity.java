/*
 * Displays one ClinicPolicy, read from the "policy" extra, in a WebView set up by CreatWebView,
 * and lets the user share it. onCreate must read the intent before initWidget, which uses the
 * policy name as the title, and initWidget must come before initInstance, which hands the found
 * webView to CreatWebView. The activity forwards its resume and pause to the WebView. The share
 * action appears once CreatWebView reports state 1.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.entites.ClinicPolicy;
import com.solvezo.zhenlipai.common.utils.common.CreatWebView;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.utils.ShareUtil;

import java.util.HashMap;

public class PolicyDetailsActivity extends BaseActivity implements View.OnClickListener, CreatWebView.WebViewCallback {
    private TextView title;
    private ProgressBar progress;
    private TextView share;

    private WebView webView;

    private CreatWebView createWeb;
    private ClinicPolicy policy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clinical_policy_detail);
        getIntentData();
        initWidget();
        initInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        policy = (ClinicPolicy) getIntent().getSerializableExtra("policy");
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        createWeb = new CreatWebView(context, webView, policy.getUrl());
        createWeb.setWebViewCallback(this);
        createWeb.onWebViewDefault();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        title = (TextView) findViewById(R.id.policy_title);
        title.setText(policy.getName());
        progress = (ProgressBar) findViewById(R.id.policy_progress);
        share = (TextView) findViewById(R.id.policy_share);
        webView = (WebView) findViewById(R.id.policy_webview);
    }

    @Override
    public void setWebViewCallback(int state) {
        // Only state 1 is handled. It swaps the progress bar for the share button, and other
        // states leave both as they are.
        if (state == 1) {
            progress.setVisibility(View.GONE);
            share.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.policy_back) {
            finish();
        } else if (id == R.id.policy_share) { // 分享
            showShare(false, null);
        }
    }

    private void showShare(boolean silent, String platform) {
        // The share text joins the policy name, its url and a source line with newlines. The url
        // is also passed for two further arguments of createShareArguments.
        Bundle args = ShareUtil.createShareArguments(policy.getName() + "\n" + policy.getUrl() + "\n来源:医库",
                policy.getName(), policy.getUrl(), policy.getUrl(), "https://share.example/uploadfiles/shareimg/icon_share.jpg", "",
                "", "", "", "", false);
        args.putString("desribe", "");
        ShareUtil.shareTo(PolicyDetailsActivity.this, args, new ShareUtil.ShareCallback() {
            @Override
            public void onComplete(String platformName, HashMap<String, Object> res) {
                // After a completed share, shareUback runs on its own thread to keep its call off
                // the main thread. Errors and cancellations do nothing.
                new Thread(() -> {
                    CommonConnectionImpl.shareUback(userId, token, context);
                }).start();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
