/*
 * Shows a dialog fragment whose view is inflated from the shared video manager common dialog
 * layout, with no arguments, listeners or state of its own.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.solvezo.zhenlipai.doctorip.R;

public class NeedLoginDialog extends DialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to the container here, because the dialog fragment adds the
        // returned view itself.
        View v = inflater.inflate(R.layout.video_manager_dialog_common, container, false);


        return v;
    }
}
