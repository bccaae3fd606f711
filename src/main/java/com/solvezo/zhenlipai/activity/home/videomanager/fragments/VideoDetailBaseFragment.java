/*
 * Base for video detail screens: reads the video type, list source and video id from the fragment
 * arguments into protected fields for subclasses, and looks up the empty-text view once the view
 * exists.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvezo.zhenlipai.doctorip.R;

public class VideoDetailBaseFragment extends VideoManagerBaseFragment {
    public static final String ARG_VIDEO_TYPE = "aVTyp";
    public static final String ARG_LIST_SOURCE = "alisSou";
    public static final String ARG_VIDEO_ID = "aViD";

    public static final String ARG_VIDEO_RECORD = "avRecorD";

    protected int mVideoType;
    protected int mListSource;
    protected long mVideoId;

    /**
     * Declares its own field with the same name as the base class field; both end up pointing at
     * the same view, since super.onViewCreated looks up the same id.
     */
    protected TextView mEmptyView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Each value falls back to 0 when absent, and all three stay 0 when there are no
            // arguments.
            mVideoType = bundle.getInt(ARG_VIDEO_TYPE, 0);
            mListSource = bundle.getInt(ARG_LIST_SOURCE, 0);
            mVideoId = bundle.getLong(ARG_VIDEO_ID, 0);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            mEmptyView = view.findViewById(R.id.video_manager_common_empty_text);
        } catch (Exception e) {

        }
    }
}
