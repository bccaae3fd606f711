/*
 * Opens the detail screen for one video task and hosts an OriginVideoDetailFragment built from the
 * task id and the launch extras.
 */
package com.solvezo.zhenlipai.doctorip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvezo.zhenlipai.doctorip.detail.OriginVideoDetailFragment;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class VideoDetailActivity extends Hilt_VideoDetailActivity {
    public static final String EXTRA_VIDEO_TASK_ID = "extra_video_task_id";

    public static void startVideoDetail(Context context, String videoTaskId) {
        startVideoDetail(context, videoTaskId, null);
    }

    /**
     * A null context or a null task id makes the call a no-op. The window title is optional; when
     * given, it travels as Intent.EXTRA_TITLE with the other extras, which the fragment receives
     * whole. FLAG_ACTIVITY_CLEAR_TOP clears activities stacked above an existing instance.
     */
    public static void startVideoDetail(Context context, String videoTaskId, String windowTitle) {
        if (context == null || videoTaskId == null) {
            return;
        }
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra(EXTRA_VIDEO_TASK_ID, videoTaskId);
        if (windowTitle != null) {
            intent.putExtra(Intent.EXTRA_TITLE, windowTitle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.docip_video_detail_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.docip_video_detail_title);
        // The fragment is created only on first creation, since the FragmentManager restores it
        // afterwards, and only when a task id is present; otherwise the container stays empty.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String videoTaskId = intent.getStringExtra(EXTRA_VIDEO_TASK_ID);
            if (videoTaskId != null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                OriginVideoDetailFragment fragment = OriginVideoDetailFragment.createInstance(videoTaskId, intent.getExtras());
                transaction.replace(R.id.docip_video_detail_fragment_container, fragment);
                transaction.commit();
            }
        }
    }
}
