/*
 * Pairs a Rect with a font size and a text alignment. Alignment starts as "left". The font size is
 * 0 unless it is passed in, and the rect is null after the no-argument constructor.
 */
package com.solvezo.zhenlipai.doctorip.signature;

import android.graphics.Rect;

public class RectPoint {
    private String mAlign = "left";
    private Rect mRect;
    private int mFontSize;
    public RectPoint(){}
    public RectPoint(Rect mRect){
        this.mRect=mRect;
    }
    public RectPoint(Rect rect,int fontSize){
        this.mRect=rect;
        this.mFontSize=fontSize;
    }
    public String getAlign() {
        return mAlign;
    }
    public int getFontSize() {
        return mFontSize;
    }
    public Rect getRect() {
        return mRect;
    }

    public void setAlign(String mAlign) {
        this.mAlign = mAlign;
    }
}
