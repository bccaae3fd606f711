package com.solvezo.zhenlipai.doctorip.records;

/**
 * One entry of the record option menu: an id the listener matches on and the title shown.
 */
public class RecordOptionItem {
    private final int mId;
    private final String mTitle;

    public RecordOptionItem(int id, String title) {
        mId = id;
        mTitle = title;
    }

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }
}
