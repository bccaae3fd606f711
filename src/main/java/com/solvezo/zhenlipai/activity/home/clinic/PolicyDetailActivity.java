/*
 * Shows one clinical policy, passed in the launching Intent under "policy", as a titled page
 * loaded into a WebView through CreatWebView. onCreate reads the policy, binds the views, then
 * hands the WebView and the policy URL to CreatWebView, which reports back through
 * setWebViewCallback. The share button starts the share flow, and a completed share is reported
 * with the inherited userId and token.
 */
package com.solvezo.zhenlipai.activity.home.clinic;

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

/**
 * 临床指南政策详情
 */
public class PolicyDetailActivity extends BaseActivity implements View.OnClickListener, CreatWebView.WebViewCallback {
	private WebView webView;
	private ProgressBar progress;
	private TextView title, share;
	
	private ClinicPolicy policy;
	private CreatWebView createWeb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clinical_policy_detail);
		
		// Order matters: initWidget sets the title from policy, and initInstance needs the webView
		// that initWidget finds, so swapping either pair hits a null.
		getIntentData();
		initWidget();
		initInstance();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forwards the activity lifecycle to the WebView so its page pauses and resumes with the
		// screen.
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
	public void setWebViewCallback(int index) {
		// Only index 1 is acted on: it hides the progress bar and reveals the share button, while
		// other values leave both unchanged.
		if(index == 1){
			progress.setVisibility(View.GONE);
			share.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.policy_back:
			finish();
			break;
		case R.id.policy_share:
			showShare(false, null);
			break;
		}
	}

	private void showShare(boolean silent, String platform) {
		// The share text is the policy name, its URL and a fixed source line, one per line; the
		// policy URL is also passed in both URL arguments below, with a fixed image link.
		String text = policy.getName() + "\n" + policy.getUrl() + "\n来源:示例平台";

		Bundle args =
				ShareUtil.createShareArguments(text,
											   policy.getName(),
											   policy.getUrl(),
											   policy.getUrl(),
											   "https://share.example/uploadfiles/shareimg/icon_share.jpg",
											   "",
											   "",
											   "",
											   "",
											   "",
											   false);
		args.putString("desribe", "");
		ShareUtil.shareTo(this, args, new ShareUtil.ShareCallback() {
			@Override
			public void onComplete(String platform, HashMap<String, Object> res) {
				// Runs the share report on a new thread, off the callback's thread; errors and
				// cancels are ignored.
				new Thread(() -> CommonConnectionImpl.shareUback(userId, token, context)).start();
			}

			@Override
			public void onError(Throwable t) {
			}

			@Override
			public void onCancel() {
			}
		});
	}
}
