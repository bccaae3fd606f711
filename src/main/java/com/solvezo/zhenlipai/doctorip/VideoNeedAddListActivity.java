/*
 * Hosts the list of videos that still need more material: the activity supplies its layout and
 * title, then attaches one list fragment into its container the first time its view is set up.
 */
package com.solvezo.zhenlipai.doctorip;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvezo.zhenlipai.doctorip.videolist.VideoListNeedAddFragment;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class VideoNeedAddListActivity extends Hilt_VideoNeedAddListActivity {

    private static final String TAG_VIDEO_LIST_NEED_ADD_FRAGMENT = "tag_vlnaf";

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_video_list_need_add_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setTitle("补充素材");

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The tag lookup stops a fragment already restored by the fragment manager after
        // recreation from being added a second time on top of it.
        if (fragmentManager.findFragmentByTag(TAG_VIDEO_LIST_NEED_ADD_FRAGMENT) == null) {
            VideoListNeedAddFragment videoListNeedAddFragment = VideoListNeedAddFragment.createInstance();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.docip_video_list_need_add_fragment_layout, videoListNeedAddFragment, TAG_VIDEO_LIST_NEED_ADD_FRAGMENT);
            transaction.commit();
        }
    }
}
