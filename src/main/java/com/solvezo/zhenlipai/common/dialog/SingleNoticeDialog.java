package com.solvezo.zhenlipai.common.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Single-button notice. The tag given to show() is the notice text; the button only closes it.
 */
public class SingleNoticeDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(getTag())
                .setPositiveButton("确定", (dialog, which) -> dismissAllowingStateLoss())
                .create();
    }
}
