/*
 * Opens a web form for adding details to a case record. The case id from the "caseId" extra and
 * the user id are appended as query parameters to a fixed URL, which is loaded through
 * CreatWebView. Leaving with the back key or the btn1_tv view reports result code 2 to the caller.
 */
package com.solvezo.zhenlipai.activity.home.excellent;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.CreatWebView;

public class SupplyActivity extends BaseActivity implements View.OnClickListener {

	private TextView title;
	private ProgressBar progressBar;
	private WebView webview;
	private CreatWebView manage;
	private String url = "https://app.example/breastcancer/index";
	private String mCaseId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.survey_information);
		// mCaseId must be read before initInstance builds the URL, and initWidget must assign
		// webview before it is passed to CreatWebView.
		getIntentData();
		initWidget();
		initInstance();
	}

	@Override
	protected void getIntentData() {
		Intent intent = getIntent();
		mCaseId=intent.getStringExtra("caseId");
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		webview = (WebView) findViewById(R.id.webview);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("乳腺癌病例信息补充");
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
	}

	@Override
	protected void initInstance() {
		// For example, caseId "A7" and userId 12 give "?guid=A7&userid=12", which is appended to
		// url.
		String guid="?guid="+mCaseId+"&userid="+userId;
		manage = new CreatWebView(context, webview, url + guid);
		manage.setWebViewCallback(progress -> {
				// Only a progress value of 1 hides the bar; any other value leaves it visible.
				if (progress == 1) {
					progressBar.setVisibility(View.INVISIBLE);
				}
		});
		manage.onWebViewJsSubmit();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_tv:
			
			// Result code 2 tells the caller that this screen was left through the back button.
			setResult(2);
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// The back key also reports 2; super.onKeyDown still runs after finish is called.
			setResult(2);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
