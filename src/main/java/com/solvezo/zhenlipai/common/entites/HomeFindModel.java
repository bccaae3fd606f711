/*
 * Public-field model of one entry: a name, an int iconRes, a newflag, and a hotStyle taken from
 * the two constants. The two constructors differ only in whether newflag is passed in or set to 0.
 */
package com.solvezo.zhenlipai.common.entites;

public class HomeFindModel {
    public static final int HOT_STYLE_NEW_TEXT = 0;
    public static final int HOT_STYLE_NEW_DOT = 1;
    public String name;
    public int iconRes;
    public int newflag;
    /**
     * No constructor parameter or accessor sets this. It starts as HOT_STYLE_NEW_DOT, and callers
     * change it by writing the public field directly.
     */
    public int hotStyle = HOT_STYLE_NEW_DOT;

    public HomeFindModel(String name, int iconRes) {
        super();
        this.name = name;
        this.iconRes = iconRes;
        newflag = 0;
    }

    public HomeFindModel(String name, int iconRes, int newflag) {
        super();
        this.name = name;
        this.iconRes = iconRes;
        this.newflag = newflag;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public int getNewflag() {
        return newflag;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewflag(int newflag) {
        this.newflag = newflag;
    }
}
