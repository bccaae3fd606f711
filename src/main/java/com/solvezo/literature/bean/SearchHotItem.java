/*
 * Holds one hot-search entry: its rank, a color for that rank, the title, and whether to show a
 * hot marker. Two entries are equal when their titles are equal, whatever their rank.
 */
package com.solvezo.literature.bean;

import android.text.Html;

import java.util.Objects;

/**
 * 热搜词语
 *
 */
public class SearchHotItem {

    private int mIndex;

    private String mIndexColor;

    private CharSequence mTitle;

    private boolean mShowHot;

    public SearchHotItem(int index, String indexColor, CharSequence title, boolean showHot) {
        this.mIndex = index;
        this.mIndexColor = indexColor;
        this.mTitle = title;
        this.mShowHot = showHot;
    }

    /**
     * Wraps the rank in a font tag and parses it, e.g. rank 1 with color "#FF0000" becomes a red
     * "1"; the color string is inserted as given.
     */
    public CharSequence getIndexTitle() {
        return Html.fromHtml("<font color=\"" + mIndexColor + "\">" + mIndex + "</font>");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchHotItem)) {
            return false;
        }
        SearchHotItem that = (SearchHotItem) obj;
        return Objects.equals(this.mTitle, that.mTitle);

    }

    @Override
    public int hashCode() {
        return Objects.hash(mTitle);
    }

    public int getIndex() {
        return mIndex;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public boolean isShowHot() {
        return mShowHot;
    }
}
