/*
 * Shows one recruitment item's page in a WebView and lets the user share it. The item comes from
 * the "patientrecruit" extra, or is an empty `PatientRecruit` if that extra is missing. Its URL is
 * loaded through `CreatWebView`, which reports status back through `setWebViewCallback` to hide
 * the spinner. The back key steps through web history first. Leaving through `btn1_tv` or back
 * sets RESULT_OK for the caller. A completed share starts a worker thread that calls
 * `CommonConnectionImpl.shareUback`.
 */
package com.solvezo.zhenlipai.activity.home.patientrecruit;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.entites.PatientRecruit;
import com.solvezo.zhenlipai.common.utils.common.CreatWebView;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.utils.ShareUtil;

import java.util.HashMap;

public class PatientRecruitDetialActivity extends BaseActivity implements
		CreatWebView.WebViewCallback, View.OnClickListener{

	private WebView webview;
	private TextView title;
	private ProgressBar progressBar;
	private CreatWebView cwv;

	private PatientRecruit patientRecruit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.patient_recruit_detial_activity);

		// Has to come before initWidget and the CreatWebView setup, because both read
		// `patientRecruit`.
		getIntentData();
		initWidget();

        cwv = new CreatWebView(context, webview, patientRecruit.getRecruitUrl());
        // The user agent is built from the app's version name.
        webview.getSettings().setUserAgentString("zhenlipaiAndroid/" + VersionManage.getVersionName(context));
        cwv.setWebViewCallback(this);
		// The callback is registered before this call, so status reports from loading reach this
		// activity.
		cwv.onWebViewDefault();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Passes the activity lifecycle on to the WebView; onPause does the same for pausing.
		webview.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		webview.onPause();
	}

	@Override
	protected void getIntentData() {
		patientRecruit = (PatientRecruit) getIntent().getSerializableExtra("patientrecruit");
		// Fallback object, so the getters below still have something to call when the extra is
		// absent.
		if (patientRecruit == null) {
			patientRecruit = new PatientRecruit();
		}
	}

	@Override
	protected void initWidget() {
		webview = (WebView) findViewById(R.id.webview);
		title = (TextView) findViewById(R.id.title);
		title.setText(patientRecruit.getRecruitTitle());
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

	}

	@Override
	public void setWebViewCallback(int status) {
		// Only status 1 is handled; it hides the spinner, and other values leave it as it is.
		if (status == 1) {
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn1_tv) {
			setResult(RESULT_OK);
			finish();
		} else if (id == R.id.btn2_tv) {
			showShare(context);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The result code reaches the list screen's onActivityResult under request code 1.
		setResult(RESULT_OK);
	}
	
	/**
	 * 一键分享
	 */
	public void showShare(Context context) {
		String text = "这里有很多患者招募项目，快来推荐患者参与吧！";
		String title = patientRecruit.getRecruitTitle();
		String url = patientRecruit.getRecruitUrl();
		// `url` and `titleUrl` both take the recruit page URL.
		String titleUrl = patientRecruit.getRecruitUrl();
		String imagePath = patientRecruit.getRecruitImgUrl();
		String siteUrl = "";
		String site = "";
		String musicUrl = "";
		String filePath = "";
		

		boolean silent = false;
        final Context finalDataCollectionContext = context;
        // Fields this share doesn't use are passed as empty strings.
        Bundle bundle = ShareUtil.createShareArguments(text, title, url, titleUrl, imagePath, siteUrl, site, musicUrl, filePath, "", silent);
        bundle.putString("desribe", "");
		ShareUtil.shareTo(this, bundle, new ShareUtil.ShareCallback() {
            @Override
            public void onComplete(String platformName, HashMap<String, Object> res) {
                // `shareUback` runs on its own thread, not the main thread.
                new Thread(() -> CommonConnectionImpl.shareUback(userId, token, finalDataCollectionContext)).start();
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onCancel() {

            }
        });

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through the page's own history first; only when there is none does the
		// activity handle it.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy(){
		super.onDestroy();

		this.finish();
	}
	
}
