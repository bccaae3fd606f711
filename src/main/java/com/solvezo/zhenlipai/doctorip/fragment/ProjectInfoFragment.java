/*
 * Loads project information from the network and displays it in a WebView. initView configures the
 * WebView, keeps it in mWebView and then starts the request, so the settings and the
 * BrowserWebViewClient are in place before any page loads. On success the callback loads the
 * content_h5 address when present; otherwise it renders the HTML content after getNewContent has
 * resized its images. A nonzero status error shows a toast, and network errors are only logged.
 * Callbacks that touch the views first check canProcessHandlerMessage.
 */
package com.solvezo.zhenlipai.doctorip.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.solvezo.zhenlipai.activity.home.videomanager.browser.BrowserWebViewClient;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.ProjectInfoBean;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ProjectInfoFragment extends Hilt_ProjectInfoFragment {
    WebView mWebView;

    public static ProjectInfoFragment newInstance() {
        return new ProjectInfoFragment();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_project_info;
    }

    @Override
    public void initView() {
        super.initView();
        WebView course_content_webview = (WebView) findViewById(R.id.m_web_view);
        mWebView = course_content_webview;
        setupWebView(course_content_webview);
        getData();
    }

    private void setupWebView(@Nullable WebView webView) {
        if (webView != null) {
            final WebSettings webSettings = webView.getSettings();
            //允许运行JavaScript
            webSettings.setJavaScriptEnabled(true);
            //设置网页编码
            webSettings.setDefaultTextEncodingName("UTF-8");
            //禁止文件访问
            webSettings.setAllowFileAccess(false);
            //启用本地存储API
            webSettings.setDomStorageEnabled(true);
            // 概览模式
            webSettings.setLoadWithOverviewMode(true);
            // 使Webview中的html正确显示到屏幕上，比如宽度等
            webSettings.setUseWideViewPort(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // 混合内容使用兼容模式加载
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webView.setWebViewClient(new BrowserWebViewClient());
        }
    }
    private void getData() {
        VideoManagerRemoteDataSource.projectInfo(requireActivity(), new VideoNetworkCallback<ProjectInfoBean>() {
             @Override
            public void onServiceSuccess(ProjectInfoBean result) {
                // A null result, or one where both content_h5 and content are empty, leaves the
                // WebView blank.
                if (canProcessHandlerMessage() && result != null) {
                    // 优先加载content_h5地址，否则加载content内容
                     String content_h5=result.getContent_h5();
                     String content=result.getContent();
                    if (!TextUtils.isEmpty(content_h5)) {
                        mWebView.loadUrl(content_h5);
                    }else  if(!TextUtils.isEmpty(content)){
                        mWebView.loadData(getNewContent(result.getContent()), "text/html; charset=UTF-8", null);
                    }
                }
            }

            @Override
            public void onStatusError(int requestStatus, String statusDesc) {
                if (canProcessHandlerMessage()) {
                    Log.e("haha", "onStatusError");
                    // A status of 0 is only logged; any other status shows the server's
                    // description as a short toast.
                    if (requestStatus != 0) {
                        Toast.makeText(requireActivity(), statusDesc, Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onNetworkError(int networkCode, String networkMessage, String responseBody) {
                Log.e("haha", "onNetworkError");
            }
        });
    }
    /**
     * Parses the HTML with Jsoup, sets width 100% and height auto on every img so images scale to
     * the screen width, and returns the whole document. Jsoup wraps fragments in html, head and
     * body, so <img src=a.png> comes back inside a full page as <img src="a.png" width="100%"
     * height="auto">. On any exception the input is returned unchanged.
     */
    public static String getNewContent(String htmltext){
        try {
            Document doc= Jsoup.parse(htmltext);
            Elements elements=doc.getElementsByTag("img");
            for (Element element : elements) {
                element.attr("width","100%").attr("height","auto");
            }
            return doc.toString();
        } catch (Exception e) {
            return htmltext;
        }
    }
}
