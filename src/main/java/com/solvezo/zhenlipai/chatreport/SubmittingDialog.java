/*
 * Progress dialog shown while a report is being sent; ReportMainActivity shows and removes it by
 * its tag. Its view comes from submitting_dialog.
 */
package com.solvezo.zhenlipai.chatreport;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class SubmittingDialog extends DialogFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final Dialog dialog = getDialog();
        // Color 0 is fully transparent, so only the inflated layout shows, without the default
        // window background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return inflater.inflate(R.layout.submitting_dialog, container, false);
    }
}
