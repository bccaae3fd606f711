/*
 * Sets up a caller-supplied WebView: it turns on JavaScript, sets the user agent to
 * "zhenlipaiAndroid/" plus the app version name, installs a WebViewClient and then loads the
 * stored url. There are three entry points. onWebView adds the "imagelistener" bridge and injects
 * a script after each page finishes, so that openImage opens WebviewPicViewActivity.
 * onWebViewDefault only reports that a page has finished. onWebViewJsSubmit adds the "survey"
 * bridge, whose methods map to survey callback types 1 and 2. The url and both callbacks are
 * fields set through setters. The callbacks are read only when an event fires, so they may be set
 * before or after loading.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvezo.zhenlipai.activity.common.WebviewPicViewActivity;

public class CreatWebView{
    Context context ;
    WebView webview ;
    String url ;
    private SurveyCallback surveyCallback;


    public CreatWebView(Context context, WebView webview,String url){
        this.context = context ;
        this.webview = webview ;
        this.url = url;
    }

    /**
     * A bridge object added with addJavascriptInterface reaches page scripts only from the next
     * page load onward, so the bridge and the client must be registered before loadUrl at the end.
     */
    public void onWebView(){
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings ws = webview.getSettings();
        ws.setJavaScriptEnabled(true);//设置webView是否支持Javascript
        // The app version is appended to the user agent, so the server and page scripts can tell
        // this app's requests and version apart.
        ws.setUserAgentString("zhenlipaiAndroid/" + VersionManage.getVersionName(context));
        //点击图片放大，imagelistener为JavaScript脚本可调用的暴露对象
        webview.addJavascriptInterface(new MyJavascriptInterface(context), "imagelistener");
        //设置监听，当页面加载完毕后，执行JS脚本，循环读取加载图片；点击图片弹出大图效果；
        webview.setWebViewClient(new MyWebViewClient());

        webview.loadUrl(url);
    }
    public void onWebViewDefault(){
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings ws = webview.getSettings();
        ws.setJavaScriptEnabled(true);//设置webView是否支持Javascript
        ws.setUserAgentString("zhenlipaiAndroid/" + VersionManage.getVersionName(context));



        //设置监听，页面加载完毕后回调
        webview.setWebViewClient(new WebViewClient() {
            // JavaScript is enabled again on each finished page, then code 1 goes to the
            // WebViewCallback if one has been set by then.
            @Override
            public void onPageFinished(WebView view, String url) {
                WebSettings ws = view.getSettings();
                ws.setJavaScriptEnabled(true);//设置webView是否支持Javascript
                super.onPageFinished(view, url);
                if(webViewCallback!=null)
                webViewCallback.setWebViewCallback(1);
            }
        });

        webview.loadUrl(url);
    }

    public void onWebViewJsSubmit(){
        WebSettings ws = webview.getSettings();
        ws.setJavaScriptEnabled(true);//设置webView是否支持Javascript
        ws.setUserAgentString("zhenlipaiAndroid/" + VersionManage.getVersionName(context));
        // Page scripts reach the Submit methods as survey.lookres() and survey.sharesurvey().
        webview.addJavascriptInterface(new Submit(), "survey");
        // 不调用系统的浏览器
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                WebSettings ws = view.getSettings();
                ws.setJavaScriptEnabled(true);//设置webView是否支持Javascript
                super.onPageFinished(view, url);
                if(webViewCallback!=null)
                webViewCallback.setWebViewCallback(1);
            }


        });
        webview.loadUrl(url);
    }

    public void setSurveyCallback(SurveyCallback surveyCallback) {
        this.surveyCallback = surveyCallback;
    }

    /**
     * Bridge methods run on the WebView's background bridge thread, not on the main thread. Any UI
     * work in the SurveyCallback must therefore be posted to the main thread. lookres sends type 1
     * and sharesurvey sends type 2.
     */
    class Submit {
        @JavascriptInterface
        public void lookres() {

            if(surveyCallback!=null)
            surveyCallback.callback(1);
        }

        @JavascriptInterface
        public void sharesurvey() {
            if(surveyCallback!=null)
            surveyCallback.callback(2);
        }

    }




    public interface WebViewCallback{
        void setWebViewCallback(int code);
    }

    public interface SurveyCallback{
        void callback(int type);
    }

    /**
     * This is read at each page finish, so a callback set after one of the on* methods still gets
     * later finish events.
     */
    private WebViewCallback webViewCallback;

    public WebViewCallback getWebViewCallback() {
        return webViewCallback;
    }

    /**
     * This changes only what the next on* call loads; the page already showing stays as it is.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setWebViewCallback(WebViewCallback webViewCallback) {
        this.webViewCallback = webViewCallback;
    }


    private class MyWebViewClient2 extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            webview.loadUrl(url);
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            WebSettings ws = view.getSettings();
            ws.setJavaScriptEnabled(true);//设置webView是否支持Javascript
            super.onPageFinished(view, url);
            // The file's text is passed to loadUrl as a URL, so it runs only if the file holds a
            // javascript: URL. An empty read skips the injection.
            String result = FileSDcard.readFile(context, "medi/imageload2.js", "utf-8");
            if(!"".equals(result))
                webview.loadUrl(result);

            if(webViewCallback!=null)
            webViewCallback.setWebViewCallback(1);
        }
    }


    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            webview.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            WebSettings ws = view.getSettings();
            ws.setJavaScriptEnabled(true);//设置webView是否支持Javascript
            super.onPageFinished(view, url);
            // The image script runs again after every finished page, because each new document
            // loses the script injected into the one before.
            addImageClickListener();
            if(webViewCallback!=null)
                webViewCallback.setWebViewCallback(1);
        }
    }

    /***********************************图片放大处理************************************/

    // 注入js函数监听
    private void addImageClickListener() {
        // The text of medi/imageload.js is fed to loadUrl and expected to be a javascript: URL
        // that calls imagelistener.openImage. An empty file leaves the page without click
        // handling.
        String result = FileSDcard.readFile(context, "medi/imageload.js", "utf-8");
        if(!"".equals(result))
            webview.loadUrl(result);
        Log.i("result", result);
    }

    // js通信接口
    public class MyJavascriptInterface {

        private Context context;

        public MyJavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * The url string is passed on as the "urls" extra and num as "position". The context is
         * the one handed to CreatWebView, and it starts the activity.
         */
        @JavascriptInterface
        public void openImage(String url,int num) {
            Intent intent = new Intent();
            intent.putExtra("urls",url);
            intent.putExtra("position",num);
            intent.setClass(context, WebviewPicViewActivity.class);
            context.startActivity(intent);
        }

    }

}
