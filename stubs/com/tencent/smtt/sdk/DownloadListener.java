// Stand-in for the Tencent X5 web SDK: only what this app calls; handed on to android.webkit, so pages load in the system WebView.
package com.tencent.smtt.sdk;

public interface DownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
