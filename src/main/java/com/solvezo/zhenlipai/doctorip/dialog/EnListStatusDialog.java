/*
 * Reads an enrolment record from the arguments in onCreate and draws it in onCreateView as either
 * a rejection, with its reason and a reapply button, or a pass. The host is looked up in onAttach,
 * a parent fragment first and then the context. It hears of a reapply request through the same
 * listener that reports dismissals, and onDetach drops that reference.
 */
package com.solvezo.zhenlipai.doctorip.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.advertisement.DoctorEnlistInfo;

/**
 * Shows the audit result of an enrolment ("enlist_info" argument): status 1 passed, status 2
 * rejected with its reason and a button to apply again.
 */
public class EnListStatusDialog extends DialogFragment {

    /**
     * Callers put a parcelable DoctorEnlistInfo under this key. Without it mInfo stays null and
     * the dialog draws the passed state.
     */
    public static final String ARG_ENLIST_INFO = "enlist_info";

    private DoctorEnlistInfo mInfo;
    private CloseDialogListener mListener;

    public interface CloseDialogListener {
        void onReapply();

        void onDialogDismiss();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A parent fragment that implements the listener wins over the activity, so a dialog shown
        // from a child fragment manager reports to that fragment. A host with neither leaves
        // mListener null, and the buttons still close the dialog.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof CloseDialogListener) {
            mListener = (CloseDialogListener) parentFragment;
        } else if (context instanceof CloseDialogListener) {
            mListener = (CloseDialogListener) context;
        }
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mInfo = args.getParcelable(ARG_ENLIST_INFO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_docip_enlist_status, container, false);
        TextView statusText = view.findViewById(R.id.m_status);
        TextView reasonText = view.findViewById(R.id.m_reason);
        View reapplyBtn = view.findViewById(R.id.m_reapply);
        View closeBtn = view.findViewById(R.id.m_close);

        // Only audit status 2 counts as rejected. Any other value, or a missing record, takes the
        // passed branch: status 0 or no arguments both show the passed text and hide the reason
        // and reapply views.
        boolean rejected = mInfo != null && mInfo.getAuditStatus() == 2;
        if (statusText != null) {
            statusText.setText(rejected ? "审核未通过" : "审核已通过");
        }
        if (reasonText != null) {
            String reason = mInfo != null ? mInfo.getAuditReason() : null;
            // A rejection with an empty or null reason hides the reason row instead of showing a
            // blank line.
            if (rejected && !TextUtils.isEmpty(reason)) {
                reasonText.setText(reason);
                reasonText.setVisibility(View.VISIBLE);
            } else {
                reasonText.setVisibility(View.GONE);
            }
        }
        if (reapplyBtn != null) {
            reapplyBtn.setVisibility(rejected ? View.VISIBLE : View.GONE);
            reapplyBtn.setOnClickListener(v -> {
                // Copied to a local before dismiss, so the reapply call does not depend on
                // mListener still being set once dismissal begins and onDetach can clear it.
                CloseDialogListener listener = mListener;
                dismiss();
                if (listener != null) {
                    listener.onReapply();
                }
            });
        }
        if (closeBtn != null) {
            closeBtn.setOnClickListener(v -> dismiss());
        }
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Reached for the close button, the reapply button and a cancel alike, so a host that
        // asked to reapply also receives onDialogDismiss.
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDialogDismiss();
        }
    }
}
