/*
 * Shows the account cancellation notice as a web page, with a back control that closes the screen.
 */
package com.solvezo.zhenlipai.activity.me;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

public class CancellationNoticeActivity extends BaseActivity {
	
	
	RelativeLayout rel_title;
	WebView webview;
	LinearLayout ll_back;

	private String noticeurl = "https://service.example/Evisit/cancelinfo";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cancellation_notice_activity);
		_initViews_gen();

		// _initViews_gen must run first, since initWidget loads the page into the bound webview.
		initWidget();
	}
	@Override
	protected void initWidget(){
		super.initWidget();
		// JavaScript is turned on before loadUrl so the notice page's scripts run from the first
		// load.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl(noticeurl);
	}

	private void _initViews_gen() {
		rel_title = findViewById(R.id.rel_title);
		webview = findViewById(R.id.webview);
		ll_back = findViewById(R.id.ll_back);
		if (ll_back != null) {
			ll_back.setOnClickListener(view -> finish());
		}
	}
}
