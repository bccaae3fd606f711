// Stand-in for the Tencent X5 web SDK: only what this app calls; handed on to android.webkit, so pages load in the system WebView.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {

    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
