/*
 * Shows one InteractiveSurvey, taken from the launching Intent, in a WebView and offers sharing
 * through ShareDialog. onCreate reads the survey first, then builds widgets, then runs
 * initInstance: the widgets use the survey, and initInstance passes the webview to CreatWebView.
 * initInstance picks the page URL from the survey's status and user status, then chooses either a
 * JavaScript-submit setup or a plain load. CreatWebView reports back through setWebViewCallback,
 * which hides the progress bar, and through callback, which either loads the result page or opens
 * sharing. A completed share on the platform with id 5 starts a background sharereward request.
 */
package com.solvezo.zhenlipai.activity.home.interactiveSurvey;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.businessImpl.InteractiveSurveyBusinessImpl;
import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.entites.InteractiveSurvey;
import com.solvezo.zhenlipai.common.utils.common.CreatWebView;

import java.util.HashMap;

@SuppressLint("SetJavaScriptEnabled")
public class InteractiveSurveyDetailActivity extends BaseActivity implements View.OnClickListener, CreatWebView.WebViewCallback
        , CreatWebView.SurveyCallback {

    String url = "";
    private WebView webview;
    private ProgressBar progressBar;
    private ImageView back;
    private TextView title;
    private ImageView share;
    private InteractiveSurvey survey;
    /**
     * Result-page prefix passed through NetworkConfig.url; the survey id is appended to it both in
     * initInstance and when callback receives code 1.
     */
    private final String REPORT_URL = NetworkConfig.url("http://app.example/Websurvey/surveyresult?surveyid=");
    private CreatWebView manage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ShareSDK is initialised here and stopped in onDestroy, so it spans every share this
        // screen opens.
        ShareSDK.initSDK(this.context);
        setContentView(R.layout.survey_information);
        // Must come first: initWidget and initInstance both dereference survey.
        getIntentData();
        initWidget();
        initInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // A missing extra leaves survey null, and initWidget then fails on getHeadline.
        survey = (InteractiveSurvey) getIntent().getSerializableExtra("survey");
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Only status 0 looks at the user status; any other status goes to the result page.
        // Example: status 0, user status -1, details "d", user 7, survey 3 gives
        // d?userid=7&surveyid=3. A user status outside -1, 0 and 1 leaves url as the empty string.
        if (survey.getStatus() == 0) {
            switch (survey.getUserStatus()) {
                case -1://没有回答状态
                    url = survey.getDetails() + "?userid=" + userId + "&surveyid=" + survey.getSurveyId();//get 方式在url之后加上参数
                    break;
                case 0://进行中
                    // Joined with & rather than ?, unlike the -1 branch.
                    url = survey.getProgressUrl() + "&userid=" + userId;
                    break;
                case 1://回答完毕
                    url = REPORT_URL + survey.getSurveyId();
                    break;
            }
        } else {
            url = REPORT_URL + survey.getSurveyId();
        }
        // webview must already be set, which initWidget does before this runs.
        manage = new CreatWebView(context, webview, url);
        manage.setWebViewCallback(this);
        manage.setSurveyCallback(this);
        // Status 0 with any user status other than 1 gets the JavaScript-submit setup; every other
        // case, each of which loads the result page, gets the plain one.
        if (survey.getStatus() == 0 && survey.getUserStatus() != 1) {//问卷进行中且未回答完毕时可提交答案
            manage.onWebViewJsSubmit();
        } else {
            manage.onWebView();
        }

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        webview = (WebView) findViewById(R.id.webview);
        back = (ImageView) findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.icon_back);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        // Needs survey, so getIntentData must have run before this.
        title.setText(survey.getHeadline());

        share = (ImageView) findViewById(R.id.btn2_iv);
        share.setVisibility(View.VISIBLE);
        share.setImageResource(R.drawable.vip_icon_share);


        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.btn2_iv:
                share(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void setWebViewCallback(int state) {
        switch (state) {
            case 1:
                progressBar.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        ShareSDK.stopSDK(context);
        super.onDestroy();
    }


    /**
     * 1:2  问卷完成,点击分享
     */
    @Override
    public void callback(int code) {
        switch (code) {
            case 1://问卷回答完毕
                // Posting runs loadUrl on the WebView's thread, whichever thread delivers the
                // callback.
                webview.post(new Runnable() {
                    @Override
                    public void run() {
                        String url = REPORT_URL + survey.getSurveyId();
                        webview.loadUrl(url);
                    }
                });
                break;
            case 2://分享
                share(true);
                break;
            default:
                break;
        }
    }

    /**
     * Both callers pass true, so flag alone already meets the reward condition below.
     */
    private void share(final boolean flag) {
        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setTitle(survey.getHeadline());
        shareDialog.setMessage("快来和我一起参与调研，告诉我你的选择哦~");
        shareDialog.setUrl(url);
        // A null, empty or "null" icon falls back to a fixed share image, the same empty test
        // TipShareDialog.ifEmpty uses.
        if (survey.getIcon() != null && !survey.getIcon().equals("") && !survey.getIcon().equals("null")) {
            shareDialog.setImageUrl(survey.getIcon());
        } else {
            shareDialog.setImageUrl("http://app.example/uploadfiles/shareimg/icon_share.jpg");
        }
        shareDialog.setCallback(new PlatformActionListener() {//分享回调

            @Override
            public void onComplete(Platform platform, int i,
                                   HashMap<String, Object> hashMap) {
                // Only a completed share on the platform whose getId() is 5 leads to the reward;
                // other platforms, errors and cancels do nothing.
                if (platform != null && platform.getId() == 5) {//根据平台种类id来判断分享到哪个平台

                    if (flag || survey.getUserStatus() == 1) {//分享有奖励
                        // sharereward runs on its own thread so it stays off the UI thread; its
                        // result is not read.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                InteractiveSurveyBusinessImpl.getInstance(context).sharereward(userId + "", token, survey.getSurveyId() + "");
                            }
                        }).start();
                    }
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        shareDialog.show();
    }

}
