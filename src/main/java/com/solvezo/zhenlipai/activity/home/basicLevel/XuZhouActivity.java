/*
 * Opens a web page passed in through the intent inside an embedded X5 web view, under a title bar.
 * onCreate reads the extras, binds the views and then loads the page, in that order, because
 * initWidget shows title_ and initData needs both webView and url_. Before loading, the URL gets a
 * scheme if it has none, an app user agent for some hosts, and the user id and token as query
 * parameters. The on-screen back icon and the hardware back key act the same way: they step back
 * through the web history, or clear the cache and close.
 */
package com.solvezo.zhenlipai.activity.home.basicLevel;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvezo.library.x5webview.X5WebView;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.tencent.smtt.sdk.WebSettings;

public class XuZhouActivity extends BaseActivity implements OnClickListener {
	
	private ImageView back;
	private TextView title;
	private X5WebView webView;
	private ProgressBar progressBar;
	private String title_, url_;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basiclv_xuzhou);
		getIntentData();
		initWidget();
		initData();
	}
	
	@Override
	protected void getIntentData() {
		super.getIntentData();
		Intent intnet = getIntent();
		title_ = intnet.getStringExtra("title");
		url_ = intnet.getStringExtra("url");
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		back = (ImageView) findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(title_);
		progressBar = (ProgressBar) findViewById(R.id.basic_xz_progress);
		webView = (X5WebView) findViewById(R.id.basic_xz_web);
	}
	
	@Override
	protected void initData() {
		super.initData();
		WebSettings webSettings = webView.getSettings();
		if(!url_.contains("http://") && !url_.contains("https://")){
			url_ = "https://"+url_;
		}
		// Only URLs containing "meditool" get the custom user agent, for example
		// "zhenlipaiAndroid/" followed by the app version name. All other pages keep the web
		// view's default agent.
		if(url_.contains("meditool")){
			webSettings.setUserAgentString("zhenlipaiAndroid/"+VersionManage.getVersionName(context));
		}
		// pass the logged-in user's credentials to the page
		url_+=  (url_.contains("?") ? "&" : "?")+"userid="+userId+"&usertoken="+token;
		webView.loadUrl(url_);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:
			// This matches the back-key handling below: web history is consumed first, and only
			// then is the cache cleared, including disk files, before finishing.
			if(webView!=null&& webView.canGoBack()){
				webView.goBack();
			}else{
				if(webView!=null){
					webView.clearCache(true);
				}
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(webView!=null && webView.canGoBack()){
				webView.goBack();
			}else{
				if(webView!=null){
					webView.clearCache(true);
				}
				finish();
			}
			// Returning true consumes the back key, so the default back behaviour does not also
			// finish the activity. Every other key goes to super.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
