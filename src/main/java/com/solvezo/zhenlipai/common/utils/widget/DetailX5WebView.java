package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.solvezo.library.x5webview.X5WebView;

/**
 * The web view of detail pages (article above, comment list below inside a DetailScrollView).
 * It is an X5WebView: the case detail page that shares its layout casts it to one.
 */
public class DetailX5WebView extends X5WebView {

    public DetailX5WebView(Context context) {
        super(context);
    }

    public DetailX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailX5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
