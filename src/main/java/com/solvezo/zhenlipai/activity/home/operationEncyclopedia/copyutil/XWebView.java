package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.copyutil;

import android.content.Context;
import android.util.AttributeSet;

/**
 * WebView of an operation detail row; reports each new content height like CustomWebView.
 */
public class XWebView extends CustomWebView {

    public XWebView(Context context) {
        super(context);
    }

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
