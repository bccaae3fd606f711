/*
 * Lists the downloaded literature by assigning the LITERATURE type after DownloadBaseFragment's
 * onCreate returns; newInstance sets nothing, so the type comes only from onCreate.
 */
package com.solvezo.zhenlipai.activity.me.mydownload.fragment.skinClasses;

import android.os.Bundle;

import com.solvezo.zhenlipai.activity.me.mydownload.fragment.DownloadBaseFragment;

/**
 * The downloaded literature of the dermatology school.
 */
public class LiteratureFragment extends DownloadBaseFragment {

    public static LiteratureFragment newInstance() {
        return new LiteratureFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDwonloadDataType = DwonloadDataType.LITERATURE;
    }
}
