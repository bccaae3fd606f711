/*
 * Base for the video manager fragments that gives default handlers for request callbacks:
 * processing and UI errors are ignored, and network and status errors are only logged when the
 * VMLOG_ENABLED build flag is set. It registers with the default EventBus for the life of the view
 * and reports whether a response should still be delivered.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.activity.home.videomanager.presenters.BaseResponseView;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.events.EmptyEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoManagerBaseFragment extends BaseFragment implements BaseResponseView {

    protected TextView mEmptyView;

    @Override
    public void showRequestProcessing(boolean isRunning) {

    }

    @Override
    public void showNetworkError(int networkError, String message, String progress) {
        if (BuildConfig.VMLOG_ENABLED) {
            Log.w("YKAPP", "Network error: " + networkError + " msg: " + message);
        }
    }

    @Override
    public void showStatusError(int businessError, String message) {
        if (BuildConfig.VMLOG_ENABLED) {
            Log.w("YKAPP", "Status status: " + businessError + " msg: " + message);
        }
    }

    @Override
    public void showUiError(int number, String message) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mEmptyView = view.findViewById(R.id.video_manager_common_empty_text);

        // EventBus throws when an object is registered twice, so this must stay paired with the
        // unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {

        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEmptyEvent(EmptyEvent emptyEvent) {

    }

    @Override
    public boolean shouldProcessResponseCallback() {
        FragmentActivity activity = getActivity();
        // True only while the host activity exists and is neither finishing nor destroyed, and the
        // fragment is added and not detached.
        return activity != null && !activity.isFinishing() &&
                !activity.isDestroyed() && isAdded() && !isDetached();
    }
}
