/*
 * Screen that only supplies the modifying-list layout and a title from string resources to the
 * base activity's initView flow.
 */
package com.solvezo.zhenlipai.doctorip;

import android.os.Bundle;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class VideoModifyingListActivity extends Hilt_VideoModifyingListActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.docip_video_list_tab_modifying);

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_video_list_modifying_activity;
    }
}
