/*
 * Serializable holder for one tag's id, title, text color, background resource id and checked
 * flag, each with a getter and setter and none validated.
 */
package com.zhy.zhyutil.view.singletagview;

import java.io.Serializable;

/**
 * 标签数据：编号、文字、颜色、背景和是否选中
 */
public class Tag implements Serializable {
    private int id;
    private String title;
    private int textColor = 0xFF333333;
    /**
     * Stays 0 until set, which is not a valid resource id on Android.
     */
    private int backgroundResId;
    private boolean checked;

    /**
     * Leaves id at 0, title null, checked false and the default text color.
     */
    public Tag() {
    }

    public Tag(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
