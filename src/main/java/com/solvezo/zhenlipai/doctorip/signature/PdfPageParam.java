/*
 * Holds one region of a PDF page: a name, a page index, a content type and a rectangle given by x,
 * y, width and height.
 */
package com.solvezo.zhenlipai.doctorip.signature;

public class PdfPageParam{
    /**
     * mType is meant to hold one of these three constants.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_TEXT_MUL = 1;
    public static final int TYPE_BITMAP = 2;

    private String mName;
    private int mX;
    private int mY;
    private int mWidth;
    private int mHeight;
    private int mPageIndex;
    private int mType;
    /**
     * The arguments don't follow the field order: the page index and type come before the
     * rectangle values.
     */
    public PdfPageParam(String pdfPageName, int pdfPageIndex,int type, int rectX, int rectY, int rectWidth, int rectHeight) {
        this.mName=pdfPageName;
        this.mX=rectX;
        this.mY=rectY;
        this.mWidth = rectWidth;
        this.mHeight = rectHeight;
        this.mPageIndex = pdfPageIndex;
        this.mType = type;
    }
}
