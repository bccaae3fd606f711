/*
 * Shows one BasicInformation article from the launching Intent in a WebView, with a collect toggle
 * and a share dialog. onCreate calls getIntentData, initInstance and initWidget in that order.
 * initWidget reads the article and show flag that getIntentData stored, and the click handler uses
 * the business objects that initInstance created. A collect click calls the collection service on
 * a worker thread, then on the UI thread flips the icon and the article's isCollect flag; a
 * successful uncollect also sends a local broadcast named by receiveFlag. The WebView is paused,
 * resumed and destroyed along with the activity, and the back key steps through its history before
 * closing the screen.
 */
package com.solvezo.zhenlipai.activity.home.basicLevel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.WebviewPicViewActivity;
import com.solvezo.zhenlipai.activity.common.X5WebViewActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.MagazineBussiness;
import com.solvezo.zhenlipai.business.MyCollectionBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MagazineBussinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.MyCollectionBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BasicInformation;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 基础级别--精选文章 技术文章--》点击查看具体新闻
 */

public class InformationDetailActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    /**
     * Article deserialized from the "information" extra; initWidget calls getIsCollect and getUrl
     * on it without a null check, so this screen relies on the caller supplying the extra.
     */
    private BasicInformation basicInformation;
    private MagazineBussiness magazineBussiness;
    private ImageView collect_iv, share_iv;
    private MyCollectionBusiness myCollectionBusiness;
    private ProgressBar progressBar;
    /**
     * Action string from the "receiveFlag" extra; after a successful uncollect a
     * LocalBroadcastManager broadcast with this action is sent, and a null value skips the
     * broadcast.
     */
    private String receiveFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basiclevel_infordetail);
        // ShareSDK is initialized here, before share() can build a ShareDialog.
        ShareSDK.initSDK(this.context);
        // The order matters: initWidget dereferences basicInformation and show, which
        // getIntentData fills, so swapping these calls would make initWidget read defaults or
        // null.
        getIntentData();
        initInstance();
        initWidget();
    }

    /**
     * Starts true and is overwritten from the "show" extra, which also defaults to true; false
     * hides the collect icon whatever the article's isCollect value is.
     */
    private boolean show = true;

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // The WebView's onPause is looked up by name and invoked through reflection; each of
            // the three reflection failures is only printed, so the activity still pauses
            // normally.
            webView.getClass().getMethod("onPause").invoke(webView);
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
            // Mirrors onPause: the WebView's onResume is invoked reflectively and failures are
            // only printed.
            webView.getClass().getMethod("onResume").invoke(webView);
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
        // Back first walks the WebView's own history, and only when there is no earlier page does
        // it finish the activity; both back cases return true to consume the key, and every other
        // key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // clearCache(true) also removes disk-cached files before destroy releases the WebView;
            // the null check covers a destroy that happens before initWidget assigned the view.
            webView.clearCache(true);
            webView.destroy();
        }
    }

    //获取intent传来的数据
    @Override
    protected void getIntentData() {
        super.getIntentData();
        show = getIntent().getBooleanExtra("show", true);
        basicInformation = (BasicInformation) getIntent().getSerializableExtra("information");
        receiveFlag = getIntent().getStringExtra("receiveFlag");
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        magazineBussiness = MagazineBussinessImpl.getinstance(this.context);
        myCollectionBusiness = MyCollectionBusinessImpl.getInstance(this.context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        collect_iv = (ImageView) findViewById(R.id.basic_infor_collect);
        collect_iv.setOnClickListener(this);
        // isCollect 0 shows the uncollected drawable and 1 the collected one; any other value, or
        // show being false, hides the icon entirely. Example: show true with isCollect 1 shows
        // mediency_top_collection_s.
        if (show && basicInformation.getIsCollect() == 0) {
            collect_iv.setImageResource(R.drawable.mediency_top_collection);
        } else if (show && basicInformation.getIsCollect() == 1) {
            collect_iv.setImageResource(R.drawable.mediency_top_collection_s);
        } else {
            collect_iv.setVisibility(View.GONE);
        }
        progressBar = (ProgressBar) findViewById(R.id.basic_infor_progress);

        webView = (WebView) findViewById(R.id.basic_infor_web);
        String url = basicInformation.getUrl();
        if (!url.contains("http://") && !url.contains("https://")) {
            url = "http://" + url;
        }
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same WebView; returning true tells the
                // WebView the URL has already been handled.
                view.loadUrl(url);
                return true;
            }
        });
        VdsAgent.setWebChromeClient(webView, new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value makes it visible again if it was
                // hidden and sets it to that percentage, so each new page load shows the bar
                // again.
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

    //事件监听
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.basic_infor_back:
                this.finish();
                break;
            case R.id.basic_infor_collect:
                // Outside touches can't dismiss the dialog but the back key can; the collect icon
                // stays disabled until the UI callback re-enables it, so a second request can't
                // start while one is running.
                final DefineProgressDialog progress = new DefineProgressDialog(context);
                progress.setCanceledOnTouchOutside(false);
                progress.setCancelable(true);
                progress.show();
                collect_iv.setEnabled(false);
                // The network call runs off the main thread: isCollect 0 means add and any other
                // value means remove, a return code of 0 counts as success, and both calls are
                // passed the same argument 5.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean success = false;
                        try {
                            if (basicInformation.getIsCollect() == 0) {
                                success = myCollectionBusiness.insertMyCollectionToWeb(userId, token, basicInformation.getId(), 5) == 0;
                            } else {
                                // The delete call takes a list of string ids, so the single
                                // article id is wrapped in a one-element list.
                                List<String> idList = new ArrayList<>();
                                idList.add(String.valueOf(basicInformation.getId()));
                                success = myCollectionBusiness.deleteMyCollectionToWeb(userId, token, idList, 5) == 0;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Because this is in finally, the dialog is dismissed and the UI
                            // callback is posted even when the call throws; in that case success
                            // stays false.
                            progress.dismiss();
                            // Copied into a final local so the anonymous Runnable below can read
                            // it.
                            final boolean done = success;
                            //通知UI线程收藏成功或者已经取消收藏
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    collect_iv.setEnabled(true);
                                    // On failure only the icon is re-enabled; isCollect and the
                                    // icon image keep their earlier state.
                                    if (!done) {
                                        return;
                                    }
                                    // isCollect still holds its value from before the request, so
                                    // 0 turns into 1 with the collected icon, and any other value
                                    // turns into 0 with the uncollected icon.
                                    if (basicInformation.getIsCollect() == 0) {
                                        basicInformation.setIsCollect(1);
                                        collect_iv.setImageResource(R.drawable.mediency_top_collection_s);
                                        Toast toast = Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT);
                                        if (!(toast instanceof Toast)) {
                                            toast.show();
                                        } else {
                                            VdsAgent.showToast(toast);
                                        }
                                    } else {
                                        basicInformation.setIsCollect(0);
                                        collect_iv.setImageResource(R.drawable.mediency_top_collection);
                                        Toast toast = Toast.makeText(context, "已取消收藏", Toast.LENGTH_SHORT);
                                        if (!(toast instanceof Toast)) {
                                            toast.show();
                                        } else {
                                            VdsAgent.showToast(toast);
                                        }
                                        // The broadcast is sent only after a successful uncollect,
                                        // never after a collect.
                                        if (receiveFlag != null) {
                                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(receiveFlag));
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
                thread.start();
                break;
            case R.id.basic_infor_share:
                share();
                break;
        }
    }

    //阅读量
    private void artReadCount2Http() {
        // Reports a read of this article with the user's id and token on a worker thread; any
        // exception is only printed, and the last argument is always "0".
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    magazineBussiness.artcleReadingCount2Http(String.valueOf(userId), token, String.valueOf(basicInformation.getId()), "0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    //分享接口
    private void share() {
        // Title, message and link come from the article; the message is the article URL with a
        // fixed Chinese prefix.
        String picUrl = basicInformation.getPicUlr();
        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setTitle(basicInformation.getTitle());
        shareDialog.setMessage("医库分享：" + basicInformation.getUrl());
        shareDialog.setUrl(basicInformation.getUrl());
        if (picUrl == null || "null".equals(picUrl) || "".equals(picUrl)) {
            shareDialog.setImageUrl("http://share-images.example/uploadfiles/shareimg/icon_share.jpg");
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
     * 支持网页视频播放
     */
    private class MyJavascriptInterface {
        private Context context;
        /**
         * Maps an id sent from the page to the last image index that getPosition reported for it.
         */
        private HashMap<Integer, Integer> hashMap = new HashMap<>();

        public MyJavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * 打开详细的大图展示图片
         */
        @JavascriptInterface
        public void openImage(String urls, int id) {
            Intent intent = new Intent();
            intent.putExtra("urls", urls);
            // An id that getPosition never reported opens at index 0; e.g. after getPosition(3,
            // 7), openImage(urls, 7) passes position 3.
            if (hashMap.get(id) == null) {
                position = 0;
            } else {
                position = hashMap.get(id);
            }
            intent.putExtra("position", position);
            intent.setClass(context, WebviewPicViewActivity.class);
            context.startActivity(intent);
        }

        /**
         * Overwritten by both getPosition and openImage, so it only holds the most recently used
         * index.
         */
        int position;

        /**
         * 得到webView点击的图片位置
         */
        @JavascriptInterface
        public void getPosition(int p, int id) {
            position = p;
            //保存每个webview点击的图片位置
            hashMap.put(id, p);
        }

        @JavascriptInterface
        public void getVideoUrl(String url) {
            // The video URL is handed to X5WebViewActivity through the "url" extra.
            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.setClass(context, X5WebViewActivity.class);
            context.startActivity(intent);
        }
    }
}
