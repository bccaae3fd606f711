package com.solvezo.x5;

import android.net.Uri;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The contract a browser host implements so WebView callbacks can reach it. It covers load
 * progress, the page title, the full-screen video view, downloads, URL interception, JS prompts,
 * permission requests and the file chooser. The boolean methods return whether the host handled
 * the event.
 */
public interface BrowserSupport {
    /**
     * 更新加载进度
     *
     * @param newProgress 新进度
     */
    void updateLoadProgress(int newProgress);

    /**
     * 更新页面标题
     *
     * @param title 标题
     */
    void updatePageTitle(String title);


    /**
     * 视频全屏播放
     *
     * @param view     -
     * @param callback -
     */
    void showCustomView(View view, WebChromeClient.CustomViewCallback callback);

    /**
     * 视频隐藏
     */
    void hideCustomView();


    /**
     * 处理下载事件
     *
     * @param url                下载地址
     * @param userAgent          UserAgent
     * @param contentDisposition ContentDisposition
     * @param mimeType           资源类型
     * @param contentLength      大小
     */
    void requestDownload(String url,
                         String userAgent,
                         String contentDisposition,
                         String mimeType,
                         long contentLength);

    /**
     * 点击拦截  返回是否拦截
     *
     * @param url 链接
     * @return 是否拦截
     */
    boolean shouldOverrideUrlLoading(String url);

    /**
     * 处理 JS prompt
     *
     * @param webView       WebView
     * @param message       消息
     * @param defaultValue  默认值
     * @param extra         附加参数
     * @param promptResult  prompt 结果
     * @return 是否已处理
     */
    boolean processJsPrompt(WebView webView, String message, String defaultValue, String extra, JsPromptResult promptResult);

    /**
     * 申请权限
     * @param request 权限请求
     */
    void onPermissionRequest(PermissionRequest request);


    /**
     * 文件选择弹出对话框
     *
     * @param webView
     * @param filePathCallback
     * @param fileChooserParams
     */
    boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
}
