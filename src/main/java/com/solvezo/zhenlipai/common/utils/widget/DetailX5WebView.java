package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The web view of detail pages (article above, comment list below inside a DetailScrollView).
 */
public class DetailX5WebView extends WebView {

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
