/*
 * Shows one meeting's details in a WebView. It loads a preview page keyed by the meeting id from
 * the Meetdetail passed in the meetDetail extra.
 */
package com.solvezo.zhenlipai.activity.home.meeting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.entites.Meetdetail;
import com.solvezo.zhenlipai.common.utils.common.CreatWebView;

public class MeetingDetailsActivity extends BaseActivity implements View.OnClickListener, CreatWebView.WebViewCallback {

	private TextView backTx, titleTx;
	private Meetdetail meetdetail;
	private WebView webview;
	private ProgressBar proBar;
	private CreatWebView cwv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meet_details);
		// Order matters: initWidget reads the meeting title, so the extra must be loaded first,
		// and CreatWebView needs the WebView that initWidget finds.
		getIntentData();
		initWidget();
		cwv = new CreatWebView(context, webview, "https://portal.example/Preview/meetingmsg?msgid=" + meetdetail.getMeetId());
		cwv.setWebViewCallback(this);
		cwv.onWebViewDefault();
	}

	@Override
	protected void getIntentData() {
		// The extra must hold a Meetdetail; if it is absent, meetdetail is null and initWidget
		// fails when reading the title.
		meetdetail = (Meetdetail) getIntent().getSerializableExtra("meetDetail");
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		backTx = (TextView) findViewById(R.id.btn1_tv);
		backTx.setVisibility(View.VISIBLE);
		titleTx = (TextView) findViewById(R.id.title);
		titleTx.setText(meetdetail.getMeetTitle());
		titleTx.setVisibility(View.VISIBLE);
		proBar = (ProgressBar) findViewById(R.id.progressBar);
		webview = (WebView) findViewById(R.id.webview);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn1_tv:
				this.finish();
				break;
		}
	}

	@Override
	public void setWebViewCallback(int state) {
		// Only state 1 is handled, hiding the progress bar; any other state leaves it as is.
		switch (state) {
			case 1:
				proBar.setVisibility(View.INVISIBLE);
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's history and closes the activity only when there
		// is nothing to go back to.
		if (keyCode == KeyEvent.KEYCODE_BACK && (webview.canGoBack())) {
			webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode,event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.finish();
	}
}
