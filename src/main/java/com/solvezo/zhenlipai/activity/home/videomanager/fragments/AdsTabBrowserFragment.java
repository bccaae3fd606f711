/*
 * Shows web content in a WebView for one tab, chosen from the fragment arguments. newInstance
 * stores an optional Uri and an optional HTML string. onViewCreated reads them back and loads the
 * Uri if present, otherwise the HTML, otherwise a page bundled in the app's assets.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvezo.zhenlipai.doctorip.R;

import java.nio.charset.StandardCharsets;

public class AdsTabBrowserFragment extends VideoDetailBaseFragment {

    private static final String ARG_CONTENT_URI = "arg_content_uri";
    private static final String ARG_CONTENT_HTML = "arg_content_html";

    private WebView mWebView;


    /**
     * A null uri, or a null or empty html, is left out of the arguments, so an empty string
     * behaves like no HTML at all.
     */
    public static AdsTabBrowserFragment newInstance(Uri uri, String html) {
        AdsTabBrowserFragment fragment = new AdsTabBrowserFragment();
        Bundle args = new Bundle();
        if(uri != null) {
            args.putParcelable(ARG_CONTENT_URI, uri);
        }
        if(!TextUtils.isEmpty(html)) {
            args.putString(ARG_CONTENT_HTML, html);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.video_manager_ads_tab_browser_fragment, container,false);

        // Set here and used in onViewCreated, which runs after onCreateView returns the view.
        mWebView = (WebView) v.findViewById(R.id.video_manager_ads_browser_webview);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both start as null, so missing arguments or missing keys fall through to the bundled
        // page.
        Uri contentUri = null;
        String contentHtml = null;
        Bundle args = getArguments();
        if(args != null){
            if(args.containsKey(ARG_CONTENT_HTML)){
                contentHtml = args.getString(ARG_CONTENT_HTML, null);
            }
            if(args.containsKey(ARG_CONTENT_URI)){
                contentUri = (Uri) args.getParcelable(ARG_CONTENT_URI);
            }
        }

        // Neither value given: the bundled about page is loaded from the assets.
        if(contentUri == null && contentHtml == null){
            mWebView.loadUrl("file:///android_asset/video_manager/about.html");
        } else if(contentUri != null){
            mWebView.loadUrl(contentUri.toString());
        } else {
            // The html string is passed as base64 so that every character is kept as-is.
            mWebView.loadData(Base64.encodeToString(contentHtml.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "text/html;charset=UTF-8", "base64");
        }

    }
}
