// Stand-in for the Tencent X5 web SDK: only what this app calls; handed on to android.webkit, so pages load in the system WebView.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

/** Page-load callbacks, called by WebView from the system WebView's own. */
public class WebViewClient {

    /** False lets the page load in the view. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
