/*
 * Configures this WebView once, from every constructor, through init: it installs a client that
 * keeps links in this view, applies the settings and watches downloads. A download whose MIME type
 * contains "pdf", or whose URL path ends in .pdf, goes to pdfDownLoadListener when one is set;
 * other downloads get no handling here. loadUrl with a WebClintListener replaces both the page
 * client and the chrome client, so progress, page-finished and full-screen video events reach that
 * listener. Those clients then stay in place for later loads.
 */
package com.solvezo.library.x5webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * WebView with the settings the app's pages need (JavaScript, DOM storage, wide viewport). Links
 * open inside the view; a download of a PDF file goes to the PdfDownLoadListener when one is set.
 */
public class X5WebView extends WebView {

    /**
     * Optional; while null, PDF downloads do nothing.
     */
    private PdfDownLoadListener pdfDownLoadListener;

    /**
     * Installed by init. loadUrl(String, WebClintListener) later replaces it with a client that
     * also reports page ends.
     */
    private final WebViewClient client = new WebViewClient() {
        /**
         * 防止加载网页时调起系统浏览器
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };

    public X5WebView(Context context) {
        super(context);
        init();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWebViewClient(client);
        initWebViewSettings();
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // Only PDFs are forwarded, and only when a listener is set.
                if (pdfDownLoadListener != null && isPdf(url, mimetype)) {
                    pdfDownLoadListener.onPdfDownLoad(url);
                }
            }
        });
    }

    private static boolean isPdf(String url, String mimetype) {
        // The MIME type decides first when it mentions pdf. For example, "application/pdf" returns
        // true whatever the URL.
        if (mimetype != null && mimetype.toLowerCase().contains("pdf")) {
            return true;
        }
        if (url == null) {
            return false;
        }
        String path = url;
        // The query string is cut off before the extension is tested: "/files/a.PDF?v=2" becomes
        // "/files/a.PDF", which ends in .pdf after lower-casing.
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.toLowerCase().endsWith(".pdf");
    }

    /**
     * Called once from init, so every instance gets these settings. Wide viewport with overview
     * mode fits wide pages to the view's width.
     */
    private void initWebViewSettings() {
        WebSettings webSetting = getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
    }

    /**
     * Loads the url and reports page progress, page end and full-screen video to the listener.
     */
    public void loadUrl(String url, final WebClintListener listener) {
        // Replaces the client installed by init for this load and every later one.
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String u) {
                view.loadUrl(u);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String u) {
                super.onPageFinished(view, u);
                if (listener != null) {
                    listener.onPageFinished(u);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (listener != null) {
                    listener.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onShowCustomView(android.view.View view, IX5WebChromeClient.CustomViewCallback callback) {
                // super runs first, so the default handling happens before the listener is told.
                super.onShowCustomView(view, callback);
                if (listener != null) {
                    listener.onShowCustomView();
                }
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (listener != null) {
                    listener.onHideCustomView();
                }
            }
        });
        // Both clients are set before the load starts, so the first page's events reach the
        // listener.
        loadUrl(url);
    }

    public void setPdfDownLoadListener(PdfDownLoadListener pdfDownLoadListener) {
        this.pdfDownLoadListener = pdfDownLoadListener;
    }

    public interface PdfDownLoadListener {
        void onPdfDownLoad(String url);
    }
}
