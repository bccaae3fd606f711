/*
 * Shows a lecture's page in a WebView, with a title bar, a load progress bar and a share action.
 * onCreate reads the "lecture" parcelable before initWidget, because initWidget uses its title and
 * URL. Links load inside the same WebView, and the progress bar follows page progress. The
 * activity's onPause and onResume are forwarded to the WebView through reflection. The back key
 * and the back view both finish the activity. The share view opens a ShareDialog built from the
 * lecture's title, URL and picture.
 */
package com.solvezo.zhenlipai.activity.home.basicLevel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.WebviewPicViewActivity;
import com.solvezo.zhenlipai.activity.common.X5WebViewActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.MagazineBussiness;
import com.solvezo.zhenlipai.business.businessImpl.MagazineBussinessImpl;
import com.solvezo.zhenlipai.common.entites.BasicLecture;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class VideoWebActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private ImageView collect_iv;
    private ProgressBar progressBar;
    private WebView webView;
    private BasicLecture lecture;
    private MagazineBussiness magazineBussiness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basiclevel_infordetail);
        // ShareSDK is initialised here, before share() can build a ShareDialog.
        ShareSDK.initSDK(context);
        getIntentData();
        initInstance();
        initWidget();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Looks up the public no-argument onPause on the view's runtime class and invokes it.
            // The three reflection failures are printed and ignored.
            this.webView.getClass().getMethod("onPause").invoke(this.webView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Mirrors onPause, resuming the WebView with the activity.
            this.webView.getClass().getMethod("onResume").invoke(this.webView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen instead of going back through the WebView's history, and
        // returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Passing true also clears the disk cache files, not just memory.
            webView.clearCache(true);
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        lecture = getIntent().getParcelableExtra("lecture");
    }

    protected void initInstance() {
        super.initInstance();
        magazineBussiness = MagazineBussinessImpl.getinstance(context);
    }

    protected void initWidget() {
        super.initWidget();
        title = (TextView) findViewById(R.id.basic_infor_title);
        title.setText(lecture.getTitle());
        title.setVisibility(View.VISIBLE);
        collect_iv = (ImageView) findViewById(R.id.basic_infor_collect);
        collect_iv.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.basic_infor_progress);
        webView = (WebView) findViewById(R.id.basic_infor_web);
        String url = lecture.getUrl();
        if (!url.contains("http://") && !url.contains("https://")) {
            url = "http://" + url;
        }
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same WebView; returning true marks the navigation as
                // handled.
                view.loadUrl(url);
                return true;
            }
        });
        VdsAgent.setWebChromeClient(webView, new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hidden at 100. Below 100 the bar is shown again if hidden, so a later navigation
                // shows progress again.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.basic_infor_back:
                finish();
                break;
            case R.id.basic_infor_share:
                share();
                break;
        }
    }

    private void share() {
        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setTitle(lecture.getTitle() + "-视频");
        shareDialog.setUrl(lecture.getUrl());
        shareDialog.setMessage("医库诊疗手册，以疾病为中心的专业医疗百科知识库。");
        String picUrl = lecture.getPicUrl();
        if (picUrl == null || "null".equals(picUrl) || "".equals(picUrl)) {
            shareDialog.setImageUrl("http://share.example/uploadfiles/shareimg/icon_share.jpg");
        } else {
            if (picUrl.contains("http://") || picUrl.contains("https://")) {
                shareDialog.setImageUrl(picUrl);
            } else {
                shareDialog.setImageUrl("http://" + picUrl);
            }
        }
        shareDialog.show();
    }

    /**
     * Bridge whose annotated methods page script can call. hashMap remembers the last position
     * reported for each image-group id.
     */
    private class MyJavascriptInterface {
        private Context context;
        int position;
        private HashMap<Integer, Integer> hashMap = new HashMap<>();

        public MyJavascriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openImage(String urls, int id) {
            Intent intent = new Intent();
            intent.putExtra("urls", urls);
            // An id never reported through getPosition opens the viewer at position 0.
            if (hashMap.get(id) == null) {
                position = 0;
            } else {
                position = hashMap.get(id);
            }
            intent.putExtra("position", position);
            intent.setClass(context, WebviewPicViewActivity.class);
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void getPosition(int position, int id) {
            this.position = position;
            // Later reports for the same id overwrite earlier ones, so openImage starts from the
            // most recent position.
            hashMap.put(id, position);
        }

        @JavascriptInterface
        public void getVideoUrl(String url) {
            // Opens the given URL in X5WebViewActivity under the "url" extra.
            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.setClass(context, X5WebViewActivity.class);
            context.startActivity(intent);
        }
    }
}
