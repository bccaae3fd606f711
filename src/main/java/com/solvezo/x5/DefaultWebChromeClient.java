/*
 * Passes WebView page events to an optional BrowserSupport host and keeps the default
 * WebChromeClient behaviour when there is no host. Progress, title and custom-view events call the
 * base class first and then notify the host. JS prompts go to the host first and reach the base
 * handler only if the host reports them unhandled. File-chooser and permission requests go wholly
 * to the host when one exists, so the base class is then skipped.
 */
package com.solvezo.x5;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页操作管理页面
 * */
public class DefaultWebChromeClient extends WebChromeClient {
    /**
     * Host receiving the forwarded events, fixed at construction; when null every callback reduces
     * to the WebChromeClient default.
     */
    private final BrowserSupport mBrowserSupport;

    public DefaultWebChromeClient(BrowserSupport browserSupport) {
        mBrowserSupport = browserSupport;
    }

    /**
     * 显示状态栏 进度
     * */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        //X5BrowserActivity 实现了BrowserSupport 就会走updateLoadProgress
        if (mBrowserSupport != null) {
            // The raw 0 to 100 value from the WebView is handed on unchanged, so the host decides
            // how to display it.
            mBrowserSupport.updateLoadProgress(newProgress);
        }
    }

    /**
     * 显示网页 标题
     * */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        if (mBrowserSupport != null) {
            //在用户界面 显示标题
            mBrowserSupport.updatePageTitle(title);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // This and the other plain super calls keep default behaviour and serve only as places to
        // hook in later.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    /**
     * H5传递过来的数据 处理
     * */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        //H5 （js代码传过来的） 进行处理
        boolean ret = false;
        // A host result of true means the host has taken the prompt and must confirm or cancel the
        // JsPromptResult itself.
        if (mBrowserSupport != null) {
            ret = mBrowserSupport.processJsPrompt(view, url, message, defaultValue, result);
        }
        if (!ret) {
            // Reached both when there is no host and when the host returns false, so an unhandled
            // prompt still gets the default dialog.
            ret = super.onJsPrompt(view, url, message, defaultValue, result);
        }
        return ret;
    }

    /**
     * 显示自定义的 View。
     * @param view 全屏时要显示的View
     * @param callback 全屏View的回调。
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        if (mBrowserSupport != null) {
            mBrowserSupport.showCustomView(view, callback);
        }
    }

    /**
     * 隐藏自定义的 View。
     * */
    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        if (mBrowserSupport != null) {
            mBrowserSupport.hideCustomView();
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (mBrowserSupport != null) {
            // The host's answer is returned as is; if it returns false the WebView is told no
            // chooser was shown, and the base class is not consulted.
            return mBrowserSupport.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    /**
     * 处理 控制台消息
     * */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (mBrowserSupport != null) {
            // With a host present the base class never sees the request, so granting or denying it
            // is the host's job.
            mBrowserSupport.onPermissionRequest(request);
        } else {
            super.onPermissionRequest(request);
        }
    }

}
