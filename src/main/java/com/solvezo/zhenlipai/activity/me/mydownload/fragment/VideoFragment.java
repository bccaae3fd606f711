/*
 * Shows the downloaded videos by setting the VIDEO type after the base fragment's onCreate has
 * returned, so anything the base reads during its own onCreate still sees the earlier value.
 */
package com.solvezo.zhenlipai.activity.me.mydownload.fragment;

import android.os.Bundle;

import com.solvezo.zhenlipai.activity.me.mydownload.MyDownloadBaseFragment;

/**
 * The downloaded videos.
 */
public class VideoFragment extends MyDownloadBaseFragment {

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCollectionDataType = DownloadDataType.VIDEO;
    }
}
