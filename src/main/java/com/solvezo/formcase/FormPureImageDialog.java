/*
 * Shows a single image in a dialog with a transparent window background. When a positive duration
 * argument is given, it dismisses itself after that many milliseconds. The timer is cleared and
 * reposted on every resume, and cleared again on destroy.
 */
package com.solvezo.formcase;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.solvezo.zhenlipai.unimanager.R;

public class FormPureImageDialog extends DialogFragment {
    public static final String ARG_IMAGE_RES = "arg_img_res";
    public static final String ARG_DURATION = "arg_duration";

    private long mDuration;
    private Handler mTimeHandler;
    /**
     * dismissAllowingStateLoss lets the timed dismiss run even if the host's state has already
     * been saved.
     */
    private Runnable mDismissRunnable = () -> dismissAllowingStateLoss();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Missing arguments or a missing key leave mDuration at 0, which turns auto-dismiss
            // off.
            mDuration = args.getLong(ARG_DURATION, 0L);
        }
        mTimeHandler = new Handler();
    }

    public void onDestroy() {
        if (mDismissRunnable != null) {
            mTimeHandler.removeCallbacks(mDismissRunnable);
            mDismissRunnable = null;
        }
        mTimeHandler = null;
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        View v = inflater.inflate(R.layout.formcase_pure_img_dialog, container, false);
        ImageView imgView = v.findViewById(R.id.docip_pure_img_dialog_img);
        if (imgView != null) {
            // Falls back to the sign-needed drawable unless the caller supplied ARG_IMAGE_RES.
            int res = R.drawable.formcase_sign_need;
            Bundle args = getArguments();
            if (args != null && args.containsKey(ARG_IMAGE_RES)) {
                res = args.getInt(ARG_IMAGE_RES);
            }
            try {
                imgView.setImageResource(res);
            } catch (Exception e) {
            }
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Removing first stops a pause and resume from queueing a second dismiss. Each resume
            // restarts the full duration.
            mTimeHandler.removeCallbacks(mDismissRunnable);
        } catch (Exception e) {
        }
        if (mDuration > 0L) {
            mTimeHandler.postDelayed(mDismissRunnable, mDuration);
        }
    }
}
