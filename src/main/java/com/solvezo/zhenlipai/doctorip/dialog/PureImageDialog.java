/*
 * Shows one image in a dialog with a transparent window background and, when the arguments carry a
 * positive duration, dismisses itself after that many milliseconds. onCreate reads the duration
 * and creates the Handler, onResume schedules the dismiss, and onDestroy cancels it.
 */
package com.solvezo.zhenlipai.doctorip.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.solvezo.zhenlipai.doctorip.R;

public class PureImageDialog extends DialogFragment {

    /**
     * arg, 显示时间
     */
    public static final String ARG_DURATION = "arg_duration";
    /**
     * arg, 图片资源
     */
    public static final String ARG_IMAGE_RES = "arg_img_res";

    /**
     * Bound to the looper of the thread that runs onCreate; set to null in onDestroy after its
     * pending callback is removed.
     */
    private Handler mTimeHandler;

    /**
     * Delay in milliseconds; zero (the default when ARG_DURATION is missing) or a negative value
     * turns auto-dismiss off.
     */
    private long mDuration;

    /**
     * dismissAllowingStateLoss lets the delayed call run even after the host has saved its state,
     * where a plain dismiss would throw.
     */
    private Runnable mDismissRunnable = () -> {
        dismissAllowingStateLoss();
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mDuration = args.getLong(ARG_DURATION, 0);
        }
        mTimeHandler = new Handler();
    }

    @Override
    public void onDestroy() {
        if (mDismissRunnable != null) {
            mTimeHandler.removeCallbacks(mDismissRunnable);
            mDismissRunnable = null;
        }
        mTimeHandler = null;
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog d = getDialog();
        if (d != null) {
            d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        View view = inflater.inflate(R.layout.docip_pure_img_dialog, container, false);
        ImageView imgView = view.findViewById(R.id.docip_pure_img_dialog_img);
        if (imgView != null) {
            // Fallback image; the containsKey check keeps it when ARG_IMAGE_RES is absent instead
            // of taking 0 from getInt.
            int imgRes = R.drawable.docip_sign_need;
            Bundle args = getArguments();
            if (args != null) {
                if (args.containsKey(ARG_IMAGE_RES)) {
                    imgRes = args.getInt(ARG_IMAGE_RES);
                }
            }
            try {
                imgView.setImageResource(imgRes);
            } catch (Exception ignore) {
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Removing first keeps at most one dismiss pending and restarts the countdown on each
            // resume: with 3000 ms, a second resume 1000 ms later moves the dismissal to 3000 ms
            // after that resume.
            mTimeHandler.removeCallbacks(mDismissRunnable);
        } catch (Exception ignore) {
        }
        if (mDuration > 0) {
            mTimeHandler.postDelayed(mDismissRunnable, mDuration);
        }
    }
}
