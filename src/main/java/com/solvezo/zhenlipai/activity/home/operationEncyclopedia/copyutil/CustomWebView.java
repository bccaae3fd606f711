package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.copyutil;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView inside a list row that tells setDf's listener whenever its content has been drawn at
 * a new height, so the row can be sized to it.
 */
public class CustomWebView extends WebView {

    public interface PlayFinish {
        void After(WebView webView);
    }

    private PlayFinish mPlayFinish;
    private int mReportedHeight = -1;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDf(PlayFinish playFinish) {
        mPlayFinish = playFinish;
        mReportedHeight = -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getContentHeight();
        if (mPlayFinish != null && height > 0 && height != mReportedHeight) {
            mReportedHeight = height;
            mPlayFinish.After(this);
        }
    }
}
