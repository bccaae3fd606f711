/*
 * Empty callbacks for web view events; subclasses override only the ones they need.
 */
package com.solvezo.library.x5webview;

public class WebClintListener {

    public void onShowCustomView() {
    }

    public void onHideCustomView() {
    }

    public void onPageFinished(String url) {
    }

    public void onProgressChanged(int newProgress) {
    }
}
