/*
 * Forwards each WebView download start, with URL, user agent, content disposition, MIME type and
 * length, to the BrowserSupport given at construction; a null BrowserSupport ignores it.
 */
package com.solvezo.x5;

import android.webkit.DownloadListener;

/**
 * WebView的文件下载负责
 */
public class DefaultDownloadListener implements DownloadListener {
    private final BrowserSupport mBrowserSupport;

    public DefaultDownloadListener(BrowserSupport browserSupport) {
        mBrowserSupport = browserSupport;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        if (mBrowserSupport != null) {
            mBrowserSupport.requestDownload(url, userAgent, contentDisposition, mimeType, contentLength);
        }
    }
}
