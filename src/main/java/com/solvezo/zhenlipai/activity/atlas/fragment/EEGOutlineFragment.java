/*
 * Shows a web page, whose URL comes from the "InfoURL" argument, in a WebView with JavaScript
 * enabled. onViewCreated runs initInstance, initWidget and initData in that order, because loading
 * needs both the URL and the configured WebView.
 */
package com.solvezo.zhenlipai.activity.atlas.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;

public class EEGOutlineFragment extends BaseFragment {

	private LinearLayout mainLayout;
	private WebView webView;
	private ProgressBar progressBar;
	private String url;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainLayout = (LinearLayout) inflater.inflate(R.layout.fragment_ecgoutline, container, false);
		return mainLayout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void initInstance() {
		url = getArguments().getString("InfoURL");
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initWidget() {
		super.initWidget();
		webView = (WebView) mainLayout.findViewById(R.id.main_wb);
		progressBar = (ProgressBar) mainLayout.findViewById(R.id.progressBar);
		WebSettings webSettings = webView.getSettings();
		// Every request from this WebView carries "zhenlipaiAndroid/" followed by the app's
		// version name as its user agent.
		webSettings.setUserAgentString("zhenlipaiAndroid/" + VersionManage.getVersionName(context));
		webSettings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false keeps every followed link loading inside this WebView rather
				// than passing it to another app.
				return false;
			}
		});
	}

	@Override
	protected void initData() {
		webView.loadUrl(url);
	}
}
